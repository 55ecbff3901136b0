/*
 * Fills each short-video item with its title, a cover image loaded by Glide and a JZ player.
 * Before playback it chooses where to read the video from: a file already in the proxy cache, the
 * local caching proxy, or the original URL when the proxy is not alive. The player's global
 * settings are set again on every bind.
 */
package app.terminal.adapter;

import android.content.Context;
import android.net.Uri;
import android.widget.TextView;

import com.danikula.videocache.Config;
import com.danikula.videocache.HttpProxyCacheServer;
import com.danikula.videocache.file.LruDiskUsage;

import cn.jzvd.JZVideoPlayer;

import com.base.MApp;
import com.bumptech.glide.Glide;
import com.camera.pinhole.R;
import com.camera.pinhole.ui.shouye.JzvdStdTikTok_new;
import com.camera.pinhole.ui.shouye.bean.ExpressionBean;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Objects;

public class VideoAdapter extends com.chad.library.adapter.base.BaseQuickAdapter {
    public Context context;

    public VideoAdapter(Context context) {
        super(R.layout.item_shipin);
        this.context = context;
    }

    @Override
    public void convert(com.chad.library.adapter.base.viewholder.BaseViewHolder helper, Object bean) {
        ExpressionBean item = (ExpressionBean) bean;

        String title = item.getMediaTitle();  //标题
        TextView usertitle_tv = (TextView) helper.getView(R.id.usertitle_tv);
        usertitle_tv.setText(title);

        // 视频播放器
        JzvdStdTikTok_new jz_video = (JzvdStdTikTok_new) helper.getView(R.id.jz_video);
        Glide.with(context).load(item.getFirstScreenUrl()).into(jz_video.thumbImageView);

        HttpProxyCacheServer proxy = MApp.getProxy(context);
        String url = item.getMediaUrl();
        // A null media URL fails here with a clear message rather than later inside the cache
        // lookup.
        Objects.requireNonNull(url, "Url can't be null!");
        // 已缓存则直接播放本地文件，否则经本地代理地址播放
        Config cacheConfig = proxy.config;
        // The cached file's name comes from the proxy's own file-name generator applied to the
        // URL, so this checks the same file the proxy would write.
        if (new File(cacheConfig.cacheRoot, cacheConfig.fileNameGenerator.generate(url)).exists()) {
            File cacheFile = new File(proxy.config.cacheRoot, proxy.config.fileNameGenerator.generate(url));
            LruDiskUsage diskUsage = (LruDiskUsage) proxy.config.diskUsage;
            // Touching the file on the disk-usage worker thread marks it as recently used for LRU
            // trimming. The player then reads the local file URI directly.
            diskUsage.workerThread.submit(diskUsage.new TouchCallable(cacheFile));
            url = Uri.fromFile(cacheFile).toString();
        } else if (proxy.isAlive()) {
            String encodedUrl;
            try {
                encodedUrl = URLEncoder.encode(url, "utf-8");
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException("Error encoding url", e);
            }
            // The original URL is percent-encoded and used as the path of a request to the proxy's
            // port, so the proxy can download and cache the video while serving it. If the proxy
            // is not alive, url keeps its original value and plays from the network.
            url = String.format(Locale.US, "http://%s:%d/%s", "", proxy.port, encodedUrl);
        }

        // These JZVideoPlayer fields are static, so they affect every player and not just this
        // item: no saved progress, no Wi-Fi warning dialog, and video frames fill the view.
        JZVideoPlayer.SAVE_PROGRESS = false;
        JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED = true;
        JZVideoPlayer.setVideoImageDisplayType(JZVideoPlayer.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT);
        // setUp receives an array holding one map with the URL under the default key, and index 0
        // selects that map.
        Object[] objects = {""};
        LinkedHashMap urlMap = new LinkedHashMap<>();
        urlMap.put("URL_KEY_DEFAULT", url);
        jz_video.setUp(new Object[]{urlMap}, 0, JZVideoPlayer.SCREEN_WINDOW_LIST, objects);
    }
}

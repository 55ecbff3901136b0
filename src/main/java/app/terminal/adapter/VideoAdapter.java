package app.terminal.adapter;

import android.content.Context;
import android.net.Uri;
import android.widget.TextView;

import b.h.a.f_2;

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

public class VideoAdapter extends b.g.a.a.a.b_2 {
    public Context context;

    public VideoAdapter(Context context) {
        super(R.layout.item_shipin);
        this.context = context;
    }

    @Override
    public void a(b.g.a.a.a.c_2 helper, Object bean) {
        ExpressionBean item = (ExpressionBean) bean;

        String title = item.getMediaTitle();  //标题
        TextView usertitle_tv = (TextView) helper.a(R.id.usertitle_tv);
        usertitle_tv.setText(title);

        // 视频播放器
        JzvdStdTikTok_new jz_video = (JzvdStdTikTok_new) helper.a(R.id.jz_video);
        Glide.with(context).load(item.getFirstScreenUrl()).into(jz_video.T);

        f_2 proxy = MApp.getProxy(context);
        String url = item.getMediaUrl();
        Objects.requireNonNull(url, "Url can't be null!");
        // 已缓存则直接播放本地文件，否则经本地代理地址播放
        b.h.a.c_2 cacheConfig = proxy.h;
        if (new File(cacheConfig.a, cacheConfig.b.a(url)).exists()) {
            File cacheFile = new File(proxy.h.a, proxy.h.b.a(url));
            b.h.a.p.d_2 diskUsage = (b.h.a.p.d_2) proxy.h.c;
            diskUsage.b_4.submit(diskUsage.new a(cacheFile));
            url = Uri.fromFile(cacheFile).toString();
        } else if (proxy.c()) {
            String encodedUrl;
            try {
                encodedUrl = URLEncoder.encode(url, "utf-8");
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException("Error encoding url", e);
            }
            url = String.format(Locale.US, "http://%s:%d/%s", "", proxy.f, encodedUrl);
        }

        JZVideoPlayer.b_4 = false;
        JZVideoPlayer.c = true;
        JZVideoPlayer.setVideoImageDisplayType(1);
        Object[] objects = {""};
        LinkedHashMap urlMap = new LinkedHashMap<>();
        urlMap.put("URL_KEY_DEFAULT", url);
        jz_video.A(new Object[]{urlMap}, 0, 1, objects);
    }
}

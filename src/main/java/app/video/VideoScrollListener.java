/*
 * Watches RecyclerView children as they leave the window and releases JZVideoPlayer playback when
 * a detached child holds a jz_video player. The ShiPinActivity argument is not kept.
 */
package app.video;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayer;

import com.camera.pinhole.R;
import com.camera.pinhole.ui.shouye.JzvdStdTikTok_new;
import com.camera.pinhole.ui.shouye.ShiPinActivity;

public class VideoScrollListener implements RecyclerView.OnChildAttachStateChangeListener {

    public VideoScrollListener(ShiPinActivity shiPinActivity) {
    }

    /**
     * Attach events do nothing, so a row coming into view starts no playback here.
     */
    @Override
    public void onChildViewAttachedToWindow(View view) {

    }

    @Override
    //当子View移出视图后,若其中含有视频播放器,交给JZVideoPlayer处理
    public void onChildViewDetachedFromWindow(View view) {
        // Only a detached child that contains a jz_video player triggers JZVideoPlayer.releaseAllVideos(). Other
        // children are ignored.
        JzvdStdTikTok_new jzvdStdTikTok = view.findViewById(R.id.jz_video);
        if (jzvdStdTikTok != null) {
            JZVideoPlayer.releaseAllVideos();
        }
    }
}

/*
 * Runs on its own thread and keeps adding one right-to-left scrolling danmaku with a fixed text to
 * the fragment's view, sleeping a random 0 to 4999 ms between items. It stops when the fragment
 * clears danmakuRunning or drops its view. Each pass reads the fragment's view and danmakuContext,
 * so both must already exist, as they do once bindViews has prepared the view and prepared() has
 * started this thread.
 */
package app.home.fragment;

import com.camera.pinhole.R;

import java.util.Random;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.ui.widget.DanmakuView;

public class DanmakuSender implements Runnable {
    public final HomeFragment fragment;

    public DanmakuSender(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // danmakuRunning is volatile, so the false written by onDestroy is seen on the next check;
        // a thread that is asleep stops only after its current sleep ends.
        while (fragment.danmakuRunning) {
            // stops once onDestroy has released the view; the view's resources outlive the fragment's
            DanmakuView view = fragment.mDanmakuView;
            if (view == null) {
                break;
            }
            Random random = new Random();
            int nextInt = random.nextInt(5000);

            String content = "" +
                    "一定要注意保护隐私        " +
                    "我擦，还真找到了一个      " +
                    "啊，我家小米摄像头都被发现了           " +
                    "" +
                    "河南好像有个女的在酒店发现好多摄像头。                  " +
                    "小旅馆的必备啊，我可不想被直播                 " +
                    "三四线小城市的阴影啊，我朋友被人偷拍 朋友圈都在疯传，哈哈 丢人丢大发了。              " +
                    "" +
                    "房间有红点，搜索到可以设备重点排查床对面，卫生间，纸巾盒，电视 ，空调           " +
                    "暑假的时候山东有个女的出差被偷拍了 都在看             ";
            BaseDanmaku danmaku = fragment.danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            danmaku.text = content;
            danmaku.padding = 5;
            danmaku.priority = 0;
            // Converts 16 sp to pixels and rounds to the nearest pixel. For example, a
            // scaledDensity of 3.0 gives 3.0 × 16 + 0.5 = 48.5, which the cast makes 48 px.
            danmaku.textSize = (int) (view.getResources().getDisplayMetrics().scaledDensity * 16.0f + 0.5f);
            danmaku.textColor = view.getResources().getColor(R.color.yellow_color);
            // Stamps the item with the view's current playback time, so it is scheduled at the
            // position the view has already reached.
            danmaku.setTime(view.getCurrentTime());
            view.addDanmaku(danmaku);
            try {
                Thread.sleep(nextInt);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}

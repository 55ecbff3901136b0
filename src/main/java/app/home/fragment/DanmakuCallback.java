/*
 * Starts the danmaku overlay once the view reports it is prepared. It sets the fragment's running
 * flag, starts the view and launches a DanmakuSender thread that reads that flag; the other
 * drawing callbacks do nothing.
 */
package app.home.fragment;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DanmakuCallback implements DrawHandler.Callback {
    public final HomeFragment fragment;

    public DanmakuCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void prepared() {
        // The flag must be true before the thread starts, or DanmakuSender's loop would exit on
        // its first check.
        fragment.danmakuRunning = true;
        fragment.mDanmakuView.start();
        new Thread(new DanmakuSender(fragment)).start();
    }

    @Override
    public void updateTimer(DanmakuTimer timer) {

    }

    @Override
    public void danmakuShown(BaseDanmaku danmaku) {

    }

    @Override
    public void drawingFinished() {

    }
}

package app.home.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * 功能描述：主进度条更新进度线程
 */
public class ProgressThread extends Thread {

    //生成进度条update
    public final HomeFragment fragment;
    public final Handler handler;

    public ProgressThread(HomeFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    public void run() {
        // Sleeps 50 ms per pass until foundCount reaches 100. Each pass stores a random 0–99 value
        // at progressArray[scanCount], so the array needs room for every index scanCount reaches.
        while (fragment.foundCount < 100) {
            fragment.progressArray[fragment.scanCount++]
                    = (int) (Math.random() * 100);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            fragment.foundCount = fragment.scanCount;
            // Message 0x111 makes ProgressHandler update the bar on its own thread.
            Message msg = new Message();
            msg.what = 0x111;
            handler.sendMessage(msg);
        }
    }
}

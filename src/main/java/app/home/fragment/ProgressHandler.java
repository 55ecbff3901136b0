/*
 * A Handler bound to the constructing thread's Looper; for messages with what 0x111, which
 * ProgressThread sends, it copies fragment.foundCount into the progress bar.
 */
package app.home.fragment;

import android.os.Handler;
import android.os.Message;

public class ProgressHandler extends Handler {
    public final HomeFragment fragment;

    public ProgressHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override

    public void handleMessage(Message msg) {
        // Messages with any other what are ignored.
        if (msg.what == 0x111) {
            //增加主进度条的完成百分比
            fragment.bar.setProgress(fragment.foundCount);
        }
    }
}

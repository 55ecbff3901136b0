/*
 * Shows a centered toast with a custom layout while muting quick repeats of the same message.
 * Within 1.5 s of lastTime, a repeated message is dropped up to three times and then shown again.
 */
package app.ui.toast;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.qnhlli.libbase.R;

public class ToastUtil {
    private static final long INTERVAL_MILLIS = 1500;
    private static final int MAX_REPEATS = 3;
    public static String lastMessage;
    public static int count = 0;
    public static long lastTime = 0L;

    public static Toast toast;

    public static void show(Context context, String message, int duration) {

        // 判断是否可以显示
        boolean canShow = true;
        // The lock keeps the check and update of the shared counters atomic across threads; the
        // toast itself is built outside it.
        synchronized (ToastUtil.class) {
            long currentTime = System.currentTimeMillis();
            // More than 1.5 s after lastTime, any message shows, becomes the last message and the
            // repeat counter resets; lastTime moves only here.
            if (currentTime - lastTime > INTERVAL_MILLIS) {
                lastTime = currentTime;
                count = 0;
                lastMessage = message;
            } else if ((TextUtils.isEmpty(lastMessage) || !lastMessage.equals(message)) || count == MAX_REPEATS) {
                count = 0;
                lastMessage = message;
            } else {
                count++;
                canShow = false;
            }
        }
        // 不可以显示
        if (!canShow) return;

        toast = Toast.makeText(context, message, duration);
        // The inflated layout replaces the stock toast view, so the text is set on that layout's
        // own text view.
        View v = LayoutInflater.from(context).inflate(R.layout.toast_custom, null);
        toast.setView(v);
        toast.setGravity(Gravity.CENTER, 0, 0);
        ((TextView) toast.getView().findViewById(R.id.text)).setText(message);
        toast.setDuration(duration);
        toast.show();
    }
}

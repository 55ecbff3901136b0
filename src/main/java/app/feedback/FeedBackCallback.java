/*
 * Reports the result of a feedback submission back to the feedback activity it was built with. Any
 * exception thrown while touching the activity is caught and printed, so it never leaves the
 * callback.
 */
package app.feedback;

import android.widget.Toast;

import app.base.net.BaseObserver;
import app.ui.toast.ToastUtil;

import com.camera.pinhole.ui.wo.FeedBackActivity;
import com.qnhlli.lib.net.ResponseResult;

public class FeedBackCallback extends BaseObserver<String> {
    private final FeedBackActivity activity;

    public FeedBackCallback(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String msg) {
        try {
            // On error only the completion signal is sent; this callback does not call hideLoading
            // itself.
            activity.onSubmitCompleted();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(ResponseResult<String> responseResult) {
        try {
            // A success with null data leaves the screen as it is, including the loading
            // indicator.
            if (responseResult.getData() != null) {
                // The toast is skipped once the activity is finishing, but the fields are still
                // cleared.
                if (!activity.isFinishing()) {
                    ToastUtil.show(activity, "", Toast.LENGTH_SHORT);
                }
                activity.feedbackInput.setText("");
                activity.contactInput.setText("");
                activity.hideLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

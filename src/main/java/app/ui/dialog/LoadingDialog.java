/*
 * Centered loading dialog that plays a frame animation with an optional message beneath it.
 * Tapping the message closes the dialog, because the base class uses the message view as its
 * dismiss button.
 */
package app.ui.dialog;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qnhlli.mvpbase.R;

import java.util.Calendar;

/**
 * 加载中弹窗
 */
public class LoadingDialog extends BaseDialogFragment {
    public ImageView animationView;
    public TextView messageView;
    /**
     * A null or empty message hides the text view.
     */
    public String message = "";
    public AnimationDrawable animationDrawable;
    public long createTime = Calendar.getInstance().getTimeInMillis();

    public LoadingDialog() {
    }

    public LoadingDialog(String message) {
        this.message = message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // restored by the system: the screen that showed it, and would hide it, is gone
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public int getDismissButtonId() {
        return R.id.msgtext;
    }

    @Override
    public String getGravityMode() {
        return "CENTER";
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_loading_layout;
    }

    @Override
    public View initView(View view) {
        messageView = view.findViewById(R.id.msgtext);
        animationView = view.findViewById(R.id.animIv);
        animationView.setImageResource(R.drawable.progress_drawable_white2);
        // The cast requires the drawable resource to be an animation list; start begins playback
        // as soon as the view is built.
        animationDrawable = ((AnimationDrawable) animationView.getDrawable());
        animationDrawable.start();
        if (message == null || message.length() == 0) {
            // GONE removes the message from the layout, so the wrap-content dialog shrinks to the
            // animation and there is no view left to tap for dismissal.
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}

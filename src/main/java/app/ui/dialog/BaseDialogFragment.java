/*
 * Template for dialog fragments. A subclass supplies a layout id, a view setup hook, an optional
 * dismiss button id and a position keyword. onCreateView strips the title bar, inflates the layout
 * and passes it to initView, whose return value becomes the dialog content. onStart runs after the
 * view exists; it wires the dismiss button and then sizes, positions and animates the window.
 */
package app.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import java.util.Objects;

/**
 * dialog通用基类
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public BaseDialogFragment() {
    }

    //初始化Views,事件设置
    public abstract View initView(View view);

    //提供setContentView(layoutId)中的layoutId
    public abstract int getLayoutId();

    //指定点击的button
    public abstract int getDismissButtonId();

    //指定dialog出现的位置
    public abstract String getGravityMode();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //去除默认title
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // A layout id of 0 or less falls back to the default fragment view.
        if (getLayoutId() > 0) {
            View layout = inflater.inflate(getLayoutId(), container, false);
            return initView(layout);
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    // 指定dialog的位置和动画
    @Override
    public void onStart() {
        super.onStart();
        // Ids of 0 or less skip this step. A positive id must name a view inside the dialog,
        // because the result of findViewById is used directly.
        if (getDismissButtonId() > 0) {
            getDialog().findViewById(getDismissButtonId()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Objects.requireNonNull(getDialog()).dismiss();
                }
            });
        }

        Window window = getDialog().getWindow();
        if (window != null) {
            // 去除padding,避免宽度无法铺满全屏。
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            //初始化属性
            android.view.WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
            String mode = getGravityMode();

            // Any mode other than TOP, CENTER or RIGHT, including null, falls through to
            // full-width bottom placement.
            if ("TOP".equals(mode)) {
                //上
                layoutParams.gravity = Gravity.TOP;
            } else if ("CENTER".equals(mode)) {
                //中
                layoutParams.width = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
                // CENTER has already swapped the full width for wrap content, so the dialog is
                // only as wide as its layout.
                layoutParams.gravity = Gravity.CENTER;
            } else if ("RIGHT".equals(mode)) {
                //右
                int screenWidth = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
                // If the window service is missing, RIGHT keeps WRAP_CONTENT as its width.
                WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                if (wm != null) {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    Display display = wm.getDefaultDisplay();
                    display.getRealMetrics(displayMetrics);
                    int width = displayMetrics.widthPixels;
                    //将dp转换为px
                    float scale = getContext().getResources().getDisplayMetrics().density;
                    // Example: a real width of 1080 px at density 3 gives 50 * 3 + 0.5 = 150.5,
                    // truncated to 150, so the dialog is 930 px wide.
                    screenWidth = width - (int) (50 * scale + 0.5f);//50dp为Dialog左边到屏幕左边的距离

                }
                layoutParams.width = screenWidth;
                layoutParams.height = android.view.WindowManager.LayoutParams.MATCH_PARENT;
                // Full height and anchored to the bottom-right corner, so the dialog fills the
                // right side of the screen.
                layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;

            } else {
                //底
                layoutParams.gravity = Gravity.BOTTOM;
            }

            //设置动画
            layoutParams.windowAnimations = android.R.style.Animation_InputMethod;
            // The animation applies to every mode. setAttributes pushes the edited params back to
            // the window so the changes take effect.
            window.setAttributes(layoutParams);

        }

    }

}

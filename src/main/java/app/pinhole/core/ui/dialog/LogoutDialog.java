/*
 * Centered confirmation dialog for signing out: cancel dismisses it, and confirm clears stored
 * login data and finishes the hosting activity.
 */
package app.pinhole.core.ui.dialog;

import android.view.View;
import android.widget.TextView;

import app.base.AppContext;
import app.ui.dialog.BaseDialogFragment;

import com.camera.pinhole.R;

public class LogoutDialog extends BaseDialogFragment {
    @Override
    public int getLayoutId() {
        return R.layout.dialog_exit;
    }

    @Override
    public int getDismissButtonId() {
        return 0;
    }

    @Override
    public String getGravityMode() {
        return "CENTER";
    }

    @Override
    public View initView(View view) {
        ((TextView) view.findViewById(R.id.textTv)).setText("确定要退出登录吗?");
        view.findViewById(R.id.quxiao).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.queding).setOnClickListener(v -> {
            // With ISSINGIN now false, BaseActivity.requireLogin sends the user to LoginActivity
            // next time.
            AppContext.clearLoginData();
            // The dialog is not dismissed on its own here and goes away with the finishing
            // activity.
            getActivity().finish();
        });
        return view;
    }
}

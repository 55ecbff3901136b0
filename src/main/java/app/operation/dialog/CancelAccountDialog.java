/*
 * Asks the user to confirm an account-cancellation request in a centered dialog. It reuses the
 * exit layout and replaces that layout's message text. Cancel only dismisses the dialog. Confirm
 * clears the stored login data through AppContext and finishes the host activity, and this code
 * makes no network call.
 */
package app.operation.dialog;

import android.view.View;
import android.widget.TextView;

import app.base.AppContext;
import app.ui.dialog.BaseDialogFragment;

import com.camera.pinhole.R;

public class CancelAccountDialog extends BaseDialogFragment {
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

        TextView textTv = (TextView) view.findViewById(R.id.textTv);
        textTv.setText("注销申请提交后将于3个工作日内处理注销账号申请！如中途重新登录则视为取消注销操作。");
        view.findViewById(R.id.quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppContext.clearLoginData();
                // The dialog is not dismissed here on its own. It goes away together with the host
                // activity that finish closes.
                getActivity().finish();
            }
        });
        return view;
    }
}

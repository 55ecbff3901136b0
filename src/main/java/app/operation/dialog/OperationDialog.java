/*
 * Shows the operation layout as a centered dialog and returns the inflated view as it is, without
 * setting any text or click listeners.
 */
package app.operation.dialog;

import android.view.View;

import app.ui.dialog.BaseDialogFragment;

import com.camera.pinhole.R;

public class OperationDialog extends BaseDialogFragment {
    @Override
    public int getLayoutId() {
        return R.layout.dialog_caozuo;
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
        return view;
    }
}

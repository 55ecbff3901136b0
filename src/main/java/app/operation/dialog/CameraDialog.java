/*
 * Shows a centered dialog whose confirm button opens the system camera to take a photo and then
 * closes the dialog.
 */
package app.operation.dialog;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import app.ui.dialog.BaseDialogFragment;

import com.camera.pinhole.R;

public class CameraDialog extends BaseDialogFragment {

    public static final int defaultCode = 0;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_scan;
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
        view.findViewById(R.id.queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 2 marks the camera result when it is delivered to onActivityResult.
                // Calling dismiss only closes this dialog, and the camera activity it started
                // keeps running.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 2);
                dismiss();
            }
        });

        return view;
    }


}

package app.video;

import app.camera.pinhole.ui.adapter.ShipinCallback;

import com.camera.pinhole.ui.shouye.ShiPinActivity;

/**
 * Keeps the ShiPinActivity it is built with and adds nothing to ShipinCallback.
 */
public class VideoActivityListener implements ShipinCallback {
    public final ShiPinActivity activity;

    public VideoActivityListener(ShiPinActivity activity) {
        this.activity = activity;
    }


}

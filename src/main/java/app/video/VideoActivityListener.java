package app.video;

import app.terminal.adapter.TerminalClickListener;

import com.camera.pinhole.ui.shouye.ShiPinActivity;

/**
 * Keeps the ShiPinActivity it is built with and adds nothing to TerminalClickListener.
 */
public class VideoActivityListener implements TerminalClickListener {
    public final ShiPinActivity activity;

    public VideoActivityListener(ShiPinActivity activity) {
        this.activity = activity;
    }


}

package app.camera.pinhole.ui.adapter;

/**
 * What the video list's layout manager calls back; VideoActivityListener is the one the app uses.
 */
public interface ShipinCallback {
}

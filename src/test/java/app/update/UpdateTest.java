/*
 * Drives the update flow against a local PinholeServer: the version check MainActivity runs, the
 * app list on MoreActivity, the dialog tagged updataDialog, and the download that ends in an
 * install intent. setUp resets the server, stores ALLOW as true and reports external storage as
 * mounted. download is the shared ending each test calls once a dialog is open. Background work is
 * awaited with TestSupport.await, and tasks posted to the main thread are run by idling the shadow
 * looper.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.base.prefs.PrefsHelper;
import app.update.dialog.AppUpdateManager;

import com.camera.pinhole.R;
import com.camera.pinhole.ui.MainActivity;
import com.camera.pinhole.ui.more.MoreActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import pinhole.TestSupport;
import pinhole.server.PinholeServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    PinholeServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.reset();
        PrefsHelper.getInstance().putBoolean("ALLOW", true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Presses the download button of the open dialog and waits for the install screen. */
    static Intent download(FragmentActivity activity, String file) throws Exception {
        // The caller must already have the dialog committed; otherwise the lookup returns null and
        // the cast result throws on getDialog.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("updataDialog");
        dialog.getDialog().findViewById(R.id.ok_button).performClick();
        // peekNextStartedActivity waits without consuming, and the following get removes the
        // intent so later checks start from an empty queue.
        TestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent must carry the APK MIME type and a content URI under the app's
        // FileProvider authority.
        assertEquals("com.camera.pinhole.fileprovider", install.getData().getAuthority());
        File written = new File(AppUpdateManager.getInstance().downloadDir, "update.apk");
        // The saved update.apk must sit under the cache directory and have the same length as the
        // served file, e.g. files/update.apk for the version check.
        assertTrue(written.getPath().startsWith(RuntimeEnvironment.getApplication().getCacheDir().getPath()));
        assertEquals(new File(PinholeServer.DATA_DIR + "files/" + file).length(), written.length());
        // The total-size text must settle to a form such as 0.04MB or 0.04; the pattern allows it
        // with or without the unit.
        TestSupport.await(() -> ((TextView) dialog.getDialog().findViewById(R.id.total_tv)).getText().toString().matches("0\\.0\\d(MB)?"));
        return install;
    }

    @Test
    public void newerVersionOpensTheDialogAndItsDownloadAsksForTheInstall() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TestSupport.await(() -> activity.getSupportFragmentManager().findFragmentByTag("updataDialog") != null);
        download(activity, "update.apk");
    }

    @Test
    public void recreatedMainScreenShowsOneWorkingDialog() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.await(() -> controller.get().getSupportFragmentManager().findFragmentByTag("updataDialog") != null);
        // The wait passes only when the recreated activity holds exactly one DialogFragment and
        // that one is tagged updataDialog, so a duplicate dialog keeps it waiting.
        controller.recreate();
        FragmentActivity activity = controller.get();
        TestSupport.await(() -> activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).count() == 1
                && activity.getSupportFragmentManager().findFragmentByTag("updataDialog") != null);
        download(activity, "update.apk");
    }

    @Test
    public void sameVersionOpensNothing() throws Exception {
        // Server version 1 must open no dialog, and the finally block puts 2 back even when an
        // assertion fails.
        server.latestVersionCode = 1;
        try {
            // Counting requests first lets the wait notice the version check this activity sends.
            int sent = server.requests.size();
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            TestSupport.await(() -> server.requests.size() > sent);
            // Sleeping and then idling give the answer's callback time to post a dialog, so an
            // absent dialog is not merely a check that came too early.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(activity.getSupportFragmentManager().findFragmentByTag("updataDialog"));
        } finally {
            server.latestVersionCode = 2;
        }
    }

    @Test
    public void moreAppsListsTheAppsAndATapDownloadsThatApp() throws Exception {
        MoreActivity activity = Robolectric.setupActivity(MoreActivity.class);
        RecyclerView.ViewHolder row = row(activity);
        // row binds adapter position 1, whose name must match the second adList entry.
        assertEquals(activity.adList.get(1).getAppName(), ((TextView) row.itemView.findViewById(R.id.appName)).getText().toString());
        ImageView icon = row.itemView.findViewById(R.id.appIconUrl);
        // The icon is filled in later, so the test waits until it has a drawable before clicking.
        TestSupport.await(() -> icon.getDrawable() != null);
        row.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String apk = activity.adList.get(1).getApkUrl();
        // The server file to compare against is the URL's last path segment, e.g. a URL ending in
        // /x.apk gives x.apk.
        download(activity, apk.substring(apk.lastIndexOf('/') + 1));
    }

    static RecyclerView.ViewHolder row(MoreActivity activity) throws Exception {
        // All three entries must have arrived before layout, or position 1 may not exist yet.
        TestSupport.await(() -> activity.adList.size() == 3);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Measuring and laying out by hand with fixed bounds makes the RecyclerView create and
        // bind holders, so position 1 is found rather than null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list.findViewHolderForAdapterPosition(1);
    }

    @Test
    public void cancelledDownloadCanBeStartedAgain() throws Exception {
        MoreActivity activity = Robolectric.setupActivity(MoreActivity.class);
        View row = row(activity).itemView;
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("updataDialog");
        dialog.getDialog().findViewById(R.id.ok_button).performClick();
        // Cancel is pressed immediately after the download starts.
        dialog.getDialog().findViewById(R.id.cancel_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the writer may still report progress once the dialog has gone
        AppUpdateManager.getInstance().listener.onTotalSize(1);
        // Calling the manager's listener directly after the dialog has gone must not break the
        // next attempt.
        AppUpdateManager.getInstance().listener.onDownloaded(1);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String apk = activity.adList.get(1).getApkUrl();
        // A second click on the same row must open a fresh dialog whose download completes.
        download(activity, apk.substring(apk.lastIndexOf('/') + 1));
    }

    @Test
    public void failedAppListLoadShowsTheError() throws Exception {
        // With app/list in the server's failing set, the screen must end with its load-failure
        // toast; the finally block removes the entry again.
        server.failing.add("app/list");
        try {
            Robolectric.setupActivity(MoreActivity.class);
            TestSupport.await(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.failing.remove("app/list");
        }
    }
}

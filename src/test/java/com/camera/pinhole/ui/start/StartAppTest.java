/*
 * Runs the app's start flow from its launcher entry, with camera and storage already granted and
 * with a fresh device id and process state from TestSupport.reset. The first test accepts the
 * agreement dialog and follows the next intent into MainActivity, checking the device registration
 * on the server and three stored flags. The other tests cover refusal, a second start where the
 * prefs already record a first start and a registration, and a failing options request. Each test
 * waits on the main looper until StartActivity is finishing.
 */
package com.camera.pinhole.ui.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.fragment.app.DialogFragment;

import app.base.prefs.PrefsHelper;

import com.camera.pinhole.R;
import com.camera.pinhole.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import pinhole.TestSupport;
import pinhole.server.PinholeServer;

/**
 * The start flow. README's start command runs this class: the first test saves each screen it
 * reaches under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class StartAppTest {
    PinholeServer server;
    Application app;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        // Both permissions are granted before any launch, so a permission check in the start flow
        // finds them held and opens no system request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Launches the manifest's launcher activity as Android does. */
    StartActivity launch() throws Exception {
        // The activity is resolved from the manifest's launcher entry rather than named, so the
        // cast in the return also proves that StartActivity is the launcher.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(app, launcher.activityInfo.name);
        // setup takes the built activity through create, start, resume and visible, with the
        // launcher intent as its intent.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), intent);
        return (StartActivity) controller.setup().get();
    }

    void answerAgreement(StartActivity activity, int button) throws Exception {
        // The dialog is found by its fragment tag and saved as a screenshot before the click,
        // while it is still shown.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("agreement");
        TestSupport.screenshot(dialog.getDialog().getWindow().getDecorView(), "1-agreement");
        dialog.getDialog().findViewById(button).performClick();
    }

    @Test
    public void firstStartAgreesRegistersStoresOptionsAndOpensTheMainScreen() throws Exception {
        StartActivity activity = launch();
        TestSupport.screenshot(activity.getWindow().getDecorView(), "0-start");
        answerAgreement(activity, R.id.ok_button);
        TestSupport.await(activity::isFinishing);
        // The key is the same id that reset stored as ANDROID_ID: "device" plus the current
        // counter.
        assertTrue(server.devices.containsKey("device" + TestSupport.devices));
        assertTrue(PrefsHelper.getInstance().getBoolean("ALLOW"));
        assertTrue(PrefsHelper.getInstance().getBoolean("IS_REGISTER"));
        assertTrue(PrefsHelper.getInstance().getBoolean("SHOPPING_MALL"));
        // The intent the finished start screen launched must name MainActivity. The test then
        // builds MainActivity with that intent and waits for R.id.shouye_scan before taking the
        // screenshot.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestSupport.await(() -> main.findViewById(R.id.shouye_scan) != null);
        TestSupport.screenshot(main.getWindow().getDecorView(), "2-main");
    }

    @Test
    public void refusalKeepsAllowOffAndStillStarts() throws Exception {
        StartActivity activity = launch();
        answerAgreement(activity, R.id.no_button);
        TestSupport.await(activity::isFinishing);
        assertFalse(PrefsHelper.getInstance().getBoolean("ALLOW"));
        // Even after a refusal the first-start flag is stored, and a later launch uses that same
        // flag to skip the dialog.
        assertTrue(PrefsHelper.getInstance().getBoolean("FRIST_START"));
    }

    @Test
    public void secondStartShowsNoDialogAndRegistersNothing() throws Exception {
        // Presetting both flags makes this launch act as a later start.
        PrefsHelper.getInstance().putBoolean("FRIST_START", true);
        PrefsHelper.getInstance().putBoolean("IS_REGISTER", true);
        StartActivity activity = launch();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("agreement"));
        TestSupport.await(activity::isFinishing);
        assertFalse(server.devices.containsKey("device" + TestSupport.devices));
    }

    @Test
    public void serverErrorReachesShowLoadError() throws Exception {
        PrefsHelper.getInstance().putBoolean("FRIST_START", true);
        PrefsHelper.getInstance().putBoolean("IS_REGISTER", true);
        // The server instance is shared across tests, so the finally block removes this failing
        // entry even when an assertion throws.
        server.failing.add("options/list");
        try {
            StartActivity activity = launch();
            TestSupport.await(activity::isFinishing);
            // The expected text is the app's network-failure message.
            assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
        } finally {
            server.failing.remove("options/list");
        }
    }
}

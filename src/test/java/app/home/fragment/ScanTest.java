/*
 * Robolectric tests for the home screen's LAN scan and its neighbouring buttons, run against a
 * local PinholeServer that records each request. setUp resets the server, signs in, gives every
 * MediaPlayer source a fixed length, and starts MainActivity to reach the home fragment. The scan
 * tests fake the Wi-Fi state through shadows and feed fixed IP-to-MAC tables straight into
 * ScanResultCallback. They then check the vendor lookup, the radar, the sound and the delayed
 * hand-off to ResultActivity. The remaining tests check the result-row icons for a fixed terminal
 * list, the camera permission flow, and two buttons that open a page and a dialog.
 */
package app.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.network.scan.LanScanner;

import com.camera.pinhole.R;
import com.camera.pinhole.ui.MainActivity;
import com.camera.pinhole.ui.activity.H5Activity;
import com.camera.pinhole.ui.shouye.ResultActivity;
import com.camera.pinhole.ui.shouye.bean.TerminalBean;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import pinhole.TestSupport;
import pinhole.server.PinholeServer;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    /**
     * Records each request as a map whose "_path" entry holds the endpoint path.
     */
    PinholeServer server;
    MainActivity activity;
    HomeFragment home;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.reset();
        TestSupport.signIn();
        // Every media source reports a 300 ms length with no preparation delay, so the scan sound
        // can start playing in tests.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        activity = Robolectric.setupActivity(MainActivity.class);
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("home");
    }

    void wifi(boolean on) throws Exception {
        WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        // Sets the Wi-Fi state the scan checks. The connection info is set in both cases, so only
        // the enabled flag differs between them.
        wifi.setWifiEnabled(on);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The loopback address stands as the connection's IP.
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(wifi).setConnectionInfo(info);
    }

    @Test
    public void scanFromTheButtonFillsTheBarAndGivesTheButtonBack() throws Exception {
        wifi(true);
        // Counts requests before the click, so only requests caused by this scan are examined.
        int sent = server.requests.size();
        home.detectLayout.performClick();
        TestSupport.await(() -> server.requests.size() > sent);
        // The first request after the click must be the vendor lookup.
        assertEquals("mac/query", server.requests.get(sent).get("_path"));
        // The radar sweeps while the scan runs.
        assertTrue(home.radarView.searching);
        // The scan counts as done once the bar reaches 100 and the button is clickable again.
        TestSupport.await(() -> home.bar.getProgress() == 100 && home.detectLayout.isClickable());
    }

    @Test
    public void scanWithWifiOffToastsAndStartsNothing() throws Exception {
        wifi(false);
        int sent = server.requests.size();
        home.detectLayout.performClick();
        TestSupport.await(() -> "".equals(ShadowToast.getTextOfLatestToast()));
        // The label keeps its idle text because no scan started.
        assertEquals("开始检测", home.startText.getText().toString());
        // No request reaches the server when Wi-Fi is off.
        assertEquals(sent, server.requests.size());
    }

    @Test
    public void vendorAnswerNamesAndFlagsTerminalsThenOpensTheResultScreen() throws Exception {
        wifi(true);
        // LinkedHashMap keeps insertion order, so terminal 0 is the .7 host and terminal 1 is the
        // .9 host.
        Map<String, String> table = new LinkedHashMap<>();
        // The test server's vendor rows name this MAC's prefix "Local Test NIC", so this terminal
        // gets a name and is not flagged.
        table.put("192.0.2.7", "02:00:00:12:34:56");
        // No vendor row matches this prefix, so this terminal is flagged.
        table.put("192.0.2.9", "0a:11:22:33:44:55");
        // Calls the callback directly, skipping the real ping scan.
        new ScanResultCallback(home).onScanResult(table);
        // macList is set once the vendor answer is handled, so waiting on it means the lookup has
        // finished.
        TestSupport.await(() -> home.macList != null);
        assertEquals("Local Test NIC", home.terminalList.get(0).getName());
        assertFalse(home.terminalList.get(0).isIscolor());
        assertTrue(home.terminalList.get(1).isIscolor());
        // Both dots are shown on the radar.
        assertEquals(2, home.radarView.pointCount);
        // The terminal list's auto-scroll is running while the result is pending.
        assertNotNull(home.recyclerView.disposable);
        // The scan sound plays during the wait.
        assertTrue(home.mediaPlayer.isPlaying());
        // Advances the main looper five seconds so the delayed opening of the result screen runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // Both terminals travel to the result screen in the "data" extra.
        assertEquals(2, ((List<?>) result.getSerializableExtra("data")).size());
        // The button label returns to its idle text after the hand-off.
        assertEquals("开始检测", home.startText.getText().toString());
        // By then the auto-scroll has been disposed and its field cleared.
        assertTrue(home.recyclerView.disposable == null);
    }

    @Test
    public void terminalWithoutMacAndARescanThatFindsNothingStillReachTheResultScreen() throws Exception {
        wifi(true);
        Map<String, String> table = new LinkedHashMap<>();
        table.put("192.0.2.7", "02:00:00:12:34:56");
        // A host with a null MAC still counts as a terminal and reaches the result list.
        table.put("192.0.2.8", null);
        new ScanResultCallback(home).onScanResult(table);
        TestSupport.await(() -> home.macList != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, ((List<?>) shadowOf(activity).getNextStartedActivity().getSerializableExtra("data")).size());
        // the MACs sent before still bring vendor data for a scan that finds no terminal
        home.macList = null;
        // Rescans from the button. macList was cleared, so the wait below only ends on this scan's
        // vendor answer.
        home.detectLayout.performClick();
        TestSupport.await(() -> home.macList != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // This scan finds no host, yet the result screen still opens, with an empty list.
        assertEquals(0, ((List<?>) shadowOf(activity).getNextStartedActivity().getSerializableExtra("data")).size());
        // The button can be used again after an empty scan.
        assertTrue(home.detectLayout.isClickable());
    }

    @Test
    public void pingScanFindsEveryAnsweringHost() {
        // Runs the real subnet scan and expects exactly 253 answering hosts in the test
        // environment.
        assertEquals(253, new LanScanner().scanSubnet().size());
    }

    /**
     * Builds a terminal with no MAC; the unknown argument becomes iscolor.
     */
    static TerminalBean terminal(String ip, String name, boolean unknown) {
        TerminalBean bean = new TerminalBean();
        bean.setIp(ip);
        bean.setName(name);
        bean.setIscolor(unknown);
        return bean;
    }

    @Test
    public void resultScreenIconRules() {
        ArrayList<TerminalBean> terminals = new ArrayList<>();
        // Each row tests one icon rule, in the same order as the icons array below.
        terminals.add(terminal("10.0.0.5", null, true));
        terminals.add(terminal("10.0.0.6", null, false));
        terminals.add(terminal("10.0.0.7", "vivo Mobile", false));
        terminals.add(terminal("10.0.0.8", "Samsung Electronics", false));
        terminals.add(terminal("10.0.0.9", "OPPO Mobile", false));
        // This row expects jc_router even though its name is "vivo Mobile", so the .1 address
        // check takes priority over the vendor name.
        terminals.add(terminal("10.0.0.1", "vivo Mobile", false));
        // Loopback with no name expects jc_myphone, and row 1, unnamed and unflagged, expects
        // jc_computer.
        terminals.add(terminal("127.0.0.1", null, false));
        // Starts ResultActivity with the list in the same extra that the scan uses.
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class,
                new Intent().putExtra("data", terminals)).setup().get();
        RecyclerView list = result.findViewById(R.id.recyclerView);
        // Measures and lays out a tall list, so all seven rows are bound and each view holder can
        // be found by position.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        int[] icons = {R.mipmap.jc_unknow, R.mipmap.jc_computer, R.mipmap.jc_vivo, R.mipmap.sanxing, R.mipmap.oppo, R.mipmap.jc_router, R.mipmap.jc_myphone};
        for (int i = 0; i < icons.length; i++) {
            ImageView icon = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.result_iv);
            // Compares the resource the drawable was created from; the message names the row that
            // fails.
            assertEquals("row " + i, icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    /** Answers the open permission request as the user would, through the system's path. */
    void answerPermission(boolean grant) {
        // Reads the last request the activity made, so this must follow the click that asked for
        // permission.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        // Every requested permission gets the same answer, all granted or all denied.
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            // Granting also updates the app's permission state, so later checks find it granted.
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // Builds the result intent in the shape the system delivers, so the activity's own
        // dispatch routes it to the fragment that asked.
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // dispatchRequestPermissionsResult is not public API, so it is called by reflection.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, request.requestCode), ClassParameter.from(Intent.class, data));
        // Runs whatever the answer posted to the main looper, such as a toast or a dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cameraCheckWaitsForTheAnswerThenToastsOnRefusalOrOpensTheCamera() {
        int toasts = ShadowToast.shownToastCount();
        home.shouye_scan.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No toast appears before the answer, so the check waits for the user instead of refusing
        // at once.
        assertEquals(toasts, ShadowToast.shownToastCount());
        answerPermission(false);
        // A denial ends with the refusal toast.
        assertEquals("拒绝使用相机权限，不能使用该功能", ShadowToast.getTextOfLatestToast());
        home.shouye_scan.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Before the second answer arrives, the dialog must not be open yet.
        assertNull(home.getChildFragmentManager().findFragmentByTag("关闭光源"));
        answerPermission(true);
        // Once permission is granted, the dialog is added to the fragment's child manager.
        DialogFragment dialog = (DialogFragment) home.getChildFragmentManager().findFragmentByTag("关闭光源");
        // Confirming the dialog starts the image-capture intent.
        dialog.getDialog().findViewById(R.id.queding).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void guidePageAndOperationDialogOpenFromTheirButtons() {
        home.fangpai.performClick();
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), guide.getComponent().getClassName());
        // The guide button opens H5Activity with this fixed page URL.
        assertEquals("http://cdn.example/2021/07/12/17/40/images.html", guide.getStringExtra("url"));
        home.caozuo.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The operation button adds an OperationDialog to the child fragment manager.
        assertTrue(home.getChildFragmentManager().findFragmentByTag("") instanceof app.operation.dialog.OperationDialog);
    }
}

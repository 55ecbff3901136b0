/*
 * Robolectric tests for the shopping-mall entry. setUp resets the test support, signs in, switches
 * SHOPPING_MALL on and starts MainActivity. It then checks that the mall button is visible and
 * that one click opens the mini-program once with platform "android". Each test plays a
 * FmallPayEvent from the mini-program and waits until the last event sent back is
 * FmallPayCallbackEvent with the expected result. The AliPay case expects "6001" and a reopened
 * mall; the WeChat case checks the signed pay request and how the pay screen handles an errCode of
 * -2.
 */
package app.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;

import app.base.prefs.PrefsHelper;

import com.camera.pinhole.ui.MainActivity;
import com.camera.pinhole.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import common.util.RetrofitClient;

import io.dcloud.feature.sdk.DCUniMPSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pinhole.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class MallTest {
    /**
     * This SDK instance exposes openCount, lastArguments and sentEvents, which the tests read to
     * see what the app asked of it.
     */
    DCUniMPSDK sdk = DCUniMPSDK.getInstance();
    HomeFragment home;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.signIn();
        // Set before MainActivity starts, so the home fragment can show the mall button when it is
        // created.
        PrefsHelper.getInstance().putBoolean("SHOPPING_MALL", true);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("home");
        assertEquals(View.VISIBLE, home.shangcheng.getVisibility());
        // Counts opens before the click, so the check holds whatever start-up or earlier tests
        // did.
        int opened = sdk.openCount;
        home.shangcheng.performClick();
        assertEquals(opened + 1, sdk.openCount);
        assertEquals("android", sdk.lastArguments.getString("platform"));
    }

    boolean miniProgramGot(String result) {
        // Only the most recent event sent to the mini-program counts; an empty list gives false.
        Object[] last = sdk.sentEvents.isEmpty() ? null : sdk.sentEvents.get(sdk.sentEvents.size() - 1);
        // Both the event name and the result must match, for example FmallPayCallbackEvent with
        // "6001".
        return last != null && "FmallPayCallbackEvent".equals(last[0]) && result.equals(last[1]);
    }

    @Test
    public void aliPayEventEndsWithTheUnpaidResultHandedBackAndTheMallReopened() throws Exception {
        int opened = sdk.openCount;
        // payType 1 selects the AliPay path, with aliPayContent as the order string.
        sdk.sendEventFromUniMP("FmallPayEvent", "{\"data\":{\"payType\":1,\"aliPayContent\":\"order_id=7\"}}");
        // The answer arrives asynchronously, so the test polls until it appears rather than
        // asserting at once.
        TestSupport.await(() -> miniProgramGot("6001"));
        // openCount grows by one more, meaning the mall was opened again after the payment came
        // back.
        assertEquals(opened + 1, sdk.openCount);
    }

    @Test
    public void weChatPaySendsASignedRequestAndItsResultReachesTheMiniProgram() throws Exception {
        // the device has WeChat: the SDK hands a pay request to the pay screen its manifest names
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayUI");
        // Registering the package with the shadow package manager makes installed-app checks in
        // the app and the SDK see it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        // payType 2 selects the WeChat path, which uses appId, mchId and prepayid.
        sdk.sendEventFromUniMP("FmallPayEvent", "{\"data\":{\"payType\":2,\"appId\":\"wx01\",\"mchId\":\"m02\",\"prepayid\":\"p03\"}}");
        // The pay request leaves as an activity start, and its extras carry the request fields.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Bundle req = sent.getExtras();
        // Rebuilds the signed string: keys in alphabetical order joined by &, package fixed to
        // Sign=WXPay, and the nonce and timestamp copied from the request because both change on
        // every run.
        String fields = "appid=wx01&noncestr=" + req.getString("_wxapi_payreq_noncestr") + "&package=Sign=WXPay&partnerid=m02&prepayid=p03&timestamp="
                + req.getString("_wxapi_payreq_timestamp") + "&key=";
        // The nonce must be exactly 32 characters long.
        assertEquals(32, req.getString("_wxapi_payreq_noncestr").length());
        // The signature is the upper-case MD5 hex of that string, so any change in field order,
        // names or values breaks the match.
        assertEquals(RetrofitClient.md5(fields.getBytes()).toUpperCase(), req.getString("_wxapi_payreq_sign"));
        WXPayEntryActivity result = Robolectric.setupActivity(WXPayEntryActivity.class);
        PayResp resp = new PayResp();
        // An errCode of -2 must produce the toast below, finish the screen, and reach the
        // mini-program as "-2".
        resp.errCode = -2;
        result.onResp(resp);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertTrue(result.isFinishing());
        TestSupport.await(() -> miniProgramGot("-2"));
    }
}

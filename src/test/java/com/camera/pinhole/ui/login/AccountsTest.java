/*
 * Runs the account screens end to end against PinholeServer: login, register, profile, password
 * change, VIP trial and feedback. Small helpers fill an EditText by id, tick the agreement box,
 * take the next started intent and read the last request the server recorded. TestSupport.tap
 * presses a view and returns the text that the assertions compare with the expected toast.
 * Validation tests fix one field per step and finish by checking that the request count did not
 * grow. Flow tests create an account with TestSupport.account and await the asynchronous outcome.
 */
package com.camera.pinhole.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pinhole.TestSupport.tap;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.base.prefs.PrefsHelper;

import com.camera.pinhole.R;
import com.camera.pinhole.ui.activity.H5Activity;
import com.camera.pinhole.ui.wo.FeedBackActivity;
import com.camera.pinhole.ui.wo.OpenVipActivity;
import com.camera.pinhole.ui.wo.PersonActivity;
import com.camera.pinhole.ui.wo.UpdatePassWdActivity;

import io.dcloud.feature.sdk.DCUniMPSDK;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import pinhole.TestSupport;
import pinhole.server.PinholeServer;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    PinholeServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.reset();
    }

    static void fill(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Ticks radio_xieyi; without it, each form stops at its last validation message.
     */
    static void agree(Activity activity) {
        ((CheckBox) activity.findViewById(R.id.radio_xieyi)).setChecked(true);
    }

    static Intent next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so successive calls walk through
        // the started activities in order.
        return shadowOf(activity).getNextStartedActivity();
    }

    Map<String, Object> lastRequest() {
        // Throws when the server has recorded nothing, so callers use it only after a request has
        // been awaited.
        return server.requests.get(server.requests.size() - 1);
    }

    @Test
    public void loginChecksStopAtTheFirstFailureAndSendNothing() {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        // The count is taken after setup, so requests the screen sends while opening do not count
        // against the checks.
        int sent = server.requests.size();
        assertEquals("请输入手机号", tap(activity.btnLogin));
        // 2380000000 must fail the phone format check, while 13800000000 passes it.
        fill(activity, R.id.phone, "2380000000");
        assertEquals("请输入正确的手机号", tap(activity.btnLogin));
        fill(activity, R.id.phone, "13800000000");
        assertEquals("请输入密码", tap(activity.btnLogin));
        // 12345a contains a letter and so breaks the six-digit rule that 123456 meets.
        fill(activity, R.id.passwd, "12345a");
        assertEquals("密码格式为6位数字", tap(activity.btnLogin));
        fill(activity, R.id.passwd, "123456");
        assertEquals("请阅读并同意用户协议和隐私协议", tap(activity.btnLogin));
        // Each failing check must stop before any request is sent.
        assertEquals(sent, server.requests.size());
        activity.yinsixieyiTv.performClick();
        // next consumes the privacy link's intent, so the following call sees only the intent from
        // zhuceTV.
        assertEquals("隐私条约", next(activity).getStringExtra("title"));
        activity.zhuceTV.performClick();
        assertEquals(RegisterActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void loginStoresTheSessionAndAWrongPasswordEndsTheWait() throws Exception {
        // account returns the phone of a new server account whose password is 123456.
        String phone = TestSupport.account("123456");
        // ISSINGIN is cleared first, so the check after the failed attempt shows that a wrong
        // password does not set it.
        PrefsHelper.getInstance().putBoolean("ISSINGIN", false);
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        fill(activity, R.id.phone, phone);
        fill(activity, R.id.passwd, "654321");
        agree(activity);
        activity.btnLogin.performClick();
        // loadingDialog is set as soon as the button is clicked, and waiting for it to become null
        // marks the end of the failed request.
        assertNotNull(activity.loadingDialog);
        TestSupport.await(() -> activity.loadingDialog == null);
        assertFalse(activity.isFinishing());
        assertFalse(PrefsHelper.getInstance().getBoolean("ISSINGIN"));
        fill(activity, R.id.passwd, "123456");
        activity.btnLogin.performClick();
        TestSupport.await(activity::isFinishing);
        assertTrue(PrefsHelper.getInstance().getBoolean("ISSINGIN"));
        // A successful login must store ISSINGIN, ALLOW and a non-empty TOKEN, and must send phone
        // and deviceId in its request.
        assertTrue(PrefsHelper.getInstance().getBoolean("ALLOW"));
        assertFalse(PrefsHelper.getInstance().getString("TOKEN").isEmpty());
        assertEquals(phone, lastRequest().get("phone"));
        assertNotNull(lastRequest().get("deviceId"));
    }

    @Test
    public void registerChecksRunInOrder() {
        RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
        int sent = server.requests.size();
        assertEquals("请输入手机号", tap(activity.btnRegister));
        // 1380000000 has ten digits and must fail the format check; 13800000001 passes.
        fill(activity, R.id.phone, "1380000000");
        assertEquals("请输入正确的手机号", tap(activity.btnRegister));
        fill(activity, R.id.phone, "13800000001");
        assertEquals("请输入密码", tap(activity.btnRegister));
        // Seven digits break the six-digit rule.
        fill(activity, R.id.passwd, "1234567");
        assertEquals("密码格式为6位数字", tap(activity.btnRegister));
        fill(activity, R.id.passwd, "123456");
        assertEquals("请输入新密码", tap(activity.btnRegister));
        fill(activity, R.id.confirmPasswd, "12345");
        assertEquals("密码格式为6位数字", tap(activity.btnRegister));
        // 123457 is well formed but differs from 123456, so the mismatch check runs only after the
        // format check.
        fill(activity, R.id.confirmPasswd, "123457");
        assertEquals("两次密码输入不一致", tap(activity.btnRegister));
        fill(activity, R.id.confirmPasswd, "123456");
        assertEquals("请阅读并同意用户协议和隐私协议", tap(activity.btnRegister));
        assertEquals(sent, server.requests.size());
    }

    @Test
    public void registerClosesAndAPhoneAlreadyRegisteredShowsTheServerMessage() throws Exception {
        // The same phone registers twice. The first attempt must finish the screen; the second
        // must show the server's message and leave the screen open.
        for (int attempt = 0; attempt < 2; attempt++) {
            RegisterActivity activity = Robolectric.setupActivity(RegisterActivity.class);
            fill(activity, R.id.phone, "13700000000");
            fill(activity, R.id.passwd, "123456");
            fill(activity, R.id.confirmPasswd, "123456");
            agree(activity);
            activity.btnRegister.performClick();
            if (attempt == 0) {
                TestSupport.await(activity::isFinishing);
            } else {
                TestSupport.await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
                assertFalse(activity.isFinishing());
            }
        }
    }

    @Test
    public void signedOutProfileLandsOnLogin() {
        PersonActivity activity = Robolectric.setupActivity(PersonActivity.class);
        // Without a session the profile screen starts LoginActivity while being created; next
        // consumes that intent, so the following check sees the one from line_vip.
        assertEquals(LoginActivity.class.getName(), next(activity).getComponent().getClassName());
        activity.line_vip.performClick();
        assertEquals(LoginActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void profileShowsTheUserAndItsRowsWork() throws Exception {
        String phone = TestSupport.account("123456");
        // setVip gives the account this expiry in epoch milliseconds, and the screen must show it
        // as yyyy-MM-dd in the default time zone after two spaces.
        long expiry = 1798761600000L;
        server.setVip(phone, true, expiry);
        PersonActivity activity = Robolectric.setupActivity(PersonActivity.class);
        TestSupport.await(() -> phone.equals(activity.phone.getText().toString()));
        // substring(7) of an 11-digit phone is its last four digits, e.g. 13800001234 gives
        // 用户1234.
        assertEquals("用户" + phone.substring(7), activity.nickName.getText().toString());
        assertEquals("到期时间  " + new SimpleDateFormat("yyyy-MM-dd").format(new Date(expiry)), activity.vipExpireTime.getText().toString());
        // After ten taps on the avatar, the eleventh tap must toast official.
        for (int i = 0; i < 10; i++) {
            activity.headImgUrlImg.performClick();
        }
        assertEquals("official", tap(activity.headImgUrlImg));
        activity.line_yonghuxieyi.performClick();
        assertEquals(H5Activity.class.getName(), next(activity).getComponent().getClassName());
        activity.line_vip.performClick();
        assertEquals(OpenVipActivity.class.getName(), next(activity).getComponent().getClassName());
        activity.line_xiugaimima.performClick();
        assertEquals(UpdatePassWdActivity.class.getName(), next(activity).getComponent().getClassName());
        activity.line_feedback.performClick();
        // The feedback row opens a uni mini-program. The SDK instance keeps the last appid and
        // arguments it was given, and the token argument must equal the stored TOKEN.
        assertEquals("__UNI__827DA04", DCUniMPSDK.getInstance().lastAppid);
        assertEquals(PrefsHelper.getInstance().getString("TOKEN"), DCUniMPSDK.getInstance().lastArguments.getString("token"));
        activity.line_exitLogin.performClick();
        // Logging out asks for confirmation first; confirming must clear ISSINGIN and finish the
        // screen.
        confirm(activity, "退出登录");
        assertFalse(PrefsHelper.getInstance().getBoolean("ISSINGIN"));
        assertTrue(activity.isFinishing());
    }

    static void confirm(FragmentActivity activity, String tag) {
        // Idling commits the pending dialog transaction so that findFragmentByTag can see it
        // before queding is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        dialog.getDialog().findViewById(R.id.queding).performClick();
    }

    @Test
    public void changePasswordChecksRunInOrder() {
        UpdatePassWdActivity activity = Robolectric.setupActivity(UpdatePassWdActivity.class);
        int sent = server.requests.size();
        // Each row holds the expected toast, optionally followed by a field key and a text; old
        // and new map to old_passwd and new_passwd, and any other key to Confirm_password. When
        // old, new and confirm are all 123456, the same-password check fires. Changing new to
        // 654321 gives the mismatch, and then confirm 654321 leaves only the agreement.
        String[][] steps = {
                {"请输入旧密码"}, {"密码格式为6位数字", "old", "12345"}, {"请输入新密码", "old", "123456"},
                {"密码格式为6位数字", "new", "1234"}, {"请再次输入新密码", "new", "123456"},
                {"密码格式为6位数字", "confirm", "abcdef"}, {"新旧密码不能相同", "confirm", "123456"},
                {"新密码不一致", "new", "654321"}, {"请阅读并同意用户协议和隐私协议", "confirm", "654321"}};
        for (String[] step : steps) {
            if (step.length > 1) {
                fill(activity, step[1].equals("old") ? R.id.old_passwd : step[1].equals("new") ? R.id.new_passwd : R.id.Confirm_password, step[2]);
            }
            assertEquals(step[0], tap(activity.btn_login));
        }
        assertEquals(sent, server.requests.size());
    }

    @Test
    public void changedPasswordSignsOutAndTheNewOneLogsIn() throws Exception {
        String phone = TestSupport.account("123456");
        UpdatePassWdActivity activity = Robolectric.setupActivity(UpdatePassWdActivity.class);
        // 111111 is not the account's password, so the change must fail, the loading dialog must
        // clear and the screen must stay open.
        fill(activity, R.id.old_passwd, "111111");
        fill(activity, R.id.new_passwd, "654321");
        fill(activity, R.id.Confirm_password, "654321");
        agree(activity);
        activity.btn_login.performClick();
        TestSupport.await(() -> activity.loadingDialog == null);
        assertFalse(activity.isFinishing());
        fill(activity, R.id.old_passwd, "123456");
        activity.btn_login.performClick();
        TestSupport.await(activity::isFinishing);
        // A successful change must sign out, finish the screen and start LoginActivity; logging in
        // with 654321 afterwards shows the server kept the new password.
        assertFalse(PrefsHelper.getInstance().getBoolean("ISSINGIN"));
        assertEquals(LoginActivity.class.getName(), next(activity).getComponent().getClassName());
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        fill(login, R.id.phone, phone);
        fill(login, R.id.passwd, "654321");
        agree(login);
        login.btnLogin.performClick();
        TestSupport.await(login::isFinishing);
    }

    @Test
    public void vipTrialPostsSignedParamsAndStaysUnpaid() throws Exception {
        TestSupport.account("123456");
        OpenVipActivity activity = Robolectric.setupActivity(OpenVipActivity.class);
        activity.findViewById(R.id.btn_trial).performClick();
        confirm(activity, "trial");
        TestSupport.await(() -> activity.getSupportFragmentManager().findFragmentByTag("trial") == null);
        // The last request must be user/info and carry a sign field, and the isVip preference must
        // stay false after the trial.
        assertEquals("user/info", lastRequest().get("_path"));
        assertNotNull(lastRequest().get("sign"));
        assertEquals("", ShadowToast.getTextOfLatestToast());
        assertFalse(PrefsHelper.getInstance().getBoolean("isVip"));
    }

    @Test
    public void feedbackIsSentAndClearedAndAnErrorEndsTheWait() throws Exception {
        TestSupport.account("123456");
        FeedBackActivity activity = Robolectric.setupActivity(FeedBackActivity.class);
        activity.feedbackInput.setText("镜头在空调上");
        activity.contactInput.setText("13900000000");
        activity.findViewById(R.id.btn_submit).performClick();
        // feedbackInput becoming empty marks success; contactInput must be cleared as well, and
        // the server must have stored the content.
        TestSupport.await(() -> activity.feedbackInput.getText().length() == 0);
        assertEquals("", activity.contactInput.getText().toString());
        assertEquals("镜头在空调上", server.feedbacks.get(server.feedbacks.size() - 1).get("content"));
        // With feedback/submit in the failing set, the loading dialog must appear and then clear
        // while the typed text stays for another try; the finally block removes the entry.
        server.failing.add("feedback/submit");
        try {
            activity.feedbackInput.setText("再试");
            activity.findViewById(R.id.btn_submit).performClick();
            assertNotNull(activity.loadingDialog);
            TestSupport.await(() -> activity.loadingDialog == null);
            assertEquals("再试", activity.feedbackInput.getText().toString());
        } finally {
            server.failing.remove("feedback/submit");
        }
    }
}

/*
 * Checks the app-wide helpers under Robolectric: ToastUtil's throttling of repeated texts, which
 * activity ActivityStack reports as top, and the loading dialog that screens show through
 * showLoading and hideLoading. Each test starts after TestSupport.reset. The main looper is idled
 * by hand wherever a fragment transaction must run before the check.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.activity.ActivityStack;
import app.ui.dialog.LoadingDialog;
import app.ui.toast.ToastUtil;

import com.camera.pinhole.ui.activity.H5Activity;
import com.camera.pinhole.ui.wo.FeedBackActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import pinhole.TestSupport;

/** The supporting rules the screens rest on: toast throttling, the activity stack, the loading dialog. */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void repeatsWithinTheIntervalAreDroppedUntilTheCountRunsOutButANewMessageShows() {
        // The count after each of six identical calls must be [1, 1, 1, 1, 2, 2]: the first call
        // shows, three repeats inside the interval are dropped, the fifth shows once the count
        // runs out, and the sixth is dropped again.
        int[] shownAfter = new int[6];
        for (int i = 0; i < 6; i++) {
            ToastUtil.show(RuntimeEnvironment.getApplication(), "同一条", 0);
            shownAfter[i] = ShadowToast.shownToastCount();
        }
        assertEquals("[1, 1, 1, 1, 2, 2]", Arrays.toString(shownAfter));
        // A different text must show at once, even while the same text is being throttled.
        ToastUtil.show(RuntimeEnvironment.getApplication(), "另一条", 0);
        assertEquals("另一条", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTopActivityIsTheNewestOneNotYetDestroyed() {
        // With no activity created yet there is no top.
        assertNull(ActivityStack.instance.getTopActivity());
        H5Activity first = Robolectric.buildActivity(H5Activity.class).setup().get();
        ActivityController<FeedBackActivity> second = Robolectric.buildActivity(FeedBackActivity.class).setup();
        assertSame(second.get(), ActivityStack.instance.getTopActivity());
        // Destroying the newer activity must hand the top back to the earlier one, so destroyed
        // activities are no longer reported.
        second.destroy();
        assertSame(first, ActivityStack.instance.getTopActivity());
    }

    @Test
    public void aRecreatedScreenKeepsNoLoadingDialog() {
        ActivityController<FeedBackActivity> controller = Robolectric.buildActivity(FeedBackActivity.class).setup();
        controller.get().showLoading("提交中");
        // Idling commits the dialog's fragment transaction before recreation, so the lookup
        // afterwards tests whether a committed dialog comes back.
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("loading"));
    }

    @Test
    public void loadingDialogShowsItsMessageOrOnlyTheAnimation() {
        FeedBackActivity activity = Robolectric.setupActivity(FeedBackActivity.class);
        for (String message : new String[] {"", "提交中"}) {
            activity.showLoading(message);
            // The dialog object is taken straight after showLoading, while its messageView is read
            // only after idling. An empty message must make messageView GONE; any other text makes
            // it VISIBLE with that text.
            LoadingDialog dialog = activity.loadingDialog;
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(message.isEmpty() ? View.GONE : View.VISIBLE, dialog.messageView.getVisibility());
            if (!message.isEmpty()) {
                assertEquals(message, dialog.messageView.getText().toString());
            }
            // Hiding before the next round keeps the empty and non-empty cases apart.
            activity.hideLoading();
        }
    }
}

package pinhole;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.core.content.FileProvider;

import app.activity.ActivityStack;
import app.api.service.ApiService;
import app.base.AppContext;
import app.base.prefs.PrefsHelper;
import app.ui.toast.ToastUtil;
import app.update.dialog.AppUpdateManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import common.util.RetrofitClient;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowToast;

import pinhole.server.PinholeServer;

/** What the app's tests share: the server on the base URL's port, and a fresh process state. */
public class TestSupport {
    public static PinholeServer server;
    public static int devices;
    public static int accounts;

    /** Each Robolectric sandbox loads its own classes: the server of another sandbox is stopped. */
    public static PinholeServer server() throws Exception {
        if (server == null || System.getProperties().get("pinhole.server") != server) {
            Object stop = System.getProperties().get("pinhole.server.stop");
            if (stop != null) {
                ((Runnable) stop).run();
            }
            server = PinholeServer.start(18080);
            System.getProperties().put("pinhole.server", server);
            System.getProperties().put("pinhole.server.stop", (Runnable) server::stop);
        }
        return server;
    }

    /** Clears the statics a new process would not have, and gives the device its id. */
    public static PinholeServer reset() throws Exception {
        PrefsHelper.instance = null;
        ActivityStack.activities.clear();
        AppUpdateManager.instance = null;
        ToastUtil.lastTime = 0;
        ToastUtil.lastMessage = null;
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        Settings.Secure.putString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID, "device" + (++devices));
        return server();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    public static void signIn() {
        PrefsHelper.getInstance().putBoolean("ISSINGIN", true);
    }

    /** Registers a new phone with the server and signs it in as LoginCallback would. */
    public static String account(String password) {
        String phone = String.format("139%08d", ++accounts);
        ApiService api = RetrofitClient.getRetrofit().create(ApiService.class);
        Map<String, String> form = new HashMap<>();
        form.put("phone", phone);
        form.put("password", password);
        api.register(RetrofitClient.createBody(form)).blockingFirst();
        PrefsHelper.getInstance().putString("TOKEN", api.login(RetrofitClient.createBody(form)).blockingFirst().getData().getLoginToken());
        signIn();
        return phone;
    }

    /** Clicks a view and answers the newest toast's text. */
    public static String tap(View view) {
        view.performClick();
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Draws a laid-out view into target/screens/name.png and prints the path. */
    public static void screenshot(View view, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }
}

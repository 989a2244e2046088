/*
 * Checks the launcher's login screen against the stub server. A right phone and password finish
 * the screen, start the main screen and store the session. A wrong pair keeps the screen open with
 * the server's message, and a stored uid skips the screen altogether. The login helper resolves
 * the launcher activity from the package manager with a MAIN/LAUNCHER intent, so the first test
 * also pins the manifest's launcher to LoginActivity.
 */
package com.garmeto.distribution;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.garmeto.distribution.ui.activity.LoginActivity;
import com.garmeto.distribution.ui.activity.MainActivity;
import com.garmeto.distribution.utils.ToolSharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.DeliveryServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's login screen, logging in with a right and a wrong pair, a stored uid. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private DeliveryServer server;
    /**
     * Robolectric's application for the running test, used for the preferences, the package
     * manager and push state.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    /** Starts the manifest's launcher activity the way Android does and submits the pair. */
    private Activity login(String phone, String password) throws Exception {
        // Limited to this package, so only the app's own launcher entries come back.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first match. The first test asserts that its class is LoginActivity.
        String name = app.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name;
        // Built with the launch intent, as the system would start it.
        Activity login = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launch).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        // The click sends the login request; callers wait for its effects.
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void rightPairOpensMainScreenAndStoresSession() throws Exception {
        // Push is stopped first, so the later isPushStopped false shows the login turned it back
        // on.
        JPushInterface.stopPush(app);
        final Activity login = login("13800000001", "123456");
        assertEquals(LoginActivity.class, login.getClass());
        // isFinishing turns true once the login reply has been handled and the screen closed.
        Backend.await("login", () -> login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // This phone number logs in as courier 1.
        assertEquals(1, ToolSharedPreferences.get(app, "uid", 0));
        assertEquals("王小明", ToolSharedPreferences.get(app, "username", ""));
        assertEquals("https://img.delivery.example/head/1.png", ToolSharedPreferences.get(app, "headPic", ""));
        // The stored request URL is this test's stub server.
        assertEquals(server.baseUrl(), ToolSharedPreferences.get(app, "requestUrl", ""));
        // Only the prefix is fixed; the session id after it changes.
        assertTrue(((String) ToolSharedPreferences.get(app, "cookie", "")).startsWith("JSESSIONID="));
        // The push alias is the uid written as text.
        assertEquals("1", JPushInterface.getAlias(app));
        assertFalse(JPushInterface.isPushStopped(app));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() throws Exception {
        Activity login = login("13800000001", "000000");
        // Waits for any toast, then checks that its text is the server's refusal.
        Backend.await("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        // 0 is the default here, so no uid was stored.
        assertEquals(0, ToolSharedPreferences.get(app, "uid", 0));
    }

    @Test
    public void storedUidSkipsLogin() {
        ToolSharedPreferences.put(app, "uid", 1);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Idling runs anything the start-up posted before the screen's state is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}

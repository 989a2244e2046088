/*
 * Drives the main screen's work status against the stub server. A press on btn_start sends a
 * start, and the label turns 忙碌 when the courier has orders or 空闲 when not. A tap on the label
 * sets 休息, and the drawer's exit logs out. Every test first stores a session through open() and
 * builds MainActivity. Server state is read back per uid through workStatus and location, and the
 * device position comes from the shadow LocationManager's last known fix. The 待送达 page, the
 * fragment manager's second fragment, also sets the status from its own list reply, so tests wait
 * for that reply before acting on the status.
 */
package com.garmeto.distribution;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.garmeto.distribution.ui.activity.LoginActivity;
import com.garmeto.distribution.ui.activity.MainActivity;
import com.garmeto.distribution.utils.ToolSharedPreferences;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.DeliveryServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start work and rest, and logout from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private DeliveryServer server;
    /**
     * Robolectric's application, used for the preferences, the location service and push state.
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

    /** Stores the session the way LoginActivity does and opens the main screen. */
    private MainActivity open(int uid) {
        // The uid picks the courier: uid 1 has waiting orders and uid 3 has none, as the tests
        // below rely on.
        ToolSharedPreferences.put(app, "uid", uid);
        ToolSharedPreferences.put(app, "username", "王小明");
        ToolSharedPreferences.put(app, "headPic", "");
        // Points the stored request URL at this test's stub server.
        ToolSharedPreferences.put(app, "requestUrl", server.baseUrl());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the start-up's posted work run before the test reads the screen.
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static String status(MainActivity main) {
        // Reads the status label on the main screen. tv_status_nav is its copy in the drawer.
        return ((TextView) main.findViewById(R.id.tv_status)).getText().toString();
    }

    @Test
    public void startWorkWithOrdersIsBusyAndSendsTheFix() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(20.03);
        fix.setLongitude(110.32);
        fix.setTime(System.currentTimeMillis());
        // The fix is the last known GPS location before the screen opens, so start-up can read it.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        final MainActivity main = open(1);
        // Start-up stores the fix as strings under "lat" and "longit".
        assertEquals("20.03", ToolSharedPreferences.get(app, "lat", ""));
        assertEquals("110.32", ToolSharedPreferences.get(app, "longit", ""));
        // Before any start the label reads 休息.
        assertEquals("休息", status(main));
        // The TabLayout's first child is taken as its tab strip. Tab 1 stays unclickable until
        // work starts.
        ViewGroup strip = (ViewGroup) ((TabLayout) main.findViewById(R.id.tab)).getChildAt(0);
        assertFalse(strip.getChildAt(1).isClickable());

        main.findViewById(R.id.btn_start).performClick();
        Backend.await("忙碌", () -> status(main).equals("忙碌"));
        // 1 is the server's at-work value and 0 its resting value, as the tests below read them.
        assertEquals(Integer.valueOf(1), server.workStatus(1));
        // The server keeps longitude first, so the fix 20.03, 110.32 comes back as {110.32,
        // 20.03}.
        assertArrayEquals(new double[]{110.32, 20.03}, server.location(1), 1e-9);
        assertTrue(strip.getChildAt(1).isClickable());
        assertEquals(View.VISIBLE, main.findViewById(R.id.vp).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.btn_start).getVisibility());
        assertEquals("忙碌", ((TextView) main.findViewById(R.id.tv_status_nav)).getText().toString());
    }

    @Test
    public void startWorkWithoutOrdersIsFreeAndTapRests() {
        // uid 3 has no orders to deliver.
        final MainActivity main = open(3);
        main.findViewById(R.id.btn_start).performClick();
        Backend.await("空闲", () -> status(main).equals("空闲"));
        assertEquals(Integer.valueOf(1), server.workStatus(3));
        // no fix: the fallback position is sent and stored
        assertArrayEquals(new double[]{110.340537, 20.000252}, server.location(3), 1e-9);
        assertEquals("20.000252", ToolSharedPreferences.get(app, "lat", ""));
        // the 待送达 page's empty list also sets 空闲 when its reply comes: let it come first
        final View toTransport = main.getSupportFragmentManager().getFragments().get(1).getView();
        // Index 1 of the fragment manager is taken as the 待送达 page. Its visible no-data image
        // marks its reply as handled.
        Backend.await("the empty 待送达 page", () -> toTransport.findViewById(R.id.iv_nodata).getVisibility() == View.VISIBLE);

        // Tapping the status label while at work switches to rest.
        main.findViewById(R.id.tv_status).performClick();
        Backend.await("休息", () -> status(main).equals("休息"));
        assertEquals(Integer.valueOf(0), server.workStatus(3));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_start).getVisibility());
        // startStatus 0 records the rest. The -1 default would show up if the key were missing.
        assertEquals(0, ToolSharedPreferences.get(app, "startStatus", -1));
    }

    @Test
    public void restWhileOrdersWaitStaysResting() {
        final MainActivity main = open(1);
        main.findViewById(R.id.btn_start).performClick();
        Backend.await("忙碌", () -> status(main).equals("忙碌"));
        // 待送达 searched for nothing it holds: its empty list sets 空闲 though orders wait.
        final View toTransport = main.getSupportFragmentManager().getFragments().get(1).getView();
        final RecyclerView rv = toTransport.findViewById(R.id.rv);
        // Waits for all six rows first, so the search reply is the one that empties the list.
        Backend.await("the 待送达 rows", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 6);
        ((EditText) toTransport.findViewById(R.id.et_search_feedback)).setText("无此订单");
        toTransport.findViewById(R.id.btn_search_feedback).performClick();
        // The label reaches 空闲 from the empty search result alone.
        Backend.await("空闲", () -> status(main).equals("空闲"));

        main.findViewById(R.id.tv_status).performClick();
        Backend.await("休息", () -> status(main).equals("休息"));
        // Waits half a second of wall time so any reply still in flight can arrive, then checks
        // that the label has stayed at 休息.
        final long end = System.currentTimeMillis() + 500;
        Backend.await("any later reply", () -> System.currentTimeMillis() > end);
        assertEquals("休息", status(main));
        assertEquals(0, ToolSharedPreferences.get(app, "startStatus", -1));
    }

    @Test
    public void exitWithConfirmLogsOut() {
        // Alias and tags are set first so the logout can be seen clearing them.
        JPushInterface.setAlias(app, 1, "1");
        JPushInterface.setTags(app, 1, Collections.singleton("courier"));
        // at work before: the relaunch sends the status again
        ToolSharedPreferences.put(app, "startStatus", 1);
        final MainActivity main = open(1);
        // With startStatus 1 stored, the label reaches 忙碌 without a press.
        Backend.await("忙碌", () -> status(main).equals("忙碌"));
        main.findViewById(R.id.ll_exit).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The latest AlertDialog is the exit confirmation; its positive button confirms it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await("logout", () -> main.isFinishing());
        // The logout also sets the server status back to 0.
        assertEquals(Integer.valueOf(0), server.workStatus(1));
        for (String key : new String[]{"uid", "username", "headPic", "requestUrl", "startStatus"}) {
            // Reads the "config" preferences file directly, so each session key must be removed
            // rather than left empty.
            assertFalse(key, app.getSharedPreferences("config", 0).contains(key));
        }
        assertNull(JPushInterface.getAlias(app));
        assertNull(JPushInterface.getTags(app));
        assertTrue(JPushInterface.isPushStopped(app));
        // Logging out starts the login screen next.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // the login screen stays now that no uid is stored
        assertFalse(Robolectric.buildActivity(LoginActivity.class).setup().get().isFinishing());
    }
}

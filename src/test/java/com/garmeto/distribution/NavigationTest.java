/*
 * Exercises delivery navigation on Robolectric against the stub server. Ticking 待送达 rows and
 * pressing 一键导航 geocodes each address, orders the stops and starts PlanningNavigationActivity.
 * That activity starts DriveRouteActivity, and each arrival there raises a dialog per order whose
 * positive button marks the order delivered (status 2). Route pages run on the shared AMapNavi
 * instance, and the looper is advanced by its LEG_MILLIS to reach each next stop. The h2000dp
 * screen lets the RecyclerView lay out all six 待送达 rows, which press() needs because it scans only
 * attached rows. Private fields are read by reflection to tell when a lookup has started or
 * answered.
 */
package com.garmeto.distribution;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.garmeto.distribution.bean.Order;
import com.garmeto.distribution.ui.activity.DriveRouteActivity;
import com.garmeto.distribution.ui.activity.MapNavActivity;
import com.garmeto.distribution.ui.activity.OrderDetailActivity;
import com.garmeto.distribution.ui.activity.PlanningNavigationActivity;
import com.garmeto.distribution.ui.fragment.ToTransportFragment;
import com.garmeto.distribution.utils.Sort;
import com.garmeto.distribution.utils.TTSController;
import com.garmeto.distribution.utils.ToolSharedPreferences;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import stubserver.DeliveryServer;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One-click navigation, the order detail's 导航, the map page, spoken guidance, and Sort's stop order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NavigationTest {
    /**
     * The three orders used on the route page, in list order. STOP_TIMES and STOP_PHONES line up
     * with them by index.
     */
    private static final List<String> STOPS = Arrays.asList("2001", "2002", "2003");
    private static final List<String> STOP_TIMES = Arrays.asList("2024-05-01 08:00:00", "2024-05-01 09:00:00", "2024-05-01 10:00:00");
    private static final List<String> STOP_PHONES = Arrays.asList("13976002001", "13976002002", "13976002003");

    private DeliveryServer server;
    /**
     * Set in setUp from Robolectric for each test.
     */
    private Application app;

    @Before
    public void setUp() {
        server = Backend.start();
        app = RuntimeEnvironment.getApplication();
        // Every test acts as courier 1.
        ToolSharedPreferences.put(app, "uid", 1);
    }

    @After
    public void tearDown() {
        // The navigation engine is shared: no route page of this test may stay its listener.
        AMapNavi.getInstance(app).destroy();
        // Stops this test's stub server after the navigation engine is destroyed.
        Backend.stop();
    }

    @Test
    public void oneClickNavigationDeliversEachStop() {
        // Beside 2002's place, so 2002 is the first stop although 2001 is listed first.
        FragmentActivity host = oneClick("2001", "2002");
        // peekNextStartedActivity leaves the intent queued so the next line can take it.
        Backend.await("PlanningNavigationActivity", () -> shadowOf(host).peekNextStartedActivity() != null);
        Intent toPlanning = shadowOf(host).getNextStartedActivity();
        ActivityController<PlanningNavigationActivity> planning =
                Robolectric.buildActivity(PlanningNavigationActivity.class, toPlanning).setup();
        Intent toDrive = shadowOf(planning.get()).getNextStartedActivity();
        ActivityController<DriveRouteActivity> drive = Robolectric.buildActivity(DriveRouteActivity.class, toDrive).setup();

        // Advancing one leg reaches the first stop, which raises its dialog.
        ShadowLooper.idleMainLooper(AMapNavi.LEG_MILLIS, MILLISECONDS);
        confirm("订单号 2002");
        Backend.await("2002 delivered", () -> server.orderStatus("2002") == 2);
        // 2001 is still at 1 while 2002 is delivered, so stops are delivered one at a time.
        assertEquals(1, server.orderStatus("2001"));
        ShadowLooper.idleMainLooper(AMapNavi.LEG_MILLIS, MILLISECONDS);
        confirm("订单号 2001");
        Backend.await("2001 delivered", () -> server.orderStatus("2001") == 2);

        // Leaving the route page hands RESULT_OK back through PlanningNavigationActivity: 待送达 reloads.
        drive.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Results are not passed between built activities here, so each result code is handed back
        // by hand: from the route page to planning, then from planning to the host.
        shadowOf(planning.get()).receiveResult(toDrive, shadowOf(drive.get()).getResultCode(), null);
        assertTrue(planning.get().isFinishing());
        shadowOf(host).receiveResult(toPlanning, shadowOf(planning.get()).getResultCode(), null);
        RecyclerView rv = host.findViewById(R.id.rv);
        // Six rows less the two delivered leaves four.
        Backend.await("待送达 reloaded", () -> rv.getAdapter().getItemCount() == 4);
    }

    @Test
    public void unknownAddressOpensNoRouteUntilUnticked() {
        // 2006's address has no place the geocoder can return.
        FragmentActivity host = oneClick("2001", "2006");
        // On this plain host the fragment is index 0.
        Object fragment = host.getSupportFragmentManager().getFragments().get(0);
        // A non-null geocodeSearch with a non-null listener marks that the lookup for 2006 has
        // been sent.
        Backend.await("2006's geocoding asked", () -> field(fragment, "geocodeSearch") != null
                && field(field(fragment, "geocodeSearch"), "listener") != null);
        // Half a second of wall time for the geocoder's empty answer to come back.
        long end = System.currentTimeMillis() + 500;
        Backend.await("its answer", () -> System.currentTimeMillis() > end);
        assertNull(shadowOf(host).getNextStartedActivity());
        // No route page started, and the waiting dialog is closed rather than left open.
        assertFalse("the wait ends", ShadowDialog.getLatestDialog().isShowing());
        // 2006 unticked, the next press opens the route for 2001 alone.
        press(host, "2006");
        Backend.await("PlanningNavigationActivity", () -> shadowOf(host).peekNextStartedActivity() != null);
        // selectData carries the ticked orders as parcelables.
        List<Order> selected = shadowOf(host).getNextStartedActivity().getParcelableArrayListExtra("selectData");
        assertEquals(1, selected.size());
        assertEquals("2001", selected.get(0).getOrderId());
    }

    @Test
    public void addressWithTwoPlacesCountsOnce() throws IOException {
        // 2002's address has two places in the geocoder's list.
        List<String> rows = Backend.places();
        // Iterates over a copy because rows grows inside the loop. Each row starting with 2002's
        // address and a tab gets a twin with 20.0201 changed to 20.0202.
        for (String row : new ArrayList<>(rows)) {
            if (row.startsWith("海口市龙华区丘海大道64号\t")) {
                rows.add(row.replace("20.0201", "20.0202"));
            }
        }
        Backend.usePlaces(rows);
        try {
            FragmentActivity host = oneClick("2001", "2002");
            Backend.await("PlanningNavigationActivity", () -> shadowOf(host).peekNextStartedActivity() != null);
            List<Order> selected = shadowOf(host).getNextStartedActivity().getParcelableArrayListExtra("selectData");
            // Both orders appear once each, in this order, despite 2002's two places.
            assertEquals(Arrays.asList("2001", "2002"), Arrays.asList(selected.get(0).getOrderId(), selected.get(1).getOrderId()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Cleared in finally, so the changed place list cannot carry into later tests even
            // when an assertion fails.
            System.clearProperty("stubs.places");
        }
    }

    @Test
    public void noPositionOrNoTickedOrderEndsTheWait() {
        // No fix is set here, unlike in oneClick.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ToTransportFragment()).commitNow();
        RecyclerView rv = host.findViewById(R.id.rv);
        Backend.await("the 待送达 rows", () -> rv.getChildCount() == 6);
        // No position to be had.
        press(host, "2001");
        ShadowLooper.idleMainLooper();
        // Without a position, the wait dialog must already be closed after the press.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A position, but 全选 ticked and unticked again: nothing to route.
        fix(20.02, 110.30);
        // Ticking 全选 and unticking it again leaves no order selected.
        host.findViewById(R.id.cb_snackbar).performClick();
        host.findViewById(R.id.cb_snackbar).performClick();
        host.findViewById(R.id.relative_one_click_navigation).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Nothing to route, so no page is started.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void detailNavigationUploadsThePosition() {
        fix(20.03, 110.33);
        ActivityController<OrderDetailActivity> detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(app, OrderDetailActivity.class).putExtra("orderId", "2002").putExtra("flag", 1)).setup();
        // A non-null latLng marks that the detail's address has been geocoded.
        Backend.await("the detail's address geocoded", () -> field(detail.get(), "latLng") != null);
        detail.get().findViewById(R.id.ib_navi).performClick();
        // Longitude comes first in the stored location, as in the server's other location checks.
        Backend.await("the position uploaded", () -> server.location(1) != null);
        assertEquals(110.33, server.location(1)[0], 1e-9);
        assertEquals(20.03, server.location(1)[1], 1e-9);
        // Ends the detail's lifecycle before the next test.
        detail.destroy();
    }

    @Test
    public void detailNavigationWithoutAPlaceSaysSo() {
        fix(20.03, 110.33);
        ActivityController<OrderDetailActivity> detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(app, OrderDetailActivity.class).putExtra("orderId", "2006").putExtra("flag", 1)).setup();
        // A non-null geocodeSearch marks only that the lookup has been sent; the idle below lets
        // its empty answer be handled.
        Backend.await("the detail's address looked up", () -> field(detail.get(), "geocodeSearch") != null);
        ShadowLooper.idleMainLooper();
        detail.get().findViewById(R.id.ib_navi).performClick();
        // With no place found, the press only toasts.
        assertEquals("未获取到收货地址的位置", ShadowToast.getTextOfLatestToast());
        detail.destroy();
    }

    @Test
    public void mapPageButtonCallsNav() {
        fix(20.03, 110.33);
        // The page's root view is the first child of android.R.id.content.
        ViewGroup content = Robolectric.buildActivity(MapNavActivity.class).setup().get().findViewById(android.R.id.content);
        ViewGroup page = (ViewGroup) content.getChildAt(0);
        // The root's last child is taken as the navigation button. performClick returns true only
        // when a click listener ran.
        assertTrue(page.getChildAt(page.getChildCount() - 1).performClick());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void navigationTextsAreSpokenInOrder() {
        // A navigation before this one destroyed its speech: this one gets a new synthesizer.
        TTSController.getInstance(app).destroy();
        TTSController tts = TTSController.getInstance(app);
        // init creates the TextToSpeech, whose shadow init listener is then fired with SUCCESS, as
        // the engine would.
        tts.init();
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Registers the controller on the shared navigator so it receives the drive's texts.
        AMapNavi.getInstance(app).addAMapNaviListener(tts);
        driveToOnePlace();
        // One leg: the start text, then the arrival at the single place.
        ShadowLooper.idleMainLooper(AMapNavi.LEG_MILLIS, MILLISECONDS);
        // A failed route plan is spoken though no navigation text follows it.
        tts.onCalculateRouteFailure(0);
        ShadowLooper.idleMainLooper();
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The synthesizer is still open after the drive ends.
        assertFalse(speech.isShutdown());
        List<String> spoken = speech.getSpokenTextList();
        // Three spoken lines: the start, the arrival and the failure.
        assertEquals(spoken.toString(), 3, spoken.size());
        assertTrue(spoken.get(0), spoken.get(0).startsWith("开始导航"));
        assertEquals("已到达目的地", spoken.get(1));
        assertEquals("路线规划失败", spoken.get(2));
    }

    @Test
    public void ordersAtOnePlaceAreEachDeliveredWithTheirOwnTimeAndPhone() {
        // Three orders at one place all share the end: on arriving there, a dialog each.
        DriveRouteActivity drive = driveToOnePlace().get();
        // One leg reaches the shared place, so all three dialogs are up at once.
        ShadowLooper.idleMainLooper(AMapNavi.LEG_MILLIS, MILLISECONDS);
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        assertEquals(3, shown.size());
        for (Dialog dialog : shown) {
            // The title is 订单号, a space, then the id, so substring(4) leaves the id. Its index in
            // STOPS picks the matching time and phone.
            int stop = STOPS.indexOf(((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString().substring(4));
            assertEquals(STOP_TIMES.get(stop), ((TextView) dialog.findViewById(R.id.tv_dialog_time)).getText().toString());
            // The negative button dials: the started intent's data is "tel:" followed by this
            // order's phone.
            dialog.findViewById(R.id.btn_dialog_negative).performClick();
            assertEquals("tel:" + STOP_PHONES.get(stop), shadowOf(drive).getNextStartedActivity().getDataString());
            // The positive button confirms delivery of this dialog's own order.
            dialog.findViewById(R.id.btn_dialog_positive).performClick();
        }
        // Waits until server.orders(1, 2) contains all three ids.
        Backend.await("2001 to 2003 delivered", () -> server.orders(1, 2).containsAll(STOPS));
    }

    @Test
    public void reverseRouteStopsAtTheEarlierOrderThenEndsAtTheLater() {
        // By time: the start, 2001 at 08:00 a waypoint, 2002 at 09:00 the end.
        driveByTime(2);
        // The first leg reaches 2001, the waypoint.
        ShadowLooper.idleMainLooper(AMapNavi.LEG_MILLIS, MILLISECONDS);
        confirm("订单号 2001");
        Backend.await("2001 delivered", () -> server.orderStatus("2001") == 2);
        // The second leg reaches 2002 at the end.
        ShadowLooper.idleMainLooper(AMapNavi.LEG_MILLIS, MILLISECONDS);
        confirm("订单号 2002");
        Backend.await("2002 delivered", () -> server.orderStatus("2002") == 2);
    }

    @Test
    public void waypointDialogLeftOpenDeliversItsOwnOrder() {
        // 2001's 确定 fails while the backend is down; the courier drives on to 2002, then retries 2001.
        driveByTime(3);
        // The first leg reaches 2001.
        ShadowLooper.idleMainLooper(AMapNavi.LEG_MILLIS, MILLISECONDS);
        // Kept so 2001's dialog can be pressed again after driving on.
        Dialog first = ShadowDialog.getLatestDialog();
        // Stopping the backend makes the next confirm fail.
        Backend.stop();
        confirm("订单号 2001");
        ShadowLooper.idleMainLooper(AMapNavi.LEG_MILLIS, MILLISECONDS);
        // The next leg raises 2002's dialog while 2001's stays reachable.
        assertEquals("订单号 2002", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title)).getText().toString());
        // The field is replaced with the new server so the awaits below read it.
        server = Backend.start();
        first.findViewById(R.id.btn_dialog_positive).performClick();
        Backend.await("2001 delivered", () -> server.orderStatus("2001") == 2);
        // 2002 stays at 1: the retry delivers only 2001.
        assertEquals(1, server.orderStatus("2002"));
    }

    @Test
    public void sortOrdersNearestNextOrByTime() {
        // Nearest to the start first, then nearest to the stop before (not the next nearest to the start).
        List<Map<String, Object>> stops = new ArrayList<>(Arrays.asList(stop("far east", 20.00, 110.325, 0, 0),
                stop("west", 20.00, 110.285, 0, 0), stop("near east", 20.00, 110.31, 0, 0)));
        // From 110.30, near east is 0.01 away. From near east, far east is 0.015 away and west
        // 0.025, so far east comes next although west is nearer the start.
        assertEquals(Arrays.asList("near east", "far east", "west"), ids(new Sort().Digui(stops, new LatLng(20.00, 110.30))));
        // An empty list gives an empty result.
        assertTrue(new Sort().Digui(new ArrayList<Map<String, Object>>(), new LatLng(20.00, 110.30)).isEmpty());
        // Earliest first; the same time puts the nearer first.
        List<Map<String, Object>> timed = new ArrayList<>(Arrays.asList(stop("late", 0, 0, 200, 100),
                stop("early far", 0, 0, 100, 900), stop("early near", 0, 0, 100, 50)));
        // Time 100 comes before 200, and within time 100 distance 50 comes before 900.
        assertEquals(Arrays.asList("early near", "early far", "late"), ids(new Sort().TimeMaopao(timed)));
    }

    private void fix(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        // Makes the fix the last known GPS location, so the next screen built can read it.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** 待送达 as the pager hosts it, with a device position: the orders ticked and 一键导航 pressed. */
    private FragmentActivity oneClick(String... orderIds) {
        // The device fix for one-click routing, set before the fragment loads.
        fix(20.02, 110.30);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ToTransportFragment()).commitNow();
        RecyclerView rv = host.findViewById(R.id.rv);
        // Six children means every row is laid out, which press() needs.
        Backend.await("the 待送达 rows", () -> rv.getChildCount() == 6);
        press(host, orderIds);
        return host;
    }

    /** The boxes of these orders' rows tapped, then 一键导航 pressed. */
    private static void press(FragmentActivity host, String... orderIds) {
        RecyclerView rv = host.findViewById(R.id.rv);
        List<View> boxes = new ArrayList<>();
        // Scans only the attached rows, matching each by its shown order number.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (Arrays.asList(orderIds).contains(((TextView) row.findViewById(R.id.tv_order_number_content)).getText().toString())) {
                boxes.add(row.findViewById(R.id.check_select));
            }
        }
        for (View box : boxes) {
            box.performClick();
        }
        // Pressed after every matching box has been tapped.
        host.findViewById(R.id.relative_one_click_navigation).performClick();
    }

    /** The route page as PlanningNavigationActivity starts it, for 2001, 2002 and 2003 all at 2001's place. */
    private ActivityController<DriveRouteActivity> driveToOnePlace() {
        // Stores the start position as strings, the same form the main screen stores.
        ToolSharedPreferences.put(app, "lat", "20.02");
        ToolSharedPreferences.put(app, "longit", "110.30");
        // Tag 1, with three copies of one point and one address, gives three orders at the same
        // place.
        Intent intent = new Intent(app, DriveRouteActivity.class).putExtra("tag", 1)
                .putExtra("point", new ArrayList<>(Collections.nCopies(3, new NaviLatLng(19.9902, 110.3601))))
                .putStringArrayListExtra("time", new ArrayList<>(STOP_TIMES))
                .putStringArrayListExtra("address", new ArrayList<>(Collections.nCopies(3, "海口市琼山区凤翔路53号")))
                .putStringArrayListExtra("name", new ArrayList<>(Arrays.asList("马超", "朱琳", "胡斌")))
                .putStringArrayListExtra("phone", new ArrayList<>(STOP_PHONES))
                .putStringArrayListExtra("orderId", new ArrayList<>(STOPS));
        return Robolectric.buildActivity(DriveRouteActivity.class, intent).setup();
    }

    /** The route page in time order (tag 2) over the first n of 2001..2003, each at its own place. */
    private void driveByTime(int n) {
        ToolSharedPreferences.put(app, "lat", "20.02");
        ToolSharedPreferences.put(app, "longit", "110.30");
        Intent intent = new Intent(app, DriveRouteActivity.class).putExtra("tag", 2)
                .putExtra("point", new ArrayList<>(Arrays.asList(new NaviLatLng(20.0352, 110.3151), new NaviLatLng(20.0258, 110.3223), new NaviLatLng(19.9902, 110.3601)).subList(0, n)))
                .putStringArrayListExtra("time", new ArrayList<>(STOP_TIMES.subList(0, n)))
                .putStringArrayListExtra("address", new ArrayList<>(Arrays.asList("海口市龙华区滨海大道12号", "海口市龙华区国贸路23号", "海口市琼山区凤翔路53号").subList(0, n)))
                .putStringArrayListExtra("name", new ArrayList<>(Arrays.asList("马超", "朱琳", "胡斌").subList(0, n)))
                .putStringArrayListExtra("phone", new ArrayList<>(STOP_PHONES.subList(0, n)))
                .putStringArrayListExtra("orderId", new ArrayList<>(STOPS.subList(0, n)));
        // Only built here. Tests drive the page through the looper and its dialogs.
        Robolectric.buildActivity(DriveRouteActivity.class, intent).setup();
    }

    private static void confirm(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checks that the latest dialog belongs to the expected order before confirming it.
        assertEquals(title, ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        dialog.findViewById(R.id.btn_dialog_positive).performClick();
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField does not search superclasses, so the field must be declared on the
        // object's own class.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Builds one Sort input map from orderId, latitude, longitude, time and distance, with the
     * other keys present as empty strings.
     */
    private static Map<String, Object> stop(String id, double lat, double lon, long time, int distance) {
        Map<String, Object> stop = new HashMap<>();
        stop.put("orderId", id);
        stop.put("latitude", lat);
        stop.put("longitude", lon);
        stop.put("time", time);
        stop.put("distance", distance);
        for (String key : new String[]{"timetrue", "address", "name", "phone"}) {
            stop.put(key, "");
        }
        return stop;
    }

    private static List<Object> ids(List<Map<String, Object>> stops) {
        List<Object> ids = new ArrayList<>();
        for (Map<String, Object> stop : stops) {
            // Keeps Sort's output order, so the ids can be compared as a list.
            ids.add(stop.get("orderId"));
        }
        return ids;
    }
}

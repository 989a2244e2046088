/*
 * Robolectric tests that host the older 待配送 and 待送达 list fragments in a bare activity and drive
 * them as a finger would: tick rows, search, load the next page, confirm snackbar actions and tap
 * rows. Each test starts a backend with `Backend.start()` and then compares the adapter's rows,
 * the server's order statuses and the intents the fragments start. The helpers share the `host`
 * and `rv` fields, which `host(...)` sets, so `host(...)` has to run before any other helper.
 * Calling it again replaces both, and later helpers then act on the new activity.
 */
package com.garmeto.distribution;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.navi.model.NaviLatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garmeto.distribution.bean.Order;
import com.garmeto.distribution.ui.activity.OrderDetailActivity;
import com.garmeto.distribution.ui.activity.DriveRouteActivity;
import com.garmeto.distribution.ui.fragment.DistributionFragment;
import com.garmeto.distribution.ui.fragment.FeedBackFragment;
import com.garmeto.distribution.utils.ToolSharedPreferences;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.DeliveryServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The older 待配送 and 待送达 lists, hosted in a plain activity as a host would. */
@RunWith(RobolectricTestRunner.class)
public class OlderOrderListsTest {

    /**
     * Reassigned whenever a test restarts the backend, so later `orders` and `orderStatus` checks
     * read the running server.
     */
    private DeliveryServer server;
    private FragmentActivity host;
    private RecyclerView rv;

    @Before
    public void setUp() {
        server = Backend.start();
        // Stores uid 1; the id lists compared below come from `server.orders(1, …)`.
        ToolSharedPreferences.put(RuntimeEnvironment.getApplication(), "uid", 1);
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    /** A plain host; like Android, it hands on a parceled copy of the intents its fragments start. */
    public static class Host extends FragmentActivity {
        @Override
        public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode, Bundle options) {
            // The intent goes through a real write-and-read parcel round trip, so extras that
            // cannot be written fail here. The recorded copy also stays unaffected by later
            // changes to the lists the fragment passed in.
            Parcel parcel = Parcel.obtain();
            intent.writeToParcel(parcel, 0);
            // The data position must return to 0 before reading, or `createFromParcel` would start
            // after the written bytes.
            parcel.setDataPosition(0);
            super.startActivityFromFragment(fragment, Intent.CREATOR.createFromParcel(parcel), requestCode, options);
            parcel.recycle();
        }
    }

    private BaseQuickAdapter<Order, ?> host(Fragment fragment, final int rows) {
        // Sets the shared `host` field; `setup()` takes the activity through create, start and
        // resume before the fragment is added.
        host = Robolectric.buildActivity(Host.class).setup().get();
        // `commitNow` attaches the fragment and builds its view at once, so `R.id.rv` can be found
        // on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        rv = host.findViewById(R.id.rv);
        @SuppressWarnings("unchecked")
        final BaseQuickAdapter<Order, ?> adapter = (BaseQuickAdapter<Order, ?>) rv.getAdapter();
        // Returns only once the first page is in, with `rows` rows in the adapter's data.
        Backend.await("the first page", () -> adapter.getData().size() == rows);
        return adapter;
    }

    private List<String> ids(BaseQuickAdapter<Order, ?> adapter) {
        List<String> ids = new ArrayList<>();
        for (Order order : adapter.getData()) {
            ids.add(order.getOrderId());
        }
        return ids;
    }

    /** Ticks the rows' boxes the way a finger does, in the given order. */
    private void tick(BaseQuickAdapter<Order, ?> adapter, String... orderIds) {
        for (String id : orderIds) {
            // The adapter position counts the header rows before the data. The id must be in the
            // current data, or the position points at a header or at nothing.
            int position = ids(adapter).indexOf(id) + adapter.getHeaderLayoutCount();
            rv.scrollToPosition(position);
            // Idling after the scroll lays the row out, so a view holder exists for the position.
            // Idling after the click lets its effects settle before the next tick.
            ShadowLooper.idleMainLooper();
            // A second tick on the same id toggles its box back off. In the navigation test,
            // ticking 2005 and 2006 and then 2006, 2001 and 2003 leaves 2005, 2001 and 2003
            // ticked, in that order.
            rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cb_ordermsg).performClick();
            ShadowLooper.idleMainLooper();
        }
    }

    private void search(String word) {
        // Scrolls to the top and idles before the field is looked up, so the search views are
        // attached when `findViewById` walks the host.
        rv.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        ((EditText) host.findViewById(R.id.et_search_feedback)).setText(word);
        host.findViewById(R.id.btn_search_feedback).performClick();
    }

    /** A finger on the row's order area: the innermost view taking clicks there gets the tap. */
    private Intent tapRow(BaseQuickAdapter<Order, ?> adapter, String orderId) {
        int position = ids(adapter).indexOf(orderId) + adapter.getHeaderLayoutCount();
        rv.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        View area = row.findViewById(R.id.rl_ordermsg);
        (area.hasOnClickListeners() ? area : row).performClick();
        ShadowLooper.idleMainLooper();
        // Consumes the recorded start and returns null when the tap opened nothing.
        return shadowOf(host).getNextStartedActivity();
    }

    /** The list scrolled to its end, which asks for the next page. */
    private void scrollToEnd(BaseQuickAdapter<Order, ?> adapter) {
        // The last adapter position is the load-more footer; bringing it into view triggers the
        // next page request.
        rv.scrollToPosition(adapter.getItemCount() - 1);
        ShadowLooper.idleMainLooper();
    }

    /** The load-more row at the list's end. */
    private TextView loadMoreRow(BaseQuickAdapter<Order, ?> adapter) {
        // Reads the footer as a `TextView`, so its text shows the load state.
        return (TextView) rv.getLayoutManager().findViewByPosition(adapter.getItemCount() - 1);
    }

    /** A button of the snackbar, then 确定 in the dialog it opens. */
    private void confirm(int button) {
        View view = host.findViewById(button);
        assertNotNull("the snackbar shows once rows are ticked", view);
        view.performClick();
        // Presses 确定 in whichever alert dialog opened most recently.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The route screen was started with these points {latitude, longitude}, in order. */
    private static void assertRoute(Intent route, double[][] expected) {
        assertEquals(DriveRouteActivity.class.getName(), route.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<NaviLatLng> points = (List<NaviLatLng>) route.getSerializableExtra("point");
        assertEquals(expected.length, points.size());
        for (int i = 0; i < expected.length; i++) {
            // A tolerance of 1e-5 degrees lets each coordinate differ from the expected value in
            // its last decimals.
            assertEquals(expected[i][0], points.get(i).getLatitude(), 1e-5);
            assertEquals(expected[i][1], points.get(i).getLongitude(), 1e-5);
        }
    }

    @Test
    public void distributionListsLoadsMoreAndStartsDeliveryOfTickedOrders() throws IOException {
        final BaseQuickAdapter<Order, ?> adapter = host(new DistributionFragment(), 10);
        // The first page shows the first ten of the server's status-0 ids for uid 1.
        assertEquals(server.orders(1, 0).subList(0, 10), ids(adapter));
        // 全选 on a search that found nothing selects none of the earlier rows.
        tick(adapter, "1001");
        search("无此订单");
        // 1001 is ticked before the search. This block checks that 全选 and then `bt_action` on an
        // empty result do not act on it, and 1001 stays among the status-0 ids asserted later.
        Backend.await("no match", () -> adapter.getData().isEmpty());
        host.findViewById(R.id.cb_snackbar).performClick();
        confirm(R.id.bt_action);
        search("");
        Backend.await("the list again", () -> adapter.getData().size() == 10);
        rv.scrollToPosition(adapter.getItemCount() - 1);
        // Ten rows plus the remaining two: the server holds twelve status-0 orders for uid 1.
        Backend.await("the next page", () -> adapter.getData().size() == 12);
        assertEquals(server.orders(1, 0), ids(adapter));

        // 1003's address unknown to the geocoder: no route; unticked, the next batch has no stale point.
        List<String> rows = Backend.places();
        // Drops from the geocoder's place rows the row for 1003's address, so that order cannot be
        // given a point.
        rows.removeIf(row -> row.startsWith("海口市龙华区龙昆南路35号\t"));
        Backend.usePlaces(rows);
        try {
            tick(adapter, "1002", "1003");
            // The bar hides its navigation button here; its listener is still set (see the report).
            confirm(R.id.btn_nav);
            ShadowLooper.idleMainLooper();
            // With one ticked address unresolved, no route screen starts.
            assertNull(shadowOf(host).getNextStartedActivity());
        } finally {
            // Runs in `finally` so it happens even if an assertion in the block fails. The ticks
            // after it expect 1003 to resolve again, since its untick is followed by a two-point
            // route.
            System.clearProperty("stubs.places");
        }
        // Ticking 1003 again unticks it, which leaves 1002 and 1011. The route below has exactly
        // two points, so 1003's earlier failed lookup left no point behind.
        tick(adapter, "1003", "1011");
        confirm(R.id.btn_nav);
        Backend.await("the route screen", () -> shadowOf(host).peekNextStartedActivity() != null);
        assertRoute(shadowOf(host).getNextStartedActivity(), new double[][]{{20.0258, 110.3223}, {20.0003, 110.3052}});

        confirm(R.id.bt_action);
        Backend.await("delivery started", () -> server.orderStatus("1011") == 1);
        assertEquals(1, server.orderStatus("1002"));
        // 1002 and 1011 left status 0, so ten ids remain, and the list reloads to exactly those
        // ten.
        assertEquals(Arrays.asList("1001", "1003", "1004", "1005", "1006", "1007", "1008", "1009", "1010", "1012"),
                server.orders(1, 0));
        Backend.await("the list reloaded", () -> ids(adapter).equals(server.orders(1, 0).subList(0, 10)));
    }

    @Test
    public void feedBackSearchesAndDeliversTickedOrders() {
        // 待送达 rows are the status-1 orders; all six fit on the first page.
        final BaseQuickAdapter<Order, ?> adapter = host(new FeedBackFragment(), 6);
        assertEquals(server.orders(1, 1), ids(adapter));
        tick(adapter, "2001");
        search("三亚");
        Backend.await("no match", () -> adapter.getData().isEmpty());
        // An empty search result shows the `iv_nodata` view.
        assertEquals(View.VISIBLE, host.findViewById(R.id.iv_nodata).getVisibility());
        // 全选 on the empty list selects none of the earlier rows.
        host.findViewById(R.id.cb_snackbar).performClick();
        confirm(R.id.bt_action);
        search("美兰区");
        Backend.await("the search result", () -> adapter.getData().size() == 3);
        assertEquals(Arrays.asList("2003", "2004", "2006"), ids(adapter));

        tick(adapter, "2003", "2004");
        confirm(R.id.bt_action);
        Backend.await("delivered", () -> server.orderStatus("2004") == 2);
        // Only 2003 and 2004 moved to status 2. The 美兰区 search reloads and now finds just 2006.
        assertEquals(Arrays.asList("2001", "2002", "2005", "2006"), server.orders(1, 1));
        Backend.await("the search reloaded", () -> ids(adapter).equals(Arrays.asList("2006")));
    }

    @Test
    public void feedBackNavigationPairsEachOrderWithItsOwnPoint() {
        BaseQuickAdapter<Order, ?> adapter = host(new FeedBackFragment(), 6);
        // 2006's address is unknown to the geocoder: no route; unticked, the next batch has no stale point.
        tick(adapter, "2005", "2006");
        host.findViewById(R.id.btn_nav).performClick();
        ShadowLooper.idleMainLooper();
        // This fragment starts the route for a result, so the check uses the for-result queue.
        assertNull(shadowOf(host).getNextStartedActivityForResult());
        tick(adapter, "2006", "2001", "2003");
        host.findViewById(R.id.btn_nav).performClick();
        Backend.await("the route screen", () -> shadowOf(host).peekNextStartedActivityForResult() != null);
        Intent route = shadowOf(host).getNextStartedActivityForResult().intent;
        // Each order with its own point, from the geocoder's place list.
        assertRoute(route, new double[][]{{20.0352, 110.3151}, {19.9902, 110.3601}, {20.0401, 110.3603}});
        // The ids, addresses, names and phones follow tick order, index for index with the points.
        assertEquals(Arrays.asList("2005", "2001", "2003"), route.getStringArrayListExtra("orderId"));
        assertEquals(Arrays.asList("海口市龙华区滨海大道12号", "海口市琼山区凤翔路53号", "海口市美兰区文明东路76号"),
                route.getStringArrayListExtra("address"));
        assertEquals(Arrays.asList("何勇", "马超", "胡斌"), route.getStringArrayListExtra("name"));
        assertEquals(Arrays.asList("13976002005", "13976002001", "13976002003"), route.getStringArrayListExtra("phone"));
        List<String> times = new ArrayList<>();
        for (String id : route.getStringArrayListExtra("orderId")) {
            times.add(adapter.getData().get(ids(adapter).indexOf(id)).getArrivalTime());
        }
        // Arrival times come from the adapter's own rows, looked up by id in the route's order.
        assertEquals(times, route.getStringArrayListExtra("time"));
        // The route screen gets tag 1 from this list.
        assertEquals(1, route.getIntExtra("tag", 0));
    }

    @Test
    public void olderListsOpenTheTappedOrderAtOnce() {
        BaseQuickAdapter<Order, ?> adapter = host(new DistributionFragment(), 10);
        Intent detail = tapRow(adapter, "1003");
        assertNotNull("one tap opens the detail", detail);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1003", detail.getStringExtra("orderId"));

        // Replaces `host` and `rv` with a new activity hosting the feedback list.
        adapter = host(new FeedBackFragment(), 6);
        assertEquals("2001", tapRow(adapter, "2001").getStringExtra("orderId"));
        // The same row view now shows another order: the tap opens that one.
        search("美兰区");
        final BaseQuickAdapter<Order, ?> found = adapter;
        Backend.await("the search result", () -> found.getData().size() == 3);
        // After the search rebinds row views to other orders, a tap must report the order now
        // bound, not the one first shown.
        assertEquals("2003", tapRow(adapter, "2003").getStringExtra("orderId"));
    }

    @Test
    public void olderListsAskAgainForAPageThatFailed() {
        final BaseQuickAdapter<Order, ?> adapter = host(new DistributionFragment(), 10);
        // Stopping the backend makes the next-page request fail with the network error toast.
        Backend.stop();
        scrollToEnd(adapter);
        Backend.await("the failure", () -> "请检查网络或服务器出错".equals(ShadowToast.getTextOfLatestToast()));
        // A new server answers from here on, so `server` must point at it for the id check below.
        server = Backend.start();
        // Tapping the footer after a failure asks again for the same page.
        loadMoreRow(adapter).performClick();
        Backend.await("the second page", () -> adapter.getData().size() == 12);
        assertEquals(server.orders(1, 0), ids(adapter));

        final BaseQuickAdapter<Order, ?> feedBack = host(new FeedBackFragment(), 6);
        // Clears the toast left from the first half, so the await below waits for a new failure.
        ShadowToast.reset();
        Backend.stop();
        scrollToEnd(feedBack);
        Backend.await("the failure", () -> "请检查网络或服务器出错".equals(ShadowToast.getTextOfLatestToast()));
        server = Backend.start();
        loadMoreRow(feedBack).performClick();
        // All six feedback rows fit on page one, so the retried request answers with no more data.
        Backend.await("the answer for the second page", () -> "没有更多数据".equals(loadMoreRow(feedBack).getText().toString()));
    }
}

/*
 * Drives courier 1's two history screens under Robolectric against the stub delivery server, which
 * Backend starts before each test and stops after it. Each test stores uid 1 and builds a screen.
 * It then waits on the server's replies and reads the expandable list back through shown(), which
 * renders every group as its date followed by its children's order ids in brackets. Date ranges
 * are set through pickRange, which fills the calendar dialog's two date pickers and confirms.
 * Paging goes through scrollToEnd, which selects the last row and advances the main looper past
 * the load-more delay. Expected texts are built from day(n), so they move with today's date.
 */
package com.garmeto.distribution;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.garmeto.distribution.bean.HistoryRecordBean;
import com.garmeto.distribution.expandlistviewtool.MainActivity;
import com.garmeto.distribution.http.BaseRequest;
import com.garmeto.distribution.http.HttpClient;
import com.garmeto.distribution.http.LoginService;
import com.garmeto.distribution.ui.activity.HistoryRecordActivity;
import com.garmeto.distribution.utils.ToolSharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.threeten.bp.LocalDate;

import java.util.concurrent.TimeUnit;

import stubserver.DeliveryServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Courier 1's history on both screens. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * Set in setUp from Backend.start(); the first test locks on it around the activity build.
     */
    private DeliveryServer server;

    @Before
    public void setUp() {
        server = Backend.start();
        // Stored before any activity is built, so every screen in these tests starts as courier 1.
        ToolSharedPreferences.put(RuntimeEnvironment.getApplication(), "uid", 1);
    }

    @After
    public void tearDown() {
        // Each test starts its own server in setUp, so each one is stopped here.
        Backend.stop();
    }

    @Test
    public void dockingHistoryByDateRangeSearchAndDetail() {
        MainActivity activity;
        // The backend answers only after the screen has sent both its first requests, as over a slow network.
        synchronized (server) {
            // setup() takes the activity through create, start and resume while the lock is held,
            // so both page-0 requests leave before any reply.
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        final ExpandableListView list = activity.findViewById(R.id.docking_list_view);
        // Waits for both replies before reading, so the second page-0 reply cannot replace the
        // list between assertions.
        awaitBothFirstReplies();
        // Today's group holds 3001 to 3003, newest first, so the expected text reads like "<today>
        // [3003, 3002, 3001]".
        assertEquals(day(0) + " [3003, 3002, 3001]", shown(list));

        // From six days ago to one day ago. Today's orders fall outside this range, so the list
        // has to change.
        pickRange(activity, 6, 1);
        // Passes today's text as the old value, so the wait ends once the range reply replaces it.
        awaitChange(list, day(0) + " [3003, 3002, 3001]");
        assertEquals(daysOneToSixAgo(), shown(list));
        // Kept so the search's wait can tell its reply apart from the range result.
        String range = shown(list);
        ((EditText) activity.findViewById(R.id.et_search_feedback)).setText("唐亮");
        // The reply narrows the range's four groups to the single group holding 3006, four days
        // ago.
        activity.findViewById(R.id.btn_search_feedback).performClick();
        awaitChange(list, range);
        assertEquals(day(4) + " [3006]", shown(list));

        // getChildView with a null convertView builds a new row for group 0, child 0, and clicking
        // it asks for the detail screen.
        list.getExpandableListAdapter().getChildView(0, 0, true, null, list).performClick();
        // getNextStartedActivity takes the last recorded intent off the application's queue. The
        // detail screen is opened with flag 3 and the order id as a string.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(3, detail.getIntExtra("flag", -1));
        assertEquals("3006", detail.getStringExtra("orderId"));

        // Eight to seven days ago holds none of courier 1's deliveries, so the list empties and
        // the no-data image shows.
        pickRange(activity, 8, 7);
        final View noData = activity.findViewById(R.id.iv_nodata);
        // Once the no-data image is visible, the list must read as empty.
        Backend.await("the empty range", () -> noData.getVisibility() == View.VISIBLE);
        assertEquals("", shown(list));
    }

    @Test
    public void dockingHistoryLoadMoreJoinsTodaysGroup() {
        // Eleven deliveries today are one more than page 0 holds, so page 0 shows ten and a
        // load-more fetches the eleventh.
        deliverEightMoreToday();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ExpandableListView list = activity.findViewById(R.id.docking_list_view);
        awaitBothFirstReplies();
        // Ten children in group 0 is a full page 0.
        assertEquals(10, list.getExpandableListAdapter().getChildrenCount(0));
        // Advances the looper by 2000 ms on this screen. The record screen below uses 500.
        scrollToEnd(list, 2000);
        // Page 1's single order must join the existing today group rather than open a second group
        // with the same date, as the next line checks.
        Backend.await("page 1", () -> list.getExpandableListAdapter().getChildrenCount(0) == 11);
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void dockingHistoryNoDataCodeEndsTheRefresh() {
        // Sets the stub's answer for the wait-list endpoint to 9, the code this test treats as no
        // data.
        server.answer("/v1/order/waitByDateAndUserList", 9);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final SwipeRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        final View noData = activity.findViewById(R.id.iv_nodata);
        // Both must hold at once: the no-data image shown and the swipe refresh no longer
        // spinning.
        Backend.await("the ended refresh", () -> noData.getVisibility() == View.VISIBLE && !refresh.isRefreshing());
    }

    @Test
    public void recordHistoryLoadMoreRangeAndNoData() {
        deliverEightMoreToday();
        HistoryRecordActivity activity = Robolectric.buildActivity(HistoryRecordActivity.class).setup().get();
        ExpandableListView list = activity.findViewById(R.id.elv_coupon);
        // The adapter stays null until this screen's first reply, so a non-null adapter marks page
        // 0 as in.
        Backend.await("today's page 0", () -> list.getExpandableListAdapter() != null);
        assertEquals(10, list.getExpandableListAdapter().getChildrenCount(0));
        // This screen's load-more is let through with a 500 ms advance.
        scrollToEnd(list, 500);
        Backend.await("page 1", () -> list.getExpandableListAdapter().getChildrenCount(0) == 11);
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        // The list stays where it was scrolled to.
        assertTrue(String.valueOf(list.getFirstVisiblePosition()), list.getFirstVisiblePosition() > 0);

        // Kept so the range's reply can be told apart from the paged list.
        String before = shown(list);
        pickRange(activity, 6, 1);
        awaitChange(list, before);
        assertEquals(daysOneToSixAgo(), shown(list));
        // The empty range shows the no-data image and also raises a toast, which is checked last.
        pickRange(activity, 8, 7);
        final View noData = activity.findViewById(R.id.iv_nodata);
        Backend.await("the empty range", () -> noData.getVisibility() == View.VISIBLE);
        assertEquals("", shown(list));
        assertEquals("暂无订单", ShadowToast.getTextOfLatestToast());
    }

    /** The docking screen asks for page 0 twice at start (its own request and the auto refresh). */
    private static void awaitBothFirstReplies() {
        // ShadowLog keeps every line logged under this tag. The wait ends at exactly two lines,
        // one per page-0 reply.
        Backend.await("both page-0 replies", () -> ShadowLog.getLogsForTag("---->>>>").size() == 2);
    }

    /** Moves 1001, 1002 and the six orders 待送达 to delivered now: 11 deliveries today, one past page 0. */
    private static void deliverEightMoreToday() {
        // The two updates run in this order: type 0 on 1001 and 1002 first, then type 1 on those
        // two and the six 2xxx orders.
        update(0, "1001,1002");
        update(1, "1001,1002,2001,2002,2003,2004,2005,2006");
    }

    private static void update(int type, String orderIds) {
        // Builds the status update request by hand. blockingFirst below waits for the first reply,
        // so the change is in place before any screen is built.
        BaseRequest request = new BaseRequest();
        request.setPath("/v1/order/updateOrderStatusList");
        request.setParam("updateType", type);
        request.setParam("orderIds", orderIds);
        // Error 0 in the reply means the update was accepted. Anything else fails the test at
        // once.
        assertEquals(0, HttpClient.getInstence().create(LoginService.class)
                .getUpdateOrderStatusList(request.getRequestParam()).blockingFirst().getError());
    }

    /** Through the calendar button's picker: from one day to another, in days before today. */
    private static void pickRange(AppCompatActivity activity, int fromDaysAgo, int toDaysAgo) {
        // ib_search opens the picker dialog. Idling the looper lets its fragment transaction
        // commit, so findFragmentByTag can see it.
        activity.findViewById(R.id.ib_search).performClick();
        ShadowLooper.idleMainLooper();
        ViewGroup picker = (ViewGroup) ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("SUBLIME_PICKER")).getView();
        // For example, pickRange(a, 6, 1) sets the first picker to six days before today and the
        // second to yesterday.
        LocalDate from = LocalDate.now().minusDays(fromDaysAgo);
        // DatePicker months count from 0 and LocalDate's from 1, hence getMonthValue() - 1 in both
        // updateDate calls.
        LocalDate to = LocalDate.now().minusDays(toDaysAgo);
        ((DatePicker) picker.getChildAt(0)).updateDate(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
        ((DatePicker) picker.getChildAt(1)).updateDate(to.getYear(), to.getMonthValue() - 1, to.getDayOfMonth());
        ((ViewGroup) picker.getChildAt(picker.getChildCount() - 1)).getChildAt(1).performClick();
        // The picker's last child is taken as its button row, and that row's second child is
        // clicked to confirm. This idle runs the confirm's effects before the method returns.
        ShadowLooper.idleMainLooper();
    }

    /** Shows the list's last row, then lets the screen's load-more delay pass. */
    private static void scrollToEnd(ExpandableListView list, long delayMillis) {
        // Idles first so the list lays out its rows before the selection.
        ShadowLooper.idleMainLooper();
        // getCount() counts the flat rows of the expandable list, groups and expanded children
        // together, so count - 1 is the last row.
        list.setSelection(list.getCount() - 1);
        // Moves the looper clock forward by the delay, running any load-more posted with a delay
        // up to that length.
        ShadowLooper.idleMainLooper(delayMillis, TimeUnit.MILLISECONDS);
    }

    private static void awaitChange(final ExpandableListView list, final String before) {
        // Ends as soon as shown() differs from the given text, so callers pass the text they last
        // read.
        Backend.await("a new list", () -> !shown(list).equals(before));
    }

    /** "date [order ids]" per group, as the list's adapter shows them. */
    private static String shown(ExpandableListView list) {
        // The adapter can still be null before the first reply; the loop condition then yields an
        // empty string.
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        StringBuilder text = new StringBuilder();
        for (int g = 0; adapter != null && g < adapter.getGroupCount(); g++) {
            // A null convertView makes the adapter inflate a new group row, so reading does not
            // touch the rows on screen.
            View group = adapter.getGroupView(g, true, null, list);
            text.append(g > 0 ? "; " : "").append(((TextView) group.findViewById(R.id.tv_date)).getText()).append(" [");
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                // Each child must be a HistoryRecordBean for this cast to pass.
                text.append(c > 0 ? ", " : "").append(((HistoryRecordBean) adapter.getChild(g, c)).getOrderId());
            }
            text.append(']');
        }
        return text.toString();
    }

    /** Courier 1's deliveries 6 to 1 days ago, newest first. */
    private static String daysOneToSixAgo() {
        // Days 3 and 5 hold no delivery for courier 1, so they have no group.
        return day(1) + " [3004]; " + day(2) + " [3005]; " + day(4) + " [3006]; " + day(6) + " [3007]";
    }

    private static String day(int daysAgo) {
        // LocalDate.toString gives the ISO yyyy-MM-dd form in the default time zone, which is what
        // the group headers are expected to show.
        return LocalDate.now().minusDays(daysAgo).toString();
    }
}

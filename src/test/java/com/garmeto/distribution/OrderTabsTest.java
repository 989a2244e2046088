/*
 * Drives the three ViewPager pages of MainActivity under Robolectric against a DeliveryServer
 * started in setUp, checking the rows shown, search, load-more, ticked rows and the status changes
 * that starting a delivery sends. Each test reaches a page through show or page. Both wait,
 * through the fragment manager, until the wanted fragment has a view and its RecyclerView adapter
 * holds the expected row count. row and ids then lay the RecyclerView out at a fixed size so that
 * rows further down also get views. Results are checked on both sides: on screen through row
 * texts, checkbox states and the pager item, and on the server through orderStatus and orders.
 */
package com.garmeto.distribution;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.garmeto.distribution.ui.activity.MainActivity;
import com.garmeto.distribution.ui.fragment.PendingDeliveryFragment;
import com.garmeto.distribution.ui.fragment.ToTransportFragment;
import com.garmeto.distribution.ui.fragment.UnpaidFragment;
import com.garmeto.distribution.utils.ToolSharedPreferences;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.DeliveryServer;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The three pager pages of MainActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderTabsTest {

    private DeliveryServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        server = Backend.start();
        // uid 1 is the courier whose orders the server checks below (orders(1, 0)). Both values
        // are written before buildActivity, so they are in place when MainActivity starts.
        ToolSharedPreferences.put(RuntimeEnvironment.getApplication(), "uid", 1);
        ToolSharedPreferences.put(RuntimeEnvironment.getApplication(), "startStatus", 1);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void pendingListsSearchesAndStartsDeliveryOfAllTicked() {
        // 10 rows is one full server page (PAGE_SIZE 10). Courier 1 has more pending orders than
        // that, as the load-more to 12 rows in emptyPageShowsNoDataAndLoadMoreAppends shows.
        View page = page(PendingDeliveryFragment.class, 10);
        assertEquals(asList("1001", "1002"), ids(page).subList(0, 2));
        // Searching by order number finds 1012 even though it lies beyond the first page loaded.
        search(page, "1012");
        assertEquals(asList("1012"), ids(page));
        search(page, "");
        // Clearing the search reloads the list, so the page is looked up again and awaited until
        // it shows 10 rows before anything is ticked.
        page = page(PendingDeliveryFragment.class, 10);
        View bar = page.findViewById(R.id.relative_select_all);
        // The bar stays hidden while no row is ticked.
        assertEquals(View.GONE, bar.getVisibility());
        row(page, 0).findViewById(R.id.check_select).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        page.findViewById(R.id.cb_snackbar).performClick();
        page.findViewById(R.id.tv_pending_delivery).performClick();
        confirm();
        Backend.await("the 待送达 page", () -> pager().getCurrentItem() == 1);
        // Only 1011 and 1012, the two orders past the 10-row first page, are left in state 0, so
        // the confirm moved all 10 loaded rows, not just the row ticked by hand.
        assertEquals(asList("1011", "1012"), server.orders(1, 0));
        // The page the pager now shows holds the orders just moved to it.
        assertTrue(ids(page(ToTransportFragment.class, 10)).contains("1001"));
        // 1010, the tenth and last loaded row, is now in state 1, which shows the last row was
        // included.
        assertEquals(1, server.orderStatus("1010"));
        // -1 lets page return as soon as the view exists; the awaited condition then checks that
        // the list has reloaded to just the two orders left.
        Backend.await("the reload", () -> ids(page(PendingDeliveryFragment.class, -1)).equals(asList("1011", "1012")));
    }

    @Test
    public void toTransportDeliversTickedAndCashOnDeliverySwitchesToUnpaid() {
        // Item 1 shows courier 1's six orders in state 1, all on one page.
        View page = show(1, ToTransportFragment.class, 6);
        assertEquals(asList("2001", "2002"), ids(page).subList(0, 2));
        // 2002 ticked, then 取消: the next press works on the rows ticked then, 2001 alone.
        row(page, 1).findViewById(R.id.check_select).performClick();
        page.findViewById(R.id.tv_shape_click_start_shipping).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the work posted by the cancel click before the next taps.
        ShadowLooper.idleMainLooper();
        // This click unticks 2002 again, so once row 0 is ticked only 2001 is ticked.
        row(page, 1).findViewById(R.id.check_select).performClick();
        row(page, 0).findViewById(R.id.check_select).performClick();
        page.findViewById(R.id.tv_shape_click_start_shipping).performClick();
        confirm();
        Backend.await("2001 delivered", () -> server.orderStatus("2001") == 2);
        // Waited on separately from the status change: the pager moves to item 2 only after the
        // delivery of 2001.
        Backend.await("the 待付款 page", () -> pager().getCurrentItem() == 2);
        assertEquals(1, server.orderStatus("2002"));
        // 6 rows here against the 5 in unpaidListsCashOnDeliveryAndSearches: the five unpaid
        // orders plus the 2001 just delivered.
        assertTrue(ids(page(UnpaidFragment.class, 6)).contains("2001"));
    }

    @Test
    public void toTransportEmptiedBySearchAndDeliverySetsStatusBack() {
        View page = show(1, ToTransportFragment.class, 6);
        // While the 待送达 list holds orders the status line reads 忙碌.
        assertEquals("忙碌", ((TextView) main.findViewById(R.id.tv_status)).getText().toString());
        // The address search narrows the six rows to 2002 alone.
        search(page, "丘海大道");
        assertEquals(asList("2002"), ids(page));
        row(page, 0).findViewById(R.id.check_select).performClick();
        page.findViewById(R.id.tv_shape_click_start_shipping).performClick();
        confirm();
        // Delivering the one row shown empties the list and shows the no-data image. The other
        // five orders stay in state 1 on the server, yet the status line goes back to 空闲 and the
        // pager back to item 0.
        Backend.await("the emptied list", () -> page.findViewById(R.id.iv_nodata).getVisibility() == View.VISIBLE);
        assertEquals(2, server.orderStatus("2002"));
        assertEquals("空闲", ((TextView) main.findViewById(R.id.tv_status)).getText().toString());
        assertEquals(0, pager().getCurrentItem());
    }

    @Test
    public void tickedOrdersStayTickedInAReorderedOrShorterList() throws ReflectiveOperationException {
        // Run on both pages whose adapters offer refreshData.
        refreshTicked(page(PendingDeliveryFragment.class, 10));
        refreshTicked(show(1, ToTransportFragment.class, 6));
    }

    /** The second row ticked, then the adapter given the first two orders swapped, then the ticked one alone. */
    private static void refreshTicked(View page) throws ReflectiveOperationException {
        // Row 1 is ticked first, so the checks below can tell a tick that follows its order from
        // one that stays at a position.
        row(page, 1).findViewById(R.id.check_select).performClick();
        RecyclerView.Adapter<?> adapter = ((RecyclerView) page.findViewById(R.id.rv)).getAdapter();
        // getDeclaredField looks only at the adapter's own class, so each adapter must declare
        // mData itself. setAccessible lets the field be read from outside that class.
        Field field = adapter.getClass().getDeclaredField("mData");
        field.setAccessible(true);
        List<?> shown = (List<?>) field.get(adapter);
        // getMethod finds public methods only, inherited ones included, and here only one taking
        // exactly a List.
        Method refresh = adapter.getClass().getMethod("refreshData", List.class);
        refresh.invoke(adapter, asList(shown.get(1), shown.get(0)));
        // The ticked order now sits at position 0, so [true, false] means the tick moved with the
        // order.
        assertEquals(asList(true, false), ticked(page));
        // A one-row list holding only the ticked order must keep it ticked.
        refresh.invoke(adapter, asList(shown.get(1)));
        assertEquals(asList(true), ticked(page));
    }

    @Test
    public void unpaidListsCashOnDeliveryAndSearches() {
        View page = show(2, UnpaidFragment.class, 5);
        assertEquals(asList("3001", "3004"), ids(page).subList(0, 2));
        search(page, "金盘路");
        assertEquals(asList("3010"), ids(page));
    }

    @Test
    public void emptyPageShowsNoDataAndLoadMoreAppends() {
        View page = page(PendingDeliveryFragment.class, 10);
        RecyclerView rv = page.findViewById(R.id.rv);
        rv.scrollBy(0, 100000);
        // 12 rows are the 10 of page 0 plus the 2 left on page 1 (1011 and 1012).
        Backend.await("the second page", () -> rv.getAdapter().getItemCount() == 12);
        // A search that matches no order empties the adapter and shows the no-data image in its
        // place.
        search(page, "无此订单");
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_nodata).getVisibility());
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    @Test
    public void failedSearchThenLoadMoreAddsNoRowTwice() {
        // One pass for the 待送达 page (item 1, 6 rows) and one for 待付款 (item 2, 5 rows).
        for (int item = 1; item <= 2; item++) {
            Class<? extends Fragment> type = item == 1 ? ToTransportFragment.class : UnpaidFragment.class;
            View page = show(item, type, item == 1 ? 6 : 5);
            List<String> shown = ids(page);
            // With the backend stopped the search request fails, and the network error toast is
            // what is awaited.
            Backend.stop();
            // Reset so that a toast from the previous pass cannot satisfy the wait.
            ShadowToast.reset();
            page.findViewById(R.id.btn_search_feedback).performClick();
            Backend.await("the failure", () -> "请检查网络或服务器出错".equals(ShadowToast.getTextOfLatestToast()));
            server = Backend.start();
            RecyclerView rv = page.findViewById(R.id.rv);
            // Both lists are shorter than 10, so the page the scroll asks for lies past the end,
            // and the server answers it with no rows (error 9). The list must then still equal
            // what was shown before the failed search.
            rv.scrollBy(0, 100000);
            // No visible change marks the reply, so the wait is on the clock: its condition turns
            // true only after about a second.
            long end = System.currentTimeMillis() + 1000;
            Backend.await("the next page's answer", () -> System.currentTimeMillis() > end);
            assertEquals(shown, ids(page));
        }
    }

    @Test
    public void silentBackendGivesNetworkToast() {
        View page = page(PendingDeliveryFragment.class, 10);
        // With the backend stopped, the search request fails and must give the network error
        // toast.
        Backend.stop();
        page.findViewById(R.id.btn_search_feedback).performClick();
        Backend.await("the toast", () -> "请检查网络或服务器出错".equals(ShadowToast.getTextOfLatestToast()));
    }

    private ViewPager pager() {
        return main.findViewById(R.id.vp);
    }

    /** The pager sent to the item, the view of its page once the reload on showing it has ended. */
    private View show(int item, Class<? extends Fragment> type, int count) {
        pager().setCurrentItem(item);
        // -1 accepts any row count; this call only gets the view whose refresh indicator is
        // checked next.
        View page = page(type, -1);
        // Waiting for the refresh to end keeps the count check in the next call from matching rows
        // that were there before the reload.
        Backend.await("the reload", () -> !((SwipeRefreshLayout) page.findViewById(R.id.refreshLayout)).isRefreshing());
        return page(type, count);
    }

    /** The view of the pager's fragment, once its list holds count rows (any, for -1). */
    private View page(Class<? extends Fragment> type, int count) {
        // A one-element array lets the lambda hand the view out, since a lambda may only read
        // effectively final locals.
        View[] found = new View[1];
        Backend.await(type.getSimpleName() + " rows", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Only a fragment that already has a view counts. The first one found decides the
                // result, whether its count matches yet or not.
                if (type.isInstance(f) && f.getView() != null) {
                    RecyclerView.Adapter<?> a = ((RecyclerView) f.getView().findViewById(R.id.rv)).getAdapter();
                    found[0] = f.getView();
                    // A null adapter fails any count check but passes with -1.
                    return count < 0 || a != null && a.getItemCount() == count;
                }
            }
            return false;
        });
        return found[0];
    }

    private static void search(View page, String text) {
        RecyclerView rv = page.findViewById(R.id.rv);
        // The adapter is kept so the reply can be recognised: either a different adapter instance
        // is set, or, for an empty result, the no-data image shows.
        RecyclerView.Adapter<?> before = rv.getAdapter();
        ((EditText) page.findViewById(R.id.et_search_feedback)).setText(text);
        page.findViewById(R.id.btn_search_feedback).performClick();
        Backend.await("the search reply", () -> rv.getAdapter() != before
                || page.findViewById(R.id.iv_nodata).getVisibility() == View.VISIBLE);
    }

    private static View row(View page, int index) {
        RecyclerView rv = page.findViewById(R.id.rv);
        // Scrolling alone does not bind the row; measuring and laying out at a fixed 320x400 runs
        // a layout pass, so findViewByPosition can return the row's view.
        rv.scrollToPosition(index);
        rv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 320, 400);
        return rv.getLayoutManager().findViewByPosition(index);
    }

    /** Whether each row's box is ticked. */
    private static List<Boolean> ticked(View page) {
        List<Boolean> ticked = new ArrayList<>();
        // Each row is scrolled to and laid out in turn, so rows below the 400-pixel height are
        // read too.
        for (int i = 0; i < ((RecyclerView) page.findViewById(R.id.rv)).getAdapter().getItemCount(); i++) {
            ticked.add(((CheckBox) row(page, i).findViewById(R.id.check_select)).isChecked());
        }
        return ticked;
    }

    /** The order numbers of the rows laid out. */
    private static List<String> ids(View page) {
        List<String> ids = new ArrayList<>();
        RecyclerView rv = page.findViewById(R.id.rv);
        // With no adapter yet the list is empty.
        for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
            View row = row(page, i);
            ids.add(((TextView) row.findViewById(R.id.tv_order_number_content)).getText().toString());
        }
        return ids;
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the click before the caller checks anything.
        ShadowLooper.idleMainLooper();
    }
}

/*
 * Robolectric tests of the order detail screen. One test opens it from the first row of
 * MainActivity's 待配送 list and checks the fields bound from the server's order. It confirms the
 * bottom button twice, which takes order 1001 from status 0 to 1 and then to 2, and feeds the
 * result back to MainActivity so the list reloads. The other test opens a delivered order directly
 * and checks that every time row is shown and the button is hidden.
 */
package com.garmeto.distribution;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garmeto.distribution.ui.activity.MainActivity;
import com.garmeto.distribution.ui.activity.OrderDetailActivity;
import com.garmeto.distribution.ui.fragment.PendingDeliveryFragment;
import com.garmeto.distribution.utils.ToolSharedPreferences;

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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** OrderDetailActivity against the backend stand-in (without 导航). */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    private DeliveryServer server;

    @Before
    public void setUp() {
        server = Backend.start();
        ToolSharedPreferences.put(RuntimeEnvironment.getApplication(), "uid", 1);
        // Sets `startStatus` to 1 next to uid 1 before any activity is built.
        ToolSharedPreferences.put(RuntimeEnvironment.getApplication(), "startStatus", 1);
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void pendingRowOpensDetailThatStartsAndDeliversTheOrder() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-slot array, because the lambda below can only capture effectively final locals yet
        // must hand the fragment out.
        PendingDeliveryFragment[] pending = new PendingDeliveryFragment[1];
        Backend.await("the 待配送 rows", () -> {
            // The fragment and its adapter appear asynchronously, so the lookup repeats inside the
            // await until both exist.
            pending[0] = (PendingDeliveryFragment) main.getSupportFragmentManager().getFragments().get(0);
            return rows(pending[0].getView()) != null && rows(pending[0].getView()).getAdapter() != null;
        });
        row(rows(pending[0].getView()), 0).findViewById(R.id.relative_order).performClick();
        // The row opens the detail for a result with flag 0. The detail is built from that exact
        // intent, because Robolectric records starts without running them.
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(0, open.getIntExtra("flag", -1));
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
        Backend.await("the detail", () -> text(detail, R.id.tv_name_order2).equals("张伟"));
        assertEquals("1001", text(detail, R.id.tv_ordernum_orderdetails));
        assertEquals("13976001001", text(detail, R.id.tv_phone_order2));
        assertEquals("海口市龙华区滨海大道12号", text(detail, R.id.tv_address_order2));
        assertEquals("普通发票", text(detail, R.id.tv_invoice_orderdetails));
        assertEquals("放门口即可", text(detail, R.id.tv_remark_orderdetails));
        assertEquals("微信", text(detail, R.id.tv_payment_method));
        assertEquals("2", text(detail, R.id.tv_num_orderdetails));
        assertEquals("77.50", text(detail, R.id.tv_totalPay_orderdetails));
        // Position 1 of the goods list holds 有机青菜 with quantity ×2.
        View goods = row(detail.findViewById(R.id.recyclerview_orderdetails), 1);
        assertEquals("有机青菜", ((TextView) goods.findViewById(R.id.tv_foodname)).getText().toString());
        assertEquals("×2", ((TextView) goods.findViewById(R.id.tv_num)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_yuyue).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_peisong).getVisibility());

        confirm(detail);
        Backend.await("开始配送 on the server", () -> server.orderStatus("1001") == 1);
        // After 开始配送 the same button turns into 确定送达, so the second confirm delivers.
        Backend.await("the button", () -> text(detail, R.id.btn_pending).equals("确定送达"));
        confirm(detail);
        Backend.await("the detail closed", () -> detail.isFinishing());
        assertEquals(2, server.orderStatus("1001"));
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // Hands the detail's result to MainActivity under the original request, as the platform
        // would. The list reloads, and 1002 becomes its first row because 1001 left status 0.
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        Backend.await("the reloaded list", () -> ((TextView) row(rows(pending[0].getView()), 0)
                .findViewById(R.id.tv_order_number_content)).getText().toString().equals("1002"));
    }

    @Test
    public void deliveredOrderShowsAllTimesAndNoButton() {
        // Flag 3 with order 3007 opens an already delivered order without going through a list.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("orderId", "3007").putExtra("flag", 3);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, open).setup().get();
        Backend.await("the detail", () -> text(detail, R.id.tv_name_order2).equals("冯丹"));
        assertEquals("专用发票", text(detail, R.id.tv_invoice_orderdetails));
        assertEquals("暂无", text(detail, R.id.tv_remark_orderdetails));
        assertEquals("货到付款", text(detail, R.id.tv_payment_method));
        assertEquals("97.50", text(detail, R.id.tv_totalPay_orderdetails));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_pending).getVisibility());
        for (int id : new int[]{R.id.ll_yuyue, R.id.ll_peisong, R.id.ll_songda}) {
            assertEquals(View.VISIBLE, detail.findViewById(id).getVisibility());
        }
        // The expected times sit on the date six days before today, written by `LocalDate` as
        // yyyy-MM-dd and followed by a space.
        String day = java.time.LocalDate.now().minusDays(6) + " ";
        assertEquals(day + "10:00:00", text(detail, R.id.tv_yuyue_time_orderdetails));
        assertEquals(day + "11:00:00", text(detail, R.id.tv_peisong_time_orderdetails));
        assertEquals(day + "12:00:00", text(detail, R.id.tv_songda_time_orderdetails));
    }

    private static RecyclerView rows(View page) {
        return page == null ? null : (RecyclerView) page.findViewById(R.id.rv);
    }

    private static View row(View list, int index) {
        // Measuring and laying out at a fixed 320×400 makes the layout manager create its child
        // views. Without that, `findViewByPosition` would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 400);
        return ((RecyclerView) list).getLayoutManager().findViewByPosition(index);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The button, then 确定 in its dialog. */
    private static void confirm(Activity detail) {
        detail.findViewById(R.id.btn_pending).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the dialog's click before the caller awaits its effects.
        ShadowLooper.idleMainLooper();
    }
}

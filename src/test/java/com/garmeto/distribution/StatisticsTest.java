/*
 * Logs courier 1 in through LoginActivity, then opens StatisticsActivity and checks its line chart
 * of deliveries per day, its pie chart and its totals against counts worked out from DELIVERED.
 * setUp waits until both charts hold data, so each test starts from the default view: the last
 * seven days and the current year. The inquiry test picks days through the calendar dialogs and a
 * year through the number picker dialog, then waits for the charts to reload. The per-year numbers
 * are computed from today's date and change over the year, while the per-day ones stay fixed.
 */
package com.garmeto.distribution;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.garmeto.distribution.ui.activity.LoginActivity;
import com.garmeto.distribution.ui.activity.StatisticsActivity;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.threeten.bp.LocalDate;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The statistics screen of courier 1 (logged in through the login screen, so the cookie names him). */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    /** Courier 1's seeded deliveries, in days before today. */
    private static final int[] DELIVERED = {0, 0, 0, 1, 2, 4, 6, 9, 20, 35, 60, 95, 150, 250};

    private StatisticsActivity activity;
    private LineChart line;
    private PieChart pie;

    @Before
    public void setUp() {
        Backend.start();
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        Backend.await("the login", () -> login.isFinishing());
        activity = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        line = activity.findViewById(R.id.line_chart);
        pie = activity.findViewById(R.id.pie_chart);
        Backend.await("both charts", () -> line.getData() != null && pie.getData() != null);
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void opensWithTheLastSevenDaysAndThisYear() {
        // Last 7 days, oldest first: the days 6, 5, 4, 3, 2, 1 and 0 back hold 1, 0, 1, 0, 1, 1
        // and 3 entries of DELIVERED, 7 in all.
        assertEquals("[1, 0, 1, 0, 1, 1, 3]", lineCounts());
        assertEquals("配送总数：7", text(R.id.tv_total));
        int year = LocalDate.now().getYear();
        // No entry is more than 250 days back, so each falls in this year or the last. The pie's
        // slices, one per month, must add up to this year's count.
        assertEquals(year + "年总配送达量：" + deliveredIn(year), text(R.id.tv_total_year));
        float sum = 0;
        for (Entry slice : pie.getData().getDataSet().getValues()) {
            sum += slice.getY();
        }
        assertEquals(deliveredIn(year), (int) sum);
    }

    @Test
    public void inquiryNeedsBothDaysThenRangeAndYearReload() {
        // With no start day the inquiry only toasts; with a start but no end it asks for the end.
        tap(R.id.tv_inquire);
        assertEquals("选择开始时间", ShadowToast.getTextOfLatestToast());
        pickDay(R.id.tv_itme_start, 9);
        tap(R.id.tv_inquire);
        assertEquals("选择结束时间", ShadowToast.getTextOfLatestToast());
        pickDay(R.id.tv_itme_end, 4);
        tap(R.id.tv_inquire);
        // Days 9 to 4 back inclusive give 6 points: 9, 8, 7, 6, 5 and 4 days back hold 1, 0, 0, 1,
        // 0 and 1 deliveries, 3 in all.
        Backend.await("the picked range", () -> line.getData().getDataSetByIndex(0).getValues().size() == 6);
        assertEquals("[1, 0, 0, 1, 0, 1]", lineCounts());
        assertEquals("配送总数：3", text(R.id.tv_total));

        final int lastYear = LocalDate.now().getYear() - 1;
        // The year dialog is reached by position. Under the content root's first child, the first
        // row's first child is the NumberPicker, and the second row's second child is clicked to
        // apply the year. A change to that dialog's layout breaks these indexes.
        tap(R.id.tv_inquire_year);
        ViewGroup root = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ViewGroup column = (ViewGroup) root.getChildAt(0);
        ((NumberPicker) ((ViewGroup) column.getChildAt(0)).getChildAt(0)).setValue(lastYear);
        ((ViewGroup) column.getChildAt(1)).getChildAt(1).performClick();
        Backend.await("last year's pie", () -> text(R.id.tv_total_year).startsWith(lastYear + "年"));
        assertEquals(lastYear + "年总配送达量：" + deliveredIn(lastYear), text(R.id.tv_total_year));
        // Whether last year has any deliveries depends on today. On day 40 of the year, the
        // entries 60, 95, 150 and 250 days back fall last year, giving 4 and a pie with slices.
        // Late in the year none do, and the pie is empty.
        assertEquals(deliveredIn(lastYear) == 0, pie.getData().getDataSet().getValues().isEmpty());
    }

    /** Opens the calendar dialog under the field and taps the day that many days ago. */
    private void pickDay(int field, int daysAgo) {
        tap(field);
        Dialog dialog = ShadowDialog.getLatestDialog();
        MaterialCalendarView calendar = dialog.findViewById(R.id.calendar);
        // onDateClicked is called directly with selected true instead of tapping a day cell.
        calendar.onDateClicked(CalendarDay.from(LocalDate.now().minusDays(daysAgo)), true);
    }

    /** A tap, then the main looper runs (ButterKnife takes no second tap before that). */
    private void tap(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String lineCounts() {
        List<Integer> counts = new ArrayList<>();
        for (Entry e : line.getData().getDataSetByIndex(0).getValues()) {
            counts.add((int) e.getY());
        }
        return counts.toString();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int deliveredIn(int year) {
        int n = 0;
        for (int daysAgo : DELIVERED) {
            // An entry counts for the year in which today minus daysAgo falls; the three entries
            // at 0 always count for the current year.
            n += LocalDate.now().minusDays(daysAgo).getYear() == year ? 1 : 0;
        }
        return n;
    }
}

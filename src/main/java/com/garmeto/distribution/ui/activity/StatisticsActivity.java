/*
 * Shows delivery statistics as a line chart of daily counts and a pie chart of one year's
 * breakdown, both loaded from the server. initData starts two independent requests: the line query
 * with empty bounds and the pie query for the current year. Each success handler fills a total
 * label, then hands the list to the matching set-up method, which rebuilds that chart from
 * scratch. Taps on the start and end labels open calendar dialogs that store itmeStart and
 * itmeEnd. The search tap checks both and re-queries the line chart, and the year tap re-queries
 * the pie chart.
 */
package com.garmeto.distribution.ui.activity;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.gson.Gson;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.garmeto.distribution.R;
import com.garmeto.distribution.base.BaseActivity;
import com.garmeto.distribution.bean.LineChartBean;
import com.garmeto.distribution.bean.PieChartBean;
import com.garmeto.distribution.http.BaseObserver;
import com.garmeto.distribution.http.BaseRequest;
import com.garmeto.distribution.http.HttpClient;
import com.garmeto.distribution.http.LoginService;
import com.garmeto.distribution.utils.CommonUtils;
import com.garmeto.distribution.utils.DetailsMarkerViewUtil;
import com.garmeto.distribution.utils.ObservableUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.threeten.bp.LocalDate;

/*
汇总页面搜索
 */
public class StatisticsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_itme_start)
    TextView tvItmeStart;
    @BindView(R.id.tv_itme_end)
    TextView tvItmeEnd;
    @BindView(R.id.line_chart)
    LineChart lineChart;
    @BindView(R.id.pie_chart)
    PieChart pieChart;
    @BindView(R.id.tv_total_year)
    TextView tvTotalYear;
    @BindView(R.id.tv_inquire_year)
    TextView tvInquireYear;
    /**
     * Start of the custom range, null until a date is picked in the start calendar; it is also the
     * end calendar's minimum date.
     */
    private LocalDate itmeStart;
    /**
     * End of the custom range, null until picked; the search tap requires it to be set and not
     * before itmeStart.
     */
    private LocalDate itmeEnd;
    /**
     * The axes are fetched from lineChart in setLineChart and styled again on every refresh.
     */
    private XAxis xAxis;
    private YAxis axisRight;
    private YAxis axisLeft;
    /**
     * X-axis labels, replaced with a new list on each setLineChart call; position i holds the day
     * of the point at x = i.
     */
    private List<String> time;

    @Override
    protected int getContentView() {
        return R.layout.activity_statistics;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        tvTitle.setText("汇总");
        //设置线性图和饼图的数据和样式
        getLineChartData("", "");
        //默认获得今年的数据
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // The year is sent as its plain decimal string, the same form the year picker produces.
        getPieChartData(String.valueOf(year));

    }

    /*
    获取饼图数据
     */
    private void getPieChartData(final String year) {
        // The year string comes either from initData or from the year picker and is sent unchanged
        // as the year parameter.
        BaseRequest request = new BaseRequest();
        request.setPath("/v1/order/sendOrderStatisticsPie");
        request.setParam("year", year);
        // Each item of the returned list becomes one slice, and the result is used only when code
        // is 0.
        HttpClient.getInstence().create(LoginService.class)
                .getPieChart(request.getRequestParam())
                .compose(ObservableUtils.schedulersTransformer())
                .subscribe(new BaseObserver<List<PieChartBean>>(mContext) {
                    @Override
                    public void onSuccess(List<PieChartBean> list, String msg, int code) {
                        // Any other code leaves the label and the chart as they were.
                        if (code == 0) {
                            //获得今年的总的配送达量
                            if (list.size() == 0) {
                                tvTotalYear.setText(year + "年总配送达量：" + 0);
                            } else {
                                // The yearly total is the sum of the slices' numbers.
                                int total = 0;
                                // Each number is cast to int before adding, so fractions are
                                // dropped per item: numbers 2.7 and 3.6 give 2 + 3 = 5, not 6.
                                for (PieChartBean bean : list) {
                                    total += (int) bean.getNumber();
                                }
                                tvTotalYear.setText(year + "年总配送达量：" + total);
                            }

                            // Called for an empty list too, which replaces the previous slices
                            // with none.
                            setpieChart(list);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        // The failure goes to the base observer first and is then logged; the
                        // toast appears only for codes of zero or below, so positive codes are
                        // only logged here.
                        super.onFailure(errorCode, errorMessage);
                        Log.i("汇总", errorMessage);
                        if (errorCode <= 0) {
                            Toast.makeText(mContext, "请检查网络或服务器出错", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 设置饼图
     *
     * @param list
     */
    private void setpieChart(List<PieChartBean> list) {
        // With percent values on and the PercentFormatter set below, each slice shows its share of
        // the sum: numbers 30 and 10 are labelled 75% and 25%.
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(0, 0, 0, 0);

        pieChart.setDragDecelerationFrictionCoef(0.95f);

        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);

        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(10);

        // The hole radius is a percentage of the chart radius, so the centre hole stays small.
        pieChart.setHoleRadius(10);
        pieChart.setDrawCenterText(false);

        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);

        // The animation length is in milliseconds.
        pieChart.animateY(1400, Easing.EaseInOutQuad);
        //  不显示默认的注释
        pieChart.getLegend().setEnabled(false);

        // add a selection listener
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

            }

            @Override
            public void onNothingSelected() {

            }
        });
        // The legend is switched back on here, so its final state is enabled: below the chart,
        // centred, laid out horizontally and wrapping onto more lines when needed.
        Legend l = pieChart.getLegend();
        l.setEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);//下
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);//居中
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);//水平排列
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setFormSize(6f);
        l.setFormToTextSpace(6f);
        l.setDrawInside(false);
        l.setWordWrapEnabled(true);
        l.setXEntrySpace(5f);// 图例项之间的水平间距
        l.setYEntrySpace(8f); //图例项之间的垂直间距
        l.setYOffset(0f);//垂直偏移
        l.setTextSize(12f);


        // One slice per bean in list order: its number is the slice value and its day string is
        // the slice label.
        ArrayList<PieEntry> entries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            entries.add(new PieEntry((float) list.get(i).getNumber(), list.get(i).getDay()));
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(10f);

        // Five template palettes and holo blue are joined into one list; when slices outnumber the
        // colours, the data set reuses them from the start.
        ArrayList<Integer> colors = new ArrayList<>();

        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);
        dataSet.setValueLinePart1OffsetPercentage(80.f);//设置了饼块之外的点距离圆心的距离占饼图半径的比率
        dataSet.setValueLinePart1Length(0.2f);//数据连接线距图形片内部边界的距离，为百分数
        dataSet.setValueLinePart2Length(0.4f);
        // Values are drawn outside the slices and joined to them by the two-part lines sized
        // above.
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(14f);

        data.setValueTextColor(Color.BLACK);
        pieChart.setData(data);

        // undo all highlights
        pieChart.highlightValues(null);
        // Forces a redraw so the new data shows at once.
        pieChart.invalidate();
    }

    /*
     获取折线图数据
      */
    private void getLineChartData(String star, String end) {
        // Both bounds are sent as given; initData passes empty strings for the default query.
        BaseRequest request = new BaseRequest();
        request.setPath("/v1/order/sendOrderStatistics");
        // Type 2 is sent when either bound is empty and type 5 when both are set; the search tap
        // only calls this with both set.
        if (TextUtils.isEmpty(star) || TextUtils.isEmpty(end)) {
            request.setParam("type", 2);
        } else {
            request.setParam("type", 5);
        }
        request.setParam("beginTime", star);
        request.setParam("endTime", end);
        HttpClient.getInstence().create(LoginService.class)
                .getLineChart(request.getRequestParam())
                .compose(ObservableUtils.schedulersTransformer())
                .subscribe(new BaseObserver<List<LineChartBean>>(mContext) {
                    @Override
                    public void onSuccess(List<LineChartBean> list, String msg, int code) {
                        // The raw list is logged as JSON before the code is checked.
                        Log.i("汇总", new Gson().toJson(list));
                        if (code == 0) {
                            //配送总数只和soure[0]，有关
                            if (list.size() == 0) {
                                tvTotal.setText("配送总数：0");
                            } else {

                                // The total is cast to int, dropping any fraction.
                                tvTotal.setText("配送总数：" + (int) list.get(0).getTotalNumber());
                            }

                            // Called for an empty list too, so the chart ends up with no points.
                            setLineChart(list);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        // Same handling as the pie request: base handling, a log line, and a toast
                        // only for codes at or below zero.
                        super.onFailure(errorCode, errorMessage);
                        Log.i("汇总", errorMessage);
                        if (errorCode <= 0) {
                            Toast.makeText(mContext, "请检查网络或服务器出错", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Rebuilds the line chart from the list. Point i has x = i, y = the item's number cast to int,
     * and the item's day as entry data, and the x-axis labels each index with that day. For three
     * items with days a, b, c and numbers 4.0, 7.9, 2.0, the points are (0,4), (1,7), (2,2),
     * labelled a, b, c.
     */
    private void setLineChart(List<LineChartBean> list) {

        // A new marker view is made on every refresh and tied to this chart, so it can be drawn at
        // a tapped point.
        DetailsMarkerViewUtil mv = new DetailsMarkerViewUtil(StatisticsActivity.this, R.layout.details_marker_view);
        mv.setChartView(lineChart);
        lineChart.setMarker(mv); // 设置点击某个点时候显示浮窗
        //xAxis的样式
        xAxis = lineChart.getXAxis();
        xAxis.setTextColor(getResources().getColor(R.color.black));
        xAxis.setDrawLabels(true);//显示 标签
        xAxis.setDrawAxisLine(true);//表明x轴是否在图标中显示。
        xAxis.setDrawGridLines(false); //是否绘制网格线
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置x轴显示的位置
        xAxis.setTextSize(8);     //设置字体大小
        xAxis.setGranularity(1f); //设置最小间隔，防止当放大时，出现重复标签

        //axisRight的样式
        axisRight = lineChart.getAxisRight();
        axisRight.setTextSize(8);//设置字体大小
        axisRight.setTextColor(getResources().getColor(R.color.black));
        axisRight.setAxisMinimum(0f);// 防止0被上移  设置y轴显示的最小值
        axisRight.setYOffset(-5f);//设置偏移y轴标签偏移
        axisRight.setXOffset(10f);
        axisRight.setGranularity(1f); //设置最小间隔，防止当放大时，出现重复标签

        //axisLeft的样式
        axisLeft = lineChart.getAxisLeft();
        axisLeft.setTextSize(10);//设置字体大小
        axisLeft.setTextColor(getResources().getColor(R.color.black));
        axisLeft.setAxisMinimum(0f);// 防止0被上移
        axisLeft.setYOffset(-5f);//偏移y轴标签偏移
        axisLeft.setXOffset(10f);
        axisLeft.setGranularity(1f); //设置最小间隔，防止当放大时，出现重复标签

        //去除下面的标记
        Legend legend = lineChart.getLegend();
        legend.setForm(Legend.LegendForm.NONE);//不显示图例
        legend.setTextColor(Color.WHITE);//设置图例的文本颜色。

        Description description = new Description();
        description.setEnabled(false);// 不显示描述
        lineChart.setDescription(description);  //设置描述

        List<Entry> cSource = new ArrayList<>();
        time = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            cSource.add(new Entry(i, (int) list.get(i).getNumber(), list.get(i).getDay()));
            //只装载配送达量的日期
            time.add(list.get(i).getDay());
        }
        // IndexAxisValueFormatter turns each x value back into an index into time, so labels line
        // up with points only because x was set to the list position.
        IndexAxisValueFormatter formatter = new IndexAxisValueFormatter(time);
        xAxis.setValueFormatter(formatter); //显示坐标轴的数据

        LineDataSet dataSet = new LineDataSet(cSource, "");
        dataSet.setColor(getResources().getColor(R.color.color_2D98F3));
        dataSet.setCircleColor(getResources().getColor(R.color.color_2D98F3));
        dataSet.setLineWidth(3);

        LineData data = new LineData(dataSet);
        data.setDrawValues(false);//不显示折线对应的值
        lineChart.setData(data);
        lineChart.invalidate(); //刷新界面


    }

    /**
     * Dispatches the bound clicks by view id. The menu button finishes the activity, the two date
     * labels open a calendar dialog, the search label checks the range, and the year label opens a
     * year-only picker.
     */
    @OnClick({R.id.ib_menu, R.id.tv_itme_start, R.id.tv_itme_end, R.id.tv_inquire, R.id.tv_inquire_year})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_menu:
                finish();
                break;
            case R.id.tv_itme_start://开始时间
                // The dialog is shown first and its calendar is then looked up; if the layout has
                // no calendar view, the tap ends here.
                AlertDialog alertDialog = CommonUtils.showAertDialog(this, R.layout.staistics_calendar);
                MaterialCalendarView  materialCalendarView = alertDialog.findViewById(R.id.calendar);
                if (materialCalendarView == null){
                    return;
                }
                // The first date picked sets both the label and itmeStart and closes the dialog;
                // the label shows the LocalDate in ISO-8601 form, yyyy-MM-dd.
                materialCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                        tvItmeStart.setText("开始时间：" + date.getDate());
                        itmeStart = date.getDate();
                        alertDialog.dismiss();
                    }
                });
                break;
            case R.id.tv_itme_end://结束时间
                AlertDialog dialog = CommonUtils.showAertDialog(this, R.layout.staistics_calendar);
                MaterialCalendarView materialCalendarView2 = dialog.findViewById(R.id.calendar);
                if (materialCalendarView2 == null){
                    return;
                }
                // Dates before itmeStart cannot be picked in this calendar.
                materialCalendarView2.state().edit().setMinimumDate(itmeStart).commit();
                materialCalendarView2.setOnDateChangedListener(new OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                        tvItmeEnd.setText("结束时间：" + date.getDate());
                        itmeEnd = date.getDate();
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.tv_inquire://搜索
                // Both bounds must be set before a query, and a missing start is reported before
                // the end is checked.
                if (itmeStart == null) {
                    Toast.makeText(mContext, "选择开始时间", Toast.LENGTH_SHORT).show();
                    return;
                } else if (itmeEnd == null || itmeEnd.isBefore(itmeStart)) {
                    // An end before the start, left from an earlier pick, is chosen again.
                    Toast.makeText(mContext, "选择结束时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                // LocalDate.toString gives yyyy-MM-dd, and since both strings are non-empty the
                // request goes out with type 5.
                getLineChartData(itmeStart.toString(), itmeEnd.toString());
                break;
            case R.id.tv_inquire_year:
                // Only the year column of the picker is shown; the picked Date is formatted back
                // to a four-digit year string, and the pie chart is queried again for it.
                TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // The format uses the device's default time zone and locale.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
                        String year = simpleDateFormat.format(date);
                        getPieChartData(year);
                    }
                })
                        .setType(new boolean[]{true, false, false, false, false, false})// 只显示年
                        .build();
                pvTime.show();
                break;
        }
    }
}

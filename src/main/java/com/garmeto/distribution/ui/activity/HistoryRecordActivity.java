/*
 * Shows the user's order history as date-grouped, expandable lists, fetched page by page for
 * today, for one picked day or for a picked range. getDate sends the page and dates to the server,
 * merges each returned date group into map, rebuilds historyRecordAlls from it and refreshes
 * sampleadapter with all groups expanded. Pull to refresh and load more post a delayed message to
 * handler, which resets or advances pages and calls getDate with the dates of the active mode. The
 * picker callback sets singleDateflag or doubleDateflag and saves the dates to shared preferences,
 * so later pages reuse them, then starts again from page 0.
 */
package com.garmeto.distribution.ui.activity;

import android.app.DatePickerDialog;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.garmeto.distribution.R;
import com.garmeto.distribution.adapter.HistoryRecordAdapter;
import com.garmeto.distribution.adapter.SampleAdapter;
import com.garmeto.distribution.base.BaseActivity;
import com.garmeto.distribution.bean.HistoryRecordAll;
import com.garmeto.distribution.bean.HistoryRecordBean;
import com.garmeto.distribution.bean.HistoryRecordList;
import com.garmeto.distribution.http.BaseObserver;
import com.garmeto.distribution.http.BaseRequest;
import com.garmeto.distribution.http.HttpClient;
import com.garmeto.distribution.http.LoginService;
import com.garmeto.distribution.ui.fragment.SublimePickerFragment;
import com.garmeto.distribution.utils.DateUtils;
import com.garmeto.distribution.utils.ObservableUtils;
import com.garmeto.distribution.utils.ToolSharedPreferences;
import com.garmeto.distribution.viewutils.GoodSnackbar;
import com.garmeto.distribution.viewutils.widget.SExpandableListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

/**
 * 历史订单记录
 */
public class HistoryRecordActivity extends BaseActivity {
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.ib_menu_history_record)
    ImageButton ib_back;
    @BindView(R.id.tv_back_history_record)
    TextView tv_back;
    /**
     * initView looks this view up again by the same id and reassigns the field.
     */
    @BindView(R.id.elv_coupon)
    SExpandableListView expandableListView;
    @BindView(R.id.ib_search)
    ImageButton ib_search;
    @BindView(R.id.fl_history_record)
    FrameLayout viewById;
    @BindView(R.id.iv_nodata)
    ImageView iv_nodata;
    /**
     * initListener calls adapter.setOnLoadMoreListener, so initData must create the adapter before
     * that call or it fails on a null adapter.
     */
    HistoryRecordAdapter adapter;
    List<HistoryRecordBean> orderList = new ArrayList<>();
    LinearLayoutManager linearLayoutManager;
    /**
     * Zero-based page index sent as the pages parameter. 0 means a fresh load that clears map,
     * each load more adds one, and a failed load more takes one back.
     */
    int pages = 0;
    private PromptDialog promptDialog;
    GoodSnackbar instance;

    /**
     * Set by the list's loading listener just before each delayed message: true for pull to
     * refresh, false for load more; handler reads it to pick which one to run.
     */
    private boolean isPull;
    private int loadCount;
    private Drawable mDrawableProgress;

    private DatePickerDialog dpd;
    /**
     * Runs 500 ms after a pull or load-more gesture. A refresh ends the refresh indicator, resets
     * pages to 0 and reloads the active mode's dates: the saved single day first, then the saved
     * range, else today.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (isPull) {
                expandableListView.refreshComplete();
                if (singleDateflag){
                    Log.i("singleDateflag","==singleDateflag");
                    pages = 0;
                    String singleDate = (String) ToolSharedPreferences.get(mContext, "singleDate", "");
                    getDate(singleDate,singleDate);
                }else if (doubleDateflag){
                    Log.i("doubleDateflag","==doubleDateflag");
                    pages = 0;
                    String startDate = (String) ToolSharedPreferences.get(mContext, "startDate", "");
                    String endDate = (String) ToolSharedPreferences.get(mContext, "endDate", "");
                    getDate(startDate,endDate);
                }else {
                    Log.i("date","==date");
                    pages = 0;
                    String sNow = DateUtils.GetNowDate();
                    getDate(sNow,sNow);
                }
                Log.i("-refresh-","=刷新==");
            } else {
                Log.i("-load-","=加載==");
                addLoadMoreData();
            }
            Log.e("TAG---收到消息:", loadCount + "-->");
        }
    };

    /**
     * Advances pages by one and fetches the next page for the active mode. singleDateflag is
     * checked first, and updateInfoView never sets both flags true. The dates come from shared
     * preferences, so they match the ones page 0 used; with no mode set, today's date is used.
     */
    private void addLoadMoreData() {
        if (singleDateflag){
            pages++;
            Log.i("singleDateflag", "flag = true" + pages);
            String singleDate = (String) ToolSharedPreferences.get(mContext, "singleDate", "");
            Log.i("singleDate","-date-"+singleDate);
            getDate(singleDate,singleDate);
        }else if (doubleDateflag){
            pages++;
            Log.i("doubleDateflag", "flag = true" + pages);
            String startDate = (String) ToolSharedPreferences.get(mContext, "startDate", "");
            String endDate = (String) ToolSharedPreferences.get(mContext, "endDate", "");
            Log.i("doubledate","-startDate-"+startDate+"+endDate="+endDate);
            getDate(startDate,endDate);
        }else {
            pages++;
            Log.i("Now", "flag = true" + pages);
            String sNow = DateUtils.GetNowDate();
            Log.i("Now","-sNow-"+sNow);
            getDate(sNow,sNow);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_history_record;
    }

    @Override
    protected void initView() {
        promptDialog = new PromptDialog(mContext);
        expandableListView = findViewById(R.id.elv_coupon);
        // 配置 ExpandableListView
        expandableListView.setLoadingMoreEnabled(true);
        expandableListView.setPullRefreshEnabled(true);
        // 配置点击事件
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            // Only flips expandflag; returning false lets the list expand or collapse the group
            // itself.
            @Override public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (!expandflag){
                    Log.i("historyrecord", "=false=expandflag=" + expandflag);
                    expandflag=true;
                }else {
                    Log.i("historyrecord", "=true=expandflag=" + expandflag);
                    expandflag=false;
                }
                return false;
            }
        });
        expandableListView.setmLoadingListener(new SExpandableListView.LoadingListener() {
            @Override
            public void onLoadMore() {
                isPull = false;
                Message msg = handler.obtainMessage();
                handler.sendMessageDelayed(msg, 500);
                Log.e("TAG---HANDLER:", loadCount + "-->");
            }

            @Override
            public void onRefresh() {
                isPull = true;
                Message msg = handler.obtainMessage();
                handler.sendMessageDelayed(msg, 500);
                Log.e("TAG---HANDLER:", loadCount + "-->");
            }
        });
    }

    @Override
    protected void initData() {
        linearLayoutManager = new LinearLayoutManager(mContext);
        adapter = new HistoryRecordAdapter(orderList);
        adapter.notifyDataSetChanged();
        String sNow = DateUtils.GetNowDate();
        Log.i("date",sNow);
        getDate(sNow,sNow);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.blue2).init();
        setThemeColor(R.color.white, R.color.blue2);
    }

    /**
     * On Lollipop and later sets the status bar to resStatusBarColorId; older versions keep their
     * current color.
     */
    private void setThemeColor(int resColorId, int resStatusBarColorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mContext.getWindow().setStatusBarColor(ContextCompat.getColor(mContext, resStatusBarColorId));
        } else if (mDrawableProgress instanceof VectorDrawableCompat) {
            // 低版本不做处理
        }
    }

    SampleAdapter sampleadapter;
    /**
     * The groups sampleadapter shows. A later page refills this list, so the list view keeps its
     * adapter and its scroll position.
     */
    List<HistoryRecordAll> historyRecordAlls = new ArrayList<>();

    /**
     * Requests one page of orders between startDate and endDate for the saved uid, which defaults
     * to 0. Callers set pages before calling. Page 0 clears map first, so a new query drops the
     * groups of the old one, while later pages add to them.
     */
    public void getDate(String startDate, String endDate) {
        if (pages == 0) {
            // 从第一页重新加载时清空已有分组数据
            map.clear();
        }
        int userId = (int) ToolSharedPreferences.get(mContext, "uid", 0);
        BaseRequest request = new BaseRequest();
        request.setPath("/v1/order/waitByDateAndUserList");
        request.setParam("userId", userId);
        request.setParam("pages", pages);
        request.setParam("beginTime", startDate);
        request.setParam("endTime", endDate);
        HttpClient.getInstence().create(LoginService.class).getFindHistoryOrder(request.getRequestParam())
                .compose(ObservableUtils.schedulersTransformer()).subscribe(new BaseObserver(mContext) {
            @Override
            public void onSuccess(Object object, String msg, int dat) {
                if ( dat== 0) {
                    if (object != null) {
                        // The payload is a JSON array of groups, each holding a date key and its
                        // orders as a JSON string that is parsed a second time.
                        List<HistoryRecordList> historyRecordLists = JSONObject.parseArray(object.toString(), HistoryRecordList.class);
                        Log.i("====>>>", "..............");
                        Log.i("size","=size="+historyRecordLists.size());
                        for (HistoryRecordList historyRecordList : historyRecordLists) {//adapter data数据获取
                            String key = historyRecordList.getKey();
                            List<HistoryRecordBean> historyRecord = JSONObject.parseArray(historyRecordList.getValueList(), HistoryRecordBean.class);
                            // A key already in map gets the new orders appended to its list: three
                            // orders for a date on page 0 and two more on page 1 give one group of
                            // five.
                            if (map.get(key)== null){
                                map.put(key,historyRecord);
                            }else {
                                map.get(key).addAll(historyRecord);
                            }
                        }
                        // Rebuilt from map each time. LinkedHashMap keeps keys in first-arrival
                        // order, so groups from earlier pages stay above dates that first appear
                        // later.
                        historyRecordAlls.clear();
                        for(Map.Entry<String, List<HistoryRecordBean>> e : map.entrySet()) {
                            String key = e.getKey();
                            List<HistoryRecordBean> historyRecordList = e.getValue();
                            HistoryRecordAll historyRecordAll = new HistoryRecordAll();
                            historyRecordAll.setDate(key);
                            historyRecordAll.setOneGroupData(historyRecordList);
                            historyRecordAlls.add(historyRecordAll);
                        }

                        // Only page 0 sets a new adapter, which shows the list from the top.
                        if (pages == 0 || sampleadapter == null) {
                            //实例化SampleAdapter
                            sampleadapter = new SampleAdapter(mContext, historyRecordAlls);

                            //SampleAdapter 加载数据
                            expandableListView.setAdapter(sampleadapter);
                        }
                        sampleadapter.notifyDataSetChanged();
                        iv_nodata.setVisibility(View.GONE);

                        // Expands every group after the adapter is set or told of the change, so
                        // each new page shows with all groups open.
                        expanedAll(historyRecordAlls.size());

                    }else {
                        // An empty first page resets the list to an adapter with no groups and
                        // shows the no-data image. An empty later page leaves the shown groups and
                        // pages as they are.
                        if (pages == 0) {
                            Toast.makeText(HistoryRecordActivity.this, "暂无订单", Toast.LENGTH_SHORT).show();
                            Log.i("order", "nodata");
                            sampleadapter = new SampleAdapter(mContext, null);
                            //SampleAdapter 加载数据
                            expandableListView.setAdapter(sampleadapter);
                            sampleadapter.notifyDataSetChanged();
                            iv_nodata.setVisibility(View.VISIBLE);
                        }else {
                            Log.i("order", "nodata==222==");
                        }
                    }
                } else {
                    // A non-zero status shows the no-data image but keeps the current adapter and
                    // groups.
                    iv_nodata.setVisibility(View.VISIBLE);
                    // The next load more asks for this page again.
                    if (pages > 0) {
                        pages--;
                    }
                }
            }
            @Override
            public void onFailure(int code, String msg) {
                // Only codes of 0 or below add the network or server toast here.
                super.onFailure(code, msg);
                // The next load more asks for this page again.
                if (pages > 0) {
                    pages--;
                }
                if (code <= 0) {
                    Toast.makeText(HistoryRecordActivity.this.mContext, "请检查网络或服务器出错", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Opens groups 0 through size - 1 in turn; a size of 0 opens none.
     */
    private void expanedAll(int size){
        for (int i = 0; i < size; i++) {
            expandableListView.expandGroup(i);
        }
    }

    /**
     * Keeps at most one group open, tracked in expandFlag, where -1 means none. Clicking the open
     * group closes it; clicking another closes the old one, then opens and selects the new one.
     * With group 2 open, a click on 5 collapses 2 and expands 5. Returning true stops the list's
     * own toggle.
     */
    class GroupClickListener implements ExpandableListView.OnGroupClickListener {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            if (expandFlag == -1) {
                expandableListView.expandGroup(groupPosition);
                expandableListView.setSelectedGroup(groupPosition);
                expandFlag = groupPosition;
            } else if (expandFlag == groupPosition) {
                expandableListView.collapseGroup(expandFlag);
                expandFlag = -1;
            } else {
                expandableListView.collapseGroup(expandFlag);
                expandableListView.expandGroup(groupPosition);
                expandableListView.setSelectedGroup(groupPosition);
                expandFlag = groupPosition;
            }
            return true;
        }
    }

    /**
     * Position of the group that GroupClickListener has open, or -1 when none is open.
     */
    private int expandFlag = -1;
    /**
     * Toggled on each group click by the listener set in initView.
     */
    boolean expandflag;
    /**
     * Query mode: singleDateflag for one picked day, doubleDateflag for a picked range, neither
     * for today. updateInfoView sets at most one of them.
     */
    boolean singleDateflag;
    boolean doubleDateflag;
    /**
     * Orders merged across pages, keyed by the group's date string from the server. Cleared
     * whenever getDate runs with pages at 0.
     */
    Map<String, List<HistoryRecordBean>> map = new LinkedHashMap<>();

    @Override
    protected void initListener() {
        PromptButton cancel = new PromptButton("确定", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
            }
        });
        // Shows the clear icon only while the search box holds text.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    iv_delete.setVisibility(View.VISIBLE);
                } else {
                    iv_delete.setVisibility(View.GONE);
                }
            }
        });
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged with length 0, which hides the clear
                // icon again.
                et_search.setText("");
            }
        });
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ib_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ib_search.setBackgroundResource(R.drawable.icon_calendar);
            }
        });
        // Opens the SublimePicker dialog configured by getOptions; the chosen date arrives in
        // mFragmentCallback.
        ib_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("HistoryRecord", "=====");
                SublimePickerFragment pickerFrag = new SublimePickerFragment();
                pickerFrag.setCallback(mFragmentCallback);
                // Options
                Pair<Boolean, SublimeOptions> optionsPair = getOptions();
                if (!optionsPair.first) { // If options are not valid
                    Toast.makeText(HistoryRecordActivity.this, "No pickers activated", Toast.LENGTH_SHORT).show();
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putParcelable("SUBLIME_OPTIONS", optionsPair.second);
                pickerFrag.setArguments(bundle);
                pickerFrag.setStyle(SublimePickerFragment.STYLE_NO_TITLE, 0);
                pickerFrag.show(getSupportFragmentManager(), "SUBLIME_PICKER");
            }
        });
        // Same page step as addLoadMoreData: increments pages and fetches with the active mode's
        // dates.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                if (singleDateflag){
                    pages++;
                    Log.i("singleDateflag", "flag = true" + pages);
                    String singleDate = (String) ToolSharedPreferences.get(mContext, "singleDate", "");
                    getDate(singleDate,singleDate);
                }else if (doubleDateflag){
                    pages++;
                    Log.i("doubleDateflag", "flag = true" + pages);
                    String startDate = (String) ToolSharedPreferences.get(mContext, "startDate", "");
                    String endDate = (String) ToolSharedPreferences.get(mContext, "endDate", "");
                    getDate(startDate,endDate);
                }else {
                    pages++;
                    Log.i("Now", "flag = true" + pages);
                    String sNow = DateUtils.GetNowDate();
                    getDate(sNow,sNow);
                }

            }
        });
        iv_nodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("====>>>nodata===", "nodata");
                // Tapping the no-data image turns pull to refresh on for the list.
                expandableListView.setPullRefreshEnabled(true);
            }
        });
    }

    /**
     * Shows the date picker first, also activates the recurrence picker, and allows a date range.
     * The flag in first is always true.
     */
    Pair<Boolean, SublimeOptions> getOptions() {
        SublimeOptions options = new SublimeOptions();
        options.setPickerToShow(SublimeOptions.Picker.DATE_PICKER);
        options.setDisplayOptions(SublimeOptions.ACTIVATE_DATE_PICKER | SublimeOptions.ACTIVATE_RECURRENCE_PICKER);
        options.setCanPickDateRange(true);
        return new Pair<>(true, options);
    }

    /**
     * Makes the whole input bold with one span from 0 to its length.
     */
    private SpannableStringBuilder applyBoldStyle(String input) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(input);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        ssb.setSpan(boldSpan, 0, input.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /*** 本类用到的字段 ***/
    SelectedDate mSelectedDate;
    int mHour, mMinute;
    String mRecurrenceOption;
    String mRecurrenceRule;

    /*** 回调 ***/

    /**
     * Callbacks for SublimePicker. Saves the selection and reloads the orders for it.
     */
    SublimePickerFragment.Callback mFragmentCallback = new SublimePickerFragment.Callback() {
        @Override
        public void onCancelled() {

        }

        @Override
        public void onDateTimeRecurrenceSet(SelectedDate selectedDate,
                                            int hourOfDay, int minute,
                                            SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                            String recurrenceRule) {
            // Hour, minute and recurrence are stored, but the reload uses only the date. A missing
            // recurrence option or rule is stored as n/a.
            mSelectedDate = selectedDate;
            mHour = hourOfDay;
            mMinute = minute;
            mRecurrenceOption = (recurrenceOption != null) ? recurrenceOption.name() : "n/a";
            mRecurrenceRule = (recurrenceRule == null) ? "n/a" : recurrenceRule;
            updateInfoView();
        }
    };

    /**
     * 根据选中的日期（单日或日期范围）保存日期并重新加载订单
     */
    private void updateInfoView() {
        // A null selection, or a type other than single or range, leaves the mode and the list
        // unchanged.
        if (mSelectedDate != null) {
            if (mSelectedDate.getType() == SelectedDate.Type.SINGLE) {
                singleDateflag=true;
                doubleDateflag=false;
                // Builds year-month-day with no zero padding. Calendar.MONTH starts at 0, hence
                // the +1, so the fifth of March gives month 3 and day 5.
                String date = String.valueOf(mSelectedDate.getStartDate().get(Calendar.YEAR))+"-"+String.valueOf(mSelectedDate.getStartDate().get(Calendar.MONTH)+1)+"-"+String.valueOf(mSelectedDate.getStartDate().get(Calendar.DAY_OF_MONTH));
                ToolSharedPreferences.put(mContext, "singleDate", date);
                // Resetting pages to 0 makes getDate clear map, so the groups from the earlier
                // query disappear.
                pages=0;
                getDate(date,date);
            } else if (mSelectedDate.getType() == SelectedDate.Type.RANGE) {
                doubleDateflag=true;
                singleDateflag=false;
                String startDate = String.valueOf(mSelectedDate.getStartDate().get(Calendar.YEAR))+"-"+String.valueOf(mSelectedDate.getStartDate().get(Calendar.MONTH)+1)+"-"+String.valueOf(mSelectedDate.getStartDate().get(Calendar.DAY_OF_MONTH));
                String endDate = String.valueOf(mSelectedDate.getEndDate().get(Calendar.YEAR))+"-"+String.valueOf(mSelectedDate.getEndDate().get(Calendar.MONTH)+1)+"-"+String.valueOf(mSelectedDate.getEndDate().get(Calendar.DAY_OF_MONTH));
                ToolSharedPreferences.put(mContext, "startDate", startDate);
                ToolSharedPreferences.put(mContext, "endDate", endDate);
                Log.i("doubledate","=startdate=="+startDate+"enddate="+endDate);
                pages=0;
                getDate(startDate,endDate);
            }
        }
    }
}

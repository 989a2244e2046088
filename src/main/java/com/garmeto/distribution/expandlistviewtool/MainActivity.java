/*
 * Shows a user's orders grouped by date in a docking expandable list, fetched from the server one
 * page at a time for today, a picked day or a picked range, with an optional search word. The date
 * picker, the search button, pull-to-refresh and the list's load-more all call getDate, and its
 * reply handler rebuilds the adapter. These paths share the date-mode flags, the search word and
 * the page counter, and picked dates are kept in ToolSharedPreferences so later pages and
 * refreshes reuse them. Records build up in map across pages until a page-0 reply with data clears
 * it.
 */
package com.garmeto.distribution.expandlistviewtool;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garmeto.distribution.R;
import com.garmeto.distribution.bean.HistoryRecordAll;
import com.garmeto.distribution.bean.HistoryRecordBean;
import com.garmeto.distribution.bean.HistoryRecordList;
import com.garmeto.distribution.expandlistviewtool.adapter.DockingExpandableListViewAdapter;
import com.garmeto.distribution.expandlistviewtool.controller.IDockingHeaderUpdateListener;
import com.garmeto.distribution.expandlistviewtool.view.DockingExpandableListView;
import com.garmeto.distribution.http.BaseObserver;
import com.garmeto.distribution.http.BaseRequest;
import com.garmeto.distribution.http.HttpClient;
import com.garmeto.distribution.http.LoginService;
import com.garmeto.distribution.ui.fragment.SublimePickerFragment;
import com.garmeto.distribution.utils.DateUtils;
import com.garmeto.distribution.utils.ObservableUtils;
import com.garmeto.distribution.utils.ToolSharedPreferences;
import com.garmeto.distribution.viewutils.ObserveScrollView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements OnRefreshListener so pull-to-refresh calls onRefresh, which starts the current query
 * again from page 0.
 */
public class MainActivity extends AppCompatActivity implements OnRefreshListener {
    ImageButton ib_back, ib_search;
    RefreshLayout refreshLayout;
    DockingExpandableListViewAdapter adapter;
    /**
     * Group dates in the same order as map's keys; the docking header reads them by group position
     * through liststrnew.
     */
    List<String> liststr = new ArrayList<String>();
    /**
     * Stays null until a successful reply with data reaches the grouping loop in getDate, which
     * then points it at the same list object as liststr.
     */
    List<String> liststrnew;
    ObserveScrollView scrollView;
    ImageView iv_nodata;
    EditText et_search_history;
    Button btn_search_history;
    RelativeLayout rl_history;
    View header;
    ImageView iv_delete_history;
    /**
     * True while the picker dialog is open; both callback methods clear it so the search icon can
     * open the picker again.
     */
    boolean flag;
    String mRecurrenceOption;
    String mRecurrenceRule;
    int mHour, mMinute;
    SelectedDate mSelectedDate;
    /**
     * The two date flags choose which stored date load-more, refresh and search reuse, and when
     * neither is set today's date is used. Once the search button sets searchflag, nothing shown
     * here clears it, so later picks, pages and refreshes keep filtering by word.
     */
    boolean singleDateflag, doubleDateflag, searchflag;
    /**
     * Trimmed search text; when it is empty getDate sends no conditions parameter.
     */
    String word;
    /**
     * Replaced with a fresh instance on every successful reply, so it only ever holds what the
     * latest reply rebuilt from map.
     */
    DemoDockingAdapterDataSource listData;
    SublimePickerFragment.Callback mFragmentCallback = new SublimePickerFragment.Callback() {
        @Override
        public void onCancelled() {
            flag = false;
        }
        @Override
        public void onDateTimeRecurrenceSet(SelectedDate selectedDate,
                                            int hourOfDay, int minute,
                                            SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                            String recurrenceRule) {
            flag = false;
            mSelectedDate = selectedDate;
            mHour = hourOfDay;
            mMinute = minute;
            mRecurrenceOption = (recurrenceOption != null) ?
                    recurrenceOption.name() :
                    "n/a";
            mRecurrenceRule = (recurrenceRule != null) ?
                    recurrenceRule :
                    "n/a";
            // Turns the picked date or range into a new page-0 request.
            updateInfoView();
        }
    };
    /**
     * LinkedHashMap keeps dates in the order they were first added, which becomes the group order;
     * later pages add records to an existing date's list instead of making a new group.
     */
    Map<String, List<HistoryRecordBean>> map = new LinkedHashMap<>();
    DockingExpandableListView listView;
    /**
     * Zero-based page index sent as "pages"; set to 0 before a new query and raised by one in
     * addLoadMoreData before each further request.
     */
    int pages = 0;
    // Added to the scroll position after loading more pages; grows on every refresh
    int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main2);
        ib_search = findViewById(R.id.ib_search);
        iv_nodata = findViewById(R.id.iv_nodata);
        ib_back = findViewById(R.id.ib_menu_history_record);
        scrollView = findViewById(R.id.scrollView_history);
        refreshLayout = findViewById(R.id.refreshLayout);
        // Paging comes from the list view's own load-more listener, not from the refresh layout.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        // autoRefresh triggers onRefresh, which sends a page-0 request for the current date mode.
        refreshLayout.autoRefresh();
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.blue2).init();
        listView = findViewById(R.id.docking_list_view);
        listView.setGroupIndicator(null);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setLoadingMoreEnabled(true);
        LayoutInflater inflater = getLayoutInflater();
        // Passing listView as parent with attachToRoot false gives the header the right layout
        // params; as a header view it scrolls with the list.
        header = inflater.inflate(R.layout.header, listView, false);
        header.setVisibility(View.VISIBLE);
        iv_delete_history = header.findViewById(R.id.iv_delete_feedback);
        et_search_history = header.findViewById(R.id.et_search_feedback);
        rl_history = header.findViewById(R.id.rl_feedback);
        btn_search_history = header.findViewById(R.id.btn_search_feedback);
        listView.addHeaderView(header);
        // The first request covers today only, with no search word.
        String sNow = DateUtils.GetNowDate();
        Log.i("date", sNow);
        getDate(sNow, sNow, "");
        et_search_history.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void afterTextChanged(Editable editable) {
                // The search button's drawable and the clear icon follow whether the field holds
                // any text.
                if (editable.length() > 0) {
                    btn_search_history.setBackgroundResource(R.drawable.ss_hover);
                    iv_delete_history.setVisibility(View.VISIBLE);
                } else {
                    btn_search_history.setBackgroundResource(R.drawable.ss);
                    iv_delete_history.setVisibility(View.GONE);
                }
            }
        });
        iv_delete_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_search_history.setText("");
            }
        });
        // Toggle a group on click and consume the event
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                if (expandableListView.isGroupExpanded(i)) {
                    expandableListView.collapseGroup(i);
                } else {
                    expandableListView.expandGroup(i);
                }
                return true;
            }
        });
        // Docking header shows the date of the current group
        View lineDockingHeader = getLayoutInflater().inflate(R.layout.bottom_line, listView,
                false);
        // groupPosition indexes liststrnew, so the header text is the date of the group at the top
        // of the list; an empty list leaves the text unchanged.
        listView.setDockingHeader(lineDockingHeader, new IDockingHeaderUpdateListener() {
            @Override
            public void onUpdate(View headerView, int groupPosition, boolean isExpaned) {
                TextView name = headerView.findViewById(R.id.tv_date);
                Log.i("--->>>", "==<<" + liststrnew.size());
                if (liststrnew.size() <= 0)
                    return;
                name.setText(liststrnew.get(groupPosition).toString());
                Log.i("-title->>", "-->>" + liststrnew.get(groupPosition).toString());
            }
        });
        listView.setmLoadingListener(new DockingExpandableListView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // The load more waits 2000 ms before handler runs addLoadMoreData.
                Message message = handler.obtainMessage();
                handler.sendMessageDelayed(message, 2000);
                Log.i("onLoadMore", "===");
            }
        });
        ib_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("HistoryRecord", "=====");
                // Only open the picker if it is not already showing
                if (!flag) {
                    SublimePickerFragment pickerFrag = new SublimePickerFragment();
                    pickerFrag.setCallback(mFragmentCallback);
                    // Options
                    Pair<Boolean, SublimeOptions> optionsPair = getOptions();
                    if (!optionsPair.first/* valid */) {
                        Toast.makeText(MainActivity.this, "No pickers activated",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Valid options
                    Bundle bundle = new Bundle();
                    // The options reach the picker fragment as its arguments under this key.
                    bundle.putParcelable("SUBLIME_OPTIONS", optionsPair.second);
                    pickerFrag.setArguments(bundle);
                    pickerFrag.setStyle(SublimePickerFragment.STYLE_NO_TITLE, 0);
                    pickerFrag.show(getSupportFragmentManager(), "SUBLIME_PICKER");
                    // Set only after show, so a second tap before either callback arrives opens no
                    // second picker.
                    flag = true;
                }
            }
        });
        iv_nodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
            }
        });
        btn_search_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search reruns the current date choice from page 0, now filtered by word.
                searchflag = true;
                word = et_search_history.getText().toString().trim();
                SearchContent();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A load more still waiting for its delay is dropped with the screen.
        handler.removeCallbacksAndMessages(null);
        // Resets the "var" preference to 0 when the screen goes away.
        ToolSharedPreferences.put(getApplicationContext(), "var", 0);
    }

    /**
     * Prints the distinct dates and their count by copying them into a HashSet; liststr itself is
     * left unchanged.
     */
    public void getDistinctBySet() {
        Set set = new HashSet<>();
        set.addAll(liststr);
        System.out.println(set);
        System.out.println(set.size());
    }

    public List<String> getDistinctByFor() {
        // list is the same object as liststr, so removals change the field, and that field is what
        // gets returned.
        List<String> list = liststr;
        for (int i = 0; i < list.size(); i++) {
            for (int j = i + 1; j < list.size(); j++) {
                if (list.get(i).equals(list.get(j)))
                    liststr.remove(i);
            }
        }
        System.out.println(liststr.size());
        return liststr;
    }

    /**
     * Shows the date picker first, activates the date and recurrence pickers and allows picking a
     * range; the flag returned is always true.
     */
    Pair<Boolean, SublimeOptions> getOptions() {
        SublimeOptions options = new SublimeOptions();
        options.setPickerToShow(SublimeOptions.Picker.DATE_PICKER);
        options.setDisplayOptions(SublimeOptions.ACTIVATE_DATE_PICKER | SublimeOptions.ACTIVATE_RECURRENCE_PICKER);
        options.setCanPickDateRange(true);
        return new Pair<>(true, options);
    }

    /**
     * Formats dates as year-month-day with no zero padding, and adds 1 because Calendar.MONTH
     * counts from 0, so month index 2 becomes "3". The strings are stored in preferences so
     * load-more, refresh and search can reuse them later. pages goes back to 0 because this is a
     * new query.
     */
    private void updateInfoView() {
        if (mSelectedDate != null) {
            if (mSelectedDate.getType() == SelectedDate.Type.SINGLE) {
                singleDateflag = true;
                doubleDateflag = false;
                String singleDate = String.valueOf(mSelectedDate.getStartDate().get(Calendar.YEAR)) + "-" + String.valueOf(mSelectedDate.getStartDate().get(Calendar.MONTH) + 1) + "-" + String.valueOf(mSelectedDate.getStartDate().get(Calendar.DAY_OF_MONTH));
                ToolSharedPreferences.put(getApplicationContext(), "singleDate", singleDate);
                pages = 0;
                if (searchflag) {
                    getDate(singleDate, singleDate, word);
                } else {
                    getDate(singleDate, singleDate, "");
                }
            } else if (mSelectedDate.getType() == SelectedDate.Type.RANGE) {
                // A range stores its start and end separately, and the single-date flag is cleared
                // so later paging reads these keys.
                doubleDateflag = true;
                singleDateflag = false;
                String startDate = String.valueOf(mSelectedDate.getStartDate().get(Calendar.YEAR)) + "-" + String.valueOf(mSelectedDate.getStartDate().get(Calendar.MONTH) + 1) + "-" + String.valueOf(mSelectedDate.getStartDate().get(Calendar.DAY_OF_MONTH));
                String endDate = String.valueOf(mSelectedDate.getEndDate().get(Calendar.YEAR)) + "-" + String.valueOf(mSelectedDate.getEndDate().get(Calendar.MONTH) + 1) + "-" + String.valueOf(mSelectedDate.getEndDate().get(Calendar.DAY_OF_MONTH));
                ToolSharedPreferences.put(getApplicationContext(), "startDate", startDate);
                ToolSharedPreferences.put(getApplicationContext(), "endDate", endDate);
                Log.i("doubledate", "=startdate==" + startDate + "enddate=" + endDate);
                pages = 0;
                if (searchflag) {
                    getDate(startDate, endDate, word);
                } else {
                    getDate(startDate, endDate, "");
                }
            }
        }
    }

    /**
     * Requests the next page for the currently selected date or date range.
     */
    private void addLoadMoreData() {
        // Each branch raises pages before its request, so the first load more after the initial
        // page asks for page 1.
        if (singleDateflag) {
            pages++;
            Log.i("singleDateflag", "flag = true" + pages);
            String date = (String) ToolSharedPreferences.get(getApplicationContext(), "singleDate", "");
            Log.i("singleDate", "-date-" + date);
            if (searchflag) {
                getDate(date, date, word);
            } else {
                getDate(date, date, "");
            }
        } else if (doubleDateflag) {
            pages++;
            Log.i("doubleDateflag", "flag = true" + pages);
            String startD = (String) ToolSharedPreferences.get(getApplicationContext(), "startDate", "");
            String endD = (String) ToolSharedPreferences.get(getApplicationContext(), "endDate", "");
            Log.i("doubledate", "-startDate-" + startD + "+endDate=" + endD);
            if (searchflag) {
                getDate(startD, endD, word);
            } else {
                getDate(startD, endD, "");
            }
        } else {
            // With no picked date, today is read again at this point, not taken from the first
            // request.
            pages++;
            Log.i("Now", "flag = true" + pages);
            String sNow = DateUtils.GetNowDate();
            Log.i("Now", "-sNow-" + sNow);
            if (searchflag) {
                getDate(sNow, sNow, word);
            } else {
                getDate(sNow, sNow, "");
            }
        }
    }

    public void getDate(final String beginTime, final String endTime, String sconditions) {
        // User id stored in preferences, defaulting to 0.
        int uid = (int) ToolSharedPreferences.get(getApplicationContext(), "uid", 0);
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setPath("/v1/order/waitByDateAndUserList");
        baseRequest.setParam("userId", uid);
        baseRequest.setParam("pages", pages);
        baseRequest.setParam("beginTime", beginTime);
        baseRequest.setParam("endTime", endTime);
        // The conditions parameter is sent only when the search text is not empty.
        if (!TextUtils.isEmpty(sconditions)) {
            baseRequest.setParam("conditions", sconditions);
        }
        HttpClient.getInstence().create(LoginService.class).getFindHistoryOrder(baseRequest.getRequestParam())
                .compose(ObservableUtils.schedulersTransformer()).subscribe(new BaseObserver(getApplicationContext()) {
            @Override
            public void onSuccess(Object o, String s, int code) {
                // listData starts empty on every reply and is refilled below from the whole map.
                // Groups from earlier pages stay visible only because map keeps them between calls.
                listData = new DemoDockingAdapterDataSource(MainActivity.this);
                // Code 0 is the success path; any other code shows the no-data image and keeps the
                // current list.
                if (code == 0) {
                    // A null payload on page 0 shows an empty list and the no-data image. On a
                    // later page it only stops the refresh indicator and keeps the groups already
                    // shown.
                    if (o == null) {
                        if (pages == 0) {
                            listData.clear();
                            Log.i("order", "nodata");
                            iv_nodata.setVisibility(View.VISIBLE);
                            adapter = new DockingExpandableListViewAdapter(getApplicationContext(), listView, listData);
                            listView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh();
                            return;
                        } else {
                            Log.i("order", "nodata==222==");
                            refreshLayout.finishRefresh();
                            return;
                        }
                    }
                    Log.i("---->>>>", "==pages" + pages);
                    // A page-0 reply with data drops all earlier groups and dates before merging.
                    if (pages == 0) {
                        Log.i("--pages == 0->>", "size==" + listData.getGroupCount());
                        map.clear();
                        liststr.clear();
                        Log.i("--pages == 0->>", "size=clear=" + listData.getGroupCount());
                    } else {
                        Log.i("pages==", "===>>" + pages);
                    }
                    // The payload is a list of date keys, each carrying its records as a JSON
                    // string that is parsed separately below.
                    List<HistoryRecordList> historyRecordLists = JSONObject.parseArray(o.toString(), HistoryRecordList.class);
                    Log.i("size", "=size=" + historyRecordLists.size());
                    // Merge records of the same date across pages
                    for (HistoryRecordList historyRecordList : historyRecordLists) {
                        String date = historyRecordList.getKey();
                        List<HistoryRecordBean> historyRecordBeans = JSONObject.parseArray(historyRecordList.getValueList(), HistoryRecordBean.class);
                        // For example, if page 0 gives one date with 3 records and page 1 gives
                        // the same date with 2, that date's list grows to 5 and no new group is
                        // made.
                        if (map.get(date) == null) {
                            map.put(date, historyRecordBeans);
                        } else {
                            map.get(date).addAll(historyRecordBeans);
                        }
                    }
                    List<HistoryRecordAll> allList = new ArrayList<>();
                    // Each map entry becomes one group (its date) with its records as children, in
                    // map order, so earlier pages' groups are added back here.
                    for (Map.Entry<String, List<HistoryRecordBean>> entry : map.entrySet()) {
                        String dateSplice = entry.getKey();
                        List<HistoryRecordBean> beanList = entry.getValue();
                        HistoryRecordAll info = new HistoryRecordAll();
                        info.setDate(dateSplice);
                        info.setOneGroupData(beanList);
                        allList.add(info);
                        listData.addGroup(dateSplice);
                        liststr.add(dateSplice);
                        // liststrnew names the same list as liststr, so the nested loop removes
                        // from both at once; when entry i equals a later entry j, entry i is
                        // removed.
                        liststrnew = liststr;
                        for (int i = 0; i < liststrnew.size(); i++) {
                            for (int j = i + 1; j < liststrnew.size(); j++) {
                                if (liststrnew.get(i).equals(liststrnew.get(j)))
                                    liststr.remove(i);
                            }
                        }
                        listData.addChild(beanList);
                    }
                    // A new adapter is set on every reply, then every group is expanded so all
                    // records show.
                    adapter = new DockingExpandableListViewAdapter(getApplicationContext(), listView, listData);
                    listView.setAdapter(adapter);
                    iv_nodata.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh();
                    // allList has one item per map entry, the same as the number of groups added.
                    expanedAll(allList.size());
                    Log.i("==position>>", "==>>" + listData.getChildCount(listData.getGroupCount() - 1));
                    // Page 0 scrolls to the top. A later page scrolls to the last group's child
                    // count plus count: for example, 4 children after three refreshes (count 6)
                    // gives setSelection(10).
                    if (pages == 0) {
                        listView.setSelection(0);
                    } else {
                        Log.i("position===<<<", ">>" + listData.getChildCount(listData.getGroupCount() - 1));
                        int position = listData.getChildCount(listData.getGroupCount() - 1);
                        if (count > 0) {
                            position += count;
                        }
                        Log.i("positionhaha", "-->>" + position);
                        listView.setSelection(position);
                    }
                } else {
                    // On a non-zero code the no-data image shows and the refresh indicator stops.
                    iv_nodata.setVisibility(View.VISIBLE);
                    refreshLayout.finishRefresh();
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                // A failed request also stops the refresh indicator, so the spinner doesn't stay
                // on.
                refreshLayout.finishRefresh();
            }
        });
    }

    private void expanedAll(int length) {
        // Expands groups 0 to length - 1; listData has that many groups when called from getDate.
        for (int i = 0; i < length; i++) {
            listView.expandGroup(i);
        }
    }

    // Runs the delayed load-more request
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The handler is created while the activity is built on the main thread, so this
            // request starts on that thread.
            addLoadMoreData();
        }
    };

    /**
     * Restarts from page 0 with the same date mode that load-more and refresh use; the button
     * always sets searchflag first, so word is sent.
     */
    public void SearchContent() {
        if (singleDateflag) {
            Log.i("singleDateflag", "==singleDateflag");
            pages = 0;
            String date = (String) ToolSharedPreferences.get(getApplicationContext(), "singleDate", "");
            if (searchflag) {
                getDate(date, date, word);
            } else {
                getDate(date, date, "");
            }
        } else if (doubleDateflag) {
            Log.i("doubleDateflag", "==doubleDateflag");
            pages = 0;
            String startD = (String) ToolSharedPreferences.get(getApplicationContext(), "startDate", "");
            String endD = (String) ToolSharedPreferences.get(getApplicationContext(), "endDate", "");
            if (searchflag) {
                getDate(startD, endD, word);
            } else {
                getDate(startD, endD, "");
            }
        } else {
            Log.i("date", "==date");
            pages = 0;
            String sNow = DateUtils.GetNowDate();
            if (searchflag) {
                getDate(sNow, sNow, word);
            } else {
                getDate(sNow, sNow, "");
            }
        }
        Log.i("-refresh-", "=\u641c\u7d22==");
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Raised before the request; each refresh adds 2 to the offset that later pages add to
        // their scroll position.
        count += 2;
        // Reruns the current date mode from page 0, keeping the search word if a search was made.
        if (singleDateflag) {
            Log.i("singleDateflag", "==singleDateflag");
            pages = 0;
            String date = (String) ToolSharedPreferences.get(getApplicationContext(), "singleDate", "");
            if (searchflag) {
                getDate(date, date, word);
            } else {
                getDate(date, date, "");
            }
        } else if (doubleDateflag) {
            Log.i("doubleDateflag", "==doubleDateflag");
            pages = 0;
            String startD = (String) ToolSharedPreferences.get(getApplicationContext(), "startDate", "");
            String endD = (String) ToolSharedPreferences.get(getApplicationContext(), "endDate", "");
            if (searchflag) {
                getDate(startD, endD, word);
            } else {
                getDate(startD, endD, "");
            }
        } else {
            Log.i("date", "==date");
            pages = 0;
            String sNow = DateUtils.GetNowDate();
            if (searchflag) {
                getDate(sNow, sNow, word);
            } else {
                getDate(sNow, sNow, "");
            }
        }
        Log.i("-refresh-", "=\u5237\u65b0==");
    }
}

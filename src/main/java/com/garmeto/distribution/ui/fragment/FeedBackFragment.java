/*
 * Shows the waiting orders of the stored user id (path /v1/order/waiting), one page at a time,
 * with a search header, pull-to-refresh and load-more. The user checks orders to mark them
 * delivered in one request or to plan a drive route through them. The selection lives in
 * checkedList, flag and the bottom snackbar, and itemChecked is the adapter callback that opens
 * and closes that snackbar. For a route, the nav button stores one map per checked order in
 * listAddrTime and starts one async geocode query per order. onGeocodeSearched collects points in
 * sList until their count equals num, then reorders the order details to match and opens
 * DriveRouteActivity. Every reload resets pages to 0 and goes through getDistributionOrder, where
 * searchflag and word decide the filter.
 */
package com.garmeto.distribution.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garmeto.distribution.R;
import com.garmeto.distribution.adapter.DistributionOrderAdapter;
import com.garmeto.distribution.base.BaseFragment;
import com.garmeto.distribution.bean.MainMessage;
import com.garmeto.distribution.bean.MsgEvent;
import com.garmeto.distribution.bean.Order;
import com.garmeto.distribution.http.BaseObserver;
import com.garmeto.distribution.http.BaseRequest;
import com.garmeto.distribution.http.HttpClient;
import com.garmeto.distribution.http.LoginService;
import com.garmeto.distribution.ui.activity.DriveRouteActivity;
import com.garmeto.distribution.ui.activity.OrderDetailActivity;
import com.garmeto.distribution.utils.ObservableUtils;
import com.garmeto.distribution.utils.RxBus;
import com.garmeto.distribution.utils.ToolSharedPreferences;
import com.garmeto.distribution.utils.getNumber;
import com.garmeto.distribution.viewutils.GoodSnackbar;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 待反馈订单
 */
public class FeedBackFragment extends BaseFragment implements OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener, DistributionOrderAdapter.CheckItemListener,
        GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Container the bottom selection snackbar is attached to by GoodSnackbar.make in initData.
     */
    @BindView(R.id.fl_feedback)
    FrameLayout viewById;
    @BindView(R.id.iv_nodata)
    ImageView iv_nodata;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    /**
     * Built on orders. Each load then keeps orders and the adapter data holding the same orders in
     * the same order, so onItemClick can look up a row position in orders and itemChecked can
     * compare counts against it.
     */
    DistributionOrderAdapter adapter;
    /**
     * 当前加载的订单的页码
     */
    int pages = 0;
    /**
     * listTime, listaddress, listphone, listname and listOrderId each get one entry per matched
     * order when a route batch completes, in geocode-result order, and go to DriveRouteActivity as
     * string-list extras.
     */
    ArrayList<String> listTime = new ArrayList<>();
    ArrayList<String> listaddress = new ArrayList<>();
    /**
     * One map per checked order with keys time, address, addresstrue, phone, userName and orderId.
     * The address key is the getNumber.getNum result of the country string, or the full country
     * string when that result is empty. Entries are removed as they are matched to geocode
     * results.
     */
    ArrayList<Map<String, Object>> listAddrTime = new ArrayList<>();
    /**
     * Geocoded navigation points in the order the results arrive; its size reaching num is what
     * ends a batch.
     */
    List<NaviLatLng> sList = new ArrayList<>();
    /**
     * Match key of each geocode result: getNum of the formatted address, or its last three
     * characters when getNum returns empty.
     */
    List<String> addr = new ArrayList<>();
    /**
     * One map per geocode result with addr, longit and lat, kept in the same order as sList; the
     * matching loop walks it to reorder listAddrTime.
     */
    List<Map<String, Object>> addrLag = new ArrayList<>();
    List<Map<String, Object>> addrLag2 = new ArrayList<>();
    ArrayList<String> listphone = new ArrayList<>();
    ArrayList<String> listname = new ArrayList<>();
    ArrayList<String> listOrderId = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    /**
     * Orders currently checked. itemChecked and the select-all box fill it; the delivery and
     * navigation actions read it; it is cleared after a successful delivery update, on refresh, on
     * pause and after each route launch.
     */
    List<Order> checkedList = new ArrayList<>();
    /**
     * Flipped on each select-all click and reset in onVisible; the selection itself follows
     * cb_snackbar.isChecked, not this value.
     */
    boolean isSelectAll;
    /**
     * Comma-joined order ids built by the batch loops. confirm resets it before building and trims
     * the trailing comma into orderIds.
     */
    String strOrderIds = "";
    String orderIds = "";
    CheckBox cb2;
    Button btn;
    Button bt_action;
    ImageButton btn_nav;
    CheckBox cb_ordermsg;
    CheckBox cb_snackbar;
    /**
     * True once a non-empty selection has shown the snackbar, so itemChecked binds the action
     * buttons and shows the snackbar only for the first checked order.
     */
    boolean flag = false;
    GoodSnackbar instance;
    /**
     * Size of the current route batch, set before its geocode queries start and compared with
     * sList.size() in onGeocodeSearched.
     */
    int num;
    String district;
    float Lat;
    float Lon;
    /**
     * Set to 1 for each route batch and passed to DriveRouteActivity as the tag extra.
     */
    int tag;
    View header;
    EditText et_search_feedback;
    Button btn_search_feedback;
    ImageView iv_delete_feedback;
    RelativeLayout rl_search;
    View inflate;
    View inflate2;
    /**
     * Trimmed search term from the header field; reloads use it only while searchflag is true.
     */
    String word;
    private Drawable mDrawableProgress;
    private static int THRESHOLD_OFFSET = 10;
    private static final String TAG = "TooBarScroll";
    private PromptDialog promptDialog, promptDialog2;
    GeocodeSearch geocodeSearch;
    PromptButton confirm, confirm2;
    /**
     * Set by the search button and cleared in onInvisible; refresh, load-more and MsgEvent reloads
     * pass word only while it is true.
     */
    boolean searchflag;
    Disposable msgSubscription;

    @Override
    protected int setContentView() {
        return R.layout.fragment_feedback;
    }

    @Override
    protected void initData() {
        promptDialog = new PromptDialog(mContext);
        promptDialog2 = new PromptDialog(mContext);
        // Type 1 events reload from the first page and keep the active search term if one is set.
        // The subscription is disposed with the view in onDestroyView.
        msgSubscription = RxBus.getInstance().register(MsgEvent.class).subscribe(new Consumer<MsgEvent>() {
            @Override
            public void accept(MsgEvent msgEvent) throws Exception {
                if (msgEvent.getType() == 1) {
                    pages = 0;
                    if (searchflag) {
                        getDistributionOrder(word);
                    } else {
                        getDistributionOrder("");
                    }
                }
            }
        });
        // Load-more is switched off on the refresh layout; paging comes from the adapter's
        // load-more listener below.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DistributionOrderAdapter(R.layout.ordermsg, orders, false, this, recyclerView);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // Starts a refresh, which calls onRefresh and loads page 0.
        refreshLayout.autoRefresh();

        setThemeColor(R.color.white, R.color.blue2);
        // inflate is the snackbar's content view; inflate2 is a separate order-row view used here
        // to find cb_ordermsg, which itemChecked and the lifecycle resets check and uncheck.
        inflate = View.inflate(mContext, R.layout.mysnackbar_layout, null);
        inflate2 = View.inflate(mContext, R.layout.ordermsg, null);
        header = View.inflate(mContext, R.layout.header, null);
        iv_delete_feedback = header.findViewById(R.id.iv_delete_feedback);
        et_search_feedback = header.findViewById(R.id.et_search_feedback);
        btn_search_feedback = header.findViewById(R.id.btn_search_feedback);
        // Added as the adapter's header view, so the search field scrolls with the list.
        adapter.addHeaderView(header);

        // Android does not allow a view that still has a parent to be added to another, so that
        // parent's children are removed before the view goes into the snackbar.
        ViewGroup parent = (ViewGroup) inflate.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        // The snackbar slides in from the bottom and closes after 2500 ms unless closed earlier.
        instance = GoodSnackbar.make(viewById).setMyView(inflate).setDuration(2500);
        instance.setWhereFrom(GoodSnackbar.From.BOTTOM);
        // Runs the same route-batch setup as the nav button bound in itemChecked: clear the batch
        // lists, record the batch size in num and start one geocode query per checked order.
        confirm2 = new PromptButton("确定", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                List<String> listAll = new ArrayList<>();
                listTime.clear();
                listaddress.clear();
                listAddrTime.clear();
                addr.clear();
                sList.clear();
                addrLag.clear();
                num = checkedList.size();
                for (Order order : checkedList) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    String orderId = order.getOrderId();
                    String arrivalTime = order.getArrivalTime();
                    String country = order.getCountry();
                    String phone = order.getPhone();
                    String userName = order.getUserName();
                    listAll.add(orderId);
                    if (checkedList.size() == 1) {
                        strOrderIds = strOrderIds + orderId;
                    } else if (checkedList.size() > 1) {
                        strOrderIds = strOrderIds + orderId + ",";
                    }
                    String num = getNumber.getNum(country);
                    if (TextUtils.isEmpty(num)) {
                        map.put("time", arrivalTime);
                        map.put("address", country);
                    } else {
                        map.put("time", arrivalTime);
                        map.put("address", num);
                    }
                    map.put("time", arrivalTime);
                    map.put("addresstrue", country);
                    map.put("phone", phone);
                    map.put("userName", userName);
                    map.put("orderId", orderId);
                    listAddrTime.add(map);
                    tag = 1;
                    GeocodeSearch(country);
                }
            }
        });
        // Marks every checked order delivered in a single request with updateType 1.
        confirm = new PromptButton("确定", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                strOrderIds = "";
                BaseRequest baseRequest = new BaseRequest();
                baseRequest.setPath("/v1/order/updateOrderStatusList");
                baseRequest.setParam("updateType", 1);
                List<String> listAll = new ArrayList<>();
                for (Order order : checkedList) {
                    String orderId = order.getOrderId();
                    listAll.add(orderId);
                    if (checkedList.size() == 1) {
                        strOrderIds = strOrderIds + orderId;
                    } else if (checkedList.size() > 1) {
                        strOrderIds = strOrderIds + orderId + ",";
                    }
                }
                // With ids A, B and C the loop builds "A,B,C," and the trim below sends "A,B,C". A
                // single id gets no comma and is sent as built. With nothing checked, no orderIds
                // parameter is set.
                if (checkedList.size() == 1) {
                    orderIds = strOrderIds;
                    baseRequest.setParam("orderIds", orderIds);
                } else if (checkedList.size() > 1) {
                    orderIds = strOrderIds.substring(0, strOrderIds.length() - 1);
                    baseRequest.setParam("orderIds", orderIds);
                }
                HttpClient.getInstence().create(LoginService.class).getUpdateOrderStatusList(baseRequest.getRequestParam())
                        .compose(ObservableUtils.schedulersTransformer())
                        .subscribe(new BaseObserver(mContext) {
                            @Override
                            public void onSuccess(Object o, String message, int code) {
                                Log.i("FeedBack", "==" + o.toString());
                                // Only a reply message of OK reloads the list, resets the ids and
                                // selection, closes the snackbar and dismisses the dialog. Any
                                // other message leaves all of them as they are.
                                if (message.equals("OK")) {
                                    Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                                    refreshLayout.autoRefresh();
                                    strOrderIds = "";
                                    orderIds = "";
                                    checkedList.clear();
                                    flag = false;
                                    instance.close();
                                    promptDialog.dismiss();
                                }
                            }

                            @Override
                            public void onFailure(int code, String message) {
                                super.onFailure(code, message);
                                // BaseObserver's own onFailure runs first for every code; codes at
                                // or below zero also show the network-or-server toast.
                                if (code <= 0) {
                                    Toast.makeText(mContext, "请检查网络或服务器出错", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        });

        // Only the label is set here; the click handler is bound in itemChecked when a selection
        // starts.
        bt_action = inflate.findViewById(R.id.bt_action);
        btn_nav = inflate.findViewById(R.id.btn_nav);
        bt_action.setText("确定送达");
        cb_snackbar = inflate.findViewById(R.id.cb_snackbar);
        cb_ordermsg = inflate2.findViewById(R.id.cb_ordermsg);
        btn = inflate2.findViewById(R.id.masklayout);
        cb2 = inflate2.findViewById(R.id.masklayout);
        Log.i("-->isChecked>>", "==>>" + cb_snackbar.isChecked());
        // The select-all box rebuilds the selection from its new state: all loaded orders when
        // checked, none when unchecked. Unchecking also clears flag and closes the snackbar.
        cb_snackbar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelectAll = !isSelectAll;
                Log.i("ischecked", "--->>>" + isSelectAll + "===" + cb_snackbar.isChecked());

                checkedList.clear();
                if (cb_snackbar.isChecked()) {
                    Log.i(">isSelectAll>>>feed>", "==" + isSelectAll);
                    checkedList.addAll(orders);
                } else {
                    flag = false;
                    instance.close();
                }
                // Each order's own checked field is set to match the box, and the rows are then
                // redrawn from those fields.
                for (Order order : orders) {
                    if (cb_snackbar.isChecked()) {
                        order.setChecked(true);
                    } else {
                        order.setChecked(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is raised before the request; a failed request lowers it again
                // in onFailure, so a retry asks for the same page.
                pages++;
                Log.i("feedback", "-pages--" + pages);
                if (searchflag) {
                    getDistributionOrder(word);
                } else {
                    getDistributionOrder("");
                }
            }
        });
        iv_nodata.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshLayout.autoRefresh();
            }
        });

        btn_search_feedback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new search from page 0. The trimmed term and searchflag stay in effect
                // for later refresh, load-more and MsgEvent reloads until onInvisible clears them.
                word = et_search_feedback.getText().toString().trim();
                Log.i("word2", "==>>" + word);
                pages = 0;
                searchflag = true;
                getDistributionOrder(word);
            }
        });

        et_search_feedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whenever the field holds text, the search button shows its hover background and
                // the clear icon appears; when it is empty, both go back.
                if (s.length() > 0) {
                    btn_search_feedback.setBackgroundResource(R.drawable.ss_hover);
                    iv_delete_feedback.setVisibility(View.VISIBLE);
                } else {
                    btn_search_feedback.setBackgroundResource(R.drawable.ss);
                    iv_delete_feedback.setVisibility(View.GONE);
                }
            }
        });

        iv_delete_feedback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text hides the icon through afterTextChanged, but searchflag stays
                // set, so reloads keep filtering by the last searched word.
                et_search_feedback.setText("");
            }
        });
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        Log.i("onInvisible", "=feedback=onInvisible");
        // These views are assigned only in initData, so each is null-checked in case this callback
        // runs before initData.
        if (et_search_feedback != null) {
            et_search_feedback.setText("");
            searchflag = false;
        }
        if (cb_snackbar != null) {
            Log.i("onInvisible", "==false");
            cb_snackbar.setChecked(false);
        }
        if (instance != null) {
            Log.i("onInvisible", "instance != null");
            instance.close();
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        Log.i("onVisible", "=feedback=onVisible");
        // Coming back into view starts with no active selection session and the select-all box
        // unchecked.
        flag = false;
        isSelectAll = false;
        if (cb_snackbar != null) {
            Log.i("onVisible", "==false");
            cb_snackbar.setChecked(false);
        }
    }

    /**
     * 设置主题颜色
     */
    private void setThemeColor(int primaryColorId, int accentColorId) {
        // Sets the refresh header colors. setStatusBarColor exists only from Lollipop on, so the
        // status bar color is applied only on those versions.
        refreshLayout.setPrimaryColorsId(primaryColorId, R.color.txtblack);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mContext.getWindow().setStatusBarColor(ContextCompat.getColor(mContext, accentColorId));
        } else {
            if (mDrawableProgress instanceof VectorDrawableCompat) {

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("feedback", "==result==");
        // Request code 2 is the order-detail screen opened in onItemClick, and 1 is the route
        // screen opened in onGeocodeSearched; an OK result from either reloads the list.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            Log.i("==feedback====", "=====success222");
            refreshLayout.autoRefresh();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            Log.i("==feedback====", "=====success111");
            refreshLayout.autoRefresh();
        }
    }

    /**
     * 获取待反馈的订单
     */
    private void getDistributionOrder(String word) {
        // Falls back to user id 0 when no uid is stored.
        int userId = (int) ToolSharedPreferences.get(mContext, "uid", 0);
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setPath("/v1/order/waiting");
        baseRequest.setParam("userId", userId);
        baseRequest.setParam("pages", pages);
        // The conditions filter is added only for a non-empty term, so null and "" both load the
        // unfiltered list.
        if (!TextUtils.isEmpty(word)) {
            baseRequest.setParam("conditions", word);
        }
        HttpClient.getInstence()
                .create(LoginService.class).getToTransportOrders(baseRequest.getRequestParam())
                .compose(ObservableUtils.schedulersTransformer())
                .subscribe(new BaseObserver<List<Order>>(mContext) {
                    @Override
                    public void onSuccess(List<Order> o, String message, int code) {
                        Log.i("feedback success", "==" + message);
                        // Code 9 is handled as nothing more to show. On page 0 it shows the empty
                        // image and replaces the adapter data, and orders with it, by the response;
                        // on later pages it only ends loading more.
                        if (code == 9) {
                            if (pages == 0) {
                                EventBus.getDefault().post(new MainMessage("0"));
                                iv_nodata.setVisibility(View.VISIBLE);
                                adapter.setNewData(o);
                                orders = adapter.getData();
                            }
                            adapter.notifyDataSetChanged();
                            adapter.loadMoreEnd();
                            refreshLayout.finishRefresh();
                        } else {
                            // On page 0, both lists are emptied before the new data comes in.
                            if (pages == 0) {
                                EventBus.getDefault().post(new MainMessage("1"));
                                adapter.getData().clear();
                                orders.clear();
                            }
                            Log.i("distribution adapter", "==size==" + o.size());
                            // Page 0 takes the response list as orders and later pages append to
                            // it, so orders keeps the same entries as the adapter data.
                            if (pages == 0) {
                                orders = o;
                            } else {
                                orders.addAll(o);
                            }
                            iv_nodata.setVisibility(View.GONE);
                            adapter.addData(o);
                            Log.i("feedback", "==??" + adapter.mdata.size());
                            adapter.notifyDataSetChanged();
                            adapter.loadMoreComplete();
                            refreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        Log.i("feedback failture", "=message=" + message);
                        Log.i("feedback failture", "=code=" + code);
                        // Stops the refresh spinner for every failure, whether it came from a
                        // refresh or from load-more.
                        refreshLayout.finishRefresh();
                        // A failed load-more takes its page number back and lets the list ask for
                        // that page again.
                        if (pages > 0) {
                            pages--;
                            adapter.loadMoreFail();
                        }
                        if (code <= 0) {
                            Toast.makeText(mContext, "请检查网络或服务器出错", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Reloads from page 0 and keeps the current filter when a search is active.
        pages = 0;
        if (searchflag) {
            Log.i("onRefresh", "onRefresh==feedback>searchflag>");
            getDistributionOrder(word);
        } else {
            Log.i("onRefresh", "onRefresh==feedback>>");
            getDistributionOrder("");
        }

        // checkedList has just been cleared, so the reset below runs on every refresh: masks
        // hidden, both boxes unchecked, flag cleared and snackbar closed.
        checkedList.clear();
        if (checkedList.size() == 0) {
            // getChildAt reaches only the rows currently attached to the RecyclerView.
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                cb2 = recyclerView.getChildAt(i).findViewById(R.id.masklayout);
                if (cb2 != null) {
                    cb2.setVisibility(View.GONE);
                }
            }
            cb_snackbar.setChecked(false);
            flag = false;
            cb_ordermsg.setChecked(false);
            instance.close();
        }
    }


    @Override
    public void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
        // The tap opens the detail screen of the order at the tapped position.
        Intent intent = new Intent(mContext, OrderDetailActivity.class);
        intent.putExtra("orderId", orders.get(position).getOrderId());
        intent.putExtra("flag", 1);
        startActivityForResult(intent, 2);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("=onPause=", "onPause=feedback");
        // Leaving the screen drops the selection and any half-built route batch, then returns the
        // checkboxes and the snackbar to their unselected state.
        listTime.clear();
        listaddress.clear();
        listAddrTime.clear();
        addr.clear();
        sList.clear();
        listname.clear();
        listphone.clear();
        listOrderId.clear();
        checkedList.clear();
        addrLag.clear();

        if (checkedList.size() == 0) {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                cb2 = recyclerView.getChildAt(i).findViewById(R.id.masklayout);
                if (cb2 != null) {
                    cb2.setVisibility(View.GONE);
                }
            }
        }
        if (cb_snackbar != null) {
            cb_snackbar.setChecked(false);
        }
        flag = false;
        if (cb_ordermsg != null) {
            Log.i("cb_ordermsg", "cb_ordermsg != null");
            cb_ordermsg.setChecked(false);
        }
        if (instance != null) {
            instance.close();
        }


    }


    @Override
    public void onResume() {
        super.onResume();
        Log.i("onResume", "onResume==feedback");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (msgSubscription != null) {
            // Ends the RxBus subscription so MsgEvents no longer reload a list whose view is gone.
            msgSubscription.dispose();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("=onDestroy=", "onDestroy=feedback");
        // Clears the batch lists and the selection as in onPause, without touching any views.
        listTime.clear();
        listaddress.clear();
        listAddrTime.clear();
        addr.clear();
        sList.clear();
        listname.clear();
        listphone.clear();
        listOrderId.clear();
        checkedList.clear();
        addrLag.clear();

    }

    @Override
    public void itemChecked(Order order, boolean isChecked) {
        // Adapter callback for a row checkbox. A repeated check adds no duplicate entry, and
        // unchecking any row also unchecks select-all.
        Log.i("itemchecked", "===" + isChecked);
        if (isChecked) {
            if (!checkedList.contains(order)) {
                checkedList.add(order);
                Log.i("Distrbution", "===" + order.getOrderId());

            }
        } else {
            cb_snackbar.setChecked(false);
            if (checkedList.contains(order)) {
                Log.i("Distrbution", "==nocheck=" + order.getOrderId());
                checkedList.remove(order);
            }
        }


        // The first checked order of a selection binds both snackbar buttons, shows the snackbar
        // and makes the mask visible on each attached row; flag keeps later checks from repeating
        // this.
        if (checkedList.size() > 0 && !flag) {

            bt_action.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks for confirmation. Cancel unchecks cb_ordermsg and closes the dialog;
                    // the confirm button sends the delivery update.
                    promptDialog.showWarnAlert("确定送达？", new PromptButton("取消", new PromptButtonListener() {
                        @Override
                        public void onClick(PromptButton promptButton) {
                            cb_ordermsg.setChecked(false);
                            promptDialog.dismiss();
                        }
                    }), confirm);
                }
            });

            btn_nav.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<String> listAll = new ArrayList<>();
                    listTime.clear();
                    listaddress.clear();
                    listAddrTime.clear();
                    addr.clear();
                    // Points of an earlier batch that never completed are dropped too.
                    sList.clear();
                    addrLag.clear();
                    num = checkedList.size();
                    for (Order order : checkedList) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        String orderId = order.getOrderId();
                        String arrivalTime = order.getArrivalTime();
                        String country = order.getCountry();
                        String phone = order.getPhone();
                        String userName = order.getUserName();
                        listAll.add(orderId);
                        if (checkedList.size() == 1) {
                            strOrderIds = strOrderIds + orderId;

                        } else if (checkedList.size() > 1) {
                            strOrderIds = strOrderIds + orderId + ",";
                        }
                        String num = getNumber.getNum(country);
                        if (TextUtils.isEmpty(num)) {
                            map.put("time", arrivalTime);
                            map.put("address", country);
                        } else {
                            map.put("time", arrivalTime);
                            map.put("address", num);
                        }
                        map.put("time", arrivalTime);
                        map.put("addresstrue", country);
                        map.put("phone", phone);
                        map.put("userName", userName);
                        map.put("orderId", orderId);
                        listAddrTime.add(map);
                        tag = 1;
                        GeocodeSearch(country);
                    }
                }
            });

            instance.show();
            flag = true;
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                cb2 = recyclerView.getChildAt(i).findViewById(R.id.masklayout);
                if (cb2 != null) {
                    cb2.setVisibility(View.VISIBLE);
                }
            }
        } else if (checkedList.size() == 0) {
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                cb2 = recyclerView.getChildAt(i).findViewById(R.id.masklayout);
                if (cb2 != null) {
                    cb2.setVisibility(View.GONE);
                }
            }
            flag = false;
            cb_ordermsg.setChecked(false);

            instance.close();
        }

        // Select-all follows the count. With 4 loaded orders, checking the fourth makes 4 equal 4
        // and checks both boxes. Any lower count unchecks only cb_ordermsg; cb_snackbar was
        // already unchecked above when a row was unchecked.
        if (checkedList.size() == orders.size()) {
            Log.i("ischecked", "all check");
            cb_ordermsg.setChecked(true);
            cb_snackbar.setChecked(true);
        } else {
            Log.i("ischecked", "all nocheck");
            cb_ordermsg.setChecked(false);
        }

    }

    /**
     * Each call makes a new GeocodeSearch with this fragment as listener and starts an
     * asynchronous query, whose result comes back in onGeocodeSearched. The address is the
     * location name, with no city limit.
     */
    public void GeocodeSearch(String address) {
        geocodeSearch = new GeocodeSearch(mContext);
        geocodeSearch.setOnGeocodeSearchListener(this);
        GeocodeQuery mQuery = new GeocodeQuery(address, "");
        geocodeSearch.getFromLocationNameAsyn(mQuery);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        // Only rCode 1000 with at least one candidate address is handled, and only the first
        // candidate is used.
        if (rCode == 1000) {
            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                    geocodeResult.getGeocodeAddressList().size() > 0) {
                try {
                    GeocodeAddress geocodeAddress = geocodeResult.getGeocodeAddressList().get(0);
                    Map<String, Object> map = new HashMap<String, Object>();
                    LatLonPoint latLonPoint = geocodeAddress.getLatLonPoint();
                    // When getNum finds nothing in the formatted address, its last three
                    // characters become the match key. A formatted address shorter than three
                    // characters makes substring throw, and the catch below handles that.
                    district = geocodeAddress.getFormatAddress();
                    String num = getNumber.getNum(district);
                    Log.i("boolean", "=" + num);
                    if (TextUtils.isEmpty(num)) {
                        addr.add(geocodeAddress.getFormatAddress().substring(district.length() - 3, district.length()));
                        map.put("addr", geocodeAddress.getFormatAddress().substring(district.length() - 3, district.length()));
                    } else {
                        addr.add(num);
                        map.put("addr", num);
                    }
                    Log.i("getGeocodeAddressList", "==>>" + geocodeResult.getGeocodeAddressList().get(0).getBuilding());
                    Log.i("OrderDetails", "=getAdcode=" + geocodeAddress.getAdcode()
                            + "=getLevel=" + geocodeAddress.getLevel() + "-getNeighborhood-"
                            + geocodeAddress.getNeighborhood() + "=building=" + geocodeAddress.getBuilding()
                            + "=address=" + geocodeAddress.getFormatAddress() + "-ship-" + geocodeAddress.getTownship()
                            + "=city=>" + geocodeAddress.getCity() + "=district<" + geocodeAddress.getDistrict() +
                            "==" + geocodeAddress.getProvince());
                    NaviLatLng naviLatLng = new NaviLatLng();
                    // Coordinates are narrowed to float, kept in Lat and Lon, and written both
                    // into the navigation point and into the addrLag map.
                    Lat = (float) latLonPoint.getLatitude();
                    Lon = (float) latLonPoint.getLongitude();
                    naviLatLng.setLongitude(Lon);
                    naviLatLng.setLatitude(Lat);
                    sList.add(naviLatLng);
                    map.put("longit", Lon);
                    map.put("lat", Lat);
                    addrLag.add(map);
                    Log.i(">>Slist", "=list=>>" + sList.size());
                    Log.i(">>num", "==num>>" + this.num);
                    // Runs once every checked order has been geocoded. this.num is the batch size
                    // set before the queries started, not the local num above. Results arrive
                    // asynchronously and in any order. A non-1000 code or an empty candidate list
                    // adds nothing, so that batch then does not reach the count, and the next
                    // batch starts from empty lists.
                    if (sList.size() == this.num) {
                        Log.i("addr1addr1", "==" + addr.size());
                        Log.i("listAddrTime", "==" + listAddrTime.size());
                        // 按地理编码结果的顺序重新匹配订单信息
                        List<Map<String, Object>> listTemp = new ArrayList<Map<String, Object>>();
                        // For each result, in arrival order, the first remaining order whose key
                        // matches is moved to listTemp. Order keys with no getNum value are
                        // compared by their last three characters, the same way addr was built.
                        // The break right after remove stops the inner for-each before it advances
                        // past the removed entry. Example: if results arrive for B and then A,
                        // listTemp becomes B, A, which lines up with sList.
                        for (Map<String, Object> map1 : addrLag) {
                            for (Map<String, Object> map2 : listAddrTime) {
                                String s = map2.get("address").toString().trim();
                                if (TextUtils.isEmpty(getNumber.getNum(s))) {
                                    String address11 = s.substring(s.length() - 3, s.length());
                                    String addr2 = map1.get("addr").toString();
                                    Log.i("feedback", "addr1" + addr2 + "address11" + address11);
                                    if (addr2.equals(address11)) {
                                        listTemp.add(map2);
                                        listAddrTime.remove(map2);
                                        break;
                                    }
                                } else {
                                    String addr2 = map1.get("addr").toString();
                                    Log.i("feedback", "addr1" + addr2 + "address11" + s);
                                    if (addr2.equals(s)) {
                                        listTemp.add(map2);
                                        listAddrTime.remove(map2);
                                        break;
                                    }
                                }
                            }
                        }
                        // Copies listTemp's fields into the parallel extra lists; an order left
                        // unmatched adds nothing, so these lists can be shorter than sList.
                        for (int i = 0; i < listTemp.size(); i++) {
                            listaddress.add(listTemp.get(i).get("addresstrue").toString());
                            listTime.add(listTemp.get(i).get("time").toString());
                            listphone.add(listTemp.get(i).get("phone").toString());
                            listname.add(listTemp.get(i).get("userName").toString());
                            listOrderId.add(listTemp.get(i).get("orderId").toString());
                        }
                        Log.i("username", "=size=" + listname.size());
                        for (int i = 0; i < sList.size(); i++) {
                            Log.i("feedback", "=lat=" + sList.get(i).getLatitude());
                            Log.i("feedback", "=longt=" + sList.get(i).getLongitude());
                        }
                        Log.i("sList-->>", "==阿西吧--" + sList);
                        for (int i = 0; i < listaddress.size(); i++) {
                            Log.i("listaddress", "==>>" + listaddress.get(i).toString());
                        }
                        Intent intent = new Intent(mContext, DriveRouteActivity.class);
                        intent.putExtra("point", (Serializable) sList);
                        intent.putExtra("tag", tag);
                        intent.putStringArrayListExtra("time", listTime);
                        intent.putStringArrayListExtra("address", listaddress);
                        intent.putStringArrayListExtra("phone", listphone);
                        intent.putStringArrayListExtra("name", listname);
                        intent.putStringArrayListExtra("orderId", listOrderId);
                        startActivityForResult(intent, 1);
                        // All batch lists, including checkedList, are cleared only after the route
                        // screen has been started with them, so the next batch begins empty.
                        sList.clear();
                        listTime.clear();
                        listAddrTime.clear();
                        listaddress.clear();
                        addr.clear();
                        listname.clear();
                        listphone.clear();
                        listOrderId.clear();
                        addrLag.clear();
                        checkedList.clear();
                    }

                    Log.i("orderdetails", "-Lat--" + Lat);
                    Log.i("orderdetails", "-Lon--" + Lon);
                } catch (Exception e) {
                    // Any exception in handling a result shows the retry-navigation toast and
                    // drops the whole batch and the selection.
                    Toast.makeText(mContext, "请重新导航", Toast.LENGTH_SHORT).show();
                    sList.clear();
                    listTime.clear();
                    listaddress.clear();
                    listAddrTime.clear();
                    addr.clear();
                    listname.clear();
                    listphone.clear();
                    listOrderId.clear();
                    checkedList.clear();
                    addrLag.clear();
                    e.printStackTrace();
                }

            }

        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    /**
     * Keeps the first occurrence of each string in input order, checking each item against the
     * result list. Example: [a, b, a, c] returns [a, b, c].
     */
    public static List<String> removeDuplicate(List<String> list) {
        List<String> list2 = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            if (!list2.contains(list.get(i))) {
                list2.add(list.get(i));
            }
        }
        return list2;
    }

}

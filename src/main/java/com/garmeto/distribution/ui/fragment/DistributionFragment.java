/*
 * Shows the current user's orders waiting for delivery in a paged, refreshable list with a keyword
 * search header, and lets the user pick orders to act on as a batch. Every reload goes through
 * getAllOrder, which reads the shared pages counter and, when searchflag is set, the stored word.
 * Refresh, RxBus events of type 0, a search and a returned detail screen all reset pages to 0
 * before reloading. Checkbox callbacks from OrderAdapter fill checkedList and open a bottom
 * snackbar. Its buttons either confirm a batch status update or geocode each picked order and open
 * a driving route once every point has come back.
 */
package com.garmeto.distribution.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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

import com.amap.api.maps.model.LatLng;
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
import com.garmeto.distribution.adapter.OrderAdapter;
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
import com.garmeto.distribution.viewutils.GoodSnackbar;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;

public class DistributionFragment extends BaseFragment implements OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener, OrderAdapter.CheckItemListener,GeocodeSearch.OnGeocodeSearchListener{
    /**
     * The GoodSnackbar is made on this frame in initData, so the action bar appears over the page.
     */
    @BindView(R.id.fl_distribution)
    FrameLayout viewById;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    OrderAdapter adapter;
    /**
     * Rows behind the list, read by onItemClick and the select-all logic. getAllOrder replaces it
     * on page 0 and appends to it on later pages.
     */
    List<Order> orders = new ArrayList<>();
    GoodSnackbar instance;
    /**
     * Scroll distance dy must build past this, in either direction, before the scroll listener
     * flips its direction state.
     */
    private static int THRESHOLD_OFFSET = 10;
    View inflate,inflate2,header;
    CheckBox cb_snackbar;
    CheckBox cb_ordermsg;
    CheckBox cb2;
    /**
     * Orders currently ticked. itemChecked and the select-all box keep it, and both action dialogs
     * read it. It is cleared on refresh and after a successful status update.
     */
    List<Order> checkedList = new ArrayList<>();
    /**
     * True while the snackbar is open for the current selection, so itemChecked wires the buttons
     * and shows the snackbar only on the first tick.
     */
    boolean flag = false;
    Button bt_action;
    ImageButton btn_nav;
    PromptDialog promptDialog,promptDialog2;
    /**
     * strOrderIds is built up with separators, and orderIds holds the trimmed comma-joined ids
     * sent to the server.
     */
    String strOrderIds = "";
    String orderIds = "";
    /**
     * Zero-based page index sent as the pages parameter. Load-more raises it before the request,
     * and a failed load-more lowers it again.
     */
    int pages = 0;
    private Drawable mDrawableProgress;
    @BindView(R.id.iv_nodata)
    ImageView iv_nodata;
    EditText et_search_distribution;
    ImageView iv_delete_distribution;
    Button btn_search_distribution;
    private static final String TAG = "TooBarScroll";
    RelativeLayout rl_search;
    boolean isSelectAll;
    /**
     * Tells whether the last load used a keyword. When true, reloads pass word instead of an empty
     * keyword, and onInvisible clears it together with the search text.
     */
    boolean searchflag;
    String word;
    GeocodeSearch geocodeSearch;
    float Lat,Lon;
    LatLng p2;
    /**
     * Points collected from geocode callbacks for one navigation batch, and num is the count that
     * batch expects.
     */
    List<NaviLatLng> sList = new ArrayList<>();
    public int num;
    PromptButton confirm;
    PromptButton confirm2;
    String district;
    Disposable msgSubscription;
    @Override
    protected void onVisible() {
        super.onVisible();
        Log.i("onVisible","=distribution=onVisible");
        flag = false;
        //指示此时没有全选之前是未选状态
        isSelectAll = false;
        if (cb_snackbar != null) {
            Log.i("onVisible","==false");
            cb_snackbar.setChecked(false);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (et_search_distribution != null) {
            et_search_distribution.setText("");
            searchflag = false;
        }
        Log.i("onInvisible", "=distribution=onInvisible");
        if (cb_snackbar != null) {
            Log.i("onInvisible","==false");
            cb_snackbar.setChecked(false);
        }
        if(instance != null){
            Log.i("onInvisible", "instance != null");
            instance.close();
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_distribution;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (msgSubscription != null) {
            msgSubscription.dispose();
        }
    }

    @Override
    protected void initData() {
        promptDialog = new PromptDialog(mContext);
        promptDialog2 = new PromptDialog(mContext);
        // 这里的颜色可替换成项目相应颜色值
        setThemeColor(R.color.white, R.color.blue2);
        // Disposed with the view in onDestroyView, so a destroyed page takes no more events.
        msgSubscription = RxBus.getInstance().register(MsgEvent.class).subscribe(new Consumer<MsgEvent>() {
            @Override
            public void accept(MsgEvent msgEvent) throws Exception {
                // Only events of type 0 trigger a reload, which starts from the first page and
                // keeps the active search keyword.
                if (msgEvent.getType() == 0) {
                    pages = 0;
                    if(searchflag){
                        getAllOrder(word);
                    }else {
                        getAllOrder("");
                    }
                }

            }
        });
        //禁用加载更多
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);

        //第一页
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter gets this fragment as its check listener, so row checkbox changes arrive in
        // itemChecked.
        adapter = new OrderAdapter(R.layout.ordermsg, orders, false, this,recyclerView);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        refreshLayout.autoRefresh();
        // mysnackbar_layout holds the select-all box and the action buttons. A detached copy of
        // the ordermsg row is inflated only to obtain cb_ordermsg and cb2.
        inflate = View.inflate(mContext, R.layout.mysnackbar_layout, null);
        inflate2 = View.inflate(mContext, R.layout.ordermsg, null);
        header = View.inflate(mContext, R.layout.header, null);
        // The search widgets live in the header view added to the adapter, not in the fragment
        // layout, so they are looked up on header.
        iv_delete_distribution = header.findViewById(R.id.iv_delete_feedback);
        et_search_distribution = header.findViewById(R.id.et_search_feedback);
        btn_search_distribution = header.findViewById(R.id.btn_search_feedback);
        adapter.addHeaderView(header);
        //确认配送
        confirm = new PromptButton("确定", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                // Sends updateType 0 for every ticked order in a single request.
                BaseRequest request = new BaseRequest();
                request.setPath("/v1/order/updateOrderStatusList");
                request.setParam("updateType", 0);
                List<String> list = new ArrayList<>();
                strOrderIds = "";
                // One ticked order gives just its id. Several give each id followed by a comma,
                // e.g. ids A, B and C become "A,B,C," and the substring below drops the last comma
                // to send "A,B,C". With nothing ticked, no orderIds parameter is set.
                for (Order order : checkedList) {
                    String orderId = order.getOrderId();
                    list.add(orderId);
                    if (checkedList.size() == 1) {
                        strOrderIds = strOrderIds + orderId;
                    } if (checkedList.size() > 1) {
                        strOrderIds = strOrderIds + orderId + ",";
                    }
                }
                if (checkedList.size() == 1) {
                    orderIds = strOrderIds;
                    request.setParam("orderIds", orderIds);
                } else if (checkedList.size() > 1) {
                    orderIds = strOrderIds.substring(0,strOrderIds.length() - 1);
                    request.setParam("orderIds", orderIds);
                }
                Log.i("--strOrderIds", "==" + orderIds);
                Log.i("list", "--" + list.size());

                HttpClient.getInstence().create(LoginService.class).getUpdateOrderStatusList(request.getRequestParam())
                        .compose(ObservableUtils.schedulersTransformer())
                        .subscribe(new BaseObserver(mContext) {
                            @Override
                            public void onSuccess(Object o, String message, int code) {
                                // Only a message of exactly OK counts as success. The list then
                                // reloads, the selection and snackbar are reset, the dialog closes
                                // and two MainMessage events are posted on EventBus.
                                if (message.equals("OK")) {
                                    if (checkedList.size() == 1) {
                                        Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(mContext, "批量修改成功", Toast.LENGTH_SHORT).show();
                                    }
                                    refreshLayout.autoRefresh();
                                    strOrderIds = "";
                                    orderIds = "";
                                    checkedList.clear();
                                    flag = false;
                                    instance.close();
                                    promptDialog.dismiss();
                                    EventBus.getDefault().post(new MainMessage("1"));
                                    EventBus.getDefault().post(new MainMessage("5"));

                                }
                            }

                            @Override
                            public void onFailure(int code, String message) {
                                super.onFailure(code, message);
                                // Codes of 0 or below get the network or server toast. Other
                                // failure codes show nothing here beyond what the superclass does.
                                if (code <= 0) {
                                    Toast.makeText(mContext, "请检查网络或服务器出错", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

            }
        });
//导航
        confirm2 = new PromptButton("确定", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                List<String> districtlist = new ArrayList<>();
                // num must be set, and points of an earlier batch that never completed dropped,
                // before any query goes out, because onGeocodeSearched compares the collected
                // count against it.
                num = checkedList.size();
                sList.clear();

                // Each ticked order's getCountry value is geocoded in its own asynchronous search,
                // so sList is still empty when it is logged below. It fills in onGeocodeSearched
                // in the order results arrive.
                for (Order order : checkedList) {
                    String country = order.getCountry();

                    GeocodeSearch(country);
                }
                Log.i("list_size","==size>>"+sList.size());
            }
        });
        bt_action = inflate.findViewById(R.id.bt_action);
        bt_action.setBackgroundResource(R.drawable.y2);
        btn_nav = inflate.findViewById(R.id.btn_nav);
        cb_snackbar = inflate.findViewById(R.id.cb_snackbar);
        cb_ordermsg = inflate2.findViewById(R.id.cb_ordermsg);
        cb2 = inflate2.findViewById(R.id.masklayout);
        // The navigation button is hidden when the snackbar view is built.
        inflate.findViewById(R.id.btn_nav).setVisibility(View.GONE);
        ViewGroup owner = (ViewGroup) inflate.getParent();
        if (owner != null) {
            owner.removeAllViews();

        }
        // Built once here; itemChecked, onRefresh, onInvisible and the select-all box then show
        // and close it.
        instance = GoodSnackbar.make(viewById)
                .setMyView(inflate)
                .setDuration(2500);
        instance.setWhereFrom(GoodSnackbar.From.BOTTOM);
        cb_snackbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isSelectAll flips on every click, but the branch below follows the box's own
                // checked state. Ticking copies every loaded order into checkedList, while
                // unticking leaves the list empty and closes the snackbar. Each order's checked
                // flag is then set to match and the list is redrawn.
                isSelectAll = !isSelectAll;
                checkedList.clear();
                if (cb_snackbar.isChecked()) {
                    Log.i(">isSelectAll>", "==" + isSelectAll);
                    checkedList.addAll(orders);

                } else {
                    flag = false;
                    instance.close();

                }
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
        //添加加载更多的触发
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request so getAllOrder asks for the next page. onFailure takes
                // it back down if that page fails.
                pages += 1;
                if(searchflag){
                    getAllOrder(word);
                }else {
                    getAllOrder("");
                }
            }
        });
        //重新加载
        iv_nodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshLayout.autoRefresh();
            }
        });
        //搜索订单
        btn_search_distribution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed text becomes the stored keyword. An empty word still sets
                // searchflag, but getAllOrder then sends no conditions parameter.
                word = et_search_distribution.getText().toString().trim();
                Log.i("word2", "==>>" + word);
                pages = 0;
                getAllOrder(word);
                searchflag = true;
            }
        });
//recycleview滚动,记录滚动方向
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // These two fields belong to this listener alone and track the direction of the last
            // scroll.
            boolean controlVisible = true;
            int scrollDistance = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                Log.i("recyclerView", "=dx=" + dx);
                Log.i("recyclerView", "=dy=" + dy);
                // The threshold check runs before dy is added, so the flip happens on the event
                // after the one that crossed it. Example: downward dy of 4, 4 and 4 brings
                // scrollDistance to 12, and the next call sees 12 > 10, sets controlVisible false
                // and resets the distance to 0.
                if (controlVisible && scrollDistance > THRESHOLD_OFFSET) {
                    //清空滚动距离  往下滚动
                    controlVisible = false;
                    scrollDistance = 0;
                } else if (!controlVisible && scrollDistance < -THRESHOLD_OFFSET) {
                    //恢复滚动距离  往上滚动
                    controlVisible = true;
                    scrollDistance = 0;
                }

                // Only movement in the current direction builds distance: downward dy while
                // controlVisible, upward dy while not. A reversal adds nothing and does not reset
                // the count.
                if ((controlVisible && dy > 0) || (!controlVisible && dy < 0)) {
                    scrollDistance += dy;
                }

            }
        });
        //搜索编辑监听
        et_search_distribution.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A non-empty box switches the search button to its highlighted background and
                // shows the clear icon, and an empty box reverts both.
                if (editable.length() > 0) {
                    btn_search_distribution.setBackgroundResource(R.drawable.ss_hover);
                    iv_delete_distribution.setVisibility(View.VISIBLE);
                } else {
                    btn_search_distribution.setBackgroundResource(R.drawable.ss);
                    iv_delete_distribution.setVisibility(View.GONE);
                }
            }
        });
        //点击叉
        iv_delete_distribution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This only empties the box, and afterTextChanged then hides the icon. searchflag
                // and the list stay as they are until the next search or until the page becomes
                // invisible.
                et_search_distribution.setText("");
            }
        });


    }

    /**
     * 设置刷新控件样式
     *
     * @param color 主题色
     * @param level 状态栏颜色
     */
    private void setThemeColor(int color, int level) {
        // The refresh header gets the given colour together with txtblack. On Lollipop and newer
        // the activity's status bar takes the level colour. Older versions instead tint
        // mDrawableProgress white when it is a VectorDrawableCompat.
        refreshLayout.setPrimaryColorsId(color, R.color.txtblack);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mContext.getWindow().setStatusBarColor(ContextCompat.getColor(mContext, level));
        } else if (mDrawableProgress instanceof VectorDrawableCompat) {
            ((VectorDrawableCompat) mDrawableProgress).setTint(Color.WHITE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for request code 1, the detail screen opened in onItemClick, reloads the
        // first page with the active keyword. The returned data is not read.
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("distribution", "=====success");
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                Log.i("--distribution", "=success==");
                pages = 0;
                if(searchflag){
                    getAllOrder(word);
                }else {
                    getAllOrder("");

                }

            }
        }

    }

    //获取全部待配送订单
    private void getAllOrder(String keyword) {
        // The user id is read from shared preferences with 0 as the default. The keyword is sent
        // as conditions only when it is non-empty, so an empty or null keyword lists all waiting
        // orders.
        int uid = (int) ToolSharedPreferences.get(mContext, "uid", 0);
        BaseRequest request = new BaseRequest();
        request.setPath("/v1/order/wait");
        request.setParam("userId", uid);
        request.setParam("pages", pages);
        if (!TextUtils.isEmpty(keyword)) {
            request.setParam("conditions", keyword);
            Log.i("keyword", "==>>" + keyword);
        }
        HttpClient.getInstence().create(LoginService.class).getPendingDeliveryOrders(request.getRequestParam())
                .compose(ObservableUtils.schedulersTransformer())
                .subscribe(new BaseObserver<List<Order>>(mContext) {
                    @Override
                    public void onSuccess(List<Order> orders, String message, int code) {
                        // Code 9 takes this branch. On the first page the adapter gets the
                        // returned list, the field orders follows it and the empty image is shown.
                        // On any page, loadMoreEnd stops further load-more requests.
                        if (code == 9) {
                            if (pages == 0) {
                                adapter.setNewData(orders);
                                DistributionFragment.this.orders = adapter.getData();
                                iv_nodata.setVisibility(View.VISIBLE);
                            }
                            adapter.loadMoreEnd();
                            adapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh();
                        } else {
                            // On page 0 the adapter's list is emptied first and the field is
                            // pointed at the returned list, while later pages append to the field.
                            // In both cases the returned orders are added to the adapter,
                            // load-more is marked complete and the empty image is hidden.
                            if (pages == 0) {
                                adapter.getData().clear();
                            }
                            //获取订单数据 adapter更新
                            int size = orders.size();
                            for (Order order : orders) {
                                String userName = order.getUserName();
                                Log.i("-->>","=="+userName);
                            }
                            Log.i("distribution adapter", "==size==" + size);
                            adapter.notifyDataSetChanged();
                            Log.i("distribution adapter", "==" + orders.size());
                            if (pages == 0) {
                                DistributionFragment.this.orders = orders;
                            } else {
                                DistributionFragment.this.orders.addAll(orders);
                            }
                            Log.i("orders", "---size>>" + DistributionFragment.this.orders.size());
                            iv_nodata.setVisibility(View.GONE);
                            adapter.addData(orders);
                            adapter.loadMoreComplete();
                            adapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        refreshLayout.finishRefresh();
                        // A failed load-more takes its page number back and lets the list ask for
                        // that page again.
                        if (pages > 0) {
                            pages--;
                            adapter.loadMoreFail();
                        }
                        Log.i("code", "=" + code);
                        Log.i("message", "=" + message);
                        // A toast is shown only for codes of 0 or below. Positive failure codes
                        // only end the refresh and load-more.
                        if (code <= 0) {
                            Toast.makeText(mContext, "请检查网络或服务器出错", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A pull or autoRefresh restarts from page 0 and clears checkedList. The size check below
        // therefore always holds, so flag drops, cb_ordermsg is unticked and the snackbar closes.
        pages = 0;
        if(searchflag){
            Log.i("onRefresh","onRefresh==distribution>searchflag>");
            getAllOrder(word);
        }else{
            Log.i("onRefresh","onRefresh==distribution>>");
            getAllOrder("");

        }
        checkedList.clear();


        if (checkedList.size() == 0) {
            flag = false;
            cb_ordermsg.setChecked(false);
            instance.close();
            // getChildCount covers only rows currently attached to the RecyclerView, so only their
            // mask checkboxes are hidden here.
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                cb2 = recyclerView.getChildAt(i).findViewById(R.id.masklayout);
                if (cb2 != null) {
                    cb2.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        // The tap on the row opens the detail screen of the order at the tapped position.
        // Request code 1 is what onActivityResult checks before reloading.
        Intent intent = new Intent(mContext, OrderDetailActivity.class);
        intent.putExtra("flag", 0);
        intent.putExtra("orderId", orders.get(position).getOrderId());
        DistributionFragment.this.startActivityForResult(intent, 1);

    }

    @Override
    public void itemChecked(Order order, boolean checked) {
        Log.i("itemchecked", "===" + checked);
        if (checked) {
            if (!checkedList.contains(order)) {
                checkedList.add(order);
                Log.i("Distrbution", "==check=" + order.getOrderId());

            }
        } else {
            cb_snackbar.setChecked(false);
            if (checkedList.contains(order)) {
                Log.i("Distrbution", "=nocheck==" + order.getOrderId());
                checkedList.remove(order);
            }
        }

        // The first tick while flag is false wires the two snackbar buttons to their warning
        // dialogs, shows the snackbar and shows the mask checkbox on attached rows. It also sets
        // flag, so later ticks skip this block. Cancel in either dialog unticks cb_ordermsg and
        // dismisses it, and confirm and confirm2 carry the actions built in initData.
        if (checkedList.size() > 0 && !flag) {
            bt_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    promptDialog.showWarnAlert("确定开始配送吗？", new PromptButton("取消", new PromptButtonListener() {
                        @Override
                        public void onClick(PromptButton button) {
                            cb_ordermsg.setChecked(false);
                            promptDialog.dismiss();
                        }
                    }), confirm);
                }
            });
            btn_nav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    promptDialog2.showWarnAlert("确定开始导航吗？", new PromptButton("取消", new PromptButtonListener() {
                        @Override
                        public void onClick(PromptButton button) {
                            cb_ordermsg.setChecked(false);
                            promptDialog2.dismiss();
                        }
                    }), confirm2);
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
            flag = false;
            cb_ordermsg.setChecked(false);
            instance.close();
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                cb2 = recyclerView.getChildAt(i).findViewById(R.id.masklayout);
                if (cb2 != null) {
                    cb2.setVisibility(View.GONE);
                }
            }
        }
        // The select-all boxes follow the counts. With 3 loaded orders, ticking the third gives 3
        // == 3 and both boxes are ticked, and any other count unticks only cb_ordermsg. An empty
        // list with nothing ticked also matches, since 0 == 0.
        if (checkedList.size() == orders.size()) {
            cb_ordermsg.setChecked(true);
            cb_snackbar.setChecked(true);

        } else {
            cb_ordermsg.setChecked(false);


        }

    }


    //地址转换为经纬度坐标
    public void GeocodeSearch(String district){
        // A new GeocodeSearch is created for every address, each reporting to this fragment, and
        // only the latest one is kept in the field.
        geocodeSearch = new GeocodeSearch(mContext);
        geocodeSearch.setOnGeocodeSearchListener(this);

        // The string is the address, with no city limit.
        GeocodeQuery query = new GeocodeQuery(district, "");// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode

        geocodeSearch.getFromLocationNameAsyn(query);

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        // A point is added only for status 1000 with a non-empty address list. Any other result
        // adds nothing, so sList stays short of num and no route screen opens for that batch; the
        // next batch starts from an empty sList.
        if (i == 1000) {
            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                    geocodeResult.getGeocodeAddressList().size() > 0) {
                try {
                    // Only the first match is used. Its coordinates are narrowed to float in Lat
                    // and Lon before they are stored in a NaviLatLng.
                    GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                    LatLonPoint latLonPoint = address.getLatLonPoint();
                    String addressName = address.getFormatAddress();
                    district = address.getFormatAddress();
                    String township = address.getTownship();
                    String building = address.getBuilding();
                    Log.i("OrderDetails", "=Building=" + building + "=address=" + addressName + "-ship-" + township);
                    NaviLatLng naviLatLng = new NaviLatLng();
                    Lat = (float) latLonPoint.getLatitude();
                    Lon = (float) latLonPoint.getLongitude();
                    naviLatLng.setLongitude(Lon);
                    naviLatLng.setLatitude(Lat);
                    sList.add(naviLatLng);
                    Log.i(">>Slist","=list=>>"+sList.size());
                    Log.i(">>num","==num>>"+num);
                    // When the count reaches num, the collected list goes to DriveRouteActivity as
                    // a Serializable extra named point and is then cleared for the next batch.
                    if(sList.size() == num ){
                        Log.i("sList-->>","==阿西吧--"+sList.size());
                        Intent intent = new Intent(mContext, DriveRouteActivity.class);
                        intent.putExtra("point", (Serializable) sList);
                        startActivity(intent);
                        sList.clear();
                    }

                    Log.i("orderdetails", "-Lat--" + Lat);
                    Log.i("orderdetails", "-Lon--" + Lon);

                    p2 = new LatLng(Lat, Lon);

                } catch (Exception e) {
                    Toast.makeText(mContext,"请重新导航",Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    sList.clear();
                }
            }
        }
    }


    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }
}

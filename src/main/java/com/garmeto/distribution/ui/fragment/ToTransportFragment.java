/*
 * Shows a paged, searchable list of orders waiting for delivery, and lets the user select some to
 * mark as shipped in one batch or to route to on a map. Pull-to-refresh, search and load-more all
 * go through getDistributionOrder, which hands each page to showAdapter. showAdapter rebuilds or
 * extends the list and connects row clicks and the select-all box to isSelect, a map of selected
 * positions. Both action buttons copy those positions from mData into mSelectData. Navigation then
 * takes one location fix, geocodes each selected order's address and opens the route planner once
 * all have matched. A RESULT_OK from the detail or planner screen reloads the list.
 */
package com.garmeto.distribution.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garmeto.distribution.R;
import com.garmeto.distribution.adapter.ToTransportAdapter;
import com.garmeto.distribution.base.BaseFragment;
import com.garmeto.distribution.bean.MainMessage;
import com.garmeto.distribution.bean.Order;
import com.garmeto.distribution.http.BaseObserver;
import com.garmeto.distribution.http.BaseRequest;
import com.garmeto.distribution.http.HttpClient;
import com.garmeto.distribution.http.LoginService;
import com.garmeto.distribution.ui.activity.OrderDetailActivity;
import com.garmeto.distribution.ui.activity.PlanningNavigationActivity;
import com.garmeto.distribution.utils.CommonUtils;
import com.garmeto.distribution.utils.ObservableUtils;
import com.garmeto.distribution.utils.ToolSharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the location listener so that the one-shot fix set up in initPositioning arrives in
 * onLocationChanged.
 */
public class ToTransportFragment extends BaseFragment implements AMapLocationListener {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Null until the first page or a refresh reaches showAdapter, which creates it and sets its
     * row callbacks.
     */
    private ToTransportAdapter adapter;
    /**
     * Zero-based page index sent to the server. Refresh and search reset it to 0, load-more adds
     * 1, and a failed or empty load-more takes 1 off.
     */
    private int pages = 0;
    @BindView(R.id.iv_nodata)
    ImageView ivNodata;
    @BindView(R.id.relative_select_all)
    RelativeLayout relativeSelectAll;
    @BindView(R.id.cb_snackbar)
    CheckBox cbSnackbar;
    @BindView(R.id.et_search_feedback)
    EditText etSearchFeedback;
    private GeocodeSearch geocodeSearch;
    /**
     * Counts the selected orders geocoded so far in the current navigation request. When it
     * reaches mSelectData's size the planner opens and it goes back to 0.
     */
    private int selectNumber = 0;
    /**
     * Lets unchecking the select-all box clear the selection. Load-more sets it false first, so
     * the uncheck that showAdapter makes for the new page keeps the rows already selected.
     */
    private boolean isSelectAll = true;

    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    private ProgressDialog progressDialog;
    /**
     * Selected row positions in mData, each stored as both key and value. Keys stay sorted, so
     * valueAt walks the positions in list order.
     */
    private SparseIntArray isSelect = new SparseIntArray();
    /**
     * Set after a batch status update in which no selected order had pay type 5. The next
     * first-page reply with a non-zero code then also posts MainMessage "7".
     */
    private boolean isNoData;
    /**
     * Rows loaded so far, across every page since the last refresh. The positions in isSelect
     * index into this list.
     */
    private List<Order> mData = new ArrayList<>();
    /**
     * Filled afresh from isSelect when an action button is pressed. A refresh or unchecking
     * select-all clears it too.
     */
    private ArrayList<Order> mSelectData = new ArrayList<>();

    /**
     * Sets up paging: a refresh restarts at page 0 and replaces the list, and load-more asks for
     * the next page and appends to it. Both read the current search text, so paging keeps the
     * filter.
     */
    @Override
    protected void initData() {
        isNoData = false;
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pages = 0;
                getDistributionOrder(etSearchFeedback.getText().toString(), true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Keeps the selection through the select-all box uncheck that showAdapter makes
                // when this page arrives.
                isSelectAll = false;
                pages++;
                getDistributionOrder(etSearchFeedback.getText().toString(), false);
            }
        });
        // The location client has to exist before the navigation button calls startLocation.
        initPositioning();
    }

    /**
     * The pager shows this page after orders moved to it, so it reloads once its view exists.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (getView() != null) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * 初始化定位
     */

    private void initPositioning() {
        //初始化定位
        mlocationClient = new AMapLocationClient(mContext);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位回调监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为Hight_Accuracy高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置只定位一次
        mLocationOption.setOnceLocation(true);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
    }

    /**
     * Releases the location client along with the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

    /**
     * Called after startLocation from the navigation button. With a fix, every order in
     * mSelectData is geocoded, and each query carries the same device position, which the planner
     * later receives as its start point.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                // Each geocodeSearch call only starts an asynchronous query, and the results
                // arrive through its listener, not in this loop.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < mSelectData.size(); i++) {
                            geocodeSearch(mSelectData.get(i).getOrderId(), mSelectData.get(i).getCountry(),
                                    new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()), i);
                        }
                    }
                }).start();
            } else {
                //定位失败,输出错误码和错误信息
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
                // Without a position nothing is geocoded, so the wait ends here.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }
    }


    /**
     * 获取待送达订单
     */
    private void getDistributionOrder(String conditions, final boolean isRefresh) {

        // Falls back to 0 when no user id is stored.
        int uid = (int) ToolSharedPreferences.get(mContext, "uid", 0);
        BaseRequest request = new BaseRequest();
        request.setPath("/v1/order/waiting");
        request.setParam("userId", uid);
        // Zero-based page index. Load-more has already raised it, and a refresh or search has
        // already reset it.
        request.setParam("pages", pages);
        request.setParam("conditions", conditions);
        // The reply arrives through BaseObserver, either as onSuccess with a status and code or as
        // onFailure.
        HttpClient.getInstence().create(LoginService.class)
                .getToTransportOrders(request.getRequestParam())
                .compose(ObservableUtils.<List<Order>>schedulersTransformer())
                .subscribe(new BaseObserver<List<Order>>(mContext) {

                    @Override
                    public void onSuccess(List<Order> data, String status, int code) {
                        Log.i("待送达", new Gson().toJson(data));
                        // Code 0 means the list is valid. An empty first page empties the list, posts
                        // MainMessage "0" and shows the no-data image; an empty later page leaves the
                        // list as it is. A non-empty one posts "1".
                        if (code == 0) {
                            if (data.size() == 0) {
                                if (pages == 0) {
                                    EventBus.getDefault().post(new MainMessage("0"));
                                    showAdapter(data, isRefresh);
                                    relativeSelectAll.setVisibility(View.GONE);
                                    ivNodata.setVisibility(View.VISIBLE);
                                }
                            } else {
                                EventBus.getDefault().post(new MainMessage("1"));
                                ivNodata.setVisibility(View.GONE);
                                showAdapter(data, isRefresh);
                            }
                        } else {
                            // Other codes clear the list only for the first page, so rows loaded
                            // earlier survive an empty later page, whose number is taken back so
                            // the next load-more asks for it again.
                            if (pages == 0) {
                                EventBus.getDefault().post(new MainMessage("0"));
                                // An empty list, so the rows disappear and showAdapter resets the
                                // selection.
                                showAdapter(new ArrayList<Order>(), isRefresh);
                                relativeSelectAll.setVisibility(View.GONE);
                                ivNodata.setVisibility(View.VISIBLE);
                                if (isNoData) {
                                    EventBus.getDefault().post(new MainMessage("7"));
                                }
                            } else {
                                pages--;
                            }

                        }
                        // Both are called, so whichever indicator is running stops.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        Log.i("feedback failture", "=message=" + message);
                        Log.i("feedback failture", "=code=" + code);
                        // Undoes the load-more increment, so the next load-more asks for the same
                        // page again. A refresh or search did not raise it.
                        if (!isRefresh) {
                            pages--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Only non-positive codes get the network or server error toast; other
                        // codes get just the base handling.
                        if (code <= 0) {
                            Toast.makeText(mContext, "请检查网络或服务器出错", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    /**
     * 显示adapter
     */
    private void showAdapter(List<Order> data, boolean isRefresh) {
        // If the box was checked, unchecking it fires the listener from the previous call. That
        // listener clears the selection unless load-more set isSelectAll to false.
        cbSnackbar.setChecked(false);
        // A refresh replaces the list, so old positions no longer match. Selection, counter and
        // adapter are all reset. A page that arrives before any adapter exists is shown the same
        // way.
        if (isRefresh || adapter == null) {
            relativeSelectAll.setVisibility(View.GONE);
            isSelect.clear();
            mSelectData.clear();
            selectNumber = 0;
            mData = data;
            adapter = new ToTransportAdapter(getActivity(), data);
            rv.setLayoutManager(new LinearLayoutManager(getActivity()));
            rv.setAdapter(adapter);
        } else {
            // Appends in place and passes the whole list on. Earlier positions still point to the
            // same orders, so isSelect stays valid.
            mData.addAll(data);
            if (adapter != null) {
                adapter.refreshData(mData);
            }
        }
        // Row callbacks: open the order's details, open the dialer, or toggle a position in
        // isSelect.
        adapter.setClickLisenter(new ToTransportAdapter.OnSetOnClickLisenter() {
            @Override
            public void click(String orderId) {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("flag", 1);
                // Request code 1 ties the result to onActivityResult, which reloads the list on
                // RESULT_OK.
                startActivityForResult(intent, 1);
            }

            @Override
            public void clickPhone(String phoneNum) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }

            @Override
            public void clickItmeSelect(boolean isSelected, int position) {
                if (isSelected) {
                    // Key and value are both the position, so the buttons can read valueAt to get
                    // the mData index.
                    isSelect.append(position, position);
                } else {
                    isSelect.delete(position);
                }
                // The action bar shows only while at least one row is selected.
                relativeSelectAll.setVisibility(isSelect.size() == 0 ? View.GONE : View.VISIBLE);
            }
        });

        // Checking selects every loaded row: with 20 rows, isSelect holds 0 through 19.
        cbSnackbar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    for (int i = 0; i < mData.size(); i++) {
                        isSelect.append(i, i);
                    }
                    isSelectAll = true;
                    adapter.setClickSelectAll(mData, true);
                } else {
                    // Unchecking clears the selection only while isSelectAll is true.
                    if (isSelectAll) {
                        isSelect.clear();
                        mSelectData.clear();
                        selectNumber = 0;
                        adapter.setClickSelectAll(mData, false);
                    }
                }
            }
        });

    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_to_transport;
    }

    @OnClick({R.id.tv_shape_click_start_shipping, R.id.relative_one_click_navigation, R.id.iv_nodata, R.id.btn_search_feedback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_shape_click_start_shipping:
                // Rebuilt from the current positions each time. Sorted keys keep the orders in
                // list order.
                mSelectData.clear();
                for (int i = 0; i < isSelect.size(); i++) {
                    mSelectData.add(mData.get(isSelect.valueAt(i)));
                }
                // Collects the selected orders with pay type 5. Later code only checks whether it
                // is empty.
                final List payType = new ArrayList<>();
                CommonUtils.showAertDialog(mContext, new DialogInterface.OnClickListener() {
                    // Built when the user confirms the dialog. Orders with ids A, B and C give
                    // "A,B,C", with no comma after the last id.
                    private String strOrderIds = "";

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (int i = 0; i < mSelectData.size(); i++) {
                            if (TextUtils.equals(mSelectData.get(i).getPayType(), "5")) {
                                payType.add(mSelectData.get(i).getPayType());
                            }
                            if (mSelectData.size() - 1 == i) {
                                strOrderIds += mSelectData.get(i).getOrderId();
                            } else {
                                strOrderIds += mSelectData.get(i).getOrderId() + ",";
                            }
                        }
                        BaseRequest baseRequest = new BaseRequest();
                        baseRequest.setPath("/v1/order/updateOrderStatusList");
                        // Marks every order in the comma-separated list in one request.
                        baseRequest.setParam("updateType", 1);
                        baseRequest.setParam("orderIds", strOrderIds);
                        HttpClient.getInstence().create(LoginService.class)
                                .getUpdateOrderStatusList(baseRequest.getRequestParam())
                                .compose(ObservableUtils.<Object>schedulersTransformer())
                                .subscribe(new BaseObserver<Object>(mContext) {
                                    @Override
                                    public void onSuccess(Object data, String status, int code) {
                                        Log.i("FeedBack", "==" + data.toString());
                                        // Only status "OK" counts as success. The list is then
                                        // reloaded, and the shipped orders show up in it no more
                                        // if the server dropped them from the waiting list.
                                        if (status.equals("OK")) {
                                            Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                                            // If any shipped order had pay type 5, MainMessage "6"
                                            // is posted. Otherwise isNoData is set for the next
                                            // first-page reply.
                                            if (payType.size() != 0) {
                                                EventBus.getDefault().post(new MainMessage("6"));
                                            } else {
                                                isNoData = true;
                                            }
                                            refreshLayout.autoRefresh();
                                        }
                                    }

                                    @Override
                                    public void onFailure(int code, String message) {
                                        super.onFailure(code, message);
                                        if (code <= 0) {
                                            Toast.makeText(mContext, "请检查网络或服务器出错", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    }
                });
                break;
            case R.id.relative_one_click_navigation:
                // With no order selected there is nothing to geocode, so no dialog is shown.
                if (isSelect.size() == 0) {
                    break;
                }
                // This dialog is dismissed once every selected order has been geocoded, or when
                // the position or an address cannot be found.
                progressDialog = CommonUtils.showProgressDialog(mContext, "初始化地图....");
                mSelectData.clear();
                // Resets the count, so the match check compares against this request only.
                selectNumber = 0;
                for (int i = 0; i < isSelect.size(); i++) {
                    mSelectData.add(mData.get(isSelect.valueAt(i)));
                }
                // One-shot fix, as configured in initPositioning. The result arrives in
                // onLocationChanged.
                mlocationClient.startLocation();
                break;
            case R.id.iv_nodata:
                // Tapping the no-data image retries the load.
                refreshLayout.autoRefresh();
                break;
            case R.id.btn_search_feedback:
                // A search starts over at page 0 and replaces the list, as a refresh does.
                pages = 0;
                getDistributionOrder(etSearchFeedback.getText().toString(), true);
                break;
        }
    }


    /**
     * 地址转换为经纬度
     */

    private void geocodeSearch(final String orderId, String address, final LatLng latLng, final int position) {
        // Each call makes its own search object and stores it in the field, so the field holds
        // only the latest one. Each listener keeps its own orderId and position. The query uses
        // the order's address with an empty city.
        geocodeSearch = new GeocodeSearch(mContext);
        GeocodeQuery query = new GeocodeQuery(address, "");
        geocodeSearch.getFromLocationNameAsyn(query);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
                // 1000 is the success code of the AMap search service
                if (rCode == 1000) {
                    // A missing result or an empty match list counts as no match.
                    if (result != null && result.getGeocodeAddressList() != null
                            && result.getGeocodeAddressList().size() > 0) {
                        // Counts each order once, however many matches its address has.
                        selectNumber++;
                        // Every match writes its coordinates onto the order with this id, so the
                        // last match is the one kept. With two matches, the second one's point
                        // remains.
                        for (int z = 0; z < result.getGeocodeAddressList().size(); z++) {
                            GeocodeAddress address = result.getGeocodeAddressList().get(z);
                            for (int j = 0; j < mSelectData.size(); j++) {
                                if (TextUtils.equals(mSelectData.get(j).getOrderId(), orderId)) {
                                    mSelectData.get(j).setNaviLatLng(new NaviLatLng(address.getLatLonPoint().getLatitude(), address.getLatLonPoint().getLongitude()));
                                    mSelectData.get(j).setLatLng(new LatLng(address.getLatLonPoint().getLatitude(), address.getLatLonPoint().getLongitude()));
                                }
                            }
                        }
                        // All selected orders have matched. They go to the planner with the device
                        // position, using request code 1.
                        if (mSelectData.size() == selectNumber) {
                            selectNumber = 0;
                            startActivityForResult(new Intent(mContext, PlanningNavigationActivity.class)
                                    .putParcelableArrayListExtra("selectData", mSelectData)
                                    .putExtra("latLng", latLng), 1);
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                    } else if (progressDialog != null) {
                        // No place for this address: the route cannot hold its order, so the wait
                        // ends here.
                        progressDialog.dismiss();
                    }
                } else if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Request code 1 comes from the detail screen or the planner. RESULT_OK from either reloads
     * the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refreshLayout.autoRefresh();
        }
    }
}

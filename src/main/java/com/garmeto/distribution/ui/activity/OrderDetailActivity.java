/*
 * Shows one delivery order fetched by its id, lets the courier move it from start of delivery to
 * delivered, and opens AMap driving navigation to the receiver. initView reads the intent, then
 * getOrderDetail fills the views through initHeader, which also starts geocoding the receiver
 * address. onGeocodeSearched stores the destination that the navigation button needs. The flag
 * field picks which rows and buttons are shown and is sent as the update type, and it moves from 0
 * to 1 after a successful start. Once navigation reports a location, one background thread uploads
 * the newest position every 30 seconds until onDestroy stops it.
 */
package com.garmeto.distribution.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.gyf.barlibrary.ImmersionBar;
import com.garmeto.distribution.R;
import com.garmeto.distribution.adapter.OrderDetailAdapter;
import com.garmeto.distribution.base.BaseActivity;
import com.garmeto.distribution.bean.GoodsBean;
import com.garmeto.distribution.bean.MsgEvent;
import com.garmeto.distribution.bean.OrderDetail;
import com.garmeto.distribution.bean.OrderGoodsBean;
import com.garmeto.distribution.http.BaseObserver;
import com.garmeto.distribution.http.BaseRequest;
import com.garmeto.distribution.http.HttpClient;
import com.garmeto.distribution.http.LoginService;
import com.garmeto.distribution.utils.DateUtils;
import com.garmeto.distribution.utils.ObservableUtils;
import com.garmeto.distribution.utils.RxBus;
import com.garmeto.distribution.utils.ToolSharedPreferences;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

/**
 * Acts as its own click listener, navigation callback receiver and geocode listener, so all those
 * callbacks read and write this activity's fields.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener, INaviInfoCallback, GeocodeSearch.OnGeocodeSearchListener {


    /**
     * Screen mode from the intent extra "flag", default 0: 0 offers start of delivery, 1 offers
     * confirm delivered, 2 and 3 hide the action button, and 3 also shows all three time rows and
     * hides navigation. It is also sent as updateType.
     */
    int flag;

    @BindView(R.id.tv_back)
    TextView tv_back;


    @BindView(R.id.ib_menu)
    ImageButton ib_menu;

    @BindView(R.id.ib_navi)
    ImageButton ib_navi;


    @BindView(R.id.tv_name_order2)
    TextView tv_name_order2;
    @BindView(R.id.tv_phone_order2)
    TextView tv_phone_order2;
    @BindView(R.id.tv_address_order2)
    TextView tv_address_order2;
    @BindView(R.id.tv_invoice_orderdetails)
    TextView tv_invoice_orderdetails;
    @BindView(R.id.tv_time_orderdetails)
    TextView tv_time_orderdetails;
    @BindView(R.id.tv_remark_orderdetails)
    TextView tv_remark_orderdetails;

    @BindView(R.id.tv_songda_time_orderdetails)
    TextView tv_songda_time_orderdetails;


    @BindView(R.id.tv_ordernum_orderdetails)
    TextView tv_ordernum_orderdetails;
    @BindView(R.id.tv_yuyue_time_orderdetails)
    TextView tv_yuyue_time_orderdetails;

    @BindView(R.id.tv_peisong_time_orderdetails)
    TextView tv_peisong_time_orderdetails;

    @BindView(R.id.tv_payment_method)
    TextView tv_payment_method;
    @BindView(R.id.recyclerview_orderdetails)
    RecyclerView recyclerView;
    @BindView(R.id.btn_pending)
    Button btn_pending;

    @BindView(R.id.tv_num_orderdetails)
    TextView tv_num_orderdetails;
    @BindView(R.id.tv_totalPay_orderdetails)
    TextView tv_totalPay_orderdetails;


    @BindView(R.id.ll_yuyue)
    RelativeLayout ll_yuyue;
    @BindView(R.id.ll_peisong)
    RelativeLayout ll_peisong;
    @BindView(R.id.ll_songda)
    RelativeLayout ll_songda;


    OrderDetailAdapter adapter;
    /**
     * Set from the intent first, then replaced in initHeader by the id in the detail response; the
     * status update request sends whichever value is current.
     */
    String orderId;  //订单号
    /**
     * Assigned only when flag is 3.
     */
    String deliverTime;  //送达时间

    private static final int ORDER_STATUS_NORMAL = 1;  //正常订单

    private static final int ORDER_STATUS_RETURN = 1010001;  //订单退款

    private static final int ORDER_STATUS_CHANGE = 1020001;

    List<GoodsBean> goodsBeans = new ArrayList<>();

    NaviInfo naviInfo = new NaviInfo();

    /**
     * Formatted address of the first geocode match, used as the navigation destination name.
     */
    String district;
    /**
     * Stored as floats, which keep about seven significant digits, so a latitude of 31.2304567 is
     * held as roughly 31.230457.
     */
    float Lat;
    float Lon;
    GeocodeSearch geocodeSearch;  //高德通过地址获取坐标点

    private AMapNaviPath mAMapNaviPath;

    /**
     * Upload thread; once it is non-null onLocationChange returns early, so at most one thread is
     * started per activity instance.
     */
    Thread thread;

    private PromptDialog promptDialog;

    PromptButton confirm;

    /**
     * Written on the main thread in onDestroy and read by the upload loop; volatile makes the
     * change visible to the loop.
     */
    private volatile boolean stopThread = false;

    /**
     * Handed from the navigation callback to the upload thread; volatile so each pass of the loop
     * reads the newest value.
     */
    private volatile AMapNaviLocation latestLocation;  //最近一次回调的位置


    @Override
    protected void initView() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.blue2).init();

        ib_navi.setVisibility(View.VISIBLE);

        promptDialog = new PromptDialog(mContext);

        Intent intent = getIntent();

        orderId = intent.getStringExtra("orderId");

        flag = intent.getIntExtra("flag", 0);

        // Modes 2 and 3 both hide the action button, and only mode 3 reads deliverTime.
        if (flag == 3) {
            btn_pending.setVisibility(View.GONE);
            deliverTime = intent.getStringExtra("deliverTime");
        } else if (flag == 2) {
            btn_pending.setVisibility(View.GONE);
        }

        Log.i("orderdetails", "---" + orderId);


        // The detail request starts after flag is read, because initHeader branches on flag when
        // the response arrives.
        getOrderDetail();

    }

    /**
     * Starts an asynchronous address-to-coordinate lookup whose result arrives in
     * onGeocodeSearched; each call creates a new GeocodeSearch and replaces the field.
     */
    public void GeocodeSearch(String address) {
        geocodeSearch = new GeocodeSearch(this);    //初始化GeocodeSearch

        geocodeSearch.setOnGeocodeSearchListener(this);   //设置数据回调监听器

        GeocodeQuery geocodeQuery = new GeocodeQuery(address, "");  //第一个参数表示地址,第二个参数表示查询城市，中文或者中文全拼，citycode，adcode
        geocodeSearch.getFromLocationNameAsyn(geocodeQuery);  //地址转坐标点

    }

    @Override
    protected void initListener() {
        ib_navi.setOnClickListener(this);

        // One confirm button is built here and reused for both steps; its listener reads flag when
        // tapped. Example: flag 0 sends updateType 0, and on OK the button text changes and flag
        // becomes 1; the next confirm sends 1 and on OK finishes with RESULT_OK.
        confirm = new PromptButton("确定", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                Log.i("flag","--"+flag);
                BaseRequest request = new BaseRequest();
                request.setPath("/v1/order/updateOrderStatusList");
                request.setParam("updateType", flag);
                request.setParam("orderIds", orderId);
                HttpClient.getInstence()
                        .create(LoginService.class)
                        .getUpdateOrderStatusList(request.getRequestParam())
                        .compose(ObservableUtils.schedulersTransformer())
                        .subscribe(new BaseObserver(mContext) {
                            @Override
                            public void onSuccess(Object data, String message, int code) {
                                // Only a message of exactly OK counts; any other message leaves
                                // flag and the screen unchanged.
                                if (message.equals("OK")) {
                                    if (flag == 0) {
                                        Toast.makeText(mContext, "配送成功", Toast.LENGTH_SHORT).show();
                                        btn_pending.setText("确定送达");
                                        flag = 1;  //手动加1表示确定送达状态
                                    } else if (flag == 1) {
                                        Toast.makeText(mContext, "送达成功", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent();
                                        setResult(RESULT_OK, intent);
                                        finish();   //直接关闭界面，并且上一个页面刷新UI
                                    }
                                }
                            }
                        });
            }
        });

        tv_back.setOnClickListener(this);

        ib_menu.setOnClickListener(this);

        // The TextView only holds the warning text for the current flag; for a value other than 0
        // or 1 the text stays empty.
        btn_pending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tv = new TextView(mContext);
                if (flag == 0) {
                    tv.setText("开始配送");
                } else if (flag == 1) {
                    tv.setText("确定送达");
                }
                // Cancel only dismisses the dialog; the shared confirm button sends the status
                // update.
                promptDialog.showWarnAlert(tv.getText().toString(), new PromptButton("取消", new PromptButtonListener() {

                    @Override
                    public void onClick(PromptButton button) {
                        promptDialog.dismiss();
                    }
                }), confirm);

            }
        });


    }

    @Override
    protected int getContentView() {
        return R.layout.activity_orderdetails;
    }

    @Override
    protected void initData() {

    }

    /**
     * On success the raw data is parsed into OrderDetail with fastjson and handed to initHeader; a
     * failure gets the base observer's handling plus a log line.
     */
    private void getOrderDetail() {
        BaseRequest request = new BaseRequest();
        request.setPath("/v1/order/findSendOrderDetailsByOrderId");
        request.setParam("orderId", orderId);  //刚进入该页面，通过orderId请求订单详情
        HttpClient.getInstence()
                .create(LoginService.class)
                .getOrderDetails(request.getRequestParam())
                .compose(ObservableUtils.schedulersTransformer())
                .subscribe(new BaseObserver(mContext) {

                    @Override
                    public void onSuccess(Object data, String message, int code) {
                        Log.i("orderdetails", "==" + data);
                        OrderDetail orders = JSONObject.parseObject(data.toString(), OrderDetail.class);
                        initHeader(orders);  //返回订单详情
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);
                        Log.i("orderDetails", "===" + message + "--code--" + code);
                    }

                });
    }

    /**
     * After the request succeeds, posts a MsgEvent with code 0 on RxBus so its subscribers can
     * react.
     */
    private void confirmReceived() {
        BaseRequest request = new BaseRequest();
        request.setPath("/v1/order/wait/recved");
        request.setParam("orderId", orderId);
        HttpClient.getInstence()
                .create(LoginService.class)
                .confirmReceived(request.getRequestParam())
                .compose(ObservableUtils.schedulersTransformer())
                .subscribe(new BaseObserver(mContext) {

                    @Override
                    public void onSuccess(Object data, String message, int code) {
                        Toast.makeText(mContext, "成功", Toast.LENGTH_LONG).show();
                        RxBus.getInstance().post(new MsgEvent<>(0, ""));
                    }

                });
    }

    /**
     * Sends the given type for this order to the customer service path and posts a MsgEvent with
     * code 1 on RxBus on success.
     */
    private void changeOrderStatus(String type) {
        BaseRequest request = new BaseRequest();
        request.setPath("/v1/order/customer_service");
        request.setParam("orderId", orderId);
        request.setParam("type", type);
        HttpClient.getInstence()
                .create(LoginService.class)
                .changeOrderStatus(request.getRequestParam())
                .compose(ObservableUtils.schedulersTransformer())
                .subscribe(new BaseObserver(mContext) {

                    @Override
                    public void onSuccess(Object data, String message, int code) {
                        Toast.makeText(mContext, "成功", Toast.LENGTH_LONG).show();
                        RxBus.getInstance().post(new MsgEvent<>(1, ""));
                    }

                });
    }

    /**
     * Fills the header views from the response, shows time rows by flag, sets up dialing, starts
     * geocoding and binds the goods list.
     */
    private void initHeader(OrderDetail orders) {
        String acceptAddress = orders.getAcceptAddress();
        String acceptName = orders.getAcceptName();
        String invoiceHead = orders.getInvoiceHead();
        String orderRemarks = orders.getOrderRemarks();


        // Mode 2 matches no branch, so its time rows keep the visibility the layout gives them.
        if (flag == 0) {
            ll_yuyue.setVisibility(View.VISIBLE);
            tv_yuyue_time_orderdetails.setText(orders.getReserveSendTime());
        } else if (flag == 1) {
            ll_peisong.setVisibility(View.VISIBLE);
            ll_yuyue.setVisibility(View.VISIBLE);
            tv_yuyue_time_orderdetails.setText(orders.getReserveSendTime());
            tv_peisong_time_orderdetails.setText(orders.getArrivalTime());
            btn_pending.setText("确定送达");
        } else if (flag == 3) {
            ib_navi.setVisibility(View.GONE);
            ll_songda.setVisibility(View.VISIBLE);
            ll_peisong.setVisibility(View.VISIBLE);
            ll_yuyue.setVisibility(View.VISIBLE);
            tv_yuyue_time_orderdetails.setText(orders.getReserveSendTime());
            tv_peisong_time_orderdetails.setText(orders.getArrivalTime());
            tv_songda_time_orderdetails.setText(orders.getDeliveryTime());
        }

        tv_phone_order2.setText(orders.getAcceptPhone());

        // ACTION_DIAL opens the dialer with the number filled in without placing the call.
        tv_phone_order2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orders.getAcceptPhone()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

        // Replaces the intent's id with the response's id, which the order number view and later
        // status requests then use.
        orderId = orders.getOrderId();

        String time = DateUtils.dateToStrLong(orders.getOrderTime());

        // Geocoding starts here, so the navigation button has no destination until
        // onGeocodeSearched succeeds.
        GeocodeSearch(acceptAddress);

        tv_totalPay_orderdetails.setText(orders.getTotalPrice() + "");


        // This local list from the response, not the goodsBeans field, feeds the adapter below.
        List<OrderGoodsBean> goodsBeans = orders.getGoodList();

        if (goodsBeans.size() > 0) {
            // The count shown is the list size, for example 3 goods display as "3".
            tv_num_orderdetails.setText(goodsBeans.size() + "");       //int 转 string
            for (OrderGoodsBean orderGoodsBean : goodsBeans) {
                orderGoodsBean.getGoodImages();
                orderGoodsBean.getGoodsName();
                orderGoodsBean.getGoodsPrice();
            }
        } else {
            tv_num_orderdetails.setText("0");
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));//列表适配器绑定
        adapter = new OrderDetailAdapter(R.layout.item_orderdetails, goodsBeans);
        recyclerView.setAdapter(adapter);//设置列表适配器

        tv_address_order2.setText(acceptAddress);
        tv_name_order2.setText(acceptName);


        // A null invoiceHead and any code outside 1 to 3 both show no invoice; Integer.valueOf
        // needs a numeric string here.
        if (invoiceHead == null) {
            tv_invoice_orderdetails.setText("不开发票");
        } else {
            switch (Integer.valueOf(invoiceHead)) {
                case 1:
                    tv_invoice_orderdetails.setText("普通发票");
                    break;
                case 2:
                    tv_invoice_orderdetails.setText("个人发票");
                    break;
                case 3:
                    tv_invoice_orderdetails.setText("专用发票");
                    break;
                default:
                    tv_invoice_orderdetails.setText("不开发票");
                    break;
            }
        }

        if (TextUtils.isEmpty(orderRemarks)) {
            tv_remark_orderdetails.setText("暂无");
        } else {
            tv_remark_orderdetails.setText(orderRemarks);
        }

        // Pay types "0" to "5" map to labels; any other value leaves the view's previous text.
        String payType = orders.getPayType();

        switch (payType) {
            case "0":
                tv_payment_method.setText("未支付");
                break;
            case "1":
                tv_payment_method.setText("微信");
                break;
            case "2":
                tv_payment_method.setText("支付宝");
                break;
            case "3":
                tv_payment_method.setText("银行卡");
                break;
            case "4":
                tv_payment_method.setText("余额");
                break;
            case "5":
                tv_payment_method.setText("货到付款");
                break;
        }
        // Shows the id taken from the response above, not the one from the intent.
        tv_ordernum_orderdetails.setText(orderId);
        tv_time_orderdetails.setText(time);
    }

    /**
     * Of the navigation callbacks, only onLocationChange does any work; the others have empty
     * bodies.
     */
    @Override
    public void onStartNavi(int type) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ids) {

    }

    @Override
    public void onCalculateRouteFailure(int errorInfo) {

    }

    @Override
    public void onStopSpeaking() {

    }

    @Override
    public void onReCalculateRoute(int i) {
    }

    @Override
    public void onExitPage(int i) {

    }

    @Override
    public void onStrategyChanged(int i) {

    }

    @Override
    public View getCustomNaviView() {
        return null;
    }

    @Override
    public View getCustomNaviBottomView() {
        return null;
    }

    @Override
    public void onArriveDestination(boolean arrived) {

    }

    @Override
    public void onArrivedWayPoint(int wayID) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onInitNaviFailure() {
    }

    /**
     * 位置变化的回调
     * 定时每30秒上传一次经纬度坐标
     *
     * @param aMapNaviLocation
     */
    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
        float accuracy = aMapNaviLocation.getAccuracy();
        int curStepIndex = aMapNaviLocation.getCurStepIndex();       //当前路段index
        int curLinkIndex = aMapNaviLocation.getCurLinkIndex();       //当前道路index
        float bearing = aMapNaviLocation.getBearing();               //航向角
        double altitude = aMapNaviLocation.getAltitude();            //海拔高度
        float speed = aMapNaviLocation.getSpeed();                           //地面速度，单位米/秒

        Log.i("-bearing-", "==" + bearing);
        Log.i("-speed-", "==" + speed);
        Log.i("-accuracy-", "==" + accuracy);
        Log.i("-curStepIndex-", "==" + curStepIndex);
        Log.i("-curLinkIndex-", "==" + curLinkIndex);
        // nextStep is the step after naviInfo's current one, so a current step of 50 gives 51,
        // which is above 50 and shows the toast.
        int curSetp = naviInfo.getCurStep();  //当前路段的序号

        int nextStep = curSetp + 1;

        if (nextStep > 50) {
            Toast.makeText(mContext, "--curstep>>" + nextStep, Toast.LENGTH_SHORT).show();
        }

        // The newest position is stored before the thread check, so later callbacks still refresh
        // what the running thread uploads.
        latestLocation = aMapNaviLocation;

        if (thread != null) {
            return;  //上传线程已在运行
        }

        // Each pass uploads and then sleeps 30000 ms, so the first upload happens right away and
        // later ones about every 30 seconds, each using the last location received.
        thread = new Thread() {
            @Override
            public void run() {
                while (!stopThread) {
                    try {
                        AMapNaviLocation location = latestLocation;
                        double latitude = location.getCoord().getLatitude();               //纬度
                        double longitude = location.getCoord().getLongitude();             //经度
                        Log.i("-latitude-", "==" + latitude);
                        Log.i("-longitude-", "==" + longitude);
                        updateLocation(longitude, latitude);
                        Thread.sleep(30000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        thread.start();
    }

    @Override
    public void onClick(View v) {

        // Menu and back both just close the screen.
        switch (v.getId()) {

            case R.id.ib_menu:
                finish();
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.ib_navi:
                // The start point is null. The destination uses district and latLng from
                // geocoding; until that lookup succeeds there is none, and a toast says so.
                // Passing this registers the activity for navigation callbacks, including
                // onLocationChange.
                if (latLng == null) {
                    Toast.makeText(mContext, "未获取到收货地址的位置", Toast.LENGTH_SHORT).show();
                    break;
                }
                AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(), new AmapNaviParams(null, null, new Poi(district, latLng, ""), AmapNaviType.DRIVER), OrderDetailActivity.this);
                break;
        }
    }

    /**
     * Null until the first successful geocode; onClick checks it before opening navigation.
     */
    LatLng latLng;


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only the flag is set and the thread is not interrupted, so it leaves its loop after the
        // current sleep ends, which can be up to about 30 seconds after the screen closes.
        if (thread != null) {
            stopThread = true;

            Log.i("thread", "===>>" + thread.isAlive());

        }
    }

    /**
     * 上传当前的位置信息
     *
     * @param longitude 经度
     * @param latitude  纬度
     */
    public void updateLocation(double longitude, double latitude) {

        // The user id comes from shared preferences, with 0 when none is stored, and is sent with
        // the coordinates.
        int uid = (int) ToolSharedPreferences.get(mContext, "uid", 0);

        BaseRequest request = new BaseRequest();
        request.setPath("/v1/session/business/updateLocation");
        request.setParam("userId", uid);
        request.setParam("longitude", longitude);
        request.setParam("latitude", latitude);
        HttpClient.getInstence()
                .create(LoginService.class)
                .updateLocation(request.getRequestParam())
                .compose(ObservableUtils.schedulersTransformer())
                .subscribe(new BaseObserver(mContext) {

                    @Override
                    public void onSuccess(Object data, String message, int code) {
                        Log.i("updateLocation", "==>>" + code);

                    }

                    @Override
                    public void onFailure(int code, String message) {
                        super.onFailure(code, message);

                    }
                });
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        // Only result code 1000 with a non-empty list is handled; anything else leaves district
        // and latLng as they were.
        if (i == 1000) {
            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                    geocodeResult.getGeocodeAddressList().size() > 0) {
                // The first match is taken as the destination.
                GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                LatLonPoint point = address.getLatLonPoint();

                district = address.getFormatAddress();  //具体地址

                Log.i("OrderDetails", "=Building=" + address.getBuilding() + "=address=" + address.getFormatAddress() + "-ship-" + address.getTownship());

                Lat = (float) point.getLatitude();
                Lon = (float) point.getLongitude();
                Log.i("orderdetails", "-Lat--" + Lat);
                Log.i("orderdetails", "-Lon--" + Lon);

                latLng = new LatLng(Lat, Lon);       //目的地坐标
            }
        }
    }
}

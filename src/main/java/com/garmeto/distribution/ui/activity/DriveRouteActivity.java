/*
 * Turns a set of stops passed in the launching Intent into an AMap driving route and guides the
 * driver along it, stopping at waypoints and at the end to show order dialogs. onCreate reads
 * parallel lists of coordinates, times, addresses, names, phones and order ids. initData joins
 * them, together with the device position from shared preferences, into maps, orders them through
 * Sort, and splits them into start, waypoint and end lists held in fields. When the navigation SDK
 * reports it is ready, onInitNaviSuccess plans the route from those lists and
 * onCalculateRouteSuccess starts guidance. Arrival callbacks index the saved maps to show one
 * dialog per order; each dialog's confirm button resumes guidance and posts a status update for
 * that order id.
 */
package com.garmeto.distribution.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.garmeto.distribution.R;
import com.garmeto.distribution.adapter.DriveRouteAdapter;
import com.garmeto.distribution.http.BaseObserver;
import com.garmeto.distribution.http.BaseRequest;
import com.garmeto.distribution.http.HttpClient;
import com.garmeto.distribution.http.LoginService;
import com.garmeto.distribution.utils.ObservableUtils;
import com.garmeto.distribution.utils.Sort;
import com.garmeto.distribution.utils.ToolSharedPreferences;
import com.garmeto.distribution.viewutils.CustomDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered both as the navigator's listener and as the navigation view's listener. Most
 * callbacks below only log or are empty; readiness, route success, waypoint and destination
 * arrival, cancel and the back key drive the flow.
 */
public class DriveRouteActivity extends Activity implements AMapNaviListener,AMapNaviViewListener {
    AMapNaviView mAMapNaviView;
    AMapNavi aMapNavi ;
    /**
     * Stop coordinates from the Intent. initData appends the device position to this same list, so
     * after it runs the list holds one more entry than the caller passed.
     */
    ArrayList<NaviLatLng> point;
    /**
     * Each entry must match the pattern yyyy-MM-dd HH:mm:ss. A string that fails to parse leaves
     * the date null in initData, and the following getTime call then throws.
     */
    ArrayList<String> time;
    ArrayList<String> address;
    ArrayList<String> orderId;
    ArrayList<String> name;
    ArrayList<String> phone;
    /**
     * Read with default 0, so a missing extra, like any value other than 2, takes the Digui branch
     * in initData.
     */
    int tag;//2为倒序，其余为正序
    /**
     * In the tag 2 branch this keeps every sorted entry. In the other branch, every entry sharing
     * the last entry's address is removed from it, leaving the start and the waypoints.
     */
    List<Map<String,Object>> listWayPoint;//排序后的全部点
    /**
     * Filled in the order the entries are moved. Each entry here becomes one end point in eList
     * and one map in eList2.
     */
    List<Map<String,Object>> listWayPoint2=new ArrayList<Map<String,Object>>();//与最后一点地址相同的点
    /**
     * Filled in the same loop and order as mWayPointList, which lets onArrivedWayPoint apply the
     * SDK's waypoint index directly to this list.
     */
    List<Map<String,Object>> listWayPoint3=new ArrayList<Map<String,Object>>();//途经点
    DriveRouteAdapter adapter ;
    LayoutInflater inflate ;
    /**
     * Full order maps for the coordinates in eList, index for index, which onArriveDestination and
     * initNavi read to build one dialog per end point.
     */
    List<Map<String,Object>> eList2 = new ArrayList<Map<String,Object>>();//终点总数
    /**
     * At most one point: index 0 of the sorted list, after the same-address entries have been
     * removed in the default branch.
     */
    List<NaviLatLng> sList = new ArrayList<NaviLatLng>();//起点总数
    List<NaviLatLng> eList = new ArrayList<NaviLatLng>();//终点总数
    View inflate1;
    String phoneStr;
    /**
     * Set to true whenever an order status update returns code OK.
     */
    boolean flag;
    String orderIdStr;

    /**
     * Passed as the waypoint list to calculateDriveRoute. Whether it is empty decides which
     * strategy value is used.
     */
    List<NaviLatLng> mWayPointList = new ArrayList<NaviLatLng>();//途经点总数
    List<NaviLatLng> mWayPointList2 = new ArrayList<NaviLatLng>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drive_route);
        /**
         * 驾车路径导航页面管理类。
         */
        mAMapNaviView = findViewById(R.id.navi_view);
        // The navigation view needs the activity lifecycle forwarded to it; onResume, onPause and
        // onDestroy below do the same.
        mAMapNaviView.onCreate(savedInstanceState);
        mAMapNaviView.setAMapNaviViewListener(this);


        AMapNaviViewOptions options = new AMapNaviViewOptions();
        options.setTilt(0);
        mAMapNaviView.setViewOptions(options);
        /**
         * 初始化导航对象（单例）。
         */
        aMapNavi = AMapNavi.getInstance(getApplicationContext());
        // onInitNaviSuccess and the route and arrival callbacks reach this activity through this
        // registration.
        aMapNavi.addAMapNaviListener(this);
        // The SDK's own voice speaks the guidance, so the onGetNavigationText callbacks below only
        // log.
        aMapNavi.setUseInnerVoice(true);
        Intent intent = getIntent();
        // point arrives as a Serializable list; the other five extras are string lists. initData
        // reads all of them with the same index, so each must hold at least as many entries as
        // point.
        point = (ArrayList<NaviLatLng>) intent.getSerializableExtra("point");
        tag = intent.getIntExtra("tag",0);
        time = intent.getStringArrayListExtra("time");
        address = intent.getStringArrayListExtra("address");
        name = intent.getStringArrayListExtra("name");
        phone = intent.getStringArrayListExtra("phone");
        orderId = intent.getStringArrayListExtra("orderId");
        // These size logs dereference point, time, name and phone, so those extras must be present
        // before initData is reached.
        Log.i("==point>>",  "--size>>"+point.size());
        Log.i("==time>>",  "--size>>"+time.size());
        Log.i("==tag>>",  "--tag>>"+tag);
        Log.i("==name>>",  "--name>>"+name.size());
        Log.i("==phone>>",  "--phone>>"+phone.size());

        for (int i = 0; i < address.size(); i++) {
            Log.i("address", "address="+address.get(i).toString());
        }
        // initData runs synchronously here, so all route lists are filled before onCreate returns.
        initData();
    }
    List<Map<String,Object>> listmap = new ArrayList<Map<String,Object>>();//数据
    /**
     * Raw, unsorted maps, one per point, built by initData and handed to Sort. Everything after
     * the sort reads the returned list instead.
     */
    List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
    /**
     * Both branches first append the device position as an extra stop with its own address, time
     * and contact values, so it is sorted like any order. The tag 2 branch orders the maps with
     * TimeMaopao and splits them by position. The other branch orders them with Digui, given the
     * device position, and then gathers every entry that has the last entry's address as an end
     * point.
     */
    public void initData(){
        Sort sort=new Sort();
        // Stored as strings. Both must hold numeric text, because each branch below parses them
        // with Double.parseDouble and Double.valueOf.
        String lat = (String) ToolSharedPreferences.get(getApplicationContext(), "lat", "");
        String longit = (String) ToolSharedPreferences.get(getApplicationContext(), "longit", "");

        Log.i("point", "=++=>>"+point.size());
        for (int i = 0; i < point.size(); i++) {
            System.out.println("==maopao>getLatitude>"+point.get(i).getLatitude());
            System.out.println("==maopao>getLongitude>"+point.get(i).getLongitude());
        }
        Log.i("time qian", "=>"+time.size());
        // tag 2 sorts with TimeMaopao on the maps; any other value goes to the Digui branch.
        if(tag==2){//倒序
            LatLng startLast = new LatLng(Double.parseDouble(lat), Double.parseDouble(longit));
            NaviLatLng mEndest = new NaviLatLng();
            mEndest.setLongitude(Double.valueOf(longit));
            mEndest.setLatitude(Double.valueOf(lat));
            // The device position is added to the same lists as the orders. Every list grows by
            // one, and the loop below reads all of them with the same index i.
            point.add(mEndest);
            address.add("出发地点");
            // This string parses to midnight of the epoch day in the device time zone, for example
            // -28800000 ms with a UTC+8 zone. Its time key is therefore lower than that of any
            // stop timed after 1970.
            time.add("1970-01-01 00:00:00");
            orderId.add("20180000001");
            phone.add("13000000000");
            name.add("示例公司");
            Log.i("time hou", "=>"+time.size());
            for (int i = 0; i < point.size(); i++) {
                Map<String, Object> hashMap = new HashMap<>();

                double xp = point.get(i).getLongitude();
                double yp = point.get(i).getLatitude();
                // Straight-line metres from the device position, truncated by the int cast: 1234.9
                // m is stored as 1234. The appended device entry, measured against itself, gets 0.
                int dis = (int) AMapUtils.calculateLineDistance(startLast, new LatLng(yp, xp));
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String s = this.time.get(i).toString();
                Date d = null;
                try {
                    d = sdf.parse(s);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // If the parse failed, d is still null here and getTime throws, so a malformed
                // time ends initData.
                long times = d.getTime();
                String address1 = this.address.get(i).toString();
                String name1 = this.name.get(i).toString();
                String phone1 = this.phone.get(i).toString();
                String orderId1 = this.orderId.get(i).toString();
                // The key time holds epoch milliseconds for ordering. timetrue keeps the original
                // string for display in the dialogs.
                hashMap.put("time", times);
                hashMap.put("timetrue", s);
                hashMap.put("latitude", yp);
                hashMap.put("longitude", xp);
                hashMap.put("distance", dis);
                hashMap.put("address", address1);
                hashMap.put("name", name1);
                hashMap.put("phone", phone1);
                hashMap.put("orderId", orderId1);
                Log.i("list", "--" + times);
                Log.i("list", "--" + yp);
                Log.i("list", "--" + xp);
                Log.i("list", "--" + dis);
                Log.i("list", "--" + address1);
                list.add(hashMap);

            }
            Log.i("size", "==>>" + list.size());
            // All later splitting reads the returned list, not list.
            listWayPoint = sort.TimeMaopao(list);
            for (int i = 0; i < listWayPoint.size(); i++) {
                Log.i("listTime", "=" + listWayPoint.get(i).get("time").toString());
                Log.i("listTime", "=" + listWayPoint.get(i).get("latitude").toString());
                Log.i("listTime", "=" + listWayPoint.get(i).get("longitude").toString());
                Log.i("listTime", "=" + listWayPoint.get(i).get("distance").toString());
                Log.i("listTime", "=" + listWayPoint.get(i).get("address").toString());
            }
            // The first sorted entry is the start, the last is the end, and everything between is
            // a waypoint. eList2 and listWayPoint3 keep the full maps of the end and the
            // waypoints, so arrival callbacks can show order details.
            for (int i = 0; i < listWayPoint.size(); i++) {
                // This test comes first, so a one-entry sorted list yields only a start and no end
                // point.
                if (i == 0) {
                    NaviLatLng mEndPoint = new NaviLatLng();
                    mEndPoint.setLatitude(Double.valueOf(listWayPoint.get(i).get("latitude").toString()));
                    mEndPoint.setLongitude(Double.valueOf(listWayPoint.get(i).get("longitude").toString()));
                    sList.add(mEndPoint);
                } else if (i == listWayPoint.size() - 1) {
                    NaviLatLng mEndPoint = new NaviLatLng();
                    mEndPoint.setLatitude(Double.valueOf(listWayPoint.get(i).get("latitude").toString()));
                    mEndPoint.setLongitude(Double.valueOf(listWayPoint.get(i).get("longitude").toString()));
                    eList2.add(listWayPoint.get(i));
                    eList.add(mEndPoint);
                } else {
                    NaviLatLng mEndPoint = new NaviLatLng();
                    mEndPoint.setLatitude(Double.valueOf(listWayPoint.get(i).get("latitude").toString()));
                    mEndPoint.setLongitude(Double.valueOf(listWayPoint.get(i).get("longitude").toString()));
                    listWayPoint3.add(listWayPoint.get(i));
                    mWayPointList.add(mEndPoint);
                }
            }
            for (int i = 0; i < sList.size(); i++) {
                Log.i("sList", "=lon=" + sList.get(i).getLongitude());
                Log.i("sList", "=lat=" + sList.get(i).getLatitude());
            }
            for (int i = 0; i < mWayPointList.size(); i++) {
                Log.i("mWayPointList", "=lon=" + mWayPointList.get(i).getLongitude());
                Log.i("mWayPointList", "=lat=" + mWayPointList.get(i).getLatitude());
            }
            for (int i = 0; i < eList.size(); i++) {
                Log.i("eList", "=lon=" + eList.get(i).getLongitude());
                Log.i("eList", "=lat=" + eList.get(i).getLatitude());
            }

            Log.i("DriveRoute", "==" + 222);
        }else{//正序
            Log.i("DriveRoute", "==" + 111);
            LatLng startLast = new LatLng(Double.parseDouble(lat), Double.parseDouble(longit));
            NaviLatLng mEndest = new NaviLatLng();
            mEndest.setLongitude(Double.valueOf(longit));
            mEndest.setLatitude(Double.valueOf(lat));
            // The same append as in the tag 2 branch keeps all six lists the same length.
            point.add(mEndest);
            address.add("出发地点");
            time.add("1970-01-01 00:00:00");
            orderId.add("20180000001");
            phone.add("13000000000");
            name.add("示例公司");
            Log.i("point", "==" + point.size());
            Log.i("address", "==" + address.size());
            Log.i("time", "==" + time.size());
            Log.i("orderId", "==" + orderId.size());
            Log.i("phone", "==" + phone.size());
            Log.i("name", "==" + name.size());

            for (int i = 0; i < point.size(); i++) {
                Map<String, Object> hashMap = new HashMap<>();

                double xp = point.get(i).getLongitude();
                double yp = point.get(i).getLatitude();
                int dis = (int) AMapUtils.calculateLineDistance(startLast, new LatLng(yp, xp));
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String s = this.time.get(i).toString();
                Date d = null;
                try {
                    d = sdf.parse(s);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long times = d.getTime();
                String address1 = this.address.get(i).toString();
                String name1 = this.name.get(i).toString();
                String phone1 = this.phone.get(i).toString();
                String orderId1 = this.orderId.get(i).toString();
                hashMap.put("time", times);
                hashMap.put("timetrue", s);
                hashMap.put("latitude", yp);
                hashMap.put("longitude", xp);
                hashMap.put("distance", dis);
                hashMap.put("address", address1);
                hashMap.put("name", name1);
                hashMap.put("phone", phone1);
                hashMap.put("orderId", orderId1);
                list.add(hashMap);

            }
            // Digui receives the device position as well as the maps. The loops below depend only
            // on the order it returns.
            listWayPoint = sort.Digui(list, startLast);



            // Every entry whose trimmed address equals the last entry's, the last entry included,
            // is moved from listWayPoint into listWayPoint2. Each move removes it from
            // listWayPoint, so the index steps back to look at the entry shifted into its place.
            for (int i = 0; i < listWayPoint.size(); i++) {

                // addressLast is read again on every pass because removals change which entry is
                // last. With addresses A, B, C, B: at i 1 the inner B moves and i drops to 0; at i
                // 2 the last B matches itself and moves. That leaves A, C, with both B entries in
                // listWayPoint2.
                String addressLast = listWayPoint.get(listWayPoint.size() - 1).get("address").toString().trim();
                String addressCurrent = listWayPoint.get(i).get("address").toString().trim();
                // The i < size-1 guard leaves the last entry to the second test, so only one of
                // the two tests ever moves the last entry.
                if (addressLast.equals(addressCurrent) && i <listWayPoint.size()-1) {
                    listWayPoint2.add(listWayPoint.get(i));//存地址相同的值
                    listWayPoint.remove(i--);
                }
                // The last entry always equals itself, so whenever the sorted list is not empty
                // this test moves it and listWayPoint2 ends with at least that entry. i then lies
                // past the new end, and the loop stops.
                if (addressLast.equals(addressCurrent) && i ==listWayPoint.size()-1) {
                    listWayPoint2.add(listWayPoint.get(listWayPoint.size() - 1));//存地址相同的值
                    listWayPoint.remove(listWayPoint.size() - 1);
                }
            }

            // Each gathered entry becomes its own end point, in the order it was moved, so eList
            // can hold several destinations that share one address.
            if (listWayPoint2.size() > 0) {
                for (int j = 0; j < listWayPoint2.size(); j++) {
                    NaviLatLng mEndPoint = new NaviLatLng();
                    mEndPoint.setLatitude(Double.valueOf(listWayPoint2.get(j).get("latitude").toString()));
                    mEndPoint.setLongitude(Double.valueOf(listWayPoint2.get(j).get("longitude").toString()));
                    eList.add(mEndPoint);
                    eList2.add( listWayPoint2.get(j));
                }
            }

            for (int i = 0; i < listWayPoint.size(); i++) {
                // With the end points already taken from listWayPoint2, the rest is split into the
                // start at index 0 and waypoints after it.
                if (listWayPoint2.size() > 0) {//有相同地址
                    if (i == 0) {
                        NaviLatLng mEndPoint = new NaviLatLng();
                        mEndPoint.setLatitude(Double.valueOf(listWayPoint.get(i).get("latitude").toString()));
                        mEndPoint.setLongitude(Double.valueOf(listWayPoint.get(i).get("longitude").toString()));
                        sList.add(mEndPoint);
                    } else{
                        NaviLatLng mEndPoint = new NaviLatLng();
                        mEndPoint.setLatitude(Double.valueOf(listWayPoint.get(i).get("latitude").toString()));
                        mEndPoint.setLongitude(Double.valueOf(listWayPoint.get(i).get("longitude").toString()));
                        listWayPoint3.add(listWayPoint.get(i));
                        mWayPointList.add(mEndPoint);
                    }

                } else {//无相同地址
                    // This branch splits the list by position, as the tag 2 branch does: first
                    // entry as start, last as end, and the middle entries as waypoints.
                    if (i == 0) {
                        NaviLatLng mEndPoint = new NaviLatLng();
                        mEndPoint.setLatitude(Double.valueOf(listWayPoint.get(i).get("latitude").toString()));
                        mEndPoint.setLongitude(Double.valueOf(listWayPoint.get(i).get("longitude").toString()));
                        sList.add(mEndPoint);
                    } else if (i == listWayPoint.size() - 1) {
                        NaviLatLng mEndPoint = new NaviLatLng();
                        mEndPoint.setLatitude(Double.valueOf(listWayPoint.get(i).get("latitude").toString()));
                        mEndPoint.setLongitude(Double.valueOf(listWayPoint.get(i).get("longitude").toString()));
                        eList2.add(listWayPoint.get(i));
                        eList.add(mEndPoint);
                    } else if (i > 0 && i < listWayPoint.size() - 1) {
                        NaviLatLng mEndPoint = new NaviLatLng();
                        mEndPoint.setLatitude(Double.valueOf(listWayPoint.get(i).get("latitude").toString()));
                        mEndPoint.setLongitude(Double.valueOf(listWayPoint.get(i).get("longitude").toString()));
                        listWayPoint3.add(listWayPoint.get(i));
                        mWayPointList.add(mEndPoint);
                    }
                }
            }
            Log.i("DriveRouteActivity", "=eList=" + eList2.size());



        }
    }
    /**
     * Shows one dialog per end point in eList2, numbered from 1, with the booking time under a
     * label. Its confirm and dial actions are the same as in onArriveDestination.
     */
    public void initNavi(){
        for(int k=0;k<eList2.size();k++) {
            // These locals are captured by the button listeners below, so each dialog posts its
            // own order id and dials its own phone.
            final String orderIdStr = eList2.get(k).get("orderId").toString();
            String name3 = eList2.get(k).get("name").toString();
            String address3 = eList2.get(k).get("address").toString();
            final String phoneStr = eList2.get(k).get("phone").toString();
            String timetrue = eList2.get(k).get("timetrue").toString();
            Log.i("onArriveDestination", "onArriveDestination");
            CustomDialog.Builder builder = new CustomDialog.Builder(DriveRouteActivity.this);
            builder.setTitle("订单号 " + orderIdStr);
            builder.setAddress(address3);
            builder.setName(name3+phoneStr);
            // The display number is the 1-based position in eList2; the second end point shows 2.
            builder.setNum("" +(k+1));
            builder.setTime("预约时间：" + timetrue);

            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    //取消暂停
                    aMapNavi.resumeNavi();
                    // Each confirm sets the emulator speed back to 5000, the same value set when
                    // guidance starts.
                    aMapNavi.setEmulatorNaviSpeed(5000);
                    BaseRequest request = new BaseRequest();
                    // Posts updateType 1 for this one order id to the order-status endpoint. The
                    // call is scheduled through the shared transformer from ObservableUtils.
                    request.setPath("/v1/order/updateOrderStatusList");
                    request.setParam("updateType", 1);
                    request.setParam("orderIds", orderIdStr);
                    HttpClient.getInstence().create(LoginService.class)
                            .getUpdateOrderStatusList(request.getRequestParam())
                            .compose(ObservableUtils.schedulersTransformer())
                            .subscribe(new BaseObserver(getApplicationContext()) {
                                @Override
                                public void onSuccess(Object data, String code, int stateCode) {
                                    Log.i("FeedBack", "==" + data.toString());
                                    // Only code OK sets flag and dismisses the dialog. Any other
                                    // code leaves the dialog open, and this method shows no
                                    // message.
                                    if(code.equals("OK")){
                                        Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
                                        flag=true;
                                        dialog.dismiss();
                                    }
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    super.onFailure(code, msg);
                                    // Codes of zero or below get a network or server toast.
                                    // Positive codes rely only on what BaseObserver.onFailure
                                    // does.
                                    if (code <= 0) {
                                        Toast.makeText(getApplicationContext(), "请检查网络或服务器出错", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
            });

            builder.setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the dialer with the phone number filled in. This listener does
                            // not dismiss the dialog.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneStr));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });

            CustomDialog dialog3 = builder.create();
            // Back presses and outside touches cannot close the dialog. In the code here it closes
            // only through the OK branch of the status update.
            dialog3.setCancelable(false);
            // This also stops outside touches from finishing the activity itself.
            this.setFinishOnTouchOutside(false);
            dialog3.setCanceledOnTouchOutside(false);
            dialog3.show();
        }
    }
    @Override
    public void onInitNaviFailure() {
        Log.i("onInitNaviFailure", "onInitNaviFailure");
    }

    @Override
    public void onInitNaviSuccess() {
        // Route planning waits for this callback. It reads sList, eList and mWayPointList, which
        // initData filled during onCreate.
        try {
            // Wrapped in try, so an exception from strategyConvert is only printed and route
            // planning still runs.
            aMapNavi.strategyConvert(true, false, false, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.i("DriveRoute", "drivingAvoidCongestion" + 4 + "= i=" + 6);

        // The strategy argument is the literal 6 when there are waypoints and 4 otherwise. Both
        // calls pass the same three lists.
        if(mWayPointList.size()>0){
            aMapNavi.calculateDriveRoute(sList,eList,mWayPointList , 6);
        }else{
            aMapNavi.calculateDriveRoute(sList,eList,mWayPointList , 4);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAMapNaviView.onResume();
        Log.i("onResume", "onResume");
    }
    @Override
    protected void onPause() {
        super.onPause();
        mAMapNaviView.onPause();
        Log.i("onPause", "onPause");
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAMapNaviView.onDestroy();
        Log.i("onDestroy", "onDestroy=Drive");
        // Stops guidance and releases the shared navigator when the screen is destroyed.
        aMapNavi.stopNavi();
        aMapNavi.destroy();
        //清空列表
        point.clear();
        time.clear();
    }

    @Override
    public void onStartNavi(int i) {
        Log.i("onStartNavi", "=i="+i);
    }

    @Override
    public void onTrafficStatusUpdate() {
        Log.i("onTrafficStatusUpdate", "onTrafficStatusUpdate");
    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
    }

    @Override
    public void onGetNavigationText(int i, String s) {
        Log.i("onGetNavigationText", "onGetNavigationText");
    }

    @Override
    public void onGetNavigationText(String s) {
        Log.i("onGetNavigationText2", "onGetNavigationText2");
    }

    @Override
    public void onEndEmulatorNavi() {
        Log.i("onEndEmulatorNavi", "onEndEmulatorNavi");
    }

    @Override
    public void onArriveDestination() {
        Log.i("onArriveDestination", "onArriveDestination");
        Toast.makeText(DriveRouteActivity.this,"onArriveDestination",Toast.LENGTH_SHORT).show();
        // Opens as many dialogs as eList2 has entries, so a destination built from several orders
        // at one address shows one dialog per order, each with its own confirm and dial actions.
        for(int i=0;i<eList2.size();i++) {
            final String orderIdStr = eList2.get(i).get("orderId").toString();
            String name3 = eList2.get(i).get("name").toString();
            String address3 = eList2.get(i).get("address").toString();
            final String phoneStr = eList2.get(i).get("phone").toString();
            String timetrue = eList2.get(i).get("timetrue").toString();
            Log.i("onArriveDestination", "onArriveDestination");
            CustomDialog.Builder builder = new CustomDialog.Builder(DriveRouteActivity.this);
            builder.setTitle("订单号 " + orderIdStr);
            builder.setAddress(address3);
            builder.setName(name3+phoneStr);
            builder.setNum("" +(i+1));
            // Unlike initNavi, the time is shown without a label.
            builder.setTime("" + timetrue);

            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    //取消暂停
                    aMapNavi.resumeNavi();
                    aMapNavi.setEmulatorNaviSpeed(5000);
                    BaseRequest request = new BaseRequest();
                    request.setPath("/v1/order/updateOrderStatusList");
                    request.setParam("updateType", 1);
                    request.setParam("orderIds", orderIdStr);
                    HttpClient.getInstence().create(LoginService.class)
                            .getUpdateOrderStatusList(request.getRequestParam())
                            .compose(ObservableUtils.schedulersTransformer())
                            .subscribe(new BaseObserver(getApplicationContext()) {
                                @Override
                                public void onSuccess(Object data, String code, int stateCode) {
                                    Log.i("FeedBack", "==" + data.toString());
                                    // As in initNavi, only an OK code dismisses this dialog and
                                    // sets flag.
                                    if(code.equals("OK")){
                                        Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
                                        flag=true;
                                        dialog.dismiss();
                                    }
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    super.onFailure(code, msg);
                                    if (code <= 0) {
                                        Toast.makeText(getApplicationContext(), "请检查网络或服务器出错", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
            });

            builder.setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneStr));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });

            CustomDialog dialog3 = builder.create();
            dialog3.setCancelable(false);
            this.setFinishOnTouchOutside(false);
            dialog3.setCanceledOnTouchOutside(false);
            dialog3.show();
        }
    }

    @Override
    public void onCalculateRouteFailure(int i) {
        Log.i("onCalculateRouteFailure", "onCalculateRouteFailure");
    }

    @Override
    public void onReCalculateRouteForYaw() {
        Log.i("onReCalculateRouteForYaw", "onReCalculateRouteForYaw");
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
        Log.i("onReCalculateRouteForTrafficJam", "onReCalculateRouteForTrafficJam");

    }

    @Override
    public void onArrivedWayPoint(int i) {
        // The toast shows the raw waypoint index reported by the SDK.
        Toast.makeText(DriveRouteActivity.this,"==>>"+i,Toast.LENGTH_SHORT).show();

        Log.i("onArrivedWayPoint", "onArrivedWayPoint");
            // The SDK's index is used as is on listWayPoint3, so it must lie within that list's
            // size. The order matches because listWayPoint3 and mWayPointList were filled
            // together.
            final String orderIdStr = listWayPoint3.get(i).get("orderId").toString();
            String name3 = listWayPoint3.get(i).get("name").toString();
            String address3 = listWayPoint3.get(i).get("address").toString();
            final String phoneStr = listWayPoint3.get(i).get("phone").toString();
            String timetrue = listWayPoint3.get(i).get("timetrue").toString();
            Log.i("onArriveDestination", "onArriveDestination");
            CustomDialog.Builder builder = new CustomDialog.Builder(DriveRouteActivity.this);
            builder.setTitle("订单号 " + orderIdStr);
            builder.setAddress(address3);
            builder.setName(name3+phoneStr);
            // Numbered i+1, so waypoint index 0 shows 1.
            builder.setNum("" + (i+1));
            builder.setTime("" + timetrue);

            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                public void onClick(final DialogInterface dialog, int which) {
                    //取消暂停
                    aMapNavi.resumeNavi();
                    aMapNavi.setEmulatorNaviSpeed(5000);
                    BaseRequest request = new BaseRequest();
                    request.setPath("/v1/order/updateOrderStatusList");
                    request.setParam("updateType", 1);
                    request.setParam("orderIds", orderIdStr);
                    HttpClient.getInstence().create(LoginService.class)
                            .getUpdateOrderStatusList(request.getRequestParam())
                            .compose(ObservableUtils.schedulersTransformer())
                            .subscribe(new BaseObserver(getApplicationContext()) {
                                @Override
                                public void onSuccess(Object data, String code, int stateCode) {
                                    Log.i("FeedBack", "==" + data.toString());
                                    if(code.equals("OK")){
                                        Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
                                        flag=true;
                                        dialog.dismiss();
                                    }
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    super.onFailure(code, msg);
                                    if (code <= 0) {
                                        Toast.makeText(getApplicationContext(), "请检查网络或服务器出错", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
            });

            builder.setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneStr));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });

            CustomDialog dialog3 = builder.create();
            dialog3.setCancelable(false);
            this.setFinishOnTouchOutside(false);
            dialog3.setCanceledOnTouchOutside(false);
            dialog3.show();
        // Guidance is paused after the dialog opens. The confirm button resumes it before the
        // status request completes.
        aMapNavi.pauseNavi();//中间点暂停
    }

    @Override
    public void onGpsOpenStatus(boolean b) {
        Log.i("onGpsOpenStatus", "onGpsOpenStatus");
    }
    /**
     * 秒转时分秒
     */
    private String secondToTime(long seconds) {
        // For 3725 seconds: 0 days, 1 hour, 2 minutes and 5 seconds, giving 1小时2分5秒. Units above
        // the largest nonzero one are dropped, but smaller zero units are kept, so 3600 gives
        // 1小时0分0秒.
        long mday = seconds / (24 * 60 * 60);
        long mhour = (seconds % (24 * 60 * 60)) / (60 * 60);
        long mminute = (seconds % (24 * 60 * 60)) % (60 * 60) / 60;
        long mseconds = (seconds % (24 * 60 * 60)) % (60 * 60) % 60;
        if (0 < mday) {
            return mday + "天" + mhour + "小时" + mminute + "分" + mseconds + "秒";
        } else if (mhour > 0) {
            return mhour + "小时" + mminute + "分" + mseconds + "秒";
        } else if (mminute > 0) {
            return mminute + "分" + mseconds + "秒";
        } else {
            // Any value under a minute gives only seconds; 0 gives 0秒.
            return mseconds + "秒";
        }
    }
    /**
     * 米转公里(大于1000米用公里)
     */
    private String meterToGongli(int meter) {
        // Only values strictly above 1000 are shown in kilometres, rounded to one decimal: 1550
        // gives round(15.5) = 16, then 1.6公里. Exactly 1000 stays 1000米.
        if (meter > 1000) {
            return (double)Math.round(meter / 100.00) / 10 + "公里";
        } else {
            return meter + "米";
        }
    }

    /**
     * The latest formatted remaining time and distance, rewritten by onNaviInfoUpdate on every
     * update.
     */
    String minute,meter;

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
        Log.i("onNaviInfoUpdate", "onNaviInfoUpdate"+" distance"+naviInfo.getPathRetainDistance());
        Log.i("onNaviInfoUpdate", "onNaviInfoUpdate"+" time"+naviInfo.getPathRetainTime());
        // The remaining time and distance go straight to the two formatters, so for 3725 and 1550
        // the fields become 1小时2分5秒 and 1.6公里.
        minute=  secondToTime(naviInfo.getPathRetainTime());
        meter=meterToGongli(naviInfo.getPathRetainDistance());
    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {
    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {
    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {
        Log.i("updateIntervalCameraInfo", "updateIntervalCameraInfo");
    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {
        Log.i("onServiceAreaUpdate", "onServiceAreaUpdate");
    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {
        Log.i("showCross", "showCross");
    }

    @Override
    public void hideCross() {
        Log.i("hideCross", "hideCross");
    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {
    }

    @Override
    public void hideLaneInfo() {
    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
        Log.i("onCalculateRouteSuccess", "-->>" + routeIds);
        // Guidance starts as soon as a route is calculated, with type 1 and an emulator speed of
        // 5000. Each confirm button later sets that same speed again.
        aMapNavi.startNavi(1);
        aMapNavi.setEmulatorNaviSpeed(5000);
        Log.i("onCalculateRouteSuccess", "onCalculateRouteSuccess");
    }

    @Override
    public void notifyParallelRoad(int i) {
        Log.i("notifyParallelRoad", "notifyParallelRoad");
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {
        Log.i("OnUpdateTrafficFacility", "OnUpdateTrafficFacility");
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {
        Log.i("OnUpdateTrafficFacility2", "OnUpdateTrafficFacility2");
    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {
        Log.i("OnUpdateTrafficFacility3", "OnUpdateTrafficFacility3");
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {
        Log.i("updateAimlessModeStatistics", "updateAimlessModeStatistics");
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {
        Log.i("updateAimlessModeCongestionInfo", "updateAimlessModeCongestionInfo");
    }

    @Override
    public void onPlayRing(int i) {
        Log.i("onPlayRing", "onPlayRing");
    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
        Log.i("onCalculateRouteSuccess", "=aMapCalcRouteResult="+aMapCalcRouteResult.getRouteid());
    }
    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
        Log.i("onCalculateRouteFailure", "onCalculateRouteFailure");
    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {
        Log.i("onNaviRouteNotify", "onNaviRouteNotify");
    }
    //--------------------------------------AMapNaviViewListener---------------------------------------
    @Override
    public void onNaviSetting() {
        Log.i("onNaviSetting", "onNaviSetting");
    }
    @Override
    public void onNaviCancel() {
        // Closing the navigation view finishes the screen with RESULT_OK and an empty Intent, the
        // same result the back key produces.
        setResult(RESULT_OK, new Intent());
        finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key finishes the screen. The method returns false for every key, back
        // included.
        if(KeyEvent.KEYCODE_BACK==keyCode){
            Log.i("onKeyDown", "onKeyDown");
            setResult(RESULT_OK, new Intent());
            finish();
        }

        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.i("onBackPressed", "onBackPressed");
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public boolean onNaviBackClick() {
        Log.i("onNaviBackClick", "onNaviBackClick");
        // Returns false after logging and takes no action of its own.
        return false;
    }

    @Override
    public void onNaviMapMode(int i) {
        Log.i("onNaviMapMode", "onNaviMapMode");
    }

    @Override
    public void onNaviTurnClick() {
        Log.i("onNaviTurnClick", "onNaviTurnClick");
    }

    @Override
    public void onNextRoadClick() {
        Log.i("onNextRoadClick", "onNextRoadClick");
    }

    @Override
    public void onScanViewButtonClick() {
        Log.i("onScanViewButtonClick", "onScanViewButtonClick");
    }

    @Override
    public void onLockMap(boolean b) {
        Log.i("onLockMap", "onLockMap");
    }

    @Override
    public void onNaviViewLoaded() {
        Log.i("onNaviViewLoaded", "onNaviViewLoaded");
    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {
        Log.i("showModeCross", "showModeCross");
    }

    @Override
    public void hideModeCross() {
    }

    @Override
    public void onMapTypeChanged(int i) {
        Log.i("onMapTypeChanged", "onMapTypeChanged");
    }
    @Override
    public void onNaviViewShowMode(int i) {
    }
}

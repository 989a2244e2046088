/*
 * Main screen for a delivery worker, with a drawer, a status label, a start button and three order
 * tabs in a pager. initView starts a one-shot location fix that saves its coordinates in shared
 * preferences, and UpdateStatus later sends them to the server with the worker status. The saved
 * startStatus preference decides whether the pager or the start button shows: a start the server
 * accepts saves it as 1, an accepted switch to rest saves 0, and logout removes it. EventBus
 * messages posted elsewhere change the status label or the visible tab, so the activity registers
 * in initView and unregisters in onDestroy.
 */
package com.garmeto.distribution.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.garmeto.distribution.R;
import com.garmeto.distribution.adapter.MyPagerAdapter;
import com.garmeto.distribution.base.BaseActivity;
import com.garmeto.distribution.bean.MainMessage;
import com.garmeto.distribution.bean.Order;
import com.garmeto.distribution.http.BaseObserver;
import com.garmeto.distribution.http.BaseRequest;
import com.garmeto.distribution.http.HttpClient;
import com.garmeto.distribution.http.HttpClient2;
import com.garmeto.distribution.http.LoginService;
import com.garmeto.distribution.ui.fragment.PendingDeliveryFragment;
import com.garmeto.distribution.ui.fragment.ToTransportFragment;
import com.garmeto.distribution.ui.fragment.UnpaidFragment;
import com.garmeto.distribution.utils.ObservableUtils;
import com.garmeto.distribution.utils.Sort;
import com.garmeto.distribution.utils.ToolSharedPreferences;
import com.garmeto.distribution.viewutils.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * 主界面
 */

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener,View.OnClickListener,AMapLocationListener {

    @BindView(R.id.vp)
    ViewPager viewPager;
    @BindView(R.id.tab)
    TabLayout tabLayout;
    @BindView(R.id.btn_start)
    Button btn_start;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.ib_menu)
    ImageButton ib_menu;
    @BindView(R.id.rl_topbar)
    RelativeLayout rl_topbar;
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.cv_header_nav)
    CircleImageView cv_header_nav; //头像
    @BindView(R.id.tv_name_nav)
    TextView tv_name_nav;//姓名
    @BindView(R.id.tv_status_nav)
    TextView tv_status_nav; //状态
    View headerView;
    @BindView(R.id.ll_exit)
    LinearLayout ll_exit;
    @BindView(R.id.ll_history)
    LinearLayout ll_history;
    @BindView(R.id.ll_statistics)
    LinearLayout ll_statistics;
    /**
     * Filled by initViewPager in this order: PendingDeliveryFragment, ToTransportFragment,
     * UnpaidFragment. Tab titles and the page numbers used in onMainEventBus depend on this order.
     */
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Confirm button of the exit dialog, built in initListener. Pressing it calls UpdateStatus(0,
     * false), which logs out on any successful reply.
     */
    PromptButton confirm;
    private PromptDialog promptDialog;
    /**
     * Set to 1 when the waiting-order query in getDistributionOrder answers with status 0.
     */
    int status;
    /**
     * Read from the requestUrl preference in initView, with an empty string when it is unset.
     * Being public and static, any class can read it once initView has run.
     */
    public static String BASEURL2;

    //定位声明
    public  AMapLocationClient mlocationClient;
    public  AMapLocationClientOption mLocationOption = null;

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    /**
     * Frees the location client and drops the EventBus registration made in initView. Without the
     * unregister call, EventBus would keep this destroyed activity as a subscriber.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it changes views. Text "0" and "1" set the label to 空闲 or 忙碌
     * and copy it to the drawer. Text "5", "6" and "7" switch the pager to tab 1, 2 and 0. Any
     * other text is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(MainMessage message){
        Log.i("msg","==="+message.getMessage().toString());

        if (message.getMessage().toString().equals("0")){
            tv_status.setText("空闲");
            tv_status_nav.setText(tv_status.getText().toString());
        }else if (message.getMessage().toString().equals("1")){
            tv_status.setText("忙碌");
            tv_status_nav.setText(tv_status.getText().toString());

        }else if (message.getMessage().toString().equals("5")){
            Log.i("MainActivity", "=msg="+ message.getMessage().toString());
            viewPager.setCurrentItem(1);

        }else if (message.getMessage().toString().equals("6")){
            Log.i("MainActivity", "=msg="+message.getMessage().toString());
            viewPager.setCurrentItem(2);

        }else if (message.getMessage().toString().equals("7")){
            Log.i("MainActivity", "=msg="+message.getMessage().toString());
            viewPager.setCurrentItem(0);
        }

    }

    //根据workStatus为1时查询配送员是否有订单，有订单则为忙碌
    private void getDistributionOrder() {
        // uid defaults to 0 when no user is saved. The request asks the waiting-order path with
        // pages set to 0. Only the reply status is used, and the returned order list is ignored.
        // Failures get only BaseObserver's own handling.
        int uid = (int) ToolSharedPreferences.get(mContext, "uid", 0);
        final BaseRequest request = new BaseRequest();
        request.setPath("/v1/order/waiting");
        request.setParam("userId", uid);
        request.setParam("pages", 0);

        HttpClient2.getInstence().create(LoginService.class).getToTransportOrders(request.getRequestParam())
                .compose(ObservableUtils.<List<Order>>schedulersTransformer())
                .subscribe(new BaseObserver<List<Order>>(mContext) {
                    @Override
                    public void onSuccess(List<Order> data, String message, int status) {
                        Log.i("feedback success", "==" + message);
                        if (status == 0) {
                            tv_status.setText("忙碌");
                    tv_status_nav.setText(tv_status.getText().toString());
                        MainActivity.this.status = 1;
                    }
                }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        super.onFailure(errorCode, errorMsg);

                    }
                });
        }

    @Override
    protected void initView() {
        // Location starts first, so a fix may be saved before the worker presses start.
        // UpdateStatus sends fixed coordinates if no fix has been saved yet.
        initPositioning();

        // From here on onMainEventBus receives MainMessage posts. The matching unregister call is
        // in onDestroy.
        EventBus.getDefault().register(this);
        promptDialog=new PromptDialog(mContext);
        BASEURL2 = (String) ToolSharedPreferences.get(mContext, "requestUrl", "");

        ImmersionBar.with(this)
                .fitsSystemWindows(true)  //使用该属性,必须指定状态栏颜色
                .statusBarColor(R.color.blue2)
                .init();

        ll_history.setOnClickListener(this);
        ll_statistics.setOnClickListener(this);
        ll_exit.setOnClickListener(this);

        // The TabLayout's first child is the strip holding one view per tab. SHOW_DIVIDER_MIDDLE
        // draws the divider drawable only between neighbouring tabs, not at either end.
        LinearLayout tabStrip = (LinearLayout)tabLayout.getChildAt(0);
        tabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        tabStrip.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.layout_divider_vertical));

        drawer.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    //初始化定位
    private void initPositioning() {
        // Kept in a field so that onDestroy can release it.
        mlocationClient = new AMapLocationClient(mContext);
//初始化定位参数
        mLocationOption = new AMapLocationClientOption();
//设置定位监听
        mlocationClient.setLocationListener(this);
//设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
//设置为单次定位
        mLocationOption.setOnceLocation(true);
        // Options are applied before startLocation, so this request uses high accuracy and a
        // single fix. The result arrives in onLocationChanged because this activity is the
        // listener.
        mlocationClient.setLocationOption(mLocationOption);
// 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
//启动定位
        mlocationClient.startLocation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void initData() {

        Sort.SortPaixu();
        Sort.ListSort();
        // The tabs must exist before the loops below, which walk the tab strip's children to set
        // clickability.
        initViewPager();

        // Checks the label for the rest text 休息. The startStatus check further down sets the same
        // views again, so that later check decides what finally shows.
        if (tv_status.getText().toString().equals("休息")){
            btn_start.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);

            LinearLayout tabStrip = (LinearLayout)tabLayout.getChildAt(0);
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                View tabView = tabStrip.getChildAt(i);
                if (tabView != null) {
                    tabView.setClickable(false);
                }
            }
        }else {
            LinearLayout tabStrip = (LinearLayout)tabLayout.getChildAt(0);
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                View tabView = tabStrip.getChildAt(i);
                if (tabView != null) {
                    tabView.setClickable(true);
                }
            }
            btn_start.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
        }

        // Always asks for workStatus 1 with start true. The views change only when the server
        // answers with code 0.
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateStatus(1,true);
            }
        });

        // startStatus 1 means an earlier start was accepted. At 1 the tabs are enabled, the pager
        // shows and the start request is sent again. At the default 0 the start button shows and
        // tab taps are disabled.
        int startStatus = (int) ToolSharedPreferences.get(mContext, "startStatus", 0);
        Log.i("MainActivity", "==>>" + startStatus);
        if (startStatus == 1) {
            LinearLayout tabStrip = (LinearLayout)tabLayout.getChildAt(0);
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                View tabView = tabStrip.getChildAt(i);
                if (tabView != null) {
                    tabView.setClickable(true);
                }
            }
            UpdateStatus(1,true);
            btn_start.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);

        } else {
            btn_start.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);

            LinearLayout tabStrip = (LinearLayout)tabLayout.getChildAt(0);
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                View tabView = tabStrip.getChildAt(i);
                if (tabView != null) {
                    tabView.setClickable(false);
                }
            }
        }

        // Avatar URL and name come from preferences written outside this class.
        String mHeadUrl = (String) ToolSharedPreferences.get(mContext, "headPic", "");
        Glide.with(mContext).load(mHeadUrl).asBitmap().into(cv_header_nav);

        String username = (String) ToolSharedPreferences.get(mContext, "username", "");
        tv_name_nav.setText(username);
        // Copies the main label as it stands now. Later server replies update both labels
        // together.
        tv_status_nav.setText(tv_status.getText().toString());
    }

    /**
     * Sends workStatus (1 to start, 0 to rest) with the user id and the saved coordinates. When
     * start is true, the reply updates the screen. When start is false, any successful reply logs
     * out. Example: the exit dialog calls UpdateStatus(0, false), which clears the saved session,
     * stops push and opens LoginActivity, whatever code the server returns.
     */
    public void UpdateStatus(final int status, final boolean start) {
        int uid = (int) ToolSharedPreferences.get(mContext, "uid", 0);


        final BaseRequest request = new BaseRequest();
        request.setPath("/v1/session/business/updateSendUserWorkStatus");
        request.setParam("userId",uid);
        request.setParam("workStatus",status);

        String lat = (String) ToolSharedPreferences.get(mContext, "lat", "");
        String longit = (String) ToolSharedPreferences.get(mContext, "longit", "");
        // Only lat is checked. With no fix saved yet, the fixed pair is sent and also saved as
        // strings, so later calls send the same pair until onLocationChanged replaces it.
        if (TextUtils.isEmpty(lat)){
            request.setParam("longitude", 110.340537);
            request.setParam("latitude", 20.000252);
            ToolSharedPreferences.put(mContext, "longit", "110.340537");
            ToolSharedPreferences.put(mContext, "lat", "20.000252");
        }else {
            // Saved coordinates are strings, so they go out as text here, while the fallback
            // branch sends doubles.
            request.setParam("longitude", longit);
            request.setParam("latitude", lat);
        }
        String url = (String) ToolSharedPreferences.get(mContext, "requestUrl", "");
        Log.i("requestUrl","=MainActivity="+url);
        HttpClient.getInstence().create(LoginService.class).getStart(request.getRequestParam())
                .compose(ObservableUtils.<Object>schedulersTransformer())
                .subscribe(new BaseObserver<Object>(mContext){
                    @Override
                    public void onSuccess(Object data, String message, int code) {
                        Log.i("MainActivitySuccess", "=000=" + code);
                            if (start){
                                // startStatus 1 and the order query follow only a start the server
                                // accepted. The status 0 branch sets startStatus back to 0.
                                if (code == 0 && status == 1){
                                    ToolSharedPreferences.put(mContext, "startStatus", 1);
                                    // The waiting-order query starts after startStatus is saved.
                                    // If its reply has status 0, it changes the label set just
                                    // below to busy.
                                    getDistributionOrder();
                                    ToolSharedPreferences.put(mContext, "startStatus", 1);
                                    btn_start.setVisibility(View.GONE);
                                    viewPager.setVisibility(View.VISIBLE);
                                    tv_status.setText("空闲");
                                    tv_status_nav.setText(tv_status.getText().toString());
                                    LinearLayout tabStrip = (LinearLayout)tabLayout.getChildAt(0);
                                    for (int i = 0; i < tabStrip.getChildCount(); i++) {
                                        View tabView = tabStrip.getChildAt(i);
                                        if (tabView != null) {
                                            tabView.setClickable(true);
                                        }
                                    }
                                }else if (code == 0 &&status == 0){
                                    // Rest: the start button comes back, the label becomes 休息, and
                                    // startStatus 0 makes the next initData show the start button.
                                    btn_start.setVisibility(View.VISIBLE);
                                    viewPager.setVisibility(View.GONE);
                                    tv_status.setText("休息");
                                    ToolSharedPreferences.put(mContext, "startStatus", 0);
                                    tv_status_nav.setText(tv_status.getText().toString());
                                }

                            }else {
                                // Logout path, taken for every successful reply when start is
                                // false. It removes the keys this activity reads at startup. The
                                // lat and longit keys stay saved.
                                ToolSharedPreferences.removeSP(mContext, "uid");
                                ToolSharedPreferences.removeSP(mContext, "startStatus");
                                ToolSharedPreferences.removeSP(mContext, "requestUrl");
                                ToolSharedPreferences.removeSP(mContext, "headPic");
                                ToolSharedPreferences.removeSP(mContext, "username");
                                // Alias and tags are cleared and push is stopped before leaving.
                                // finish then removes this screen, so Back does not return to it.
                                JPushInterface.setAlias(mContext, 3, null);
                                JPushInterface.setTags(mContext, 3, null);
                                JPushInterface.stopPush(mContext);
                                startActivity(new Intent(mContext, LoginActivity.class));
                                finish();
                            }

                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        super.onFailure(errorCode, errorMsg);
                        // A failed start or rest request is only logged. Only a failed logout
                        // shows a toast, and in that case the session stays saved.
                        if (!start){
                            Toast.makeText(mContext,"退出登陆失败",Toast.LENGTH_SHORT).show();
                        }

                        Log.i("MainActivity Failture", "==" + errorMsg);
                    }
                });
    }

    @Override
    protected void initListener() {
        ib_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    drawer.openDrawer(GravityCompat.START);
                }
            }
        });
        // The label only switches from idle to rest. Busy shows a toast, and rest does nothing,
        // since starting goes through btn_start.
        tv_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_status.getText().toString().equals("空闲")){
                    UpdateStatus(0,true);
                }else if (tv_status.getText().toString().equals("忙碌")){
                    Toast.makeText(mContext,"订单正在派送中",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Built once here and shared by every exit dialog opened in onClick, so it must exist
        // before the exit row is tapped.
        confirm = new PromptButton("确定", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                UpdateStatus(0,false);
            }
        });

    }

    /**
     * Fragments are appended to the field list, so this runs once per activity, from initData.
     */
    private void initViewPager() {
        fragments.add(new PendingDeliveryFragment());
        fragments.add(new ToTransportFragment());
        fragments.add(new UnpaidFragment());
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // getTabAt works only after setupWithViewPager has made one tab per adapter page, here
        // indices 0 to 2.
        tabLayout.getTabAt(0).setText("待配送");
        tabLayout.getTabAt(1).setText("待送达");
        tabLayout.getTabAt(2).setText("待付款");


    }

    /**
     * For every item it closes the drawer, shows the top bar and returns true to mark the item as
     * handled. Only the history and exit ids open or finish a screen.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_history) {
            // Opens the MainActivity class from the expandlistviewtool package, not this class.
            startActivity(new Intent(this,com.garmeto.distribution.expandlistviewtool.MainActivity.class));
        }else if (id == R.id.nav_exit) {
            finish();
        }
        drawer.closeDrawer(GravityCompat.START);
        rl_topbar.setVisibility(View.VISIBLE);
        return true;
    }


    @Override
    public void onClick(View v) {
        // Handles the three drawer rows registered in initView. Exit only shows a warning dialog:
        // cancel dismisses it, and the shared confirm button logs out.
        switch (v.getId()) {
            case R.id.ll_history:
                startActivity(new Intent(this, com.garmeto.distribution.expandlistviewtool.MainActivity.class));
                break;
            case R.id.ll_statistics:
                startActivity(new Intent(this, StatisticsActivity.class));
                break;
            case R.id.ll_exit:
                promptDialog.showWarnAlert("您确定退出？", new PromptButton("取消", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton button) {
                        promptDialog.dismiss();
                    }
                }), confirm);


                break;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Only a fix with error code 0 is saved, as strings under lat and longit, the keys
        // UpdateStatus reads. A null or failed fix leaves earlier values in place.
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
            ToolSharedPreferences.put(mContext, "lat", String.valueOf(amapLocation.getLatitude()));
            ToolSharedPreferences.put(mContext, "longit", String.valueOf(amapLocation.getLongitude()));
        }
    }
}

/*
 * Opens the map SDK's route page toward one fixed destination and passes this activity as the
 * navigation callback. nav builds route parameters with no start point, no waypoints, the fixed
 * destination and driving mode, then launches the page with the application context. Every
 * navigation callback is empty and both custom-view getters return null, so nothing here reacts to
 * route events. The BaseActivity hooks do nothing except supply the layout.
 */
package com.garmeto.distribution.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.garmeto.distribution.R;
import com.garmeto.distribution.base.BaseActivity;

public class MapNavActivity extends BaseActivity implements INaviInfoCallback {
    private static final int OVERLAY_PERMISSION_REQ_CODE = 1;
    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ib_menu)
    ImageButton ib_menu;
    @Override
    protected int getContentView() {
        return R.layout.activity_map_nav;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
    /**
     * Fixed destination as latitude and longitude, used only by nav.
     */
    LatLng destination= new LatLng(39.917337,116.397056);
    @Override
    protected void onStart() {
        super.onStart();
    }
    /**
     * The View argument is not read. The Poi pairs the destination with a display name and an
     * empty id string.
     */
    public void nav(View view){
        AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(), new AmapNaviParams(null, null, new Poi("故宫博物院",  destination, ""), AmapNaviType.DRIVER), this);
    }

    private void init() {

    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onArriveDestination(boolean b) {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }

    @Override
    public void onCalculateRouteFailure(int i) {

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
    public void onArrivedWayPoint(int i) {

    }
}

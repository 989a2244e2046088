/*
 * Works as a screen without a layout of its own: onCreate stores the passed position in
 * preferences under "lat" and "longit", splits the chosen orders into six lists, and starts
 * DriveRouteActivity for a result. When that screen returns, its result code becomes this
 * activity's result and the activity finishes, so the caller sees the route screen's outcome as if
 * it had started that screen itself.
 */
package com.garmeto.distribution.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;
import com.garmeto.distribution.bean.Order;
import com.garmeto.distribution.utils.ToolSharedPreferences;

import java.util.ArrayList;

/**
 * 一键导航：保存当前位置作为起点，把选中订单转成DriveRouteActivity读取的列表，
 * 导航结束后把结果交回待送达页面
 */
public class PlanningNavigationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are required: a missing "latLng" throws at the first put below, and a
        // missing list throws at the loop.
        ArrayList<Order> selectData = getIntent().getParcelableArrayListExtra("selectData");
        LatLng latLng = getIntent().getParcelableExtra("latLng");
        // Stored as strings, so a reader must pass a String default to ToolSharedPreferences.get
        // to get them back.
        ToolSharedPreferences.put(this, "lat", String.valueOf(latLng.latitude));
        ToolSharedPreferences.put(this, "longit", String.valueOf(latLng.longitude));

        ArrayList<NaviLatLng> point = new ArrayList<>();
        ArrayList<String> time = new ArrayList<>();
        ArrayList<String> address = new ArrayList<>();
        ArrayList<String> name = new ArrayList<>();
        ArrayList<String> phone = new ArrayList<>();
        ArrayList<String> orderId = new ArrayList<>();
        // Index i of every list belongs to the same order, in the order the caller passed them.
        for (Order order : selectData) {
            point.add(order.getNaviLatLng());
            time.add(order.getArrivalTime());
            address.add(order.getCountry());
            name.add(order.getUserName());
            phone.add(order.getPhone());
            orderId.add(order.getOrderId());
        }
        Intent intent = new Intent(this, DriveRouteActivity.class);
        intent.putExtra("point", point);
        intent.putExtra("tag", 1);
        intent.putStringArrayListExtra("time", time);
        intent.putStringArrayListExtra("address", address);
        intent.putStringArrayListExtra("name", name);
        intent.putStringArrayListExtra("phone", phone);
        intent.putStringArrayListExtra("orderId", orderId);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is passed on; the route screen's data Intent is not forwarded.
        setResult(resultCode);
        finish();
    }
}

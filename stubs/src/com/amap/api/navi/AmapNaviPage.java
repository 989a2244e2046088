// Stand-in for the AMap navigation SDK: the ready-made route page. Instead of opening a page it
// plans from the device's position (Android's LocationManager, newest last known fix) to the
// params' end and reports to the callback later on the main thread: the route, then the position.
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviLatLng;

public class AmapNaviPage {
    /** Route error: no device position or no end point. */
    private static final int ERROR_NO_POINTS = 3;
    private static AmapNaviPage instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized AmapNaviPage getInstance() {
        if (instance == null) {
            instance = new AmapNaviPage();
        }
        return instance;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, final INaviInfoCallback callback) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getAllProviders()) {
            Location fix = manager.getLastKnownLocation(provider);
            if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                best = fix;
            }
        }
        final Location fix = best;
        final LatLng end = params.getEnd() == null ? null : params.getEnd().getCoordinate();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (fix == null || end == null) {
                    callback.onCalculateRouteFailure(ERROR_NO_POINTS);
                    return;
                }
                callback.onCalculateRouteSuccess(new int[]{AMapNavi.nextRouteId()});
                callback.onLocationChange(new AMapNaviLocation(new NaviLatLng(fix.getLatitude(), fix.getLongitude()),
                        fix.getAccuracy(), fix.getBearing(), fix.getAltitude(), fix.getSpeed(), 0));
            }
        });
    }
}

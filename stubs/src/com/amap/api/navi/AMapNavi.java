// Stand-in for the AMap navigation SDK: the navigation engine. A route is straight legs from the
// start through the waypoints to the end (AMapUtils.calculateLineDistance). Navigation walks it
// on the main thread, one leg per LEG_MILLIS, reporting each stop; it halts while paused.
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    /** Time the walk takes for one leg. */
    public static final int LEG_MILLIS = 1000;
    /** Route error: no start or no end point. */
    private static final int ERROR_NO_POINTS = 3;
    private static final int TEXT_TYPE = 1;

    private static AMapNavi instance;
    private static int lastRouteId;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<AMapNaviListener>();
    /** start, waypoints..., end */
    private final List<NaviLatLng> route = new ArrayList<NaviLatLng>();
    private boolean innerVoice;
    private int speedKmh = 60;
    /** Index in route of the stop the walk drives to next. */
    private int next;
    private boolean navigating;
    private boolean paused;
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            arrive();
        }
    };

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    static synchronized int nextRouteId() {
        return ++lastRouteId;
    }

    /** The listener is told onInitNaviSuccess later on the main thread. */
    public void addAMapNaviListener(final AMapNaviListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onInitNaviSuccess();
                }
            }
        });
    }

    public void setUseInnerVoice(boolean use) {
        innerVoice = use;
    }

    /** Packs the route preferences into a strategy code, one bit each. */
    public int strategyConvert(boolean avoidCongestion, boolean avoidHighway, boolean avoidCost,
                               boolean prioritiseHighway, boolean multipleRoute) {
        return (avoidCongestion ? 1 : 0) | (avoidHighway ? 2 : 0) | (avoidCost ? 4 : 0)
                | (prioritiseHighway ? 8 : 0) | (multipleRoute ? 16 : 0);
    }

    /** Plans from the first start through the waypoints to the last end; the result is reported
     *  later on the main thread. */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints,
                                       int strategy) {
        stopNavi();
        route.clear();
        if (from == null || from.isEmpty() || to == null || to.isEmpty()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (AMapNaviListener l : snapshot()) {
                        l.onCalculateRouteFailure(ERROR_NO_POINTS);
                        l.onCalculateRouteFailure(new AMapCalcRouteResult(ERROR_NO_POINTS, new int[0]));
                    }
                }
            });
            return false;
        }
        route.add(from.get(0));
        if (wayPoints != null) {
            route.addAll(wayPoints);
        }
        route.add(to.get(to.size() - 1));
        final int[] ids = {nextRouteId()};
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : snapshot()) {
                    l.onCalculateRouteSuccess(ids);
                    l.onCalculateRouteSuccess(new AMapCalcRouteResult(0, ids));
                }
            }
        });
        return true;
    }

    /** Starts walking the planned route; false when there is none. */
    public boolean startNavi(final int naviType) {
        if (route.size() < 2) {
            return false;
        }
        handler.removeCallbacks(step);
        next = 1;
        paused = false;
        navigating = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!navigating) {
                    return;
                }
                for (AMapNaviListener l : snapshot()) {
                    l.onStartNavi(naviType);
                }
                report(0, "开始导航，全程" + remaining(0) + "米");
            }
        });
        handler.postDelayed(step, LEG_MILLIS);
        return true;
    }

    public void setEmulatorNaviSpeed(int kmh) {
        speedKmh = kmh;
    }

    public void pauseNavi() {
        paused = true;
        handler.removeCallbacks(step);
    }

    public void resumeNavi() {
        if (navigating && paused) {
            paused = false;
            handler.removeCallbacks(step);
            handler.postDelayed(step, LEG_MILLIS);
        }
    }

    public void stopNavi() {
        navigating = false;
        paused = false;
        handler.removeCallbacks(step);
    }

    public void destroy() {
        stopNavi();
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        route.clear();
        synchronized (AMapNavi.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private void arrive() {
        if (!navigating || paused) {
            return;
        }
        int at = next++;
        if (at == route.size() - 1) {
            navigating = false;
            report(at, "已到达目的地");
            for (AMapNaviListener l : snapshot()) {
                l.onArriveDestination();
            }
            return;
        }
        report(at, "已到达第" + at + "个途经点");
        for (AMapNaviListener l : snapshot()) {
            l.onArrivedWayPoint(at - 1);
        }
        if (navigating && !paused) {
            handler.postDelayed(step, LEG_MILLIS);
        }
    }

    /** Tells the listeners the position at route stop `at`, what is left, and a guidance text. */
    private void report(int at, String text) {
        int leg = Math.min(at, route.size() - 2);
        NaviLatLng here = route.get(at);
        NaviLatLng a = route.get(leg);
        NaviLatLng b = route.get(leg + 1);
        float[] result = new float[2];
        Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), result);
        float speed = speedKmh / 3.6f;
        AMapNaviLocation location = new AMapNaviLocation(new NaviLatLng(here.getLatitude(), here.getLongitude()),
                0f, (result[1] + 360f) % 360f, 0d, speed, leg);
        NaviInfo info = new NaviInfo();
        info.setCurStep(leg);
        info.setPathRetainDistance(remaining(at));
        info.setPathRetainTime(Math.round(remaining(at) / speed));
        for (AMapNaviListener l : snapshot()) {
            l.onLocationChange(location);
            l.onNaviInfoUpdate(info);
            l.onGetNavigationText(TEXT_TYPE, text);
        }
    }

    /** Straight-line metres from route stop `from` to the end. */
    private int remaining(int from) {
        float metres = 0;
        for (int i = from; i < route.size() - 1; i++) {
            metres += AMapUtils.calculateLineDistance(toLatLng(route.get(i)), toLatLng(route.get(i + 1)));
        }
        return (int) metres;
    }

    private static LatLng toLatLng(NaviLatLng p) {
        return new LatLng(p.getLatitude(), p.getLongitude());
    }

    private List<AMapNaviListener> snapshot() {
        return new ArrayList<AMapNaviListener>(listeners);
    }
}

// Stand-in for the AMap navigation SDK: a position reported during navigation.
package com.amap.api.navi.model;

public class AMapNaviLocation {
    private final NaviLatLng coord;
    private final float accuracy;
    private final float bearing;
    private final double altitude;
    private final float speed;
    private final int curStepIndex;

    public AMapNaviLocation(NaviLatLng coord, float accuracy, float bearing, double altitude, float speed,
                            int curStepIndex) {
        this.coord = coord;
        this.accuracy = accuracy;
        this.bearing = bearing;
        this.altitude = altitude;
        this.speed = speed;
        this.curStepIndex = curStepIndex;
    }

    public NaviLatLng getCoord() {
        return coord;
    }

    public float getAccuracy() {
        return accuracy;
    }

    /** Heading in degrees. */
    public float getBearing() {
        return bearing;
    }

    public double getAltitude() {
        return altitude;
    }

    /** Metres per second. */
    public float getSpeed() {
        return speed;
    }

    public int getCurStepIndex() {
        return curStepIndex;
    }

    /** The stand-in's routes are straight legs, so there is one link per step. */
    public int getCurLinkIndex() {
        return 0;
    }
}

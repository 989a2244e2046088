// Stand-in for the AMap navigation SDK: display options of the navigation map view.
package com.amap.api.navi;

public class AMapNaviViewOptions {
    private int tilt;

    public void setTilt(int tilt) {
        this.tilt = tilt;
    }
}

// Stand-in for the AMap navigation SDK: progress along the route during navigation.
package com.amap.api.navi.model;

public class NaviInfo {
    private int pathRetainDistance;
    private int pathRetainTime;
    private int curStep;

    /** Metres left to the destination. */
    public int getPathRetainDistance() {
        return pathRetainDistance;
    }

    public void setPathRetainDistance(int metres) {
        pathRetainDistance = metres;
    }

    /** Seconds left to the destination. */
    public int getPathRetainTime() {
        return pathRetainTime;
    }

    public void setPathRetainTime(int seconds) {
        pathRetainTime = seconds;
    }

    /** Index of the leg being driven. */
    public int getCurStep() {
        return curStep;
    }

    public void setCurStep(int step) {
        curStep = step;
    }
}

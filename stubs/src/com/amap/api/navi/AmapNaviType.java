// Stand-in for the AMap navigation SDK: the kind of trip the route page plans.
package com.amap.api.navi;

public enum AmapNaviType {
    DRIVER
}

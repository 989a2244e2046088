// Stand-in for the AMap navigation SDK: a navigation data type the app only names in listener
// signatures; the stand-in engine never reports one.
package com.amap.api.navi.model;

public class AimLessModeCongestionInfo {
}

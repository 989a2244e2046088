// Stand-in for the AMap navigation SDK: a traffic facility type the app only names in listener
// signatures; the stand-in engine never reports one.
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}

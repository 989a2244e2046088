package com.garmeto.distribution.bean;

/**
 * Row of the route list; the adapter binds nothing from it.
 */
public class DriveRouteBean {
}

/*
 * Exposes one custom permission name as a string constant, nested under permission.
 */
package com.garmeto.distribution;

public final class Manifest {
    /**
     * Manifest类的主要用于定义权限信息
     */
    public static final class permission {
        public final static String JPUSH_MESSAGE = "com.garmeto.distribution.permission.JPUSH_MESSAGE";
    }

}

/*
 * Returns the device identifier from the telephony service. This call needs the phone-state
 * permission.
 */
package com.garmeto.distribution.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 获取设备信息
 */

public class DeviceMessage {

    public static String getDevice(Context context){

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        return telephonyManager.getDeviceId();
    }
}

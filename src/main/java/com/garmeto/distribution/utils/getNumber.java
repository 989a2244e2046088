/*
 * Matches [0-9]+, so only ASCII digits count; full-width digits are skipped, and a null input
 * throws.
 */
package com.garmeto.distribution.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 取地址中的门牌号（第一段数字），没有数字时返回空字符串
 */
public class getNumber {

    public static String getNum(String str) {
        Matcher matcher = Pattern.compile("[0-9]+").matcher(str);
        return matcher.find() ? matcher.group() : "";
    }
}

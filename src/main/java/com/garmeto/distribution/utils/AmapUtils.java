/*
 * Declares a class with no members, so it has no behaviour.
 */
package com.garmeto.distribution.utils;

public class AmapUtils {

}

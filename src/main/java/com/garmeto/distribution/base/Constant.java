/*
 * Holds one public, mutable static int counter that starts at zero and is shared process-wide.
 */
package com.garmeto.distribution.base;

public class Constant {
	
	public static int CART_COUNT = 0;
	
}

/*
 * Declares Sort2, an empty class with no fields or methods.
 */
package com.garmeto.distribution.utils;

public class Sort2 {
}

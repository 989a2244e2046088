package com.garmeto.distribution.bean;

/**
 * Good of an order; only an empty list of it is ever made.
 */
public class GoodsBean {
}

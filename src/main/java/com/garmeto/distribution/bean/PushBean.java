package com.garmeto.distribution.bean;

/**
 * Reply type of the push registration and customer-service calls; nothing reads a field of it.
 */
public class PushBean {
}

package com.garmeto.distribution.bean;

/**
 * One delivered order of the history, read by fastjson from a date group's valueList.
 */
public class HistoryRecordBean {
    public String orderId;
    public String userName;
    public String country;
    public String phone;
    private String deliveryTime;        //送达时间

    public String getOrderId() {
        return orderId;
    }

    public String getUserName() {
        return userName;
    }

    public String getCountry() {
        return country;
    }

    public String getPhone() {
        return phone;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }
}

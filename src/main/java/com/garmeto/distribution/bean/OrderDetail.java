/*
 * Carries one order's details as plain fields: recipient contact data, invoice and remark text,
 * price figures, timing and payment strings, and its list of OrderGoodsBean lines. Every field has
 * a getter and setter that store or return the reference as given, with no validation, parsing or
 * defaulting, so null values pass straight through.
 */
package com.garmeto.distribution.bean;

import java.util.Date;
import java.util.List;

public class OrderDetail {
	private String orderId;				//订单编号
	private String acceptName;			//收货人姓名
	private String acceptPhone;			//收货人联系电话
	private String acceptAddress;		//收货地址
	private String invoiceHead;			//发票抬头
	private String orderRemarks;		//订单备注
	/**
	 * The price figures are strings, so no arithmetic happens here, and they are not
	 * cross-checked; callers must parse them and decide how they relate.
	 */
	private String totalPrice;			//总价
	private String preferential;		//优惠价
	private String realityPrice;		//实际价格
	/**
	 * orderTime is the only field typed as Date; the other time values are free-form strings with
	 * no format enforced.
	 */
	private Date orderTime;				//下单时间
	private String arrivalTime;			//期望到货时间
	private String delivery;			//运费
	private String payType;				//支付方式
	private String reserveSendTime;		//预约发货时间
	private String deliveryTime;		//享受配送时效
	
	private List<OrderGoodsBean> goodList;

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getReserveSendTime() {
		return reserveSendTime;
	}

	public void setReserveSendTime(String reserveSendTime) {
		this.reserveSendTime = reserveSendTime;
	}

	public String getDeliveryTime() {
		return deliveryTime;
	}

	public void setDeliveryTime(String deliveryTime) {
		this.deliveryTime = deliveryTime;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setAcceptName(String acceptName) {
		this.acceptName = acceptName;
	}

	public String getAcceptName() {
		return acceptName;
	}

	public void setAcceptPhone(String acceptPhone) {
		this.acceptPhone = acceptPhone;
	}

	public String getAcceptPhone() {
		return acceptPhone;
	}

	public void setAcceptAddress(String acceptAddress) {
		this.acceptAddress = acceptAddress;
	}

	public String getAcceptAddress() {
		return acceptAddress;
	}

	public void setInvoiceHead(String invoiceHead) {
		this.invoiceHead = invoiceHead;
	}

	public String getInvoiceHead() {
		return invoiceHead;
	}

	public void setOrderRemarks(String orderRemarks) {
		this.orderRemarks = orderRemarks;
	}

	public String getOrderRemarks() {
		return orderRemarks;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setPreferential(String preferential) {
		this.preferential = preferential;
	}

	public String getPreferential() {
		return preferential;
	}

	public void setRealityPrice(String realityPrice) {
		this.realityPrice = realityPrice;
	}

	public String getRealityPrice() {
		return realityPrice;
	}

	/**
	 * The Date is stored and later returned as the same mutable object, so a caller that changes
	 * it also changes this order's time.
	 */
	public void setOrderTime(Date orderTime) {
		this.orderTime = orderTime;
	}

	public Date getOrderTime() {
		return orderTime;
	}

	public void setArrivalTime(String arrivalTime) {
		this.arrivalTime = arrivalTime;
	}

	public String getArrivalTime() {
		return arrivalTime;
	}

	public void setDelivery(String delivery) {
		this.delivery = delivery;
	}

	public String getDelivery() {
		return delivery;
	}
	public List<OrderGoodsBean> getGoodList() {
		return goodList;
	}

	/**
	 * The caller's list reference is kept as is, so later edits to that list show through
	 * getGoodList, and null is accepted.
	 */
	public void setGoodList(List<OrderGoodsBean> goodList) {
		this.goodList = goodList;
	}

}

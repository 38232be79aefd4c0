/*
 * One row of the order list, held as String fields that are set one by one and read back
 * unchanged. Each field is null until its setter is called. Prices, days and statuses are not
 * numbers here, so any sum or comparison must parse them first.
 */
package com.daltabex.santicare.service;

/**
 * 订单列表中的一条订单
 */
public class CustOrderList {
	/**
	 * days and time are separate strings; nothing here combines them into a duration.
	 */
	private String days;
	private String time;
	private String orderId;    //合同号
	private String orderTime;
	/**
	 * Order status, payment status and refund status are kept apart, so a row can carry all three
	 * at once.
	 */
	private String orderstatus;
	private String payStatus;
	/**
	 * Text, not a number, so totals across rows need parsing first.
	 */
	private String totalprice;
	private String workerName;
	private String phtype;
	/**
	 * Only meaningful together with refundStatus; it stays null when no refund value was set.
	 */
	private String refundDate;    //退款书写日期
	private String refundStatus;
	/**
	 * Passed around as a String; how it is turned into an image is up to the code that reads it.
	 */
	private String workerphoto;    //护工照片

	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getOrderstatus() {
		return orderstatus;
	}

	public void setOrderstatus(String orderstatus) {
		this.orderstatus = orderstatus;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getTotalprice() {
		return totalprice;
	}

	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}

	public String getWorkerName() {
		return workerName;
	}

	public void setWorkerName(String workerName) {
		this.workerName = workerName;
	}

	public String getPhtype() {
		return phtype;
	}

	public void setPhtype(String phtype) {
		this.phtype = phtype;
	}

	public String getRefundDate() {
		return refundDate;
	}

	public void setRefundDate(String refundDate) {
		this.refundDate = refundDate;
	}

	public String getRefundStatus() {
		return refundStatus;
	}

	public void setRefundStatus(String refundStatus) {
		this.refundStatus = refundStatus;
	}

	public String getWorkerphoto() {
		return workerphoto;
	}

	public void setWorkerphoto(String workerphoto) {
		this.workerphoto = workerphoto;
	}
}

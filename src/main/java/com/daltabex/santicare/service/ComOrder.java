/*
 * Holds one order summary as Strings: order number, caregiver, nurse, department and care
 * duration. It is filled either through setters after the empty constructor or in one step through
 * the six-argument constructor.
 */
package com.daltabex.santicare.service;

import java.io.Serializable;

public class ComOrder implements Serializable{
	private String orderno;              //订单号
	private String workerName;           //护工姓名
	private String visorName;            //护士名字
	private String hosPartName;          //科室名称
	private String careTime;                     //照护时间（周数或天数）
	public ComOrder() {
		super();
	} 
	/**
	 * Assigns the first five arguments to the fields in the order shown. careTime stays unparsed
	 * text, whether it holds a week count or a day count.
	 */
	public ComOrder(String orderno, String workerName, String visorName,
			String hosPartName, String careTime, String zan) {
		super();
		this.orderno = orderno;
		this.workerName = workerName;
		this.visorName = visorName;
		this.hosPartName = hosPartName;
		this.careTime = careTime;
	}
	public String getOrderno() {
		return orderno;
	}
	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}
	public String getWorkerName() {
		return workerName;
	}
	public void setWorkerName(String workerName) {
		this.workerName = workerName;
	}
	public String getVisorName() {
		return visorName;
	}
	public void setVisorName(String visorName) {
		this.visorName = visorName;
	}
	public String getHosPartName() {
		return hosPartName;
	}
	public void setHosPartName(String hosPartName) {
		this.hosPartName = hosPartName;
	}
	public String getCareTime() {
		return careTime;
	}
	public void setCareTime(String careTime) {
		this.careTime = careTime;
	}
}

/*
 * Full detail of one order, held entirely as String fields. It covers the patient (name, age, ID
 * number, phone), a contact person, the service place, the care requested (type, caregiver gender
 * and age, service time), and price, total, days and status. Each value is null until its setter
 * runs, and no field is derived from another in this class.
 */
package com.daltabex.santicare.service;

/**
 * 订单详情
 */
public class OrderInfo {
	private String age;    //病人年龄
	private String bedCode;
	private String cityName;    //服务地址
	private String contractno;
	/**
	 * days and pfDays are separate fields; nothing here keeps them equal.
	 */
	private String days;
	private String gender;
	private String hospitalName;
	private String linkMan;
	private String linkManPhone;
	/**
	 * A String, so status checks are string comparisons against whatever text was set.
	 */
	private String orderStatus;
	private String orderTime;
	private String partName;
	/**
	 * pfGender and pfAge describe the caregiver, unlike gender and age, which describe the
	 * patient.
	 */
	private String pfGender;    //护工性别
	private String pfAge;    //护工年龄
	private String pftype;    //陪护类型
	/**
	 * price and totalPrice are set independently; the class does not compute one from the other.
	 */
	private String price;
	private String pfDays;    //服务时间
	/**
	 * Personal ID number held as a String, so leading zeros and a trailing letter are kept.
	 */
	private String code;    //身份证号码
	private String mobileno;    //病人手机
	private String name;    //病人姓名
	private String totalPrice;
	/**
	 * Only the worker's name is kept here, with no id linking to a worker record.
	 */
	private String workerName;

	public void setAge(String age) {
		this.age = age;
	}

	public String getBedCode() {
		return bedCode;
	}

	public void setBedCode(String bedCode) {
		this.bedCode = bedCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getContractno() {
		return contractno;
	}

	public void setContractno(String contractno) {
		this.contractno = contractno;
	}

	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public String getLinkMan() {
		return linkMan;
	}

	public void setLinkMan(String linkMan) {
		this.linkMan = linkMan;
	}

	public void setLinkManPhone(String linkManPhone) {
		this.linkManPhone = linkManPhone;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getPartName() {
		return partName;
	}

	public void setPartName(String partName) {
		this.partName = partName;
	}

	public String getPfGender() {
		return pfGender;
	}

	public void setPfGender(String pfGender) {
		this.pfGender = pfGender;
	}

	public String getPfAge() {
		return pfAge;
	}

	public void setPfAge(String pfAge) {
		this.pfAge = pfAge;
	}

	public String getPftype() {
		return pftype;
	}

	public void setPftype(String pftype) {
		this.pftype = pftype;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPfDays() {
		return pfDays;
	}

	public void setPfDays(String pfDays) {
		this.pfDays = pfDays;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMobileno() {
		return mobileno;
	}

	public void setMobileno(String mobileno) {
		this.mobileno = mobileno;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getWorkerName() {
		return workerName;
	}

	public void setWorkerName(String workerName) {
		this.workerName = workerName;
	}
}

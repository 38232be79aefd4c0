/*
 * Records one elder's check-in: personal and contact details, the emergency contact, the stay's
 * start and end, category and count, and three cost figures. Each is stored as a String and can be
 * written with Java serialization. No method computes or checks anything, so the total cost is not
 * derived from the daily and management costs, and the end time is not compared with the start
 * time. Any such relationship depends on the code that sets the values.
 */
package com.daltabex.santicare.service;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so any field change alters the computed serialization ID and
 * prevents reading of earlier serialized instances.
 */
public class User implements Serializable {
	private String UserName;//入住老人姓名
	private String UserAge;//入住老人年龄
	private String UserSex;//入住老人性别
	private String UserPhone;//入住老人联系电话
	private String UserCard;//入住老人身份证号
	private String UserContacts;//入住老紧急联系人
	private String UserUrgencyPhone;//入住老紧急联系人电话
	private String UserBeginTime;//入住开始时间
	private String UserSotpTime;//入住结束时间
	private String UserSite;//入住老人地址 
	private String UserCategory;//入住老人类别
	/**
	 * A count held as text; arithmetic on it needs parsing first.
	 */
	private String UserNumber;//入住老人数量
	private String UserSkyCost;//天数费用
	private String UserChaperonage;	//管理费用
	private String UserOverallCost;	//总的费用
	
	/**获取入住老人姓名***/
	public void setUserName(String UserName) {
		// "this." is needed because the parameter has the same capitalised name as the field; a
		// bare UserName = UserName would only reassign the parameter.
		this.UserName = UserName;
	}
	public String getUserName() {
		return UserName;
	}
	
	/**获取入住老人年龄***/
	public void setUserAge(String UserAge) {
		this.UserAge = UserAge;
	}
	public String getUserAge() {
		return UserAge;
	}
	
	/**获取入住老人性别***/
	public void setUserSex(String UserSex) {
		this.UserSex = UserSex;
	}
	public String getUserSex() {
		return UserSex;
	}
	
	/**获取入住老人联系电话***/
	public void setUserPhone(String UserPhone) {
		this.UserPhone = UserPhone;
	}
	public String getUserPhone() {
		return UserPhone;
	}
	
	/**获取入住老人身份证号***/
	public void setUserCard(String UserCard) {
		this.UserCard = UserCard;
	}
	public String getUserCard() {
		return UserCard;
	}
	
	/**获取入住老紧急联系人***/
	public void setUserContacts(String UserContacts) {
		this.UserContacts = UserContacts;
	}
	public String getUserContacts() {
		return UserContacts;
	}
	
	/**获取入住老紧急联系人电话***/
	public void setUserUrgencyPhone(String UserUrgencyPhone) {
		this.UserUrgencyPhone = UserUrgencyPhone;
	}
	public String getUserUrgencyPhone() {
		return UserUrgencyPhone;
	}
	
	/**获取入住开始时间***/
	public void setUserBeginTime(String UserBeginTime) {
		this.UserBeginTime = UserBeginTime;
	}
	public String getUserBeginTime() {
		return UserBeginTime;
	}
	
	/**获取入住结束时间***/
	public void setUserSotpTime(String UserSotpTime) {
		this.UserSotpTime = UserSotpTime;
	}
	public String getUserSotpTime() {
		return UserSotpTime;
	}
	
	/**获取入住老人地址 ***/
	public void setUserSite(String UserSite) {
		this.UserSite = UserSite;
	}
	public String getUserSite() {
		return UserSite;
	}
	
	/**获取入住老人类别***/
	public void setUserCategory(String UserCategory) {
		this.UserCategory = UserCategory;
	}
	public String getUserCategory() {
		return UserCategory;
	}
	
	/**获取入住老人数量***/
	public void setUserNumber(String UserNumber) {
		this.UserNumber = UserNumber;
	}
	public String getUserNumber() {
		return UserNumber;
	}
	
	/**获取入住老人天数费用***/
	public void setUserSkyCost(String UserSkyCost) {
		this.UserSkyCost = UserSkyCost;
	}
	public String getUserSkyCost() {
		return UserSkyCost;
	}
	
	/**获取入住老人管理费用***/
	public void setUserChaperonage(String UserChaperonage) {
		this.UserChaperonage = UserChaperonage;
	}
	public String getUserChaperonage() {
		return UserChaperonage;
	}
	
	/**获取入住老人总的费用***/
	public void setUserOverallCost(String UserOverallCost) {
		this.UserOverallCost = UserOverallCost;
	}
	/**
	 * Returns whatever was last set, or null; it is never recalculated from UserSkyCost or
	 * UserChaperonage.
	 */
	public String getUserOverallCost() {
		return UserOverallCost;
	}
}

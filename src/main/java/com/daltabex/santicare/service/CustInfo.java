/*
 * Plain holder of one user's profile. Every value, even balance and birth, is a String, so callers
 * parse it when they need a number or a date. Each field stays null until its setter runs.
 */
package com.daltabex.santicare.service;

/**
 * 用户基本信息
 */
public class CustInfo {
	private String balance;    //余额
	private String birth;
	/**
	 * Stored as given and used as is; nothing here checks its format.
	 */
	private String loginno;
	/**
	 * A String, so leading zeros and any separators in the number are kept.
	 */
	private String phone;
	private String province;   //籍贯
	private String sex;
	private String username;

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getBirth() {
		return birth;
	}

	public void setBirth(String birth) {
		this.birth = birth;
	}

	public String getLoginno() {
		return loginno;
	}

	public void setLoginno(String loginno) {
		this.loginno = loginno;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}

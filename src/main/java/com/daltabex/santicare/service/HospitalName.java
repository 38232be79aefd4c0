/*
 * Holds a hospital's name, number and a list value, all as Strings with getters and setters.
 */
package com.daltabex.santicare.service;

import java.io.Serializable;

public class HospitalName implements Serializable {

	/**
	 * 医院名称
	 */
	private String hospitalname;

	/**
	 * 医院编号
	 */
	private String hospitalno;

	/**
	 * 医院列表
	 */
	private String hospitallist;

	/**
	 * @return 医院名称
	 */
	public String gethospitalname() {
		return hospitalname;
	}

	/**
	 * @param hospitalname医院名称
	 */
	public void sethospitalname(String hospitalname) {
		this.hospitalname = hospitalname;
	}

	/**
	 * @return 医院编号
	 */
	public String gethospitalno() {
		return hospitalno;
	}

	/**
	 * @param hospitalno医院编号
	 */
	public void sethospitalno(String hospitalno) {
		this.hospitalno = hospitalno;
	}

	/**
	 * @return医院列表
	 */
	public String gethospitallist() {
		// hospitallist is a single String rather than a collection. Splitting it into entries is
		// left to the caller.
		return hospitallist;
	}

	/**
	 * @param hospitallist医院列表
	 */
	public void sethospitallist(String hospitallist) {
		this.hospitallist = hospitallist;
	}

}

/*
 * Holds a department name and number as Strings.
 */
package com.daltabex.santicare.service;

import java.io.Serializable;

public class KindName implements Serializable {

	/**
	 * 科室名称
	 */
	private String partname;

	/**
	 * 科室编号
	 */
	private String partno;
	
	/**
	 * @return 科室名称
	 */
	public String getpartname() {
		return partname;
	}

	/**
	 * @param partname科室名称
	 */
	public void setpartname(String partname) {
		this.partname = partname;
	}

	/**
	 * @return 科室编号
	 */
	public String getpartno() {
		// partno is text, so leading zeros or letters survive exactly as given.
		return partno;
	}

	/**
	 * @param partno科室编号
	 */
	public void setpartno(String partno) {
		this.partno = partno;
	}


}

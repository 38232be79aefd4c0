/*
 * Holds one worker's profile as plain text fields and can be written with Java serialization.
 * Every value, including price, score and like count, is kept as a String exactly as set, with no
 * parsing or validation, so numeric use requires parsing by the caller. Accessors use the
 * lowercase field name after get or set, as in getbirthday, except getEndordernum and
 * setEndordernum.
 */
package com.daltabex.santicare.service;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialization ID is computed from the class structure;
 * adding, removing or retyping a field makes earlier serialized instances fail to deserialize.
 */
public class SelectPersonnelDetails implements Serializable {
	private String gender;      //性别
	private String birthplace;  //籍贯
	private String workyear;    //工作年限
	private String degree;      //文化程度
	private String birthday;    //出生日期
	private String workerstatus;//人员级别
	private String price;       //价格
	private String judgepoint;  //综合评分
	private String workername;   //姓名
	private String zannum;   //赞数
	private String workerphoto;// 照片ID
	/**
	 * Stored separately from workerphoto; setting one never updates the other.
	 */
	private String workerlist;// 照片URL地址
	private String workerno ;// 工号
	private String endordernum ;// 最后订单
	public String getEndordernum() {
		return endordernum;
	}
	public void setEndordernum(String endordernum) {
		this.endordernum = endordernum;
	}
	public String getbirthday() {
		return birthday;
	}
	public void setbirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getbirthplace() {
		return birthplace;
	}
	public void setbirthplace(String birthplace) {
		this.birthplace = birthplace;
	}
	public String getworkyear() {
		return workyear;
	}
	public void setworkyear(String workyear) {
		this.workyear = workyear;
	}
	public String getdegree() {
		return degree;
	}
	public void setdegree(String degree) {
		this.degree = degree;
	}
	public String getgender() {
		return gender;
	}
	public void setgender(String gender) {
		this.gender = gender;
	}
	public String getworkerstatus() {
		return workerstatus;
	}
	public void setworkerstatus(String workerstatus) {
		this.workerstatus = workerstatus;
	}
	public String getprice() {
		return price;
	}
	public void setprice(String price) {
		this.price = price;
	}
	public String getjudgepoint() {
		return judgepoint;
	}
	public void setjudgepoint(String judgepoint) {
		this.judgepoint = judgepoint;
	}
	public String getworkername() {
		return workername;
	}
	public void setworkername(String workername) {
		this.workername = workername;
	}
	public String getzannum() {
		return zannum;
	}
	public void setzannum(String zannum) {
		this.zannum = zannum;
	}
	public String getworkerno() {
		return workerno;
	}
	public void setworkerno(String workerno) {
		this.workerno = workerno;
	}
	public String getworkerphoto() {
		return workerphoto;
	}
	public void setworkerphoto(String workerphoto) {
		this.workerphoto = workerphoto;
	}
	public String getworkerlist() {
		return workerlist;
	}
	public void setworkerlist(String workerlist) {
		this.workerlist = workerlist;
	}
	

	
}

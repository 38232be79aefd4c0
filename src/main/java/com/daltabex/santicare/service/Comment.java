/*
 * Holds one review as Strings: its content, time, score, target type, like count and number. It is
 * filled through setters or the six-argument constructor.
 */
package com.daltabex.santicare.service;

import java.io.Serializable;

public class Comment implements Serializable{
	private String comContent;              //评论内容
	private String comTime;           //评论时间
	/**
	 * The score is text, so no numeric range is enforced.
	 */
	private String comPoint;            //评分
	private String comType;          //评论类型（对护士||对护工）
	private String homecommentno;         //评论号
	/**
	 * The like count is text. Raising it means parsing the value, adding to it and calling
	 * setComZan with the result.
	 */
	private String comZan;				  //点赞数
	public Comment() {
		super();
	} 
	/**
	 * Argument order differs from field order, with comZan fifth and homecommentno last. Both are
	 * Strings, so swapping them still compiles but stores each value in the other's field.
	 */
	public Comment(String comContent, String comTime, String comPoint,
			String comType, String comZan,String homecommentno) {
		super();
		this.comContent = comContent;
		this.comTime = comTime;
		this.comPoint = comPoint;
		this.comType = comType;
		this.comZan=comZan;
		this.homecommentno=homecommentno;
	}
	public String getHomecommentno() {
		return homecommentno;
	}
	public void setHomecommentno(String homecommentno) {
		this.homecommentno = homecommentno;
	}
	public String getComZan() {
		return comZan;
	}
	public void setComZan(String comZan) {
		this.comZan = comZan;
	}
	public String getComContent() {
		return comContent;
	}
	public void setComContent(String comContent) {
		this.comContent = comContent;
	}
	public String getComTime() {
		return comTime;
	}
	public void setComTime(String comTime) {
		this.comTime = comTime;
	}
	public String getComPoint() {
		return comPoint;
	}
	public void setComPoint(String comPoint) {
		this.comPoint = comPoint;
	}
	public String getComType() {
		return comType;
	}
	public void setComType(String comType) {
		this.comType = comType;
	}
}

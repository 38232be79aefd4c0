/*
 * Holds one message record, with its sender, receiver, type, content, send time, city and icon
 * path, together with a product ID and a filter code and text. These are String properties that
 * can be written with Java serialization. Each accessor reads or writes its field directly without
 * conversion, so the send time stays text and an unset property returns null.
 */
package com.daltabex.santicare.service;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the fields changes the computed serialization ID
 * and breaks reading of older serialized instances.
 */
public class StphMessageBean implements Serializable{

	/** 商品 ID */
	private String goodsitmeshop;
	/** 筛选条件编号 */
	private String screencode;
	/** 筛选条件内容 */
	private String screencontant;

	/** 消息路径 */
	private String messagepath;
	/** 消息名称 */
	private String messagepathname;
	/** 发送方的名称 */
	private String sendmanname;
	/** 发送方的类型 */
	private String sendmantype;
	/** 信息内容 */
	private String message;
	/**
	 * Has no description in the class; it is accessed only through the lowercase-named setcode and
	 * getcode.
	 */
	private String code;
	/** 信息类型 */
	private String messagetype;
	/** 接收方的名称 */
	private String receivemanname;
	/** 接收方的类型 */
	private String receivemantype;
	/** 发送时间 */
	private String sendtime;
	/** 显示方类型 */
	private String showmanstr;
	/** 发送城市 */
	private String cityname;
	/** 消息图标路径 */
	private String iconpath;
	
	/**
	 * The icon path is stored exactly as given; no path resolution or checking happens here.
	 */
	public String getIconpath() {
		return iconpath;
	}

	public void setIconpath(String iconpath) {
		this.iconpath = iconpath;
	}


	public String getGoodsitmeshop() {
		return goodsitmeshop;
	}

	public void setGoodsitmeshop(String goodsitmeshop) {
		this.goodsitmeshop = goodsitmeshop;
	}

	/**
	 * The accessors for screencode, screencontant, code and cityname keep the lowercase field name
	 * after get or set, unlike the rest, so callers must use that exact casing.
	 */
	public String getscreencode() {
		return screencode;
	}

	public void setscreencode(String screencode) {
		this.screencode = screencode;
	}

	public String getscreencontant() {
		return screencontant;
	}

	public void setscreencontant(String screencontant) {
		this.screencontant = screencontant;
	}

	public String getMessagepath() {
		return messagepath;
	}

	public void setMessagepath(String messagepath) {
		this.messagepath = messagepath;
	}

	public String getMessagepathname() {
		return messagepathname;
	}

	public void setMessagepathname(String messagepathname) {
		this.messagepathname = messagepathname;
	}

	public String getSendmanname() {
		return sendmanname;
	}

	public void setSendmanname(String sendmanname) {
		this.sendmanname = sendmanname;
	}

	public String getSendmantype() {
		return sendmantype;
	}

	public void setSendmantype(String sendmantype) {
		this.sendmantype = sendmantype;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setcode(String code) {
		this.code = code;
	}

	public String getcode() {
		return code;
	}

	public String getMessagetype() {
		return messagetype;
	}

	public void setMessagetype(String messagetype) {
		this.messagetype = messagetype;
	}

	public String getReceivemanname() {
		return receivemanname;
	}

	public void setReceivemanname(String receivemanname) {
		this.receivemanname = receivemanname;
	}

	public String getReceivemantype() {
		return receivemantype;
	}

	public void setReceivemantype(String receivemantype) {
		this.receivemantype = receivemantype;
	}

	public String getSendtime() {
		return sendtime;
	}

	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}

	public String getShowmanstr() {
		return showmanstr;
	}

	public void setShowmanstr(String showmanstr) {
		this.showmanstr = showmanstr;
	}

	/**
	 * Setter placed before its getter; both use the same lowercase naming as getcode.
	 */
	public void setcityname(String cityname) {
		this.cityname = cityname;
	}

	public String getcityname() {
		return cityname;
	}

}

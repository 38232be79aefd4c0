/*
 * Carries Alipay payment settings as Strings: partner id, seller account, RSA private and public
 * keys, and the notify URL. They are set through the five-argument constructor or the setters.
 */
package com.daltabex.santicare.service;

import java.io.Serializable;

public class PayParam implements Serializable{
	private String alipaypartner;         //合作商户号
	private String alipayseller;              //支付宝账户
	private String alipayrsaprivate;           //商户私钥
	private String alipayrsapublic;            //支付宝公钥
	private String alipaynotifyurl;          //服务器异步通知页面路径
	public PayParam() {
		super();
	}
	
	/**
	 * Arguments follow field order exactly. All five are Strings, so swapping the two keys still
	 * compiles; keep the private key third and the public key fourth.
	 */
	public PayParam(String alipaypartner, String alipayseller,
			String alipayrsaprivate, String alipayrsapublic,
			String alipaynotifyurl) {
		super();
		this.alipaypartner = alipaypartner;
		this.alipayseller = alipayseller;
		this.alipayrsaprivate = alipayrsaprivate;
		this.alipayrsapublic = alipayrsapublic;
		this.alipaynotifyurl = alipaynotifyurl;
	}

	public String getAlipaypartner() {
		return alipaypartner;
	}
	public void setAlipaypartner(String alipaypartner) {
		this.alipaypartner = alipaypartner;
	}
	public String getAlipayseller() {
		return alipayseller;
	}
	public void setAlipayseller(String alipayseller) {
		this.alipayseller = alipayseller;
	}
	/**
	 * Returns the key text exactly as stored. No decoding or format check happens here.
	 */
	public String getAlipayrsaprivate() {
		return alipayrsaprivate;
	}
	public void setAlipayrsaprivate(String alipayrsaprivate) {
		this.alipayrsaprivate = alipayrsaprivate;
	}
	public String getAlipayrsapublic() {
		return alipayrsapublic;
	}
	public void setAlipayrsapublic(String alipayrsapublic) {
		this.alipayrsapublic = alipayrsapublic;
	}
	/**
	 * The notify URL is stored verbatim, without URL validation.
	 */
	public String getAlipaynotifyurl() {
		return alipaynotifyurl;
	}
	public void setAlipaynotifyurl(String alipaynotifyurl) {
		this.alipaynotifyurl = alipaynotifyurl;
	}
}

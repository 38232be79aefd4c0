/*
 * Carries product, order, address and review data as a flat set of String properties that can be
 * written with Java serialization. Each accessor reads or writes its own field directly, with no
 * parsing, defaults or validation, so an unset property returns null and numeric-looking values
 * such as price, ordersum, goodstotal and buyNum stay text. Several values appear twice, once as a
 * plain field and once with a details- or site- prefix, and each pair is independent: setting one
 * never changes its counterpart. Field declarations and accessors are interleaved, which has no
 * effect on behaviour because no field has an initializer.
 */
package com.daltabex.santicare.service;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, the serialization ID follows the class structure, so any
 * field change breaks reading of instances serialized before it.
 */
public class ShoppingJson implements Serializable {
	private String goodsno; //商品编号
	private String goodsname;
	private String goodstype;
	private String goodsphoto;//商品图片
	private String goodsdes;
	private String price;
	private String ordersum;
	private String datastate;
	private String goodsposition;//位置
	private String goodsid;
	private String goodstotal;
	/**
	 * customname, customnamesite and sitecustomname are three separate fields; nothing here copies
	 * values between them.
	 */
	private String customname;
	private String customnamesite;
	private String addressno;
	private String custommobile;
	private String servicedate;
	private String goodstime;
	private String remark;
	private String servicearea;
	private String serviceaddress;
	/**
	 * The site- fields parallel customname, custommobile and serviceaddress but are stored apart,
	 * so code that fills one set must fill the other itself if both are read.
	 */
	private String sitecustomname;
	private String sitecustommobile;
	private String siteserviceaddress;
	/**
	 * Kept as text; no method here relates it to goodsid or goodsno.
	 */
	private String checkboxid;
	
	/** 商品评价 */
	private String commentcontent;   //评论内容
	/**
	 * This field and commentcontent above are separate from goodscommentcontent and commenttime
	 * below, which have their own accessors.
	 */
	private String strcommentdate;   //评论日期
	
	/**
	 * The details- fields duplicate goodsname, goodsno, goodsphoto, goodstype, goodsdes and price
	 * as independent properties; values set on the plain fields are not visible through the
	 * details accessors.
	 */
	private String detailsgoodsname;
	private String detailsgoodsno;
	private String detailsgoodsphoto;// 商品图片
	private String detailsgoodstype;
	private String goodscommentcontent;// 评论内容
	private String commenttime;//评论时间
	private String goodscustomname;
	private String detailsgoodsdes;
	private String detailsprice;
	/**
	 * The only camel-cased field in the class, exposed as getBuyNum and setBuyNum; it is stored as
	 * text, so a quantity must be parsed before any arithmetic.
	 */
	private String buyNum;
	public String getServicedate() {
		return servicedate;
	}

	public void setServicedate(String servicedate) {
		this.servicedate = servicedate;
	}

	private String cityid;
	/**
	 * The score is held as text, so callers that compare or average it need to parse it first.
	 */
	private String cmtpoint;//商品的评分
	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}
	public String getCmtpoint() {
		return cmtpoint;
	}

	public void setCmtpoint(String cmtpoint) {
		this.cmtpoint = cmtpoint;
	}

	public String getGoodscommentcontent() {
		return goodscommentcontent;
	}

	public void setGoodscommentcontent(String goodscommentcontent) {
		this.goodscommentcontent = goodscommentcontent;
	}
	public String getCommenttime() {
		return commenttime;
	}
	public void setCommenttime(String commenttime) {
		this.commenttime = commenttime;
	}

	public String getGoodscustomname() {
		return goodscustomname;
	}
	public void setGoodscustomname(String goodscustomname) {
		this.goodscustomname = goodscustomname;
	}
	
	
	public String getAddressno() {
		return addressno;
	}

	public void setAddressno(String addressno) {
		this.addressno = addressno;
	}

	public String getCustomnamesite() {
		return customnamesite;
	}

	public void setCustomnamesite(String customnamesite) {
		this.customnamesite = customnamesite;
	}

	public String getCustommobile() {
		return custommobile;
	}

	public void setCustommobile(String custommobile) {
		this.custommobile = custommobile;
	}

	public String getServiceaddress() {
		return serviceaddress;
	}
	public void setServiceaddress(String serviceaddress) {
		this.serviceaddress = serviceaddress;
	}
	
	
	public String getDefaultaddress() {
		return defaultaddress;
	}

	public void setDefaultaddress(String defaultaddress) {
		this.defaultaddress = defaultaddress;
	}

	/**
	 * Declared after its accessors, which Java allows; with no initializer, the field starts as
	 * null whatever its position.
	 */
	private String defaultaddress;

	
	public String getGoodstime() {
		return goodstime;
	}

	public void setGoodstime(String goodstime) {
		this.goodstime = goodstime;
	}

	public String getServicearea() {
		return servicearea;
	}

	public void setServicearea(String servicearea) {
		this.servicearea = servicearea;
	}

	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
 
	public String getSitecustomname() {
		return sitecustomname;
	}

	public void setSitecustomname(String sitecustomname) {
		this.sitecustomname = sitecustomname;
	}

	public String getSitecustommobile() {
		return sitecustommobile;
	}

	public void setSitecustommobile(String sitecustommobile) {
		this.sitecustommobile = sitecustommobile;
	}

	public String getSiteserviceaddress() {
		return siteserviceaddress;
	}

	public void setSiteserviceaddress(String siteserviceaddress) {
		this.siteserviceaddress = siteserviceaddress;
	}

	public String getCheckboxid() {
		return checkboxid;
	}

	public void setCheckboxid(String checkboxid) {
		this.checkboxid = checkboxid;
	}

	public String getGoodsid() {
		return goodsid;
	}

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}

	public String getGoodstotal() {
		return goodstotal;
	}
	public void setGoodstotal(String goodstotal) {
		this.goodstotal = goodstotal;
	}

	
	public String getBuyNum() {
		return buyNum;
	}

	public void setBuyNum(String buyNum) {
		this.buyNum = buyNum;
	}

	public String getCommentcontent() {
		return commentcontent;
	}

	public void setCommentcontent(String commentcontent) {
		this.commentcontent = commentcontent;
	}

	public String getCustomname() {
		return customname;
	}

	public void setCustomname(String customname) {
		this.customname = customname;
	}

	public String getStrcommentdate() {
		return strcommentdate;
	}

	public void setStrcommentdate(String strcommentdate) {
		this.strcommentdate = strcommentdate;
	}

	public String getDetailsgoodsdes() {
		return detailsgoodsdes;
	}

	public void setDetailsgoodsdes(String detailsgoodsdes) {
		this.detailsgoodsdes = detailsgoodsdes;
	}

	public String getDetailsgoodsname() {
		return detailsgoodsname;
	}

	public void setDetailsgoodsname(String detailsgoodsname) {
		this.detailsgoodsname = detailsgoodsname;
	}

	public String getDetailsgoodsno() {
		return detailsgoodsno;
	}

	public void setDetailsgoodsno(String detailsgoodsno) {
		this.detailsgoodsno = detailsgoodsno;
	}

	public String getDetailsgoodsphoto() {
		return detailsgoodsphoto;
	}

	public void setDetailsgoodsphoto(String detailsgoodsphoto) {
		this.detailsgoodsphoto = detailsgoodsphoto;
	}

	public String getDetailsgoodstype() {
		return detailsgoodstype;
	}

	public void setDetailsgoodstype(String detailsgoodstype) {
		this.detailsgoodstype = detailsgoodstype;
	}

	public String getDetailsprice() {
		return detailsprice;
	}

	public void setDetailsprice(String detailsprice) {
		this.detailsprice = detailsprice;
	}

	
	public String getGoodsposition() {
		return goodsposition;
	}
	public void setGoodsposition(String goodsposition) {
		this.goodsposition = goodsposition;
	}
	
	public String getDatastate() {
		return datastate;
	}
	public void setDatastate(String datastate) {
		this.datastate = datastate;
	}
	
	public String getGoodsdes() {
		return goodsdes;
	}
	public void setGoodsdes(String goodsdes) {
		this.goodsdes = goodsdes;
	}
	public String getGoodsname() {
		return goodsname;
	}
	/**
	 * Returns the raw price text, possibly null; detailsprice is a separate field and is not
	 * consulted.
	 */
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getOrdersum() {
		return ordersum;
	}
	public void setOrdersum(String ordersum) {
		this.ordersum = ordersum;
	}
	/**
	 * Setter for goodsname, placed apart from getGoodsname above; both touch the same field.
	 */
	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}
	
	public String getGoodsno() {
		return goodsno;
	}
	public void setGoodsno(String goodsno) {
		this.goodsno = goodsno;
	}
	public String getGoodsphoto() {
		return goodsphoto;
	}
	public void setGoodsphoto(String goodsphoto) {
		this.goodsphoto = goodsphoto;
	}
	public String getGoodstype() {
		return goodstype;
	}
	public void setGoodstype(String goodstype) {
		this.goodstype = goodstype;
	}
	
	
}

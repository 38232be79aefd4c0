/*
 * Holds one caregiver's profile with related order, payment and comment data as String fields with
 * getters and setters. It covers personal details, work record, price and rating, photo links, and
 * up to two comments, one in the unsuffixed fields and one in the fields ending in 1. Every value
 * stays text, numbers and dates included, so callers do any parsing, and every field reads null
 * until set. Accessor names mix styles such as getSysdate and getprice, so callers must use the
 * exact names shown.
 */
package com.daltabex.santicare.service;

import java.io.Serializable;

public class PersonnelDetails implements Serializable{
    //订单最后到期时间1
    private String noworderduedate;

    /**
     * sysdate is only stored and returned. It is never compared with noworderduedate in this
     * class.
     */
    private String sysdate;

    public String getSysdate() {
        return sysdate;
    }

    public void setSysdate(String sysdate) {
        this.sysdate = sysdate;
    }

    //增加的金额2
    private String addprice;

    /**
     * The matching setter appears further down, after the endordernum accessors.
     */
    public String getAddprice() {
        return addprice;
    }

    //结束的订单数量3
    private String endordernum;

    /**
     * endordernum is a count kept as text, so it must be parsed before arithmetic.
     */
    public String getEndordernum() {
        return endordernum;
    }

    public void setEndordernum(String endordernum) {
        this.endordernum = endordernum;
    }

    public void setAddprice(String addprice) {
        this.addprice = addprice;
    }

    //实付金额4
    private String alipaytotalamt;

    /**
     * Stored as given. It is not derived from price or addprice in this class.
     */
    public String getalipaytotalamt() {
        return alipaytotalamt;
    }

    public void setalipaytotalamt(String alipaytotalamt) {
        this.alipaytotalamt = alipaytotalamt;
    }

    //订单状态4
    private String state;

    /**
     * state is text and is separate from workerstatus. Each has its own setter.
     */
    public String getstate() {
        return state;
    }

    public void setstate(String state) {
        this.state = state;
    }

    //照料的人
    private String vipcustomname;

    public String getvipcustomname() {
        return vipcustomname;
    }

    public void setvipcustomname(String vipcustomname) {
        this.vipcustomname = vipcustomname;
    }

    //手机号码
    private String mobileno;

    /**
     * Kept as text, so leading zeros and a plus sign survive. There is no format check.
     */
    public String getmobileno() {
        return mobileno;
    }

    public void setmobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    //支付宝账号
    private String alipayno;

    /**
     * alipayno and alipayname are set independently, so one may be filled while the other is still
     * null.
     */
    public String getalipayno() {
        return alipayno;
    }

    public void setalipayno(String alipayno) {
        this.alipayno = alipayno;
    }

    //支付宝姓名
    private String alipayname;

    public String getalipayname() {
        return alipayname;
    }

    public void setalipayname(String alipayname) {
        this.alipayname = alipayname;
    }

    /**
     * The backing field noworderduedate is declared at the top of the class.
     */
    public String getNoworderduedate() {
        return noworderduedate;
    }

    public void setNoworderduedate(String noworderduedate) {
        this.noworderduedate = noworderduedate;
    }

    //生日
    private String birthday;

    /**
     * birthday is text, with no date parsing or age calculation.
     */
    public String getbirthday() {
        return birthday;
    }

    public void setbirthday(String birthday) {
        this.birthday = birthday;
    }

    //籍贯
    private String birthplace;

    public String getbirthplace() {
        return birthplace;
    }

    public void setbirthplace(String birthplace) {
        this.birthplace = birthplace;
    }

    //护工工作年限
    private String workyear;

    /**
     * The matching setter sits after the commentnum accessors. Both read and write the same
     * workyear field.
     */
    public String getworkyear() {
        return workyear;
    }

    //评论数量
    private String commentnum;

    /**
     * commentnum is independent of the comment fields below. Setting those fields does not change
     * it.
     */
    public void setcommentnum(String commentnum) {
        this.commentnum = commentnum;
    }

    public String getcommentnum() {
        return commentnum;
    }

    //护工工作年限
    public void setworkyear(String workyear) {
        this.workyear = workyear;
    }

    //护工学历
    private String degree;

    /**
     * degree is text, and allowed values are not enforced here.
     */
    public String getdegree() {
        return degree;
    }

    public void setdegree(String degree) {
        this.degree = degree;
    }

    //护工性别
    private String gender;

    /**
     * gender is stored as given, with no fixed set of values.
     */
    public String getgender() {
        return gender;
    }

    public void setgender(String gender) {
        this.gender = gender;
    }

    //护工服务范围
    private String servicerange;

    /**
     * servicerange is a single String, not a list.
     */
    public String getservicerange() {
        return servicerange;
    }

    public void setservicerange(String servicerange) {
        this.servicerange = servicerange;
    }

    //护工介绍
    private String workerdes;

    public String getworkerdes() {
        return workerdes;
    }

    public void setworkerdes(String workerdes) {
        this.workerdes = workerdes;
    }

    //护工照护状态
    private String workerstatus;

    /**
     * workerstatus is separate from state, and neither updates the other.
     */
    public String getworkerstatus() {
        return workerstatus;
    }

    public void setworkerstatus(String workerstatus) {
        this.workerstatus = workerstatus;
    }

    // 护工照护平均价格
    private String price;

    /**
     * price is text. Nothing here computes it from other fields.
     */
    public String getprice() {
        return price;
    }

    public void setprice(String price) {
        this.price = price;
    }

    //护工照护评价情况
    private String judgepoint;

    /**
     * judgepoint is text, so any rating must be parsed by the caller.
     */
    public String getjudgepoint() {
        return judgepoint;
    }

    public void setjudgepoint(String judgepoint) {
        this.judgepoint = judgepoint;
    }

    //护工姓名
    private String workername;

    /**
     * workername and workerno are set independently. Nothing checks that they match.
     */
    public String getworkername() {
        return workername;
    }

    public void setworkername(String workername) {
        this.workername = workername;
    }

    //护工编号
    private String workerno;

    public String getworkerno() {
        return workerno;
    }

    public void setworkerno(String workerno) {
        this.workerno = workerno;
    }

    //点赞数量
    private String zannum;

    /**
     * zannum is a count kept as text.
     */
    public String getzannum() {
        return zannum;
    }

    public void setzannum(String zannum) {
        this.zannum = zannum;
    }

    //护工级别
    private String workerlevel;

    /**
     * workerlevel is stored as given, with no ordering or range check.
     */
    public String getworkerlevel() {
        return workerlevel;
    }

    public void setworkerlevel(String workerlevel) {
        this.workerlevel = workerlevel;
    }

    //护工照片
    private String workerphoto;

    /**
     * workerphoto and workerphotourl are separate fields. Setting one leaves the other unchanged.
     */
    public String getworkerphoto() {
        return workerphoto;
    }

    public void setworkerphoto(String workerphoto) {
        this.workerphoto = workerphoto;
    }

    //基本情况
    private String note;

    public String getnote() {
        return note;
    }

    public void setnote(String note) {
        this.note = note;
    }

    //customname评论人姓名
    private String customname;

    /**
     * customname, commentcontent and commentdate describe one comment. The three fields ending in
     * 1 describe a second, so the class holds at most two comments.
     */
    public String getcustomname() {
        return customname;
    }

    public void setcustomname(String customname) {
        this.customname = customname;
    }

    //commentcontent评论内容
    private String commentcontent;

    public String getcommentcontent() {
        return commentcontent;
    }

    public void setcommentcontent(String commentcontent) {
        this.commentcontent = commentcontent;
    }

    //commentdate评论日期
    private String commentdate;

    public String getcommentdate() {
        return commentdate;
    }

    public void setcommentdate(String commentdate) {
        this.commentdate = commentdate;
    }

    //customname评论人姓名
    private String customname1;

    /**
     * Each field of the second comment has its own setter, so all three must be called to fill it
     * completely.
     */
    public String getcustomname1() {
        return customname1;
    }

    public void setcustomname1(String customname1) {
        this.customname1 = customname1;
    }

    //commentcontent评论内容
    private String commentcontent1;

    public String getcommentcontent1() {
        return commentcontent1;
    }

    public void setcommentcontent1(String commentcontent1) {
        this.commentcontent1 = commentcontent1;
    }

    //commentdate评论日期
    private String commentdate1;

    public String getcommentdate1() {
        return commentdate1;
    }

    public void setcommentdate1(String commentdate1) {
        this.commentdate1 = commentdate1;
    }

    //护工头像
    private String workerphotourl;

    /**
     * workerphotourl is URL text only. No image is loaded here.
     */
    public String getworkerphotourl() {
        return workerphotourl;
    }

    public void setworkerphotourl(String workerphotourl) {
        this.workerphotourl = workerphotourl;
    }
}

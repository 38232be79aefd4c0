/*
 * Carries one record of order, caregiver, hospital, department, supervisor, add-on service,
 * contact and chat-message data as plain String fields, each with a get/set pair and no other
 * logic. Every value is kept as text, including dates, prices, day counts and quantities, so
 * parsing and validation fall to callers. Every field reads null until its setter runs. Some
 * fields are declared after the accessors that use them, which Java allows because instance fields
 * are visible throughout the class body. Accessors use all-lowercase names such as getprice, so
 * callers must use the exact spelling shown.
 */
package com.daltabex.santicare.service;

import java.io.Serializable;

/**
 * 社工基础信息实体类
 */
public class AManageChaperonage implements Serializable {

    // 订单最后到期时间5
    private String noworderduedate;

    /**
     * Returns pricedata, which is kept apart from price. Setting either one leaves the other
     * unchanged.
     */
    public String getpricedata() {
        return pricedata;
    }

    /**
     * Stores the value as given. There is no format, length or null check, and this holds for
     * every setter in the class.
     */
    public void setpricedata(String pricedata) {
        this.pricedata = pricedata;
    }

    // 价格随机码
    private String pricedata;

    // 护工名字随机码
    private String workernamedata;

    /**
     * workernamedata is a separate field from workername, and the two are read and written
     * independently.
     */
    public String getworkernamedata() {
        return workernamedata;
    }

    public void setworkernamedata(String workernamedata) {
        this.workernamedata = workernamedata;
    }

    // 护工编号随机码
    private String workernodata;

    /**
     * workernodata and workerno are independent fields. Nothing here keeps them in step.
     */
    public String getworkernodata() {
        return workernodata;
    }

    public void setworkernodata(String workernodata) {
        this.workernodata = workernodata;
    }

    // 订单状态随机码
    private String workstatusdata;

    /**
     * workstatusdata lives beside workstatus. Changing one never alters the other.
     */
    public String getworkstatusdata() {
        return workstatusdata;
    }

    public void setworkstatusdata(String workstatusdata) {
        this.workstatusdata = workstatusdata;
    }

    // 医院代码随机码
    private String codedata;

    /**
     * codedata is independent of code, so each must be set on its own.
     */
    public String getcodedata() {
        return codedata;
    }

    public void setcodedata(String codedata) {
        this.codedata = codedata;
    }

    // 联系人随机码
    private String contantdata;

    /**
     * contantdata has no matching plain field in this class, unlike the other fields ending in
     * data.
     */
    public String getcontantdata() {
        return contantdata;
    }

    public void setcontantdata(String contantdata) {
        this.contantdata = contantdata;
    }

    // 报文头判断标志
    private String judge;

    /**
     * judge is a String rather than a boolean, so callers compare its text. A null result means it
     * was never set.
     */
    public String getjudge() {
        return judge;
    }

    public void setjudge(String judge) {
        this.judge = judge;
    }

    // 最新订单最后到期时间
    public String getnoworderduedate() {
        // The backing field noworderduedate is declared at the top of the class, away from this
        // accessor.
        return noworderduedate;
    }

    public void setnoworderduedate(String noworderduedate) {
        this.noworderduedate = noworderduedate;
    }

    // 最新订单号
    private String noworderno;

    /**
     * noworderno is stored independently of noworderduedate. Setting one does not clear or update
     * the other.
     */
    public String getnoworderno() {
        return noworderno;
    }

    public void setnoworderno(String noworderno) {
        this.noworderno = noworderno;
    }

    /**
     * Kept as text like every amount here, with no numeric range or currency check.
     */
    private String price;

    public String getprice() {
        return price;
    }

    public void setprice(String price) {
        this.price = price;
    }

    /**
     * Declared here, but its getter and setter appear later, after the add-on service date fields.
     */
    private String totalprice;

    /**
     * workername and workerno are separate from subworkername and subworkerno, and each pair has
     * its own setters.
     */
    private String workername;

    public String getworkername() {
        return workername;
    }

    public void setworkername(String workername) {
        this.workername = workername;
    }

    private String workerno;

    public String getworkerno() {
        return workerno;
    }

    public void setworkerno(String workerno) {
        this.workerno = workerno;
    }

    /**
     * workstatus is text. Any set of allowed status values is not enforced in this class.
     */
    private String workstatus;

    public String getworkstatus() {
        return workstatus;
    }

    public void setworkstatus(String workstatus) {
        this.workstatus = workstatus;
    }


    /**
     * partname and partno share their names with KindName's fields, but this class does not
     * reference KindName.
     */
    private String partname;

    private String partno;

    public String getpartname() {
        return partname;
    }

    public void setpartname(String partname) {
        this.partname = partname;
    }

    public String getpartno() {
        return partno;
    }

    public void setpartno(String partno) {
        this.partno = partno;
    }

    /**
     * visorname and visorno form a name and number pair that is set field by field. Nothing checks
     * that they belong together.
     */
    private String visorname;

    private String visorno;

    public String getvisorname() {
        return visorname;
    }

    public void setvisorname(String visorname) {
        this.visorname = visorname;
    }

    public String getvisorno() {
        return visorno;
    }

    public void setvisorno(String visorno) {
        this.visorno = visorno;
    }

    /**
     * 医院代码
     */
    private String code;

    /**
     * 医院名称
     */
    private String name;

    /**
     * 合同编号
     */
    private String contractno;

    /**
     * 服务天数
     */
    private String days;

    /**
     * 服务结束日期
     */
    private String enddate;

    /**
     * 下单时间
     */
    private String ordertime;

    /**
     * 附属服务费
     */
    private String subprice;

    /**
     * 服务开始日期
     */
    private String startdate;

    /**
     * code sits beside codedata and name, and all three are assigned separately.
     */
    public String getcode() {
        return code;
    }

    public void setcode(String code) {
        this.code = code;
    }

    public String getname() {
        return name;
    }

    public void setname(String name) {
        this.name = name;
    }

    public String getcontractno() {
        return contractno;
    }

    public void setcontractno(String contractno) {
        this.contractno = contractno;
    }

    /**
     * days is text. A caller needing a count must parse it and handle null or non-numeric values
     * itself.
     */
    public String getdays() {
        return days;
    }

    public void setdays(String days) {
        this.days = days;
    }

    /**
     * enddate and startdate are stored as given, with no parsing and no check that one comes
     * before the other.
     */
    public String getenddate() {
        return enddate;
    }

    public void setenddate(String enddate) {
        this.enddate = enddate;
    }

    /**
     * ordertime is a raw string. Its format is whatever the caller supplied.
     */
    public String getordertime() {
        return ordertime;
    }

    public void setordertime(String ordertime) {
        this.ordertime = ordertime;
    }

    /**
     * subprice is text and is kept apart from price and totalprice.
     */
    public String getsubprice() {
        return subprice;
    }

    public void setsubprice(String subprice) {
        this.subprice = subprice;
    }

    public String getstartdate() {
        return startdate;
    }

    public void setstartdate(String startdate) {
        this.startdate = startdate;
    }

    /**
     * 合计费用
     */
    public String gettotalprice() {
        // Returns the stored value. It is not computed from price, subprice, days or num anywhere
        // in this class.
        return totalprice;
    }

    public void settotalprice(String totalprice) {
        this.totalprice = totalprice;
    }


    /**
     * 护工姓名
     */
    private String subworkername;

    /**
     * subworkername and subworkerno are independent of workername and workerno.
     */
    public String getsubworkername() {
        return subworkername;
    }

    public void setsubworkername(String subworkername) {
        this.subworkername = subworkername;
    }

    /**
     * 护工编号
     */
    private String subworkerno;

    public String getsubworkerno() {
        return subworkerno;
    }

    public void setsubworkerno(String subworkerno) {
        this.subworkerno = subworkerno;
    }


    /**
     * 附属服务代码
     */
    private String subcode;

    /**
     * subcode and subname are set separately, so a code can be present while its name is still
     * null.
     */
    public String getsubcode() {
        return subcode;
    }

    public void setsubcode(String subcode) {
        this.subcode = subcode;
    }

    /**
     * 附属服务名称
     */
    private String subname;

    public String getsubname() {
        return subname;
    }

    public void setsubname(String subname) {
        this.subname = subname;
    }

    /**
     * 联系人类型编号
     */
    private String contactmantype;

    /**
     * contactmantype is separate from synccontactmantype, and each has its own accessor pair.
     */
    public String getcontactmantype() {
        return contactmantype;
    }

    public void setcontactmantype(String contactmantype) {
        this.contactmantype = contactmantype;
    }

    /**
     * 联系人类型名称
     */
    private String contactmantypename;

    public String getcontactmantypename() {
        return contactmantypename;
    }

    public void setcontactmantypename(String contactmantypename) {
        this.contactmantypename = contactmantypename;
    }

    /**
     * 数量
     */
    private String num;

    /**
     * num is text, so a quantity must be parsed before any arithmetic.
     */
    public String getnum() {
        return num;
    }

    public void setnum(String num) {
        this.num = num;
    }

    // 同步人名称
    private String contactmanname;

    /**
     * contactmanname, contactmanno and contactmanrole are three independent fields filled one
     * setter at a time.
     */
    public String getcontactmanname() {
        return contactmanname;
    }

    public void setcontactmanname(String contactmanname) {
        this.contactmanname = contactmanname;
    }

    // 同步数量电话
    private String contactmanno;

    /**
     * contactmanno is a String, so leading zeros or a plus sign are kept as given.
     */
    public String getcontactmanno() {
        return contactmanno;
    }

    public void setcontactmanno(String contactmanno) {
        this.contactmanno = contactmanno;
    }

    // 同步数量职位
    private String contactmanrole;

    public String getcontactmanrole() {
        return contactmanrole;
    }

    public void setcontactmanrole(String contactmanrole) {
        this.contactmanrole = contactmanrole;
    }

    // 同步联系人类型编号
    private String synccontactmantype;

    /**
     * synccontactmantype lives beside contactmantype, and the two are never copied into each other
     * here.
     */
    public String getsynccontactmantype() {
        return synccontactmantype;
    }

    public void setsynccontactmantype(String synccontactmantype) {
        this.synccontactmantype = synccontactmantype;
    }


    // 同步联系人类型名称
    private String synccontactmantypename;

    public String getsynccontactmantypename() {
        return synccontactmantypename;
    }

    public void setsynccontactmantypename(String synccontactmantypename) {
        this.synccontactmantypename = synccontactmantypename;
    }


    // 同步数量
    private String synnum;

    /**
     * synnum is separate from num. Setting one leaves the other untouched.
     */
    public String getsynnum() {
        return synnum;
    }

    public void setsynnum(String synnum) {
        this.synnum = synnum;
    }


    // 消息内容
    private String message;


    /**
     * message holds the text exactly as set, with no length limit applied.
     */
    public String getmessage() {
        return message;
    }

    public void setmessage(String message) {
        this.message = message;
    }


    // 消息类型
    private String messagetype;

    /**
     * messagetype is a String. Any set of allowed type values is not checked here.
     */
    public String getmessagetype() {
        return messagetype;
    }

    public void setmessagetype(String messagetype) {
        this.messagetype = messagetype;
    }

    // 消息图片路径
    private String messagepathname;

    /**
     * messagepathname only stores a path string. The class never opens or reads a file.
     */
    public String getmessagepathname() {
        return messagepathname;
    }

    public void setmessagepathname(String messagepathname) {
        this.messagepathname = messagepathname;
    }

    // 发消息时间
    private String sendtime;

    /**
     * sendtime is stored as text, with no date parsing or time-zone handling.
     */
    public String getsendtime() {
        return sendtime;
    }

    public void setsendtime(String sendtime) {
        this.sendtime = sendtime;
    }

}

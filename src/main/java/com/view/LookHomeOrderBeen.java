/*
 * Holds the details of a single order for display: order number, item, pricing, customer, service
 * address, payment and service status, and the assigned worker. Every value is an unconverted
 * String behind a getter and setter pair that stores and returns it as given. Fields therefore
 * stay null until set, and nothing checks formats or keeps related fields in step.
 */
package com.view;

/**
 * Function: (查看订单详情实体). <br/>
 */
public class LookHomeOrderBeen {
    private String goodsorderno;//订单号
    private String goodsname;//项目名称
    /**
     * Unit price, quantity and total are three independent strings, and the class never computes
     * totalprice from price and nums. Any consumer that needs numbers must parse them and cope
     * with null or malformed text.
     */
    private String price;//单价
    private String nums;//数量
    private String totalprice;//总金额
    private String goodsdes;//订单描述
    private String goodsphoto;//订单图片
    /**
     * The start time is raw text with no date parsing, so its format is whatever the setter
     * received.
     */
    private String startdate;//订单开始时间
    private String customname;//下单人
    private String custommobile;//下单人电话
    private String orderdes;//订单备注
    private String serviceaddress;//服务地址
    /**
     * Payment and service status are separate free-text fields with no set of allowed values, so
     * comparisons against them depend on the exact strings supplied.
     */
    private String paystatus;//支付状态
    private String orderstatus;//服务状态
    /**
     * Worker name and phone are set independently, so one may be present without the other.
     */
    private String workername;//服务人员姓名
    private String workermobile;//服务人员电话


    public String getGoodsorderno() {
        return goodsorderno;
    }

    public void setGoodsorderno(String goodsorderno) {
        this.goodsorderno = goodsorderno;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getTotalprice() {
        return totalprice;
    }

    public void setTotalprice(String totalprice) {
        this.totalprice = totalprice;
    }

    public String getGoodsdes() {
        return goodsdes;
    }

    public void setGoodsdes(String goodsdes) {
        this.goodsdes = goodsdes;
    }

    public String getGoodsphoto() {
        return goodsphoto;
    }

    public void setGoodsphoto(String goodsphoto) {
        this.goodsphoto = goodsphoto;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getCustomname() {
        return customname;
    }

    public void setCustomname(String customname) {
        this.customname = customname;
    }

    public String getCustommobile() {
        return custommobile;
    }

    public void setCustommobile(String custommobile) {
        this.custommobile = custommobile;
    }

    public String getOrderdes() {
        return orderdes;
    }

    public void setOrderdes(String orderdes) {
        this.orderdes = orderdes;
    }

    public String getServiceaddress() {
        return serviceaddress;
    }

    public void setServiceaddress(String serviceaddress) {
        this.serviceaddress = serviceaddress;
    }

    public String getPaystatus() {
        return paystatus;
    }

    public void setPaystatus(String paystatus) {
        this.paystatus = paystatus;
    }

    public String getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
    }

    public String getWorkername() {
        return workername;
    }

    public void setWorkername(String workername) {
        this.workername = workername;
    }

    public String getWorkermobile() {
        return workermobile;
    }

    public void setWorkermobile(String workermobile) {
        this.workermobile = workermobile;
    }
}

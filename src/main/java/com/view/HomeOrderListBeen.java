/*
 * Plain data holder for one entry of the home-service order list. Each field is a String with a
 * matching getter and setter that store and return the value unchanged, with no parsing,
 * validation or derived values, so every field reads null until its setter is called.
 */
package com.view;

public class HomeOrderListBeen {

    private String orderform;//订单号
    private String home_dis;
    private String home_payState;//支付状态
    /**
     * Prices and quantity are kept as text, so any arithmetic needs the caller to parse them and
     * handle null or non-numeric values first.
     */
    private String home_priece;//单价
    /**
     * Not derived from home_priece and num: each setter changes only its own field, so the caller
     * keeps the total consistent with unit price times quantity.
     */
    private String home_total_priece;//总价格
    private String home_time;//上门时间
    private String home_proimg;//图片
    private String home_state;
    private String num;//数量
    private String servicemobile;

    public String getServicemobile() {
        return servicemobile;
    }

    public void setServicemobile(String servicemobile) {
        this.servicemobile = servicemobile;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getHome_state() {
        return home_state;
    }

    public void setHome_state(String home_state) {
        this.home_state = home_state;
    }

    public String getHome_proimg() {
        return home_proimg;
    }

    public void setHome_proimg(String home_proimg) {
        this.home_proimg = home_proimg;
    }

    public String getHome_dis() {
        return home_dis;
    }

    public void setHome_dis(String home_dis) {
        this.home_dis = home_dis;
    }

    public String getHome_priece() {
        return home_priece;
    }

    public void setHome_priece(String home_priece) {
        this.home_priece = home_priece;
    }

    public String getHome_total_priece() {
        return home_total_priece;
    }

    public void setHome_total_priece(String home_total_priece) {
        this.home_total_priece = home_total_priece;
    }

    public String getHome_time() {
        return home_time;
    }

    public void setHome_time(String home_time) {
        this.home_time = home_time;
    }

    public String getHome_payState() {
        return home_payState;
    }

    public void setHome_payState(String home_payState) {
        this.home_payState = home_payState;
    }

    public String getOrderform() {
        return orderform;
    }

    public void setOrderform(String orderform) {
        this.orderform = orderform;
    }
}

/*
 * Groups fifteen Android TextView references used to show comments: three views without a suffix
 * plus three groups of four, suffixed _shang, _zhong and _xia. Each reference has a getter and a
 * setter. The instance only holds references and creates, inflates or updates no view. Whoever
 * builds it must therefore supply views already found in a layout, and must change their text
 * through the getters on the thread that owns those views, as Android requires.
 */
package com.daltabex.santicare.service;

import android.widget.TextView;

import java.io.Serializable;

public class CommentBean implements Serializable{
	/**
	 * The unsuffixed group starts at 02 and runs to 04. It has no comTv01.
	 */
	private TextView comTv02;      //评论左对齐变量
	private TextView comTv03;
	private TextView comTv04;
	/**
	 * Each suffixed group holds four views, numbered 01 to 04.
	 */
	private TextView comTv01_shang;           //上边的评论右对齐
	private TextView comTv02_shang;
	private TextView comTv03_shang;
	private TextView comTv04_shang;
	private TextView comTv01_zhong;         //中间的评论右对齐
	private TextView comTv02_zhong;
	private TextView comTv03_zhong;
	private TextView comTv04_zhong;
	private TextView comTv01_xia;           //下边的评论右对齐
	private TextView comTv02_xia;
	private TextView comTv03_xia;
	private TextView comTv04_xia;
	/**
	 * Leaves all fifteen fields null. Each view must be set before its getter is used for display.
	 */
	public CommentBean() {
		super();
	}
	/**
	 * Parameters map one-to-one onto the fields in declaration order: the three unsuffixed views,
	 * then the _shang, _zhong and _xia groups. Every parameter shares one type, so swapping two
	 * arguments compiles but binds text to the wrong on-screen view.
	 */
	public CommentBean(TextView comTv02, TextView comTv03, TextView comTv04,
			TextView comTv01_shang, TextView comTv02_shang,
			TextView comTv03_shang, TextView comTv04_shang,
			TextView comTv01_zhong, TextView comTv02_zhong,
			TextView comTv03_zhong, TextView comTv04_zhong,
			TextView comTv01_xia, TextView comTv02_xia, TextView comTv03_xia,
			TextView comTv04_xia) {
		super();
		this.comTv02 = comTv02;
		this.comTv03 = comTv03;
		this.comTv04 = comTv04;
		this.comTv01_shang = comTv01_shang;
		this.comTv02_shang = comTv02_shang;
		this.comTv03_shang = comTv03_shang;
		this.comTv04_shang = comTv04_shang;
		this.comTv01_zhong = comTv01_zhong;
		this.comTv02_zhong = comTv02_zhong;
		this.comTv03_zhong = comTv03_zhong;
		this.comTv04_zhong = comTv04_zhong;
		this.comTv01_xia = comTv01_xia;
		this.comTv02_xia = comTv02_xia;
		this.comTv03_xia = comTv03_xia;
		this.comTv04_xia = comTv04_xia;
	}
	/**
	 * Returns the stored reference itself, so text set through it appears on that same view.
	 */
	public TextView getComTv02() {
		return comTv02;
	}
	public void setComTv02(TextView comTv02) {
		this.comTv02 = comTv02;
	}
	public TextView getComTv03() {
		return comTv03;
	}
	public void setComTv03(TextView comTv03) {
		this.comTv03 = comTv03;
	}
	public TextView getComTv04() {
		return comTv04;
	}
	public void setComTv04(TextView comTv04) {
		this.comTv04 = comTv04;
	}
	public TextView getComTv01_shang() {
		return comTv01_shang;
	}
	public void setComTv01_shang(TextView comTv01_shang) {
		this.comTv01_shang = comTv01_shang;
	}
	public TextView getComTv02_shang() {
		return comTv02_shang;
	}
	public void setComTv02_shang(TextView comTv02_shang) {
		this.comTv02_shang = comTv02_shang;
	}
	public TextView getComTv03_shang() {
		return comTv03_shang;
	}
	public void setComTv03_shang(TextView comTv03_shang) {
		this.comTv03_shang = comTv03_shang;
	}
	public TextView getComTv04_shang() {
		return comTv04_shang;
	}
	public void setComTv04_shang(TextView comTv04_shang) {
		this.comTv04_shang = comTv04_shang;
	}
	public TextView getComTv01_zhong() {
		return comTv01_zhong;
	}
	public void setComTv01_zhong(TextView comTv01_zhong) {
		this.comTv01_zhong = comTv01_zhong;
	}
	public TextView getComTv02_zhong() {
		return comTv02_zhong;
	}
	public void setComTv02_zhong(TextView comTv02_zhong) {
		this.comTv02_zhong = comTv02_zhong;
	}
	public TextView getComTv03_zhong() {
		return comTv03_zhong;
	}
	public void setComTv03_zhong(TextView comTv03_zhong) {
		this.comTv03_zhong = comTv03_zhong;
	}
	public TextView getComTv04_zhong() {
		return comTv04_zhong;
	}
	public void setComTv04_zhong(TextView comTv04_zhong) {
		this.comTv04_zhong = comTv04_zhong;
	}
	public TextView getComTv01_xia() {
		return comTv01_xia;
	}
	public void setComTv01_xia(TextView comTv01_xia) {
		this.comTv01_xia = comTv01_xia;
	}
	public TextView getComTv02_xia() {
		return comTv02_xia;
	}
	public void setComTv02_xia(TextView comTv02_xia) {
		this.comTv02_xia = comTv02_xia;
	}
	public TextView getComTv03_xia() {
		return comTv03_xia;
	}
	public void setComTv03_xia(TextView comTv03_xia) {
		this.comTv03_xia = comTv03_xia;
	}
	public TextView getComTv04_xia() {
		return comTv04_xia;
	}
	public void setComTv04_xia(TextView comTv04_xia) {
		this.comTv04_xia = comTv04_xia;
	}
}

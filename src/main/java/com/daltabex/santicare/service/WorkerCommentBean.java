/*
 * One comment about a caregiver: score, text, time and author, set one by one through the setters.
 */
package com.daltabex.santicare.service;

/**
 * 护工的一条评论
 */
public class WorkerCommentBean {
	/**
	 * The only int field, so an unset score reads 0 rather than null and looks the same as a real
	 * 0.
	 */
	private int cmtpoint;            //评分
	private String commentcontent;
	private String commenttime;
	private String customname;       //评论发表的用户

	public int getCmtpoint() {
		return cmtpoint;
	}

	public void setCmtpoint(int cmtpoint) {
		this.cmtpoint = cmtpoint;
	}

	public String getCommentcontent() {
		return commentcontent;
	}

	public void setCommentcontent(String commentcontent) {
		this.commentcontent = commentcontent;
	}

	public String getCommenttime() {
		return commenttime;
	}

	public void setCommenttime(String commenttime) {
		this.commenttime = commenttime;
	}

	public String getCustomname() {
		return customname;
	}

	public void setCustomname(String customname) {
		this.customname = customname;
	}
}

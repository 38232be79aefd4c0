/*
 * Code and name pair used for lists such as provinces or business types; both fields start null.
 */
package com.daltabex.santicare.service;

/**
 * 编码和名称（省份、业务类型）
 */
public class CodeNameBean {
	private String code;
	private String name;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}

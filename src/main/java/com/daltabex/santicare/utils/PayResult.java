/*
 * Parses a raw payment result string into its resultStatus and result parts.
 */
package com.daltabex.santicare.utils;

/**
 * 支付宝返回的支付结果，形如 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		// Parts with other keys, such as memo, are skipped; a key that does not appear leaves its
		// field null.
		for (String resultParam : rawResult.split(";")) {
			if (resultParam.startsWith("resultStatus={")) {
				resultStatus = getValue(resultParam, "resultStatus");
			} else if (resultParam.startsWith("result={")) {
				result = getValue(resultParam, "result");
			}
		}
	}

	// 取 key={ 与最后一个 } 之间的内容
	private String getValue(String content, String key) {
		// "resultStatus={9000}": skip the 12+2 characters of "resultStatus={" and stop before the
		// last "}", giving "9000".
		return content.substring(key.length() + 2, content.lastIndexOf("}"));
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}

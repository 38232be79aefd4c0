// Stand-in for the Alipay SDK's PayTask (billing): answers unpaid unless a test sets nextResultStatus.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	/** Test hook: the status of the next pay() answer ("9000" paid); null answers "6001" (cancelled). Used once. */
	public static String nextResultStatus = null;
	/** The order string of the last pay() call. */
	public static String lastPayInfo = null;

	public PayTask(Activity activity) {
	}

	/**
	 * Answers at once with no payment screen, unlike Alipay's PayTask.
	 */
	public String pay(String payInfo) {
		lastPayInfo = payInfo;
		String status = nextResultStatus != null ? nextResultStatus : "6001";
		nextResultStatus = null;
		String memo = "9000".equals(status) ? "" : "用户中途取消";
		String result = "9000".equals(status) ? payInfo : "";
		return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
	}
}

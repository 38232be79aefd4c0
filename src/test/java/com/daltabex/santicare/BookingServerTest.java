package com.daltabex.santicare;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;

/** The stand-in server's rules that the booking screens rest on. */
public class BookingServerTest extends BookingBaseTest {
	private JSONObject get(String method, String query) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.base() + "systemAction.do?method=" + method + "&" + query).openConnection();
		return new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
	}

	/** An empty first page is "1" with no rows: the caregiver list's first load reads only a later page's "2" (no more). */
	@Test
	public void anEmptyFirstPageOfCaregiversIsNotNoMore() throws Exception {
		JSONObject none = get("getWorkerList", "hospitalno=H002&pxtype=1&condition=0&recordnum=10&partno=P03&workername=&pagenum=1");
		assertEquals("1|0", none.getString("state") + "|" + none.getJSONArray("workerlist").length());
	}

	@Test
	public void balancePaymentIsTakenOnlyWithThePasswordAndEnoughBalance() throws Exception {
		loginAs("13800000002");
		JSONObject poor = order();
		String pay = "orderpaytype=1&payamt=3000&loginno=13800000002&token=" + prefs.getPreferences("login_token") + "&orderno=" + poor.getString("orderno");
		assertEquals("4", get("doSantiCardPay", pay + "&paypasswd=654321").getString("state"));
		assertEquals("未支付", poor.getString("paystatus"));
		loginAs("13800000001");
		JSONObject o = order();
		pay = "orderpaytype=1&loginno=13800000001&token=" + prefs.getPreferences("login_token") + "&orderno=" + o.getString("orderno");
		assertEquals("3", get("doSantiCardPay", pay + "&payamt=3000&paypasswd=654321").getString("state"));
		assertEquals("5", get("doSantiCardPay", pay + "&payamt=1&paypasswd=123456").getString("state"));
		assertEquals("5", get("doSantiCardPay", pay.replace(o.getString("orderno"), poor.getString("orderno")) + "&payamt=3000&paypasswd=123456").getString("state"));
		assertEquals("未支付|5000", o.getString("paystatus") + "|" + server.accounts.get("13800000001").getString("balance"));
		assertEquals("2", get("doSantiCardPay", pay + "&payamt=3000&paypasswd=123456").getString("state"));
		assertEquals("5", get("doSantiCardPay", pay + "&payamt=3000&paypasswd=123456").getString("state"));
		assertEquals("完全支付|2000", o.getString("paystatus") + "|" + server.accounts.get("13800000001").getString("balance"));
	}

	@Test
	public void aStaleTokenAnswersOne() throws Exception {
		loginAs("13800000001");
		JSONObject o = order();
		String stale = "loginno=13800000001&token=stale&orderno=" + o.getString("orderno") + "&hospitalno=H001&partno=P01&accountrole=9";
		for (String method : new String[] {"callSantiHelpService", "callSantiHelpVisor", "getAlipayParams", "callSantiPay", "getOrderPartMess"}) {
			assertEquals(method, "1", get(method, stale).getString("state"));
		}
		assertEquals("1", get("doSantiCardPay", stale + "&payamt=3000&paypasswd=123456&orderpaytype=1").getString("state"));
		HttpURLConnection c = (HttpURLConnection) new URL(server.base() + "systemAction.do?method=saveOder&" + stale).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write("order={}".getBytes("UTF-8"));
		assertEquals("1", new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8")).getString("state"));
		assertEquals("未支付|1", o.getString("paystatus") + "|" + server.orders.size());
	}
}

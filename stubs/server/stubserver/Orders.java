// Stand-in for the company server's care-order methods (list, detail, cancel, refund, ratings, complaints, help).
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The stand-in server's methods for the customer's care orders (the records saveOder puts in s.orders): the list,
 * the detail, cancelling, paying from the list, refunds, ratings, complaints and help calls. Replies "1" when the
 * login has expired and "3" for an order that is not the caller's or not in a state that allows the action.
 * A paid order's orderstatus follows its dates (progress); an order not yet paid (Booking.unpaid) can be cancelled.
 * Fields this area adds to an order: apprrefundremark, comments [{commentcontent, cmtpoint, commentdate,
 * commentobjtype "护工" | "主管", zanstatus "1" | "2"}], complains [{complainremark, complaindate}], helpcalls [dates];
 * and to an account: helpcalls [dates].
 */
class Orders {
	static void register(StubServer s) throws Exception {
		JSONObject seed = s.seed.getJSONObject("orders");

		s.on("getCustOrderList", r -> {
			JSONObject a = s.loggedIn(r);
			if (a == null) {
				return StubServer.state("1");
			}
			JSONArray list = new JSONArray();
			for (int i = s.orders.size() - 1; i >= 0; i--) {
				if (s.orders.get(i).getString("loginno").equals(a.getString("mobile"))) {
					list.put(progress(s.orders.get(i)));
				}
			}
			return StubServer.state("2").put("sysnowdate", today()).put("orderlist", list);
		});
		s.on("getOrderDetail", r -> {
			JSONObject o = own(s, r);
			return o == null ? StubServer.state(s.loggedIn(r) == null ? "1" : "3") : StubServer.state("2").put("orderinfo", o);
		});
		s.on("cancelOrder", r -> change(s, r, o -> Booking.unpaid(o) != null, o -> o.put("orderstatus", "已取消")));
		s.on("payOderInOrderlist", r -> {
			JSONObject a = s.accounts.get(r.param("mobileno"));
			if (a == null || a.optString("token").isEmpty() || !a.optString("token").equals(r.param("token"))) {
				return StubServer.state("1");
			}
			return StubServer.state("2").put("deposit", a.optString("balance", "0"));
		});
		s.on("saveOrderApprRefund", r -> change(s, r,
				o -> "完全支付".equals(o.getString("paystatus")) && "未申请".equals(o.getString("apprrefundstatus")),
				o -> o.put("apprrefundstatus", "待审核").put("apprrefunddate", today()).put("apprrefundremark", r.param("apprrefundremark"))));
		s.on("cancelOrderApprRefund", r -> change(s, r, o -> "待审核".equals(o.getString("apprrefundstatus")),
				o -> o.put("apprrefundstatus", "未申请").put("apprrefunddate", "").remove("apprrefundremark")));
		s.on("judgeWorker", r -> change(s, r, o -> true, o -> judge(o, r, "护工")));
		s.on("judgeVisor", r -> change(s, r, o -> true, o -> judge(o, r, "主管")));
		s.on("getOrderCommentList", r -> {
			JSONObject o = own(s, r);
			if (o == null) {
				return StubServer.state(s.loggedIn(r) == null ? "1" : "3");
			}
			JSONObject c = new JSONObject().put("caretime", o.getString("time")).put("hospitalname", o.getString("hospitalname"))
					.put("partname", o.getString("partname")).put("contractno", o.getString("contractno"))
					.put("visorname", seed.getJSONObject("visors").optString(o.getString("partno")))
					.put("workername", o.getString("workername")).put("comment", o.optJSONArray("comments") == null ? new JSONArray() : o.getJSONArray("comments"));
			return StubServer.state("2").put("commetlist", new JSONArray().put(c));
		});
		s.on("saveOrderComplain", r -> change(s, r, o -> true, o -> o.append("complains",
				new JSONObject().put("complainremark", r.param("complainremark")).put("complaindate", today()))));
		s.on("callOrderHelp", r -> change(s, r, o -> true, o -> o.append("helpcalls", today())));
		s.on("callSantiHelpService", r -> {
			JSONObject a = s.loggedIn(r);
			if (a == null) {
				return StubServer.state("1");
			}
			a.append("helpcalls", today());
			return StubServer.state("2");
		});
	}

	interface Rule {
		boolean test(JSONObject o) throws Exception;
	}

	interface Change {
		void apply(JSONObject o) throws Exception;
	}

	/** The logged-in caller's order named by the request's orderno, or null. */
	static JSONObject own(StubServer s, StubServer.Request r) throws Exception {
		JSONObject a = s.loggedIn(r);
		for (JSONObject o : s.orders) {
			if (a != null && o.getString("orderno").equals(r.param("orderno")) && o.getString("loginno").equals(a.getString("mobile"))) {
				return progress(o);
			}
		}
		return null;
	}

	/** A paid order's care runs from its start date to its end date: "未开始", then "陪护中", then "已完成". */
	static JSONObject progress(JSONObject o) throws Exception {
		String t = today();
		if ("完全支付".equals(o.getString("paystatus")) && !"已取消".equals(o.getString("orderstatus"))) {
			o.put("orderstatus", t.compareTo(o.getString("startdate")) < 0 ? "未开始" : t.compareTo(o.getString("enddate")) > 0 ? "已完成" : "陪护中");
		}
		return o;
	}

	/** Applies the change to the caller's order when the rule allows it: "2"; "1" expired login; "3" otherwise. */
	static JSONObject change(StubServer s, StubServer.Request r, Rule rule, Change change) throws Exception {
		if (s.loggedIn(r) == null) {
			return StubServer.state("1");
		}
		JSONObject o = own(s, r);
		if (o == null || !rule.test(o)) {
			return StubServer.state("3");
		}
		change.apply(o);
		return StubServer.state("2");
	}

	static void judge(JSONObject o, StubServer.Request r, String type) throws Exception {
		o.append("comments", new JSONObject().put("commentcontent", r.param("judgecontent")).put("cmtpoint", r.param("judgepoint"))
				.put("commentdate", today()).put("commentobjtype", type).put("zanstatus", r.param("zanstate")));
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}
}

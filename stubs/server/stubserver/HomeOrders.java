// Stand-in server methods for the home-service orders (the company's side): list, detail, cancel, comments,
// rating, complaint; on the shared list s.homeOrders.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The home-order record: s.homeOrders' fields, plus "comments" and "complaints" (arrays) kept here. */
class HomeOrders {
	/** The list row's keys, as getMyHomeOrderList's parser reads them. */
	static final String[] ROW = { "goodsorderno", "goodsname", "goodsphoto", "orderstatus", "nums", "price",
			"totalprice", "paystatus", "startdate", "servicemobile" };
	/** The detail's keys, as lookHomeOrder's parser reads them. */
	static final String[] DETAIL = { "goodsorderno", "goodsname", "goodsphoto", "goodsdes", "orderstatus", "nums",
			"price", "totalprice", "paystatus", "startdate", "customname", "custommobile", "serviceaddress",
			"orderdes", "workername", "workermobile" };

	static void register(StubServer s) throws Exception {
		JSONObject seed = s.seed.getJSONObject("homeOrders");
		JSONArray orders = seed.getJSONArray("orders");
		for (int i = 0; i < orders.length(); i++) {
			s.homeOrders.add(new JSONObject(orders.getJSONObject(i).toString()));
		}

		s.on("getMyHomeOrderList", r -> {
			JSONObject a = s.loggedIn(r);
			JSONArray list = new JSONArray();
			for (int i = s.homeOrders.size() - 1; a != null && i >= 0; i--) {
				JSONObject o = s.homeOrders.get(i);
				if (o.optString("accountno").equals(a.getString("accountno"))) {
					list.put(pick(o, ROW));
				}
			}
			return StubServer.state(a == null ? "1" : "2").put("orderlist", list);
		});
		s.on("lookHomeOrder", r -> {
			JSONObject o = find(s, r.param("orderno"));
			return new JSONObject().put("homeorder", o == null ? new JSONObject() : pick(o, DETAIL));
		});
		// opertype "2": the customer cancels; only an order that has just been placed can be.
		s.on("cancelHomeOrder", r -> {
			JSONObject o = find(s, r.param("orderno"));
			if (o == null || !"已下单".equals(o.optString("orderstatus"))) {
				return StubServer.state("0");
			}
			o.put("orderstatus", "2".equals(r.param("opertype")) ? "客户取消" : "已取消");
			o.put("receiveman", r.param("receiveman"));
			return StubServer.state("1");
		});
		s.on("lookHomeOrderComment", r -> {
			JSONObject o = find(s, r.param("orderno"));
			return new JSONObject().put("commentlist", o == null ? new JSONArray() : o.optJSONArray("comments") == null
					? new JSONArray() : o.getJSONArray("comments"));
		});
		// Rating: the owner's order, once the company has accepted it ("2" done, "1" expired, "3" refused).
		s.on("judgeHomeOrder", r -> {
			JSONObject a = s.loggedIn(r);
			JSONObject o = find(s, r.param("orderno"));
			if (a == null) {
				return StubServer.state("1");
			}
			if (!owns(a, o) || !("已接单".equals(o.optString("orderstatus")) || "已完成".equals(o.optString("orderstatus")))) {
				return StubServer.state("3");
			}
			JSONArray comments = o.optJSONArray("comments") == null ? new JSONArray() : o.getJSONArray("comments");
			comments.put(new JSONObject().put("homecommentno", o.getString("goodsorderno") + "-" + (comments.length() + 1))
					.put("commentcontent", r.param("judgecontent")).put("cmtpoint", r.param("judgepoint"))
					.put("zanstatus", r.param("zanstate")).put("commentdate", now()));
			o.put("comments", comments);
			return StubServer.state("2");
		});
		// Complaint: the owner's finished order ("2" done, "1" expired, "3" refused).
		s.on("saveHomeOrderComplain", r -> {
			JSONObject a = s.loggedIn(r);
			JSONObject o = find(s, r.param("orderno"));
			if (a == null) {
				return StubServer.state("1");
			}
			if (!owns(a, o) || !"已完成".equals(o.optString("orderstatus"))) {
				return StubServer.state("3");
			}
			JSONArray complaints = o.optJSONArray("complaints") == null ? new JSONArray() : o.getJSONArray("complaints");
			o.put("complaints", complaints.put(new JSONObject().put("complainremark", r.param("complainremark"))
					.put("complaindate", now())));
			return StubServer.state("2");
		});
	}

	static JSONObject find(StubServer s, String orderno) {
		for (JSONObject o : s.homeOrders) {
			if (o.optString("goodsorderno").equals(orderno)) {
				return o;
			}
		}
		return null;
	}

	static boolean owns(JSONObject account, JSONObject order) throws Exception {
		return order != null && order.optString("accountno").equals(account.getString("accountno"));
	}

	static JSONObject pick(JSONObject o, String[] keys) throws Exception {
		JSONObject out = new JSONObject();
		for (String k : keys) {
			out.put(k, o.optString(k));
		}
		return out;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}

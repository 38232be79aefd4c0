package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The stand-in server's home-service shopping methods: goods, comments, service addresses, saveHomeOrders. */
class Shopping {
	static void register(StubServer s) throws Exception {
		JSONObject seed = s.seed.getJSONObject("shopping");
		List<JSONObject> goods = list(seed, "goods");
		String servicemobile = seed.getString("servicemobile");

		s.on("saveHomeOrders", r -> saveHomeOrders(s, r, goods, servicemobile));
	}

	/*
	 * saveHomeOrders: state "1" = loginno/token don't match (expired); "2" = placed; "3" = refused (an empty or
	 * unreadable shoppinglist, a goods the server doesn't know, a quantity below 1, or no address given).
	 * Each shoppinglist entry ({goodsno, goodsnum, svremark, svcdt}) becomes one home order, appended to
	 * s.homeOrders, a JSONObject of strings:
	 *   goodsorderno   the order's number, "HO" + 8 digits (the position in s.homeOrders + 1, never reused)
	 *   loginno, accountno, accountrole   the account that placed it (accountno is the logged-in account's)
	 *   customname, custommobile, serviceaddress   the service address sent with the order
	 *   goodsno, goodsname, goodsdes, goodsphoto, cityno   the goods, from the server's own data
	 *   price          the server's price of one (integer text); nums = goodsnum; totalprice = price x nums
	 *   startdate      the service date (svcdt, yyyy-MM-dd); orderdes = the remark (svremark, decoded)
	 *   orderstatus    "已下单" (placed); the home-order screens also know 已派单, 已接单, 已完成, 已退回,
	 *                  已取消, 客户取消, 已撤销
	 *   paystatus      "未支付" (unpaid); the list offers payment only while it is "未支付"
	 *   ordertime      yyyy-MM-dd HH:mm:ss
	 *   servicemobile  the service line the order list calls (seed shopping.servicemobile)
	 *   workername, workermobile   "" until a worker takes the order
	 */
	static JSONObject saveHomeOrders(StubServer s, StubServer.Request r, List<JSONObject> goods, String servicemobile)
			throws Exception {
		JSONObject a = s.loggedIn(r);
		if (a == null) {
			return StubServer.state("1");
		}
		JSONArray items;
		try {
			items = new JSONObject(r.param("shoppinglist")).getJSONArray("shoppinglist");
		} catch (Exception e) {
			return StubServer.state("3");
		}
		List<JSONObject> placed = new ArrayList<>();
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			JSONObject g = find(goods, "goodsno", item.optString("goodsno"));
			int nums = item.optString("goodsnum").matches("\\d{1,4}") ? Integer.parseInt(item.optString("goodsnum")) : 0;
			if (g == null || nums < 1) {
				return StubServer.state("3");
			}
			int price = Integer.parseInt(g.getString("price"));
			placed.add(new JSONObject().put("loginno", a.getString("mobile")).put("accountno", a.getString("accountno"))
					.put("accountrole", r.param("accountrole")).put("customname", r.param("customname"))
					.put("custommobile", r.param("custommobile")).put("serviceaddress", r.param("serviceaddress"))
					.put("goodsno", g.getString("goodsno")).put("goodsname", g.getString("goodsname"))
					.put("goodsdes", g.getString("goodsdes")).put("goodsphoto", g.getString("goodsphoto"))
					.put("cityno", g.getString("cityno")).put("price", String.valueOf(price))
					.put("nums", String.valueOf(nums)).put("totalprice", String.valueOf(price * nums))
					.put("startdate", item.optString("svcdt")).put("orderdes", item.optString("svremark"))
					.put("orderstatus", "已下单").put("paystatus", "未支付")
					.put("ordertime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
					.put("servicemobile", servicemobile).put("workername", "").put("workermobile", ""));
		}
		if (placed.isEmpty() || r.param("customname").isEmpty() || r.param("custommobile").isEmpty()
				|| r.param("serviceaddress").isEmpty()) {
			return StubServer.state("3");
		}
		synchronized (s.homeOrders) {
			for (JSONObject o : placed) {
				o.put("goodsorderno", String.format("HO%08d", s.homeOrders.size() + 1));
				s.homeOrders.add(o);
				JSONObject g = find(goods, "goodsno", o.getString("goodsno"));
				g.put("ordersum", String.valueOf(Integer.parseInt(g.getString("ordersum")) + 1));
			}
		}
		return StubServer.state("2");
	}

	/** The first object of the list whose key k holds v, or null. */
	static JSONObject find(List<JSONObject> list, String k, String v) {
		for (JSONObject o : list) {
			if (o.optString(k).equals(v)) {
				return o;
			}
		}
		return null;
	}

	/** Copies of the objects of the seed array name (under "shopping"), so the state can change them. */
	static List<JSONObject> list(JSONObject seed, String name) throws Exception {
		List<JSONObject> list = new ArrayList<>();
		JSONArray a = seed.getJSONArray(name);
		for (int i = 0; i < a.length(); i++) {
			list.add(new JSONObject(a.getJSONObject(i).toString()));
		}
		return list;
	}
}

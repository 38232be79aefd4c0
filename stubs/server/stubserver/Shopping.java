// Stand-in for the company server's home-service shopping methods (goods, comments, addresses, saveHomeOrders).
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The stand-in server's home-service shopping methods: goods, comments, service addresses, saveHomeOrders. */
class Shopping {
	static void register(StubServer s) throws Exception {
		JSONObject seed = s.seed.getJSONObject("shopping");
		List<JSONObject> goods = list(seed, "goods");
		List<JSONObject> comments = list(seed, "comments");
		List<JSONObject> addresses = list(seed, "addresses");
		int[] nextAddress = { addresses.size() + 1 };
		String servicemobile = seed.getString("servicemobile");
		// Pictures (placeholders in stubs/goodsimgs/): each goods' photo and its _800 size, each kind's icon.
		byte[] picture = Files.readAllBytes(Paths.get("stubs/goodsimgs/goods.png"));
		for (JSONObject g : goods) {
			s.files.put("/app/goodsimgs/" + g.getString("goodsphoto"), picture);
			s.files.put("/app/goodsimgs/" + g.getString("goodsphoto").split("\\.")[0] + "_800.jpg", picture);
		}
		for (JSONObject k : list(seed, "homeServiceType")) {
			s.files.put("/app/" + k.getString("iconpath"), Files.readAllBytes(Paths.get("stubs", k.getString("iconpath"))));
		}

		// Every dictionary: the array named fieldname under any area's seed key (here shopping.homeServiceType).
		s.on("getOneDefineDicList", r -> {
			for (String area : s.seed.keySet()) {
				JSONObject o = s.seed.optJSONObject(area);
				if (o != null && o.optJSONArray(r.param("fieldname")) != null) {
					return new JSONObject().put("buslist", o.getJSONArray(r.param("fieldname")));
				}
			}
			return new JSONObject().put("buslist", new JSONArray());
		});
		// datastate "1" = a page of goods; "2" = none (no service in the city, or past the last page).
		s.on("getHomeGoodsList", r -> {
			List<JSONObject> all = new ArrayList<>();
			for (JSONObject g : goods) {
				if (g.getString("cityno").equals(r.param("cityno")) && g.getString("goodstype").equals(r.param("goodstype"))) {
					all.add(g);
				}
			}
			JSONArray page = page(all, r);
			return new JSONObject().put("datastate", page.length() > 0 ? "1" : "2").put("datalist", page);
		});
		// goods: the goods (JSON null when unknown); totalnum: all its comments; commetlist: the first three, or null.
		s.on("getGoodsDetail", r -> {
			JSONObject g = find(goods, "goodsno", r.param("goodsno"));
			JSONArray first = new JSONArray();
			List<JSONObject> its = commentsOf(comments, r.param("goodsno"));
			for (int i = 0; i < its.size() && i < 3; i++) {
				first.put(new JSONObject().put("customname", its.get(i).getString("customname"))
						.put("commentcontent", its.get(i).getString("commentcontent"))
						.put("strcommentdate", its.get(i).getString("commenttime")));
			}
			return new JSONObject().put("goods", g == null ? JSONObject.NULL : g).put("totalnum", String.valueOf(its.size()))
					.put("commetlist", its.isEmpty() ? JSONObject.NULL : first);
		});
		// totalnum: all the goods' comments; commetlist: the asked page ([] past the end).
		s.on("getGoodsCommetList", r -> {
			List<JSONObject> its = commentsOf(comments, r.param("goodsno"));
			return new JSONObject().put("totalnum", String.valueOf(its.size())).put("commetlist", page(its, r));
		});
		// The account's addresses; defaultaddress "1" marks its default (the first one added, until another is chosen).
		s.on("getManServiceAddressList", r -> {
			JSONArray list = new JSONArray();
			for (JSONObject ad : addresses) {
				if (ad.getString("accountno").equals(r.param("accountno"))) {
					list.put(ad);
				}
			}
			return new JSONObject().put("addresslist", list);
		});
		// The address calls answer state "1" on success, "2" otherwise.
		s.on("addServiceAddress", r -> {
			if (s.accountByNo(r.param("accountno")) == null) {
				return StubServer.state("2");
			}
			addresses.add(address(new JSONObject().put("addressno", String.format("AD%04d", nextAddress[0]++))
					.put("accountno", r.param("accountno"))
					.put("defaultaddress", defaultOf(addresses, r.param("accountno")) == null ? "1" : "0"), r));
			return StubServer.state("1");
		});
		s.on("updateServiceAddress", r -> {
			JSONObject ad = find(addresses, "addressno", r.param("addressno"));
			return StubServer.state(ad != null && address(ad, r) != null ? "1" : "2");
		});
		s.on("deleteServiceAddress", r -> {
			JSONObject ad = find(addresses, "addressno", r.param("addressno"));
			if (ad == null) {
				return StubServer.state("2");
			}
			addresses.remove(ad);
			JSONObject next = find(addresses, "accountno", ad.getString("accountno"));
			if (next != null && defaultOf(addresses, ad.getString("accountno")) == null) {
				next.put("defaultaddress", "1");
			}
			return StubServer.state("1");
		});
		s.on("defaultServiceAddress", r -> {
			JSONObject ad = find(addresses, "addressno", r.param("addressno"));
			if (ad == null || !ad.getString("accountno").equals(r.param("accountno"))) {
				return StubServer.state("2");
			}
			for (JSONObject o : addresses) {
				if (o.getString("accountno").equals(r.param("accountno"))) {
					o.put("defaultaddress", o == ad ? "1" : "0");
				}
			}
			return StubServer.state("1");
		});
		// Before checkout: state "1" = expired, else "2" with the account's default address (haveaddress "2" = none).
		s.on("calcCarGoods", r -> {
			JSONObject a = s.loggedIn(r);
			if (a == null) {
				return StubServer.state("1");
			}
			JSONObject ad = defaultOf(addresses, a.getString("accountno"));
			return StubServer.state("2").put("haveaddress", ad == null ? "2" : "1")
					.put("customname", ad == null ? "" : ad.getString("customname"))
					.put("custommobile", ad == null ? "" : ad.getString("custommobile"))
					.put("serviceaddress", ad == null ? "" : ad.getString("serviceaddress"));
		});
		s.on("saveHomeOrders", r -> saveHomeOrders(s, r, goods, servicemobile));
	}

	static JSONObject address(JSONObject ad, StubServer.Request r) throws Exception {
		return ad.put("customname", r.param("customname")).put("custommobile", r.param("custommobile"))
				.put("serviceaddress", r.param("serviceaddress"));
	}

	static JSONObject defaultOf(List<JSONObject> addresses, String accountno) {
		for (JSONObject ad : addresses) {
			if (ad.optString("accountno").equals(accountno) && ad.optString("defaultaddress").equals("1")) {
				return ad;
			}
		}
		return null;
	}

	static List<JSONObject> commentsOf(List<JSONObject> comments, String goodsno) {
		List<JSONObject> its = new ArrayList<>();
		for (JSONObject c : comments) {
			if (c.optString("goodsno").equals(goodsno)) {
				its.add(c);
			}
		}
		return its;
	}

	/** Page pagenum (from 1) of recordnum rows. */
	static JSONArray page(List<JSONObject> all, StubServer.Request r) {
		JSONArray page = new JSONArray();
		int n = r.param("recordnum").matches("\\d{1,3}") ? Integer.parseInt(r.param("recordnum")) : 10;
		int p = r.param("pagenum").matches("\\d{1,5}") ? Integer.parseInt(r.param("pagenum")) : 1;
		for (int i = (p - 1) * n; i >= 0 && i < all.size() && i < p * n; i++) {
			page.put(all.get(i));
		}
		return page;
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

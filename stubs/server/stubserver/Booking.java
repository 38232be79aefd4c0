// Stand-in for the company server's booking methods (cities, hospitals, caregivers, saveOder, payment, renewal).
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/** The stand-in server's methods for the booking area: cities, hospitals, caregivers, care orders and their payment. */
class Booking {
	static void register(StubServer s) throws Exception {
		JSONObject seed = s.seed.getJSONObject("booking");
		// The caregivers' photos (small and _320 large), a placeholder image each.
		byte[] photo = Files.readAllBytes(Paths.get("src/main/res/drawable/workerdef.png"));
		for (JSONObject w : workers(seed)) {
			String name = w.getString("workerphoto");
			s.files.put("/app/images/workerimgs/" + name, photo);
			s.files.put("/app/images/workerimgs/" + name.split("\\.")[0] + "_320.jpg", photo);
		}

		/*
		 * saveOder: POST body "order=" + raw JSON; ptname, cityname, hospitalname, partname, workername, linkman are
		 * GBK URL-encoded. Replies {state, orderno, deposit}: "1" login expired, "2" created, "3" refused (unknown
		 * caregiver, days or total not matching the dates and the price), "9" body unreadable.
		 * The care order record (a JSONObject in s.orders), read by the order screens:
		 *   the body's fields (ptname, ptmobileno, ptchinaid, birthday, gender, cityno, cityname, hospitalno,
		 *     hospitalname, partno, partname, workerno, workername, bedcode, linkman, linkmanphone, startdate,
		 *     enddate (yyyy-MM-dd), price, days, totalprice: integer strings), text fields decoded;
		 *   orderno = contractno ("PH" + yyyyMMdd + 4-digit sequence), loginno (account's mobile), accountno,
		 *   ordertime "yyyy-MM-dd HH:mm:ss", time "startdate至enddate", dayprice (= price),
		 *   orderstatus "未开始" (others: "已取消", "陪护中", "已完成"),
		 *   paystatus "未支付" | "已申请代付" (callSantiPay) | "完全支付" (doSantiCardPay),
		 *   paytype "" | "余额" | "代付", deposit (account's balance when ordered),
		 *   phtype "医院陪护" | "居家护理" (the hospital's bustype 1 | 2),
		 *   workerphoto, worksex, workage (int), workaddress (the caregiver's photo, gender, age, birthplace),
		 *   age (0, the form's age is not sent), apprrefundstatus "未申请", apprrefunddate "".
		 */
		s.on("saveOder", r -> {
			JSONObject a = s.loggedIn(r);
			if (a == null) {
				return StubServer.state("1");
			}
			JSONObject o;
			try {
				String body = new String(r.body, StandardCharsets.UTF_8);
				o = new JSONObject(body.substring(body.indexOf("order=") + 6));
				for (String k : new String[] {"ptname", "cityname", "hospitalname", "partname", "workername", "linkman"}) {
					o.put(k, URLDecoder.decode(o.getString(k), "GBK"));
				}
			} catch (Exception e) {
				return StubServer.state("9");
			}
			JSONObject w = find(seed.getJSONArray("workers"), "workerno", o.optString("workerno"));
			JSONObject h = find(seed.getJSONArray("hospitals"), "hospitalno", o.optString("hospitalno"));
			int days;
			try {
				days = (int) ChronoUnit.DAYS.between(LocalDate.parse(o.getString("startdate")), LocalDate.parse(o.getString("enddate"))) + 1;
				if (w == null || h == null || days < 1 || days != Integer.parseInt(o.getString("days"))
						|| Integer.parseInt(o.getString("totalprice")) != days * Integer.parseInt(o.getString("price"))) {
					return StubServer.state("3");
				}
			} catch (Exception e) {
				return StubServer.state("3");
			}
			String orderno = "PH" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", s.orders.size() + 1);
			o.put("orderno", orderno).put("contractno", orderno).put("loginno", a.getString("mobile"))
					.put("accountno", a.getString("accountno"))
					.put("ordertime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
					.put("time", o.getString("startdate") + "至" + o.getString("enddate")).put("dayprice", o.getString("price"))
					.put("orderstatus", "未开始").put("paystatus", "未支付").put("paytype", "")
					.put("deposit", a.optString("balance", "0"))
					.put("phtype", "2".equals(h.getString("bustype")) ? "居家护理" : "医院陪护")
					.put("workerphoto", w.getString("workerphoto")).put("worksex", w.getString("gender"))
					.put("workage", age(w)).put("workaddress", w.getString("birthplace")).put("age", 0)
					.put("apprrefundstatus", "未申请").put("apprrefunddate", "");
			s.orders.add(o);
			return StubServer.state("2").put("orderno", orderno).put("deposit", o.getString("deposit"));
		});

		s.on("getCityList", r -> new JSONObject().put("citylist", seed.getJSONArray("citylist")));
		s.on("getHospitalList", r -> hospitals(seed, r, ""));
		s.on("getHospitalKeywordList", r -> hospitals(seed, r, r.param("keyword")));
		s.on("getHospitalPartList", r -> {
			JSONObject h = find(seed.getJSONArray("hospitals"), "hospitalno", r.param("hospitalno"));
			return new JSONObject().put("partllist", h == null ? new JSONArray() : h.getJSONArray("parts"));
		});

		/*
		 * getWorkerList: the hospital's caregivers, filtered by service range (condition, "0" all) and name, sorted by
		 * pxtype (1 free first, 2 price up, 3 price down, 4 rating, 5 degree, 6 years of work), paged by pagenum and
		 * recordnum. State "1" with the page's rows; "2" with no rows when a later page has none (no more).
		 */
		String[] degrees = {"初中", "高中", "中专", "大专", "本科", "硕士"};
		s.on("getWorkerList", r -> {
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject w : workers(seed)) {
				if (w.getString("hospitalno").equals(r.param("hospitalno")) && w.getString("workername").contains(r.param("workername"))
						&& ("0".equals(r.param("condition")) || Arrays.asList(w.getString("range").split(",")).contains(r.param("condition")))) {
					list.add(w);
				}
			}
			Comparator<JSONObject> by;
			switch (r.param("pxtype")) {
			case "2": by = Comparator.comparingInt(w -> Integer.parseInt(w.optString("price"))); break;
			case "3": by = Comparator.comparingInt(w -> -Integer.parseInt(w.optString("price"))); break;
			case "4": by = Comparator.comparingDouble(w -> -Double.parseDouble(w.optString("judgepoint"))); break;
			case "5": by = Comparator.comparingInt(w -> -Arrays.asList(degrees).indexOf(w.optString("degree"))); break;
			case "6": by = Comparator.comparingInt(w -> -Integer.parseInt(w.optString("workyear"))); break;
			default: by = Comparator.comparing(w -> !"有空".equals(w.optString("workerstatus")));
			}
			list.sort(by);
			int page = Integer.parseInt(r.param("pagenum")), size = Integer.parseInt(r.param("recordnum"));
			List<JSONObject> rows = list.subList(Math.min(list.size(), (page - 1) * size), Math.min(list.size(), page * size));
			return StubServer.state(rows.isEmpty() && page > 1 ? "2" : "1").put("workerlist", new JSONArray(rows));
		});
		s.on("getWorkerDetail", r -> {
			JSONObject w = find(seed.getJSONArray("workers"), "workerno", r.param("workerno"));
			if (w == null) {
				return new JSONObject();
			}
			JSONArray comments = w.getJSONArray("comments");
			JSONArray latest = new JSONArray();
			for (int i = comments.length() - 1; i >= 0 && latest.length() < 2; i--) {
				latest.put(comments.get(i));
			}
			JSONObject worker = new JSONObject(w.toString()).put("commentnum", String.valueOf(comments.length()));
			worker.remove("comments");
			return new JSONObject().put("worker", worker).put("commetlist", latest)
					.put("sysdate", LocalDate.now().toString());
		});
		// getWorkerCommetList: the caregiver's comments, newest first, paged; totalnum counts them all.
		s.on("getWorkerCommetList", r -> {
			JSONObject w = find(seed.getJSONArray("workers"), "workerno", r.param("workerno"));
			JSONArray comments = w == null ? new JSONArray() : w.getJSONArray("comments");
			int page = Integer.parseInt(r.param("pagenum")), size = Integer.parseInt(r.param("recordnum"));
			JSONArray rows = new JSONArray();
			for (int i = comments.length() - 1 - (page - 1) * size; i >= 0 && rows.length() < size; i--) {
				JSONObject c = comments.getJSONObject(i);
				rows.put(new JSONObject().put("cmtpoint", c.getString("cmtpoint")).put("commentcontent", c.getString("commentcontent"))
						.put("commenttime", c.getString("commentdate")).put("customname", c.getString("customname")));
			}
			return new JSONObject().put("totalnum", comments.length()).put("commetlist", rows);
		});

		// Help calls: "1" not logged in (expired), "2" the call is taken.
		s.on("callSantiHelpVisor", r -> StubServer.state(s.loggedIn(r) == null ? "1" : "2"));

		// getOrderPartMess (renewal): the account's order; every key is sent whatever the state, enddate a date and
		// price a number, as the renewal screen reads them before the state. "1" not logged in, "3" no such order.
		s.on("getOrderPartMess", r -> {
			JSONObject a = s.loggedIn(r);
			JSONObject o = a == null ? null : order(s, a, r.param("orderno"));
			JSONObject reply = StubServer.state(a == null ? "1" : o == null ? "3" : "2");
			for (String k : new String[] {"ptname", "ptmobileno", "cityno", "cityname", "hospitalno", "hospitalname", "partno",
					"partname", "bedcode", "workerno", "workername", "price", "startdate", "enddate"}) {
				reply.put(k, o == null ? "" : o.getString(k));
			}
			return o != null ? reply : reply.put("price", "0").put("enddate", LocalDate.now().toString());
		});

		/*
		 * Payment of a care order, which changes its paystatus only when the money is really taken:
		 * getAlipayParams: "1" not logged in; 2 with the merchant's partner, seller, notify url and RSA keys.
		 * doSantiCardPay (balance): "1" expired, "2" paid (balance less the order's total), "3" wrong password (the
		 *   account's password), "4" balance too low, "5" no such unpaid order or payamt not its total.
		 * callSantiPay (the company pays): "1" expired, "2" asked (paystatus "已申请代付"), "5" no such unpaid order.
		 */
		s.on("getAlipayParams", r -> {
			if (s.loggedIn(r) == null) {
				return StubServer.state("1");
			}
			if (!seed.has("rsaprivate")) {
				KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
				g.initialize(1024);
				KeyPair k = g.generateKeyPair();
				seed.put("rsaprivate", Base64.getEncoder().encodeToString(k.getPrivate().getEncoded()))
						.put("rsapublic", Base64.getEncoder().encodeToString(k.getPublic().getEncoded()));
			}
			JSONObject m = seed.getJSONObject("alipay");
			return new JSONObject().put("state", 2).put("alipaypartner", m.getString("partner")).put("alipayseller", m.getString("seller"))
					.put("alipaynotifyurl", "http://127.0.0.1:" + s.port() + "/app/systemAction.do?method=alipayNotify")
					.put("alipayrsaprivate", seed.getString("rsaprivate")).put("alipayrsapublic", seed.getString("rsapublic"));
		});
		s.on("doSantiCardPay", r -> {
			JSONObject a = s.loggedIn(r);
			if (a == null) {
				return StubServer.state("1");
			}
			JSONObject o = unpaid(order(s, a, r.param("orderno")));
			int balance = Integer.parseInt(a.optString("balance", "0"));
			if (o == null || !o.getString("totalprice").equals(r.param("payamt"))) {
				return StubServer.state("5");
			} else if (!a.getString("password").equals(r.param("paypasswd"))) {
				return StubServer.state("3");
			} else if (balance < Integer.parseInt(o.getString("totalprice"))) {
				return StubServer.state("4");
			}
			a.put("balance", String.valueOf(balance - Integer.parseInt(o.getString("totalprice"))));
			o.put("paystatus", "完全支付").put("paytype", "余额");
			return StubServer.state("2");
		});
		s.on("callSantiPay", r -> {
			JSONObject a = s.loggedIn(r);
			JSONObject o = a == null ? null : unpaid(order(s, a, r.param("orderno")));
			if (o != null) {
				o.put("paystatus", "已申请代付").put("paytype", "代付");
			}
			return StubServer.state(a == null ? "1" : o == null ? "5" : "2");
		});
	}

	/** The object of the array whose key k holds v, or null. */
	static JSONObject find(JSONArray list, String k, String v) throws Exception {
		for (int i = 0; i < list.length(); i++) {
			if (list.getJSONObject(i).optString(k).equals(v)) {
				return list.getJSONObject(i);
			}
		}
		return null;
	}

	/** The account's order of that number, or null. */
	static JSONObject order(StubServer s, JSONObject a, String orderno) {
		for (JSONObject o : s.orders) {
			if (o.optString("orderno").equals(orderno) && o.optString("loginno").equals(a.optString("mobile"))) {
				return o;
			}
		}
		return null;
	}

	/** The order if it can still be paid (not cancelled, not paid), else null. */
	static JSONObject unpaid(JSONObject o) {
		return o == null || "已取消".equals(o.optString("orderstatus")) || "完全支付".equals(o.optString("paystatus")) ? null : o;
	}

	/** The caregivers without their comments. */
	static List<JSONObject> workers(JSONObject seed) throws Exception {
		List<JSONObject> list = new ArrayList<>();
		JSONArray a = seed.getJSONArray("workers");
		for (int i = 0; i < a.length(); i++) {
			JSONObject w = new JSONObject(a.getJSONObject(i).toString());
			w.remove("comments");
			list.add(w);
		}
		return list;
	}

	/** getHospitalList / getHospitalKeywordList: the city's hospitals of the business type whose name holds keyword. */
	static JSONObject hospitals(JSONObject seed, StubServer.Request r, String keyword) throws Exception {
		JSONArray list = new JSONArray();
		JSONArray all = seed.getJSONArray("hospitals");
		for (int i = 0; i < all.length(); i++) {
			JSONObject h = all.getJSONObject(i);
			if (h.getString("cityno").equals(r.param("cityid")) && h.getString("bustype").equals(r.param("bustype"))
					&& h.getString("hospitalname").contains(keyword)) {
				list.put(new JSONObject().put("hospitalname", h.getString("hospitalname")).put("hospitalno", h.getString("hospitalno")));
			}
		}
		return new JSONObject().put("hospitallist", list);
	}

	/** A caregiver's age in years, from the birthday's year. */
	static int age(JSONObject w) throws Exception {
		return LocalDate.now().getYear() - Integer.parseInt(w.getString("birthday").substring(0, 4));
	}
}

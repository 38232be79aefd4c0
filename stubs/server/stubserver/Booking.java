package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Date;

/** The stand-in server's methods for the booking area: cities, hospitals, caregivers, care orders and their payment. */
class Booking {
	static void register(StubServer s) throws Exception {
		JSONObject seed = s.seed.getJSONObject("booking");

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
		 *   paystatus "未支付" | "已申请代付" (callSantiPay) | "完全支付" (doSantiCardPay, Alipay's notify),
		 *   paytype "" | "余额" | "代付" | "支付宝", deposit (account's balance when ordered),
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

	/** A caregiver's age in years, from the birthday's year. */
	static int age(JSONObject w) throws Exception {
		return LocalDate.now().getYear() - Integer.parseInt(w.getString("birthday").substring(0, 4));
	}
}

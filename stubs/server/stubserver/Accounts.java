// Stand-in server's account methods: register, log in, reset the password, log out, the customer's details and
// VIP, joining the company (check code, photo upload, application) and the app's latest version.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.WeakHashMap;

/** The stand-in server's methods for one area of the app. */
public class Accounts {
	/** One server's account state besides its accounts. */
	public static class State {
		/** Check codes sent by SMS, by purpose and mobile: "register:mobile", "reset:mobile", "join:mobile". */
		public final Map<String, String> codes = new HashMap<>();
		/** Applications to join the company, by mobile. */
		public final Map<String, JSONObject> applications = new HashMap<>();
	}

	private static final Map<StubServer, State> states = Collections.synchronizedMap(new WeakHashMap<>());
	private static final Random random = new Random();

	/** The server's state (the SMS a user would read, the applications kept). */
	public static State of(StubServer s) {
		return states.get(s);
	}

	static void register(StubServer s) throws Exception {
		State st = new State();
		states.put(s, st);
		JSONObject seed = s.seed.getJSONObject("accounts");
		JSONArray list = seed.getJSONArray("list");
		for (int i = 0; i < list.length(); i++) {
			JSONObject a = new JSONObject(list.getJSONObject(i).toString());
			s.accounts.put(a.getString("mobile"), a);
		}
		JSONObject app = seed.getJSONObject("app");
		s.files.put("/app/" + app.getString("apk"), ("apk " + app.getString("appname") + " "
				+ app.getString("latestversionno")).getBytes(StandardCharsets.UTF_8));

		s.on("loginCust", r -> {
			JSONObject a = s.accounts.get(r.param("mobileno"));
			if (a == null) {
				return StubServer.state("1");
			}
			if (!a.getString("password").equals(r.param("password"))) {
				return StubServer.state("2");
			}
			s.signIn(a.getString("mobile"));
			return StubServer.state("3").put("loginno", a.getString("mobile")).put("token", a.getString("token"))
					.put("accounttype", a.getString("accounttype")).put("accountno", a.getString("accountno"))
					.put("customlevel", a.getString("customlevel")).put("customname", a.getString("customname"));
		});
		s.on("logoutCustom", r -> {
			JSONObject a = s.accounts.get(r.param("loginno"));
			if (a == null) {
				return StubServer.state("2");
			}
			a.put("token", "");
			return StubServer.state("1");
		});
		s.on("getRegisterCheckcode", r -> {
			String m = r.param("mobileno");
			return s.accounts.containsKey(m) ? StubServer.state("2")
					: StubServer.state("1").put("checkcode", send(st, "register:" + m));
		});
		s.on("saveCust", r -> {
			String m = r.param("mobileno");
			if (s.accounts.containsKey(m)) {
				return StubServer.state("2");
			}
			if (!checked(st, "register:" + m, r.param("checkno"))) {
				return StubServer.state("3");
			}
			s.accounts.put(m, new JSONObject().put("mobile", m).put("password", r.param("password"))
					.put("accountno", String.format("C%08d", s.accounts.size() + 1)).put("accounttype", "1")
					.put("customname", "").put("customlevel", "1").put("balance", "0"));
			return StubServer.state("1");
		});
		s.on("getRepasswdCheckcode", r -> {
			String m = r.param("mobileno");
			return !s.accounts.containsKey(m) ? StubServer.state("1")
					: StubServer.state("3").put("checkcode", send(st, "reset:" + m));
		});
		s.on("updateCustPassword", r -> {
			JSONObject a = s.accounts.get(r.param("mobileno"));
			if (a == null) {
				return StubServer.state("1");
			}
			if (!checked(st, "reset:" + r.param("mobileno"), r.param("checkno"))) {
				return StubServer.state("3");
			}
			a.put("password", r.param("password"));
			return StubServer.state("2");
		});
		s.on("getCustDetail", r -> {
			JSONObject a = s.loggedIn(r);
			if (a == null) {
				return StubServer.state("1").put("custinfo", new JSONObject());
			}
			return StubServer.state("2").put("custinfo", new JSONObject().put("loginno", a.getString("mobile"))
					.put("mobileno", a.getString("mobile")).put("deposit", a.optString("balance", "0"))
					.put("customname", a.optString("customname")).put("gender", a.optString("gender"))
					.put("birthday", a.optString("birthday")).put("birthplace", a.optString("birthplace")));
		});
		s.on("setCustDetail", r -> {
			JSONObject a = s.loggedIn(r);
			if (a == null) {
				return StubServer.state("1");
			}
			a.put("customname", r.param("custname")).put("gender", r.param("gender"))
					.put("birthday", r.param("birthday")).put("birthplace", r.param("birthplace"));
			return StubServer.state("2");
		});
		s.on("getProvinceList", r -> new JSONObject().put("provincelist", seed.getJSONArray("provinces")));
		s.on("apprSantiVIP", r -> {
			JSONObject a = s.loggedIn(r);
			if (a == null) {
				return StubServer.state("1");
			}
			a.put("customlevel", "2").put("customname", r.param("custname")).put("alipayno", r.param("alipayno"))
					.put("alipayname", r.param("alipayname")).put("alipaytotalamt", a.optString("alipaytotalamt", "0"));
			return StubServer.state("2");
		});
		s.on("showSantiVIP", r -> {
			JSONObject a = s.loggedIn(r);
			JSONObject v = a == null ? new JSONObject() : a;
			return StubServer.state(a == null ? "1" : "2").put("mobileno", v.optString("mobile"))
					.put("customname", v.optString("customname")).put("alipayno", v.optString("alipayno"))
					.put("alipayname", v.optString("alipayname")).put("alipaytotalamt", v.optString("alipaytotalamt"));
		});
		s.on("getProvinceAndBusList", r -> new JSONObject().put("provincelist", seed.getJSONArray("provinces"))
				.put("buslist", seed.optJSONArray(r.param("fieldname"))));
		s.on("getApprWorkerCheckcode", r -> {
			String m = r.param("mobileno");
			return st.applications.containsKey(m) ? StubServer.state("1")
					: StubServer.state("2").put("checkcode", send(st, "join:" + m));
		});
		s.on("saveApprManInfo", r -> {
			String m = r.param("mobile");
			if (st.applications.containsKey(m)) {
				return StubServer.state("1");
			}
			JSONObject apply = new JSONObject();
			for (String k : new String[] { "apprmanname", "mobile", "sexname", "birthday", "chinaid", "provincename",
					"cityname", "address", "servicepart", "lawaddress", "leavemessage", "picpath" }) {
				apply.put(k, r.param(k));
			}
			st.applications.put(m, apply);
			return StubServer.state("2");
		});
		// The photo upload: multipart/form-data with one part named "file"; the file is kept and served by its picpath.
		s.on("httpServlet", r -> {
			String type = String.valueOf(r.contentType);
			String body = new String(r.body, StandardCharsets.ISO_8859_1);
			int part = body.indexOf("name=\"file\"");
			int start = body.indexOf("\r\n\r\n", Math.max(part, 0)) + 4;
			int end = body.indexOf("\r\n--" + type.substring(type.indexOf("boundary=") + 9), start);
			if (!type.contains("boundary=") || part < 0 || start < 4 || end < 0) {
				return null;
			}
			String picpath = "upload/" + UUID.randomUUID() + ".jpg";
			s.files.put("/app/" + picpath, Arrays.copyOfRange(r.body, start, end));
			return new JSONObject().put("picpath", picpath);
		});
		s.on("getLatestAppVersion", r -> {
			String latest = app.getString("latestversionno");
			return StubServer.state(newer(latest, r.param("versionno")) ? "2" : "1").put("latestversionno", latest);
		});
	}

	/** Sends a new check code (the SMS) and keeps it under key. */
	private static String send(State st, String key) {
		String code = String.format("%06d", random.nextInt(1000000));
		st.codes.put(key, code);
		return code;
	}

	/** Whether code is the one sent under key; a right code is used up. */
	private static boolean checked(State st, String key, String code) {
		if (!code.equals(st.codes.get(key))) {
			return false;
		}
		st.codes.remove(key);
		return true;
	}

	/** Whether version a ("1.10") is later than b. */
	static boolean newer(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = part(x, i) - part(y, i);
			if (d != 0) {
				return d > 0;
			}
		}
		return false;
	}

	private static int part(String[] v, int i) {
		return i < v.length && v[i].matches("\\d{1,9}") ? Integer.parseInt(v[i]) : 0;
	}
}

// Stand-in for the company server's contacts and chat methods.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The stand-in server's methods for the contacts and the chat: each account's contacts by type, and the messages. */
class Messages {
	static void register(StubServer s) throws Exception {
		JSONObject seed = s.seed.getJSONObject("messages");
		// each account's contact types, each with its linkmen: {contactmantype, contactmantypename, linkmen[]}
		JSONObject contacts = new JSONObject(seed.getJSONObject("contacts").toString());
		JSONObject types = seed.getJSONObject("messagetypes");
		// every message, oldest first: {manno (sender), linkmanno (receiver), message, messagetype, sendtime, ...}
		List<JSONObject> messages = new ArrayList<>();
		JSONArray a = seed.getJSONArray("messages");
		for (int i = 0; i < a.length(); i++) {
			messages.add(new JSONObject(a.getJSONObject(i).toString()));
		}

		s.on("updateLinkMen", r -> {
			JSONArray list = new JSONArray();
			JSONArray groups = contacts.optJSONArray(r.param("manno"));
			for (int i = 0; groups != null && i < groups.length(); i++) {
				JSONObject g = groups.getJSONObject(i);
				list.put(new JSONObject().put("contactmantype", g.getString("contactmantype"))
						.put("contactmantypename", g.getString("contactmantypename"))
						.put("num", String.valueOf(g.getJSONArray("linkmen").length())));
			}
			return StubServer.state(s.accountByNo(r.param("manno")) == null ? "0" : "1").put("linkmantypelist", list);
		});

		s.on("getLinkmanList", r -> {
			JSONArray groups = contacts.optJSONArray(r.param("accountno"));
			for (int i = 0; groups != null && i < groups.length(); i++) {
				if (groups.getJSONObject(i).getString("contactmantype").equals(r.param("contactmantype"))) {
					return new JSONObject().put("linkmanlist", groups.getJSONObject(i).getJSONArray("linkmen"));
				}
			}
			return new JSONObject().put("linkmanlist", new JSONArray());
		});

		// the conversation between manno and linkmanno, newest first, recordnum a page
		s.on("getPageMessageList", r -> {
			String me = r.param("manno"), other = r.param("linkmanno");
			int size = Integer.parseInt(r.param("recordnum"));
			int skip = (Integer.parseInt(r.param("pagenum")) - 1) * size;
			JSONArray list = new JSONArray();
			for (int i = messages.size() - 1; i >= 0 && list.length() < size; i--) {
				JSONObject m = messages.get(i);
				boolean sent = m.getString("manno").equals(me) && m.getString("linkmanno").equals(other);
				if (!sent && !(m.getString("manno").equals(other) && m.getString("linkmanno").equals(me)) || skip-- > 0) {
					continue;
				}
				list.put(new JSONObject().put("message", m.getString("message")).put("sendtime", m.getString("sendtime"))
						.put("messagepathname", sent ? "发送消息" : "接收消息")
						.put("messagetype", types.optString(m.getString("messagetype"), m.getString("messagetype"))));
			}
			return new JSONObject().put("messagelist", list);
		});

		s.on("sendCommonMessage", r -> {
			if (s.accountByNo(r.param("manno")) == null || r.param("linkmanno").isEmpty() || r.param("messagecontent").isEmpty()) {
				return StubServer.state("0");
			}
			JSONObject m = new JSONObject();
			for (String k : new String[] { "manno", "manname", "mantype", "linkmanno", "linkmanname", "linkmantype", "messagetype" }) {
				m.put(k, r.param(k));
			}
			messages.add(m.put("message", r.param("messagecontent"))
					.put("sendtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
			return StubServer.state("1");
		});
	}
}

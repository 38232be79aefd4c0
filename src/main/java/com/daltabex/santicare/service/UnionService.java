/*
 * Static client for a JSON-over-HTTP back end. Each request method appends query parameters to
 * url_base plus an action path, opens an HttpURLConnection with a short connect timeout and sends
 * a GET. On an HTTP 200 reply it usually hands the stream to a paired parser, which reads the
 * whole body through StreamTool.read and parses the top-level JSON object. The parser then copies
 * named fields into strings, maps, beans or lists. Value-returning request methods give null for a
 * non-200 status, while network, JSON and cast failures propagate as exceptions, so callers must
 * handle both. Apart from url_base the class holds no state, so the methods can be called in any
 * order.
 */
package com.daltabex.santicare.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.daltabex.santicare.utils.StreamTool;
import com.view.HomeOrderListBeen;
import com.view.LookHomeOrderBeen;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * All members are static and no instance is ever needed. Requests and parsers come in pairs, and
 * each parser's key names must match the server reply exactly, because the getString, getInt,
 * getJSONArray and getJSONObject accessors throw JSONException on a missing key. Only the few
 * parsers that use optString tolerate absent fields.
 */
public class UnionService {

	/**
	 * Prefix shared by every endpoint built here. It ends in a slash, so an action path such as
	 * "systemAction.do?method=..." can be appended directly. The field is public and non-final, so
	 * reassigning it at runtime redirects every later request, including those that refer to it as
	 * UnionService.url_base.
	 */
	public static String url_base = "http://api.service.example/app/";

	// 带入的的参数为商品编码goodsno、pagenum分页页数、recordnum每页记录数
	public static Map getGoodsCommetList(String goodsno, String pagenum,
			String recordnum) throws Exception {

		// The action path already contains "?method=...", so every further parameter starts with
		// "&". The three arguments are appended as given and must already be URL-encoded. For
		// example goodsno "A1", pagenum "1" and recordnum "10" add
		// "&goodsno=A1&pagenum=1&recordnum=10".
		String path = url_base + "systemAction.do?method=getGoodsCommetList";

		path = path + "&goodsno=" + goodsno + "&pagenum=" + pagenum
				+ "&recordnum=" + recordnum;

		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// Only the connect phase is bounded, at 5 * 1000 = 5000 ms; the read timeout stays at its
		// default. The getResponseCode call below is what actually sends the request and waits for
		// the status line.
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		// Only status 200 is parsed; any other status falls through to return null. An unreachable
		// host instead makes getResponseCode throw, so the caller sees null for HTTP errors and an
		// exception for network errors.
		if (conn.getResponseCode() == 200) {
			InputStream inStream = conn.getInputStream();
			return JsongetGoodsCommetList(inStream);
		}
		return null;
	}

	/**
	 * Returns a map that always holds "totalnum" and holds "commentlist" (a List of ShoppingJson)
	 * only when totalnum is not "0", so callers check totalnum before reading the list. The reply
	 * key is spelled "commetlist" while the map key is "commentlist".
	 */
	private static Map JsongetGoodsCommetList(InputStream inStream)
			throws Exception {
		// StreamTool.read drains the stream into bytes, and new String(data) decodes them with the
		// platform default charset. The server's encoding must therefore match that charset for
		// non-ASCII text to survive.
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		Map map = new HashMap();
		List<ShoppingJson> commentlist = new ArrayList<ShoppingJson>();
		JSONTokener jsonParser = new JSONTokener(json);
		// nextValue parses the first JSON value in the text. The cast assumes the reply is an
		// object and throws ClassCastException if the server sends an array or a bare value.
		JSONObject allobj = (JSONObject) jsonParser.nextValue();

		// The array is fetched before totalnum is examined, so the reply must contain a
		// "commetlist" array even when it is empty. Otherwise getJSONArray throws and no map is
		// returned.
		JSONArray commentArray = allobj.getJSONArray("commetlist");
		String str = allobj.getString("totalnum").toString();

		// Example: totalnum "0" yields {totalnum="0"} with no list. Totalnum "3" with three array
		// entries yields a three-element list plus totalnum "3". The list length comes from the
		// array, not from totalnum, so the two values are independent.
		if ("0".equals(str)) {
			map.put("totalnum", str);
		} else {
			for (int x = 0; x < commentArray.length(); x++) {
				ShoppingJson comment = new ShoppingJson();

				// opt returns the element at x, or null if the index is out of range. The cast
				// assumes every array element is a JSON object.
				JSONObject commentObj = (JSONObject) commentArray.opt(x);
				// All four fields must be present in every comment, because getString throws on a
				// missing key. Here the JSON "commentcontent" goes through setGoodscommentcontent,
				// whereas JsongetGoodsDetail stores the same key with setCommentcontent.
				comment.setCmtpoint(commentObj.getString("cmtpoint").toString());
				comment.setGoodscommentcontent(commentObj.getString(
						"commentcontent").toString());
				comment.setCommenttime(commentObj.getString("commenttime")
						.toString());
				comment.setGoodscustomname(commentObj.getString("customname")
						.toString());
				commentlist.add(comment);
			}
			map.put("commentlist", commentlist);
			map.put("totalnum", str);
		}

		return map;
	}

	// 保存家政订单 paramter:loginno登陆账号,token令牌,accountrole 角色,accountno 角色编号
	// customname 客户姓名,custommobile客户电话,serviceaddress服务
	// 地址,startsvdate服务开始时间,itemnum商品数量,shoppinglist 购买商品的列表
	public static String saveHomeOrders(String loginno, String token,
			String accountrole, String accountno, String customname,
			String custommobile, String serviceaddress, String startsvdate,
			String itemnum, String shoppinglist) throws Exception {
		String path = url_base + "systemAction.do?method=saveHomeOrders";

		// Only customname and serviceaddress are URL-encoded, using the platform default charset
		// with spaces becoming "+". The other eight values, shoppinglist included, are appended as
		// given. A "&" or space inside one of them would split or break the query, so the caller
		// must pass them already encoded.
		path = path + "&loginno=" + loginno + "&token=" + token
				+ "&accountrole=" + accountrole + "&accountno=" + accountno
				+ "&customname=" + URLEncoder.encode(customname)
				+ "&custommobile=" + custommobile + "&serviceaddress="
				+ URLEncoder.encode(serviceaddress) + "&startsvdate="
				+ startsvdate + "&itemnum=" + itemnum + "&shoppinglist="
				+ shoppinglist;

		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			InputStream inStream = conn.getInputStream();
			// Every reply with status 200 reaches jsonsaveHomeOrders, whose result is the server's
			// state string. Interpreting that state is left entirely to the caller.
			return jsonsaveHomeOrders(inStream);
		}
		return null;
	}

	private static String jsonsaveHomeOrders(InputStream inStream)
			throws Exception {
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		JSONTokener jsonParser = new JSONTokener(json);
		JSONObject allobj = (JSONObject) jsonParser.nextValue();
		// getString converts a numeric JSON value to its text, so a state sent as 2 or as "2" both
		// come back as "2". Callers can therefore compare against string literals either way.
		String state = allobj.getString("state").toString();
		return state;

	}

	// 修改收获地址 paramter:
	// addressno，收货地址编码;customname，收货客户名称;custommobile，收货客户电话;serviceaddress，
	// 收货地址
	public static String updateServiceAddress(String addressno,
			String customname, String custommobile, String serviceaddress)
			throws Exception {
		String path = url_base + "systemAction.do?method=updateServiceAddress";

		// customname and serviceaddress are encoded because they carry free text. addressno and
		// custommobile are appended raw and must already be URL-encoded.
		path = path + "&addressno=" + addressno + "&customname="
				+ URLEncoder.encode(customname) + "&custommobile="
				+ custommobile + "&serviceaddress="
				+ URLEncoder.encode(serviceaddress);

		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		// As in the other request methods, a non-200 status returns null rather than throwing.
		if (conn.getResponseCode() == 200) {
			InputStream inStream = conn.getInputStream();
			return jsonupdateServiceAddress(inStream);
		}
		return null;
	}

	private static String jsonupdateServiceAddress(InputStream inStream)
			throws Exception {
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		JSONTokener jsonParser = new JSONTokener(json);
		JSONObject allobj = (JSONObject) jsonParser.nextValue();
		// A reply without "state" makes getString throw JSONException. That exception propagates
		// out of updateServiceAddress instead of becoming a null result.
		String state = allobj.getString("state").toString();
		return state;

	}

	// 删除收货地址 paramter:addressno，收货地址编码;
	public static String deleteServiceAddress(String addressno) throws Exception {
		String path = url_base + "systemAction.do?method=deleteServiceAddress";

		// The address code is the only parameter. The reply is reduced to its "state" value by
		// jsondeleteServiceAddress.
		path = path + "&addressno=" + addressno;

		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			InputStream inStream = conn.getInputStream();
			return jsondeleteServiceAddress(inStream);
		}
		return null;
	}

	private static String jsondeleteServiceAddress(InputStream inStream)
			throws Exception {
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		JSONTokener jsonParser = new JSONTokener(json);
		JSONObject allobj = (JSONObject) jsonParser.nextValue();
		// The returned string is the only information kept from the reply; any other fields the
		// server sends are ignored.
		String state = allobj.getString("state").toString();
		return state;

	}

	// 增加收货地址 parameter:accountno，账户编码;customname，收货客户名称;custommobile，
	// 收货客户电话;serviceaddress，收货地址
	public static String addServiceAddress(String accountno, String customname,
			String custommobile, String serviceaddress) throws Exception {
		String path = url_base + "systemAction.do?method=addServiceAddress";

		// Free-text fields (customname, serviceaddress) are encoded; accountno and custommobile go
		// in raw. The new address is tied to the account through accountno.
		path = path + "&accountno=" + accountno + "&customname="
				+ URLEncoder.encode(customname) + "&custommobile="
				+ custommobile + "&serviceaddress="
				+ URLEncoder.encode(serviceaddress);

		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			InputStream inStream = conn.getInputStream();
			// The reply is parsed by jsondefaultServiceAddress, which returns only its "state"
			// string.
			return jsondefaultServiceAddress(inStream);
		}
		return null;
	}

	private static String jsonaddServiceAddress(InputStream inStream)
			throws Exception {
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		JSONTokener jsonParser = new JSONTokener(json);
		JSONObject allobj = (JSONObject) jsonParser.nextValue();
		// Reads the single "state" value in the same way as the other state-only parsers in this
		// class.
		String state = allobj.getString("state").toString();

		return state;

	}

	// 设置默认收货地址 paramter:accountno，账户编码;addressno，收货地址编码
	public static String defaultServiceAddress(String accountno, String addressno)
			throws Exception {
		String path = url_base + "systemAction.do?method=defaultServiceAddress";

		// Both codes are appended raw. The account and the address that becomes its default travel
		// together in one request.
		path = path + "&accountno=" + accountno + "&addressno=" + addressno;

		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			InputStream inStream = conn.getInputStream();
			return jsondefaultServiceAddress(inStream);
		}
		return null;
	}

	private static String jsondefaultServiceAddress(InputStream inStream)
			throws Exception {
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		JSONTokener jsonParser = new JSONTokener(json);
		JSONObject allobj = (JSONObject) jsonParser.nextValue();
		// Only "state" is read; the reply may carry other keys, but they are ignored.
		String state = allobj.getString("state").toString();
		return state;

	}

	// 传入的参数accountno
	public static Map getManServiceAddressList(String accountno)
			throws Exception {

		String path = url_base
				+ "systemAction.do?method=getManServiceAddressList";

		// The account code is the sole parameter; the reply lists every stored address for that
		// account.
		path = path + "&accountno=" + accountno;

		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			InputStream inStream = conn.getInputStream();
			return JsongetManServiceAddressList(inStream);
		}
		return null;
	}

	/**
	 * Produces a map with the single key "addresslist", holding one ShoppingJson per array element
	 * in reply order. An empty array gives an empty list, never null.
	 */
	private static Map JsongetManServiceAddressList(InputStream inStream)
			throws Exception {
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		Map map = new HashMap();
		List<ShoppingJson> sitelist = new ArrayList<ShoppingJson>();
		JSONTokener jsonParser = new JSONTokener(json);
		JSONObject allobj = (JSONObject) jsonParser.nextValue();

		// "addresslist" must be present as an array, otherwise getJSONArray throws and the caller
		// receives an exception instead of a map.
		JSONArray addressArray = allobj.getJSONArray("addresslist");
		for (int x = 0; x < addressArray.length(); x++) {
			ShoppingJson address = new ShoppingJson();

			JSONObject addressObj = (JSONObject) addressArray.opt(x);
			address.setAddressno(addressObj.getString("addressno").toString());
			address.setCustomname(addressObj.getString("customname").toString());
			address.setCustommobile(addressObj.getString("custommobile")
					.toString());
			address.setServiceaddress(addressObj.getString("serviceaddress")
					.toString());
			// defaultaddress is kept as the server's string, not converted to a boolean, so
			// callers compare it against the server's own marker value.
			address.setDefaultaddress(addressObj.getString("defaultaddress")
					.toString());
			sitelist.add(address);
		}
		map.put("addresslist", sitelist);

		return map;
	}

	// 带入的参数loginno、token、accountrole和accountno
	public static Map calcCarGoods(String loginno, String token,
			String accountrole, String accountno) throws Exception {

		String path = url_base + "systemAction.do?method=calcCarGoods";

		// All four values are appended raw. The token travels as a query parameter alongside the
		// login number, account role and account code.
		path = path + "&loginno=" + loginno + "&token=" + token
				+ "&accountrole=" + accountrole + "&accountno=" + accountno;

		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			InputStream inStream = conn.getInputStream();
			return JsoncalcCarGoods(inStream);
		}
		return null;
	}

	private static Map JsoncalcCarGoods(InputStream inStream) throws Exception {
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		Map map = new HashMap();

		JSONTokener jsonParser = new JSONTokener(json);
		JSONObject allobj = (JSONObject) jsonParser.nextValue();
		// When state is "1" only state is kept. For any other state the reply must also carry
		// haveaddress, custommobile, customname and serviceaddress, since getString throws if one
		// is absent. Example: state "2" yields a five-key map, state "1" a one-key map.
		if (allobj.getString("state").toString().equals("1")) {
			map.put("state", allobj.getString("state").toString());
		} else {
			map.put("haveaddress", allobj.getString("haveaddress").toString());

			map.put("custommobile", allobj.getString("custommobile").toString());

			map.put("state", allobj.getString("state").toString());

			map.put("customname", allobj.getString("customname").toString());

			map.put("serviceaddress", allobj.getString("serviceaddress")
					.toString());
		}
		return map;
	}

	// 带入的参数goodsno
	public static Map getGoodsDetail(String goodsno) throws Exception {

		String path = url_base + "systemAction.do?method=getGoodsDetail";

		// goodsno is appended raw; the reply combines the goods record, a comment count and the
		// comment list.
		path = path + "&goodsno=" + goodsno;

		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			InputStream inStream = conn.getInputStream();
			return JsongetGoodsDetail(inStream);
		}
		return null;
	}

	/**
	 * Flattens the goods object into seven string keys and adds totalnum, commetlist and number. A
	 * JSON null in place of goods or commetlist is signalled by the string "null" under that map
	 * key.
	 */
	private static Map JsongetGoodsDetail(InputStream inStream) throws Exception {
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		Map map = new HashMap();
		List<ShoppingJson> Commetlist = new ArrayList<ShoppingJson>();
		JSONTokener jsonParser = new JSONTokener(json);
		JSONObject allobj = (JSONObject) jsonParser.nextValue();

		// optJSONObject returns null when goods is JSON null, which is why the object is only
		// dereferenced in the else branch. getString on a JSON null value returns the text "null",
		// and the test below relies on that.
		JSONObject goods = allobj.optJSONObject("goods");
		if (allobj.getString("goods").equals("null")) {
			map.put("goods", "null");
		} else {
			map.put("goodsdes", goods.getString("goodsdes").toString());
			map.put("goodsname", goods.getString("goodsname").toString());
			map.put("goodsno", goods.getString("goodsno").toString());
			map.put("goodsphoto", goods.getString("goodsphoto").toString());
			map.put("goodstype", goods.getString("goodstype").toString());
			map.put("price", goods.getString("price").toString());
			map.put("servicearea", goods.getString("servicearea").toString());

		}
		// totalnum is read on both paths, so it must always be present in the reply.
		map.put("totalnum", allobj.getString("totalnum").toString());
		// Example: commetlist null gives commetlist="null" and number="0" as a String. An array of
		// two gives a two-element list and number=2 as an Integer, so readers of "number" must not
		// cast it to one fixed type.
		if (allobj.getString("commetlist").equals("null")) {
			map.put("commetlist", "null");
			map.put("number", "0");
		} else {
			JSONArray commetArray = allobj.getJSONArray("commetlist");

			for (int n = 0; n < commetArray.length(); n++) {
				ShoppingJson commet = new ShoppingJson();
				JSONObject commetObj = (JSONObject) commetArray.opt(n);
				// This reply names the date "strcommentdate", unlike the "commenttime" and
				// "commentdate" keys read by the other comment parsers.
				commet.setCommentcontent(commetObj.getString("commentcontent")
						.toString());
				commet.setCustomname(commetObj.getString("customname").toString());
				commet.setStrcommentdate(commetObj.getString("strcommentdate")
						.toString());
				Commetlist.add(commet);
			}
			map.put("commetlist", Commetlist);
			map.put("number", commetArray.length());
		}

		return map;
	}

	/*
	 * Function 传入参数 cityno,goodstype,pagenum,recordnum 参数描述
	 * 城市编码,商品类型列表编码,分页页数,每页记录数
	 */

	public static Map getHomeGoodsList(String cityno, String goodstype,
			String pagenum, String recordnum) throws Exception {

		String path = url_base + "systemAction.do?method=getHomeGoodsList";

		// All four parameters are appended raw. goodstype selects the product category list and
		// cityno the city.
		path = path + "&cityno=" + cityno + "&goodstype=" + goodstype
				+ "&pagenum=" + pagenum + "&recordnum=" + recordnum;

		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			InputStream inStream = conn.getInputStream();
			return JsongetHomeGoodsList(inStream);
		}
		return null;
	}

	private static Map JsongetHomeGoodsList(InputStream inStream)
			throws Exception {
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		Map map = new HashMap();
		List<ShoppingJson> goodslist = new ArrayList<ShoppingJson>();
		JSONTokener jsonParser = new JSONTokener(json);
		JSONObject allobj = (JSONObject) jsonParser.nextValue();

		// As in the comment list, "datalist" is read before datastate is checked, so the array
		// must exist even when datastate is not "1".
		JSONArray goodsArray = allobj.getJSONArray("datalist");
		String str = allobj.getString("datastate").toString();

		// Only datastate "1" adds a "datalist" entry to the map. Any other value returns a map
		// with datastate alone, so callers must test datastate first.
		if ("1".equals(str)) {
			for (int x = 0; x < goodsArray.length(); x++) {
				ShoppingJson goods = new ShoppingJson();

				JSONObject goodsObj = (JSONObject) goodsArray.opt(x);

				goods.setGoodsdes(goodsObj.getString("goodsdes").toString());
				goods
						.setGoodsname(goodsObj.getString("goodsname").toString());
				goods.setGoodsno(goodsObj.getString("goodsno").toString());
				goods
						.setGoodsphoto(goodsObj.getString("goodsphoto").toString());
				goods
						.setGoodstype(goodsObj.getString("goodstype").toString());
				goods.setPrice(goodsObj.getString("price").toString());
				goods.setOrdersum(goodsObj.getString("ordersum").toString());
				goods.setServicearea(goodsObj.getString("servicearea")
						.toString());
				// buyNum is not taken from the reply; every freshly parsed item starts at "0".
				goods.setBuyNum("0");
				goodslist.add(goods);
			}
			map.put("datalist", goodslist);
			map.put("datastate", str);
		} else {
			map.put("datastate", str);
		}
		return map;
	}

	/*
	 * Function 传入参数 loginno,token,orderno,complainremark
	 * 参数描述登录账号,令牌,订单编码,投诉描述 返回的参数 state
	 */
	// 投诉
	public static String complain(String loginno, String token, String orderno,
			String complainremark) throws Exception {

		String path = url_base + "systemAction.do?method=saveOrderComplain";

		// complainremark is appended without encoding, unlike the remark in saveHomeOrderComplain.
		// Text with spaces, "&" or non-ASCII characters must therefore be encoded by the caller
		// first.
		path = path + "&loginno=" + loginno + "&token=" + token + "&orderno="
				+ orderno + "&complainremark=" + complainremark;

		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			InputStream inStream = conn.getInputStream();
			return complainjson(inStream);
		}
		return null;
	}

	private static String complainjson(InputStream inStream) throws Exception {
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		JSONTokener jsonParser = new JSONTokener(json);
		JSONObject allobj = (JSONObject) jsonParser.nextValue();
		// Only the reply's state is returned; the complaint text itself is not echoed back.
		String state = allobj.getString("state").toString();
		return state;

	}

	/*
	 * Function 传入参数 loginno,token,orderno 参数描述登录账号,令牌,订单编码 返回的参数
	 * ptname病人姓名,ptmobileno病人联系电话, cityno所在的城市编码,cityname所在城市名称,
	 * hospitalno医院编码,hospitalname医院名称, partno科室编码,partname科室名称,
	 * bedcode床位编码,workerno护工编码, workername护工姓名,price护工价格,
	 * startdate服务开始时间,enddate服务结束时间
	 */
	// 延期账单
	public static Map DelayBill(String loginno, String token, String orderno)
			throws Exception {

		// The request goes to the getOrderPartMess action. The reply carries patient, city,
		// hospital, department, bed, worker, price and date fields for one order.
		String path = url_base + "systemAction.do?method=getOrderPartMess";

		path = path + "&loginno=" + loginno + "&token=" + token + "&orderno="
				+ orderno;
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			InputStream inStream = conn.getInputStream();
			return JsonDelayBill(inStream);
		}
		return null;
	}

	/**
	 * The returned map always holds the same fifteen string keys, mirroring the top-level reply
	 * keys one for one.
	 */
	private static Map JsonDelayBill(InputStream inStream) throws Exception {
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		Map map = new HashMap();
		JSONTokener jsonParser = new JSONTokener(json);
		JSONObject allobj = (JSONObject) jsonParser.nextValue();

		// All fifteen keys are read unconditionally, so the reply must carry every one of them
		// even when state reports something other than success. A single missing key makes
		// getString throw.
		map.put("state", allobj.getString("state").toString());
		map.put("ptname", allobj.getString("ptname").toString());
		map.put("ptmobileno", allobj.getString("ptmobileno").toString());
		map.put("cityno", allobj.getString("cityno").toString());
		map.put("cityname", allobj.getString("cityname").toString());
		map.put("hospitalno", allobj.getString("hospitalno").toString());
		map.put("hospitalname", allobj.getString("hospitalname").toString());
		map.put("partno", allobj.getString("partno").toString());
		map.put("partname", allobj.getString("partname").toString());
		map.put("bedcode", allobj.getString("bedcode").toString());
		map.put("workerno", allobj.getString("workerno").toString());
		map.put("workername", allobj.getString("workername").toString());
		map.put("price", allobj.getString("price").toString());
		map.put("startdate", allobj.getString("startdate").toString());
		map.put("enddate", allobj.getString("enddate").toString());

		return map;
	}

	/*
	 * Function 说明： 获取APP最新版本 传入参数：appname, versionno 返回参数：
	 * state, latestversionno=最新版本号
	 */

	// 版本升级
	public static String[] UpDate(String appname, String versionno)
			throws Exception {

		String path = url_base + "systemAction.do?method=getLatestAppVersion";
		// appname and versionno are appended raw; the server compares the given version with its
		// latest one.
		path = path + "&appname=" + appname + "&versionno=" + versionno;

		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			InputStream inStream = conn.getInputStream();
			return JsonUpDate(inStream);
		}
		return null;
	}

	private static String[] JsonUpDate(InputStream inStream) throws Exception {
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		JSONTokener jsonParser = new JSONTokener(json);
		JSONObject allobj = (JSONObject) jsonParser.nextValue();
		// Index 0 holds state and index 1 latestversionno, and both keys are required. A reply
		// with state S and latestversionno V yields {S, V}.
		String result[] = new String[] {
				allobj.getString("state").toString(),
				allobj.getString("latestversionno").toString() };

		return result;

	}

	// 获取字典列表 传递参数 fieldname：字段名
	public static List<StphMessageBean> getOneDefineDicList(String fieldname)
			throws Exception {
		String path = url_base
				+ "systemAction.do?method=getOneDefineDicList";

		// fieldname selects which dictionary the server returns; it is appended raw.
		path = path + "&fieldname=" + fieldname;

		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			InputStream inStream = conn.getInputStream();
			return JsongetOneDefineDicList(inStream);
		}
		return null;
	}

	private static List<StphMessageBean> JsongetOneDefineDicList(InputStream inStream)
			throws Exception {
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);

		List<StphMessageBean> Screenlist = new ArrayList<StphMessageBean>();
		JSONTokener jsonParser = new JSONTokener(json);
		// Only the reply's "buslist" array is read. Each element needs code, contant and iconpath.
		JSONArray screon = ((JSONObject) jsonParser.nextValue())
				.getJSONArray("buslist");

		for (int i = 0; i < screon.length(); i++) {
			StphMessageBean screenname = new StphMessageBean();

			JSONObject scoon = (JSONObject) screon.opt(i);

			screenname.setscreencode(scoon.getString("code").toString());
			screenname.setscreencontant(scoon.getString("contant").toString());
			screenname.setIconpath(scoon.getString("iconpath").toString());
			// Only the element at index 0 gets goodsitmeshop "1"; all others get "0". For three
			// entries the flags are "1", "0", "0", and an empty array produces no entries at all.
			if (i == 0) {
				screenname.setGoodsitmeshop("1");
			} else {
				screenname.setGoodsitmeshop("0");
			}
			Screenlist.add(screenname);

		}
		return Screenlist;
	}

	// 获取城市列表 传递参数 none
	public static List<StphMessageBean> getCityList() throws Exception {

		// The only request here without parameters; the whole city list comes back in one reply.
		String path = url_base + "systemAction.do?method=getCityList";

		URL url = new URL(path);

		HttpURLConnection conn = (HttpURLConnection) url.openConnection();

		conn.setConnectTimeout(5 * 1000);

		conn.setRequestMethod("GET");

		// A non-200 reply returns null, while a reply with an empty "citylist" yields an empty
		// list, so callers can tell the two apart.
		if (conn.getResponseCode() == 200) {

			InputStream inStream = conn.getInputStream();

			return parseCityList(inStream);

		}

		return null;

	}

	private static List<StphMessageBean> parseCityList(
			InputStream inStream) throws Exception {

		byte[] data = StreamTool.read(inStream);

		String json = new String(data);
		List<StphMessageBean> citynameList = new ArrayList<StphMessageBean>();
		JSONTokener jsonParser = new JSONTokener(json);

		// Each city element must carry "code" and "name". The results reuse the StphMessageBean
		// type that the dictionary and message parsers also fill.
		JSONArray cityname = ((JSONObject) jsonParser.nextValue())
				.getJSONArray("citylist");

		for (int i = 0; i < cityname.length(); i++) {
			StphMessageBean ctname = new StphMessageBean();

			JSONObject city = (JSONObject) cityname.opt(i);

			ctname.setcode(city.getString("code").toString());

			ctname.setcityname(city.getString("name").toString());

			citynameList.add(ctname);
		}
		return citynameList;
	}

	// 医院搜索：根据城市编号和搜索词获取医院列表
	// 传递参数： cityid:城市代码 keyword：搜索词 bustype：业务类型
	public static List<HospitalName> HospitalSeek(String citycode,
			String keyword, String bustype) throws Exception {

		String path = url_base
				+ "systemAction.do?method=getHospitalKeywordList";

		// The citycode argument is sent under the parameter name cityid. Only keyword is
		// URL-encoded, since it carries the user's search text, and a null keyword makes
		// URLEncoder.encode throw.
		path = path + "&cityid=" + citycode + "&keyword="
				+ URLEncoder.encode(keyword) + "&bustype=" + bustype;

		URL url = new URL(path);

		HttpURLConnection conn = (HttpURLConnection) url.openConnection();

		conn.setConnectTimeout(5 * 1000);

		conn.setRequestMethod("GET");

		if (conn.getResponseCode() == 200) {

			InputStream inStream = conn.getInputStream();

			return parseHospitalSeek(inStream);

		}

		return null;

	}

	private static List<HospitalName> parseHospitalSeek(InputStream inStream)
			throws Exception {

		byte[] data = StreamTool.read(inStream);

		String json = new String(data);

		List<HospitalName> hospnameList = new ArrayList<HospitalName>();

		JSONTokener jsonParser = new JSONTokener(json);

		// The reply has the same shape as the getHospitalList reply: a "hospitallist" array whose
		// elements each need hospitalname and hospitalno.
		JSONArray honame = ((JSONObject) jsonParser.nextValue())
				.getJSONArray("hospitallist");

		for (int i = 0; i < honame.length(); i++) {

			HospitalName hospname = new HospitalName();

			JSONObject hosp = (JSONObject) honame.opt(i);

			hospname.sethospitalname(hosp.getString("hospitalname").toString());

			hospname.sethospitalno(hosp.getString("hospitalno").toString());

			hospnameList.add(hospname);

		}

		return hospnameList;

	}

	// 读取城市的医院名称 传递参数： cityid:城市代码 bustype:业务类型
	public static List<HospitalName> parseHospitalname(String cityid,
			String bustype) throws Exception {
		// This method performs the request itself; the parsing is done by parseHospitalList.
		String path = url_base + "systemAction.do?method=getHospitalList";
		path = path + "&cityid=" + cityid + "&bustype=" + bustype;

		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			InputStream inStream = conn.getInputStream();
			// Both hospital lookups produce HospitalName beans holding only a name and a code.
			return parseHospitalList(inStream);
		}
		return null;
	}

	private static List<HospitalName> parseHospitalList(InputStream inStream)
			throws Exception {
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		List<HospitalName> hospnameList = new ArrayList<HospitalName>();
		JSONTokener jsonParser = new JSONTokener(json);
		JSONArray honame = ((JSONObject) jsonParser.nextValue())
				.getJSONArray("hospitallist");
		for (int i = 0; i < honame.length(); i++) {
			HospitalName hospname = new HospitalName();
			JSONObject hosp = (JSONObject) honame.opt(i);
			hospname.sethospitalname(hosp.getString("hospitalname").toString());
			hospname.sethospitalno(hosp.getString("hospitalno").toString());
			hospnameList.add(hospname);

		}
		return hospnameList;
	}

	// 获取医院的科室名称和科室编号，并添加到集合当中
	public static List<KindName> parseKind(String number) throws Exception {

		// The single argument is sent as hospitalno; the department list for that hospital comes
		// back.
		String path = url_base + "systemAction.do?method=getHospitalPartList";

		path = path + "&hospitalno=" + number;

		URL url = new URL(path);

		HttpURLConnection conn = (HttpURLConnection) url.openConnection();

		conn.setConnectTimeout(5 * 1000);

		conn.setRequestMethod("GET");

		if (conn.getResponseCode() == 200) {

			InputStream inStream = conn.getInputStream();

			return parsekindName(inStream);

		}

		return null;

	}

	private static List<KindName> parsekindName(InputStream inStream)
			throws Exception {

		byte[] data = StreamTool.read(inStream);

		String json = new String(data);

		List<KindName> kindname = new ArrayList<KindName>();

		JSONTokener jsonParser = new JSONTokener(json);

		// The reply's array key is "partllist", exactly as spelled, and every element needs
		// partname and partno.
		JSONArray hokind = ((JSONObject) jsonParser.nextValue())
				.getJSONArray("partllist");

		for (int i = 0; i < hokind.length(); i++) {

			KindName kname = new KindName();

			JSONObject kind = (JSONObject) hokind.opt(i);

			kname.setpartname(kind.getString("partname").toString());

			kname.setpartno(kind.getString("partno").toString());

			kindname.add(kname);

		}

		return kindname;

	}

	// 选择人员：hospitalcode:医院编码 ， pxtype:工种 ， condition:条件
	// pagenum:页数 ， recordnum:每页纪录数 ， partno:科室编码
	// workername 护工名字搜索

	public static List<SelectPersonnelDetails> selectPersonnel(
			String select_hospitalcode, String pxtype, String condition,
			String pagenum, String recordnum, String partno, String workername)
			throws Exception {

		String path = url_base + "systemAction.do?method=getWorkerList";

		// select_hospitalcode is sent as hospitalno. Only workername is encoded, and a null
		// workername makes URLEncoder.encode throw, so callers must pass "" when there is no name
		// filter. The other values, including condition, must already be URL-encoded.
		path = path + "&hospitalno=" + select_hospitalcode + "&pxtype="
				+ pxtype + "&condition=" + condition + "&pagenum=" + pagenum
				+ "&recordnum=" + recordnum + "&partno=" + partno
				+ "&workername=" + URLEncoder.encode(workername);

		URL url = new URL(path);

		HttpURLConnection conn = (HttpURLConnection) url.openConnection();

		conn.setConnectTimeout(5 * 1000);

		conn.setRequestMethod("GET");

		if (conn.getResponseCode() == 200) {

			InputStream inStream = conn.getInputStream();

			return parseSelectPersonnel(inStream);

		}

		return null;

	}

	private static List<SelectPersonnelDetails> parseSelectPersonnel(
			InputStream inStream) throws Exception {

		byte[] data = StreamTool.read(inStream);

		String json = new String(data);

		List<SelectPersonnelDetails> personnelList = new ArrayList<SelectPersonnelDetails>();

		JSONTokener jsonParser = new JSONTokener(json);

		JSONObject allobj = (JSONObject) jsonParser.nextValue();

		// workerlist is read before state is examined, so the array must exist even when state is
		// "2".
		JSONArray details = allobj.getJSONArray("workerlist");

		String state = allobj.getString("state").toString();

		// When state is "2" the result is a one-element list whose only filled field is workerlist
		// = "2". Otherwise each worker becomes one entry carrying the state in that same field. An
		// empty array in the second case gives an empty list with no state at all.
		if (state.equals("2")) {

			personnelList = new ArrayList<SelectPersonnelDetails>();

			SelectPersonnelDetails pos = new SelectPersonnelDetails();

			pos.setworkerlist(state);

			personnelList.add(pos);
		} else {

			personnelList = new ArrayList<SelectPersonnelDetails>();

			for (int i = 0; i < details.length(); i++) {

				SelectPersonnelDetails pos = new SelectPersonnelDetails();

				JSONObject personnel = (JSONObject) details.opt(i);

				pos.setworkerlist(state);

				// Each worker element must supply all thirteen fields read below, since any
				// missing key throws and discards the whole page.
				pos.setbirthday(personnel.getString("birthday").toString());

				pos.setbirthplace(personnel.getString("birthplace").toString());

				pos.setworkyear(personnel.getString("workyear").toString());

				pos.setdegree(personnel.getString("degree").toString());

				pos.setgender(personnel.getString("gender").toString());

				pos.setprice(personnel.getString("price").toString());

				pos.setjudgepoint(personnel.getString("judgepoint").toString());

				pos.setworkername(personnel.getString("workername").toString());

				pos.setworkerstatus(personnel.getString("workerstatus")
						.toString());

				pos.setzannum(personnel.getString("zannum").toString());

				pos.setEndordernum(personnel.getString("endordernum")
						.toString());

				pos.setworkerno(personnel.getString("workerno").toString());

				pos.setworkerphoto(personnel.getString("workerphoto").toString());

				personnelList.add(pos);

			}
		}

		return personnelList;
	}

	// 用户查看护工的详情 ： workerno:护工编码，partno:科室编码 ，hospitalno:医院编码
	public static Map getWorkerDetail(String workerno, String partno,
			String hospitalno) throws Exception {

		String path = url_base + "systemAction.do?method=getWorkerDetail";

		// The arguments are appended in a different order from the method signature (hospitalno,
		// partno, workerno); parameter order in a query string does not matter to the server.
		path = path + "&hospitalno=" + hospitalno + "&partno=" + partno
				+ "&workerno=" + workerno;

		URL url = new URL(path);

		HttpURLConnection conn = (HttpURLConnection) url.openConnection();

		conn.setConnectTimeout(5 * 1000);

		conn.setRequestMethod("GET");

		if (conn.getResponseCode() == 200) {

			InputStream inStream = conn.getInputStream();

			return personnelDetailsContent(inStream);

		}

		return null;
	}

	/**
	 * Builds one PersonnelDetails from the "worker" object, up to two comments from "commetlist"
	 * and the reply's sysdate. The result is returned under the map key "worker".
	 */
	private static Map personnelDetailsContent(InputStream inStream)
			throws Exception {

		byte[] data = StreamTool.read(inStream);

		String json = new String(data);

		PersonnelDetails details = new PersonnelDetails();

		Map map = new HashMap();

		JSONTokener jsonParser = new JSONTokener(json);

		JSONObject allobj = (JSONObject) jsonParser.nextValue();

		JSONObject worker = allobj.getJSONObject("worker");

		JSONArray comments = allobj.getJSONArray("commetlist");

		// Scratch arrays of length two hold the comment fields by index. The customname0/1-style
		// locals below are what actually reach the bean.
		String customname[] = new String[2];

		String commentcontent[] = new String[2];

		String commentdate[] = new String[2];

		// note records whether any comment was present: "1" when the array is non-empty, "0"
		// otherwise.
		String note; // 标志位

		String customname0 = null;

		String customname1 = null;
		// 护工评论

		String commentcontent0 = null;

		String commentcontent1 = null;

		String commentdate0 = null;

		String commentdate1 = null;

		// Example: with one comment, note is "1", the first slots get its values and the second
		// slots become "". With two comments both slots are filled. With none, note is "0" and all
		// six locals stay null, so the bean's comment fields are null rather than empty.
		if (comments.length() > 0) {
			note = "1";
			for (int k = 0; k < comments.length(); k++) {
				JSONObject comment = (JSONObject) comments.opt(k);

				customname[k] = comment.getString("customname").toString();

				commentcontent[k] = comment.getString("commentcontent")
						.toString();

				commentdate[k] = comment.getString("commentdate").toString();
			}

			if (comments.length() == 1) {

				customname0 = customname[0];
				customname1 = "";
				// 护工评论
				commentcontent0 = commentcontent[0];
				commentcontent1 = "";
				commentdate0 = commentdate[0];
				commentdate1 = "";
			} else if (comments.length() == 2) {

				customname0 = customname[0];
				customname1 = customname[1];
				// 护工评论
				commentcontent0 = commentcontent[0];
				commentcontent1 = commentcontent[1];
				commentdate0 = commentdate[0];
				commentdate1 = commentdate[1];
			}
		} else {
			note = "0";
		}

		// Every worker field read below is required in the reply, because getString throws on a
		// missing key.
		details.setbirthday(worker.getString("birthday").toString());

		details.setbirthplace(worker.getString("birthplace").toString());

		details.setworkyear(worker.getString("workyear").toString());

		details.setdegree(worker.getString("degree").toString());

		details.setgender(worker.getString("gender").toString());

		details.setprice(worker.getString("price").toString());

		details.setjudgepoint(worker.getString("judgepoint").toString());

		details.setworkername(worker.getString("workername").toString());

		details.setworkerstatus(worker.getString("workerstatus").toString());

		details.setzannum(worker.getString("zannum").toString());

		details.setworkerno(worker.getString("workerno").toString());

		details.setcommentnum(worker.getString("commentnum").toString());

		details.setservicerange(worker.getString("servicerange").toString());

		details.setworkerdes(worker.getString("workerdes").toString());

		details.setEndordernum(worker.getString("endordernum").toString());

		details.setworkerlevel(worker.getString("workerlevel").toString());

		details.setworkerphoto(worker.getString("workerphoto").toString());

		details.setNoworderduedate(worker.getString("noworderduedate").toString());

		// workerphoto is stored twice from the same key, once as the photo and once as the photo
		// URL.
		details.setworkerphotourl(worker.getString("workerphoto").toString()); // 护工详情图片

		details.setAddprice(worker.getString("addprice").toString()); // 加钱服务

		details.setnote(note);

		details.setcustomname(customname0);

		details.setcustomname1(customname1);

		details.setcommentcontent(commentcontent0);

		details.setcommentcontent1(commentcontent1);

		details.setcommentdate(commentdate0);

		details.setcommentdate1(commentdate1);

		// sysdate comes from the top-level reply, not from the worker object.
		details.setSysdate(allobj.getString("sysdate").toString());

		map.put("worker", details);

		return map;

	}

	/*
	 * Function 参数：loginno：账号 手机号,token：令牌 返回参数
	 * state,alipayno=支付宝帐号, alipayname=支付宝帐号真实姓名, alipaytotalamt
	 * =支付宝累计金额, mobileno=用户的手机号, customname=用户的姓名
	 */
	// VIP信息：获取用户支付宝帐号及累计金额
	public static Map VipMatter(String loginno, String token) throws Exception {
		String path = url_base + "systemAction.do?method=showSantiVIP";
		// loginno and token are appended raw; the reply describes the account's linked payment
		// account and running total.
		path = path + "&loginno=" + loginno + "&token=" + token;

		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			InputStream inStream = conn.getInputStream();
			return VipMatterJson(inStream);
		}
		return null;
	}

	/**
	 * Reuses PersonnelDetails as a carrier for account data and stores it under "worker", the same
	 * key personnelDetailsContent uses. All six reply fields are required.
	 */
	private static Map VipMatterJson(InputStream inStream) throws Exception {
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		PersonnelDetails details = new PersonnelDetails();
		Map map = new HashMap();
		JSONTokener jsonParser = new JSONTokener(json);

		JSONObject allobj = (JSONObject) jsonParser.nextValue();

		details.setalipaytotalamt((allobj.getString("alipaytotalamt"))
				.toString());
		details.setstate((allobj.getString("state")).toString());
		details.setalipayno((allobj.getString("alipayno")).toString());
		details.setalipayname((allobj.getString("alipayname")).toString());
		// The reply's customname goes to the bean's vipcustomname field, keeping it apart from the
		// comment customname fields used for worker details.
		details.setvipcustomname((allobj.getString("customname")).toString());
		details.setmobileno((allobj.getString("mobileno")).toString());

		map.put("worker", details);
		return map;

	}

	/*******************************************************************
	 * Function 方法名称 : getAlipayParams
	 * 功能描述:获取支付宝支付参数
	 * 输入参数:loginno:登陆账号,token:令牌,accountrole：角色
	 * 输出参数:Map
	 */
	public static Map getAlipayParams(String loginno, String token,
			String accountrole) throws Exception {

		String path = url_base + "systemAction.do?method=getAlipayParams";

		// All three values are appended raw, and the reply supplies the parameters the client
		// needs to start a payment.
		path = path + "&loginno=" + loginno + "&token=" + token
				+ "&accountrole=" + accountrole;

		URL url = new URL(path);

		HttpURLConnection conn = (HttpURLConnection) url.openConnection();

		conn.setConnectTimeout(5 * 1000);

		conn.setRequestMethod("GET");

		if (conn.getResponseCode() == 200) {

			InputStream inStream = conn.getInputStream();

			return JsonGetAlipayParams(inStream);
		}
		return null;
	}

	private static Map JsonGetAlipayParams(InputStream inStream)
			throws Exception {
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		// 源页面内容向JSON格式转变

		JSONTokener jsonParser = new JSONTokener(json);
		// 节点内容

		JSONObject allobj = (JSONObject) jsonParser.nextValue();
		Map<String, Object> mt = new HashMap<String, Object>();

		PayParam pp = new PayParam();
		// getInt accepts a number or a numeric string and throws otherwise. The five payment
		// parameters are copied only when state is 2; for any other state "payp" still holds a
		// PayParam, left as its constructor made it.
		int state = allobj.getInt("state");
		if (state == 2) {

			pp.setAlipaynotifyurl(allobj.getString("alipaynotifyurl"));
			pp.setAlipaypartner(allobj.getString("alipaypartner"));
			pp.setAlipayrsaprivate(allobj.getString("alipayrsaprivate"));
			pp.setAlipayrsapublic(allobj.getString("alipayrsapublic"));
			pp.setAlipayseller(allobj.getString("alipayseller"));

		}
		// state goes in as an Integer, unlike the String states in the other maps built here, so
		// readers must not cast it to String.
		mt.put("state", state);
		mt.put("payp", pp);

		return mt;
	}

	/*******************************************************************
	 * Function 方法名称 : payment
	 * 功能描述:卡支付
	 * 输入参数:
	 * loginno:登陆账号,token:令牌,orderno:订单编码,payamt:支付金额,paypasswd：支付密码，orderpaytype
	 * ：订单支付方式
	 * 输出参数:String
	 */
	public static String payment(String loginno, String token, String orderno,
			String payamt, String paypasswd, String orderpaytype)
			throws Exception {

		String path = url_base + "systemAction.do?method=doSantiCardPay";

		// All six values, including the payment password, are appended unencoded and must already
		// be URL-encoded by the caller.
		path = path + "&loginno=" + loginno + "&token=" + token + "&orderno="
				+ orderno + "&payamt=" + payamt + "&paypasswd=" + paypasswd
				+ "&orderpaytype=" + orderpaytype;

		URL url = new URL(path);

		HttpURLConnection conn = (HttpURLConnection) url.openConnection();

		conn.setConnectTimeout(5 * 1000);

		conn.setRequestMethod("GET");

		// An explicit else is used here, but the result matches the other methods: null for any
		// non-200 status.
		if (conn.getResponseCode() == 200) {

			InputStream inStream = conn.getInputStream();

			return personnelpayment(inStream);

		} else {
			return null;
		}
	}

	private static String personnelpayment(InputStream inStream)
			throws Exception {

		byte[] data = StreamTool.read(inStream);

		String json = new String(data);

		JSONTokener jsonParser = new JSONTokener(json);

		// The single state string is the whole result; the payment outcome is interpreted by the
		// caller.
		String state = ((JSONObject) jsonParser.nextValue()).getString("state")
				.toString();

		return state;
	}

	/*******************************************************************
	 * Function 方法名称 : ForPay
	 * 功能描述:呼叫支付
	 * 输入参数:loginno:登陆账号,token:令牌,orderno：订单编号
	 * 输出参数:String
	 */
	public static String ForPay(String loginno, String token, String orderno)
			throws Exception {

		String path = url_base + "systemAction.do?method=callSantiPay";

		// loginno, token and orderno are appended raw, in that order.
		path = path + "&loginno=" + loginno + "&token=" + token + "&orderno="
				+ orderno;

		URL url = new URL(path);

		HttpURLConnection conn = (HttpURLConnection) url.openConnection();

		conn.setConnectTimeout(5 * 1000);

		conn.setRequestMethod("GET");

		if (conn.getResponseCode() == 200) {

			InputStream inStream = conn.getInputStream();

			return JsonForPay(inStream);

		} else {
			return null;
		}
	}

	private static String JsonForPay(InputStream inStream) throws Exception {

		byte[] data = StreamTool.read(inStream);

		String json = new String(data);

		JSONTokener jsonParser = new JSONTokener(json);

		String state = ((JSONObject) jsonParser.nextValue()).getString("state")
				.toString();

		return state;
	}

	/*******************************************************************
	 * Function 方法名称 : ManageSubstitution
	 * 功能描述:获取项目的护工列表
	 * 输入参数:
	 * loginno:登陆账号,token:令牌,accountno:角色编号,accountrole：角色,
	 * projectno:项目编号,projectsvctype:项目服务类型
	 * 输出参数:Map
	 */
	public static Map ManageSubstitution(String loginno, String token,
			String accountno, String accountrole, String projectno,
			String projectsvctype) throws Exception {
		// This and the following project methods use the managerAction.do path instead of
		// systemAction.do, but build the query in the same way.
		String path = url_base + "managerAction.do?method=getProjectWorkerList";
		path = path + "&loginno=" + loginno + "&token=" + token + "&accountno="
				+ accountno + "&accountrole=" + accountrole + "&projectno="
				+ projectno + "&projectsvctype=" + projectsvctype;

		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			InputStream inStream = conn.getInputStream();
			return JsonManageSubstitution(inStream);
		}
		return null;
	}

	private static Map JsonManageSubstitution(InputStream inStream)
			throws Exception {
		Map dataMap = new HashMap();
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		List<AManageChaperonage> managechaperonage = new ArrayList<AManageChaperonage>();
		JSONTokener jsonParser = new JSONTokener(json);
		JSONObject allobj = (JSONObject) jsonParser.nextValue();

		// state is stored before the loop and the list after it, so the map always holds both
		// "state" and "manlist". "worklist" must exist whatever the state is.
		String state = allobj.getString("state").toString();
		JSONArray LIST = allobj.getJSONArray("worklist");
		dataMap.put("state", state);
		for (int X = 0; X < LIST.length(); X++) {

			AManageChaperonage managelist = new AManageChaperonage();

			JSONObject chaperonage = (JSONObject) LIST.opt(X);

			// Each worker entry needs all six fields; noworderno and noworderduedate come straight
			// from the reply without any date handling.
			managelist.setnoworderduedate(chaperonage
					.getString("noworderduedate").toString());

			managelist.setnoworderno(chaperonage.getString("noworderno")
					.toString());

			managelist.setprice(chaperonage.getString("price").toString());

			managelist.setworkername(chaperonage.getString("workername")
					.toString());

			managelist.setworkerno(chaperonage.getString("workerno").toString());

			managelist.setworkstatus(chaperonage.getString("workstatus")
					.toString());
			managechaperonage.add(managelist);
		}
		dataMap.put("manlist", managechaperonage);
		return dataMap;
	}

	/*******************************************************************
	 * Function 方法名称 : ManageSubstitutionData
	 * 功能描述:获取项目中指定护工信息
	 * 输入参数:projectno:项目编码,workerno：护工编码
	 * 输出参数:Map
	 */
	public static Map ManageSubstitutionData(String projectno, String workerno)
			throws Exception {
		String path = url_base
				+ "managerAction.do?method=getProjectWorkerinfo";
		// projectno and workerno are appended raw; the reply describes one worker within one
		// project.
		path = path + "&projectno=" + projectno + "&workerno=" + workerno;

		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			InputStream inStream = conn.getInputStream();
			return JsonManageSubstitutionData(inStream);
		}
		return null;
	}

	private static Map JsonManageSubstitutionData(InputStream inStream)
			throws Exception {
		Map dataMap = new HashMap();
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		List<AManageChaperonage> managechaperonage = new ArrayList<AManageChaperonage>();
		JSONTokener jsonParser = new JSONTokener(json);
		JSONObject allobj = (JSONObject) jsonParser.nextValue();
		// The worker fields are stored under keys with a "data" suffix (pricedata, workernamedata,
		// workernodata, workstatusdata). The selectable statuses go under "listdata" as
		// code/contant pairs, and both "workerinfo" and "workStatusList" must be present.
		JSONObject cust = allobj.getJSONObject("workerinfo");
		dataMap.put("pricedata", cust.getString("price").toString());
		dataMap.put("workernamedata", cust.getString("workername").toString());
		dataMap.put("workernodata", cust.getString("workerno").toString());
		dataMap.put("workstatusdata", cust.getString("workstatus").toString());

		JSONArray LIST = allobj.getJSONArray("workStatusList");
		for (int X = 0; X < LIST.length(); X++) {

			AManageChaperonage managelist = new AManageChaperonage();

			JSONObject chaperonage = (JSONObject) LIST.opt(X);

			managelist.setcodedata(chaperonage.getString("code").toString());

			managelist.setcontantdata(chaperonage.getString("contant")
					.toString());

			managechaperonage.add(managelist);
		}
		dataMap.put("listdata", managechaperonage);
		return dataMap;
	}

	/*******************************************************************
	 * Function 方法名称 : SetCare
	 * 功能描述:保存护工看护数据
	 * 输入参数: loginno:登陆账号,token:令牌,workerno :护工编号,projectno：项目编号
	 * price:看护费用 ,workstatus:看护状态
	 * 输出参数:String
	 */
	public static String SetCare(String loginno, String token, String workerno,
			String projectno, String price, String workstatus) throws Exception {
		String path = url_base + "managerAction.do?method=saveProjectWorker";
		// All six values go in raw; price and workstatus are sent as text, with no numeric check
		// here.
		path = path + "&loginno=" + loginno + "&token=" + token + "&workerno="
				+ workerno + "&projectno=" + projectno + "&price=" + price
				+ "&workstatus=" + workstatus;

		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			InputStream inStream = conn.getInputStream();
			return JsonSetCare(inStream);
		}

		return null;
	}

	private static String JsonSetCare(InputStream inStream) throws Exception {
		byte[] data = StreamTool.read(inStream);

		String json = new String(data);

		JSONTokener jsonParser = new JSONTokener(json);

		// Only the reply's state is returned to the caller.
		String state = ((JSONObject) jsonParser.nextValue()).getString("state")
				.toString();

		return state;
	}

	/*******************************************************************
	 * Function 方法名称 : SetDesk
	 * 功能描述:获取科室
	 * 输入参数: accountrole:角色,projectno:项目编号,accountno：角色编码
	 * 输出参数:List<AManageChaperonage>
	 */
	public static List<AManageChaperonage> SetDesk(String accountrole,
			String projectno, String accountno) throws Exception {

		String path = url_base
				+ "managerAction.do?method=getProjectHSPartList";

		// The three values are appended raw; the reply lists departments together with their
		// supervisors.
		path = path + "&accountrole=" + accountrole + "&projectno="
				+ projectno + "&accountno=" + accountno;

		URL url = new URL(path);

		HttpURLConnection conn = (HttpURLConnection) url.openConnection();

		conn.setConnectTimeout(5 * 1000);

		conn.setRequestMethod("GET");

		if (conn.getResponseCode() == 200) {

			InputStream inStream = conn.getInputStream();

			return JsonSetDesk(inStream);

		}

		return null;
	}

	private static List<AManageChaperonage> JsonSetDesk(InputStream inStream)
			throws Exception {

		byte[] data = StreamTool.read(inStream);

		String json = new String(data);

		List<AManageChaperonage> managedesk = new ArrayList<AManageChaperonage>();

		JSONTokener jsonParser = new JSONTokener(json);

		// Each element of "visorpartlist" pairs a department (partname, partno) with a supervisor
		// (visorname, visorno) in one AManageChaperonage.
		JSONArray LIST = ((JSONObject) jsonParser.nextValue())
				.getJSONArray("visorpartlist");

		for (int X = 0; X < LIST.length(); X++) {

			AManageChaperonage desklist = new AManageChaperonage();

			JSONObject desk = (JSONObject) LIST.opt(X);

			desklist.setpartname(desk.getString("partname").toString());

			desklist.setpartno(desk.getString("partno").toString());

			desklist.setvisorname(desk.getString("visorname").toString());

			desklist.setvisorno(desk.getString("visorno").toString());

			managedesk.add(desklist);

		}

		return managedesk;

	}

	/*******************************************************************
	 * Function 方法名称 : ManageList
	 * 功能描述:获取项目经理列表
	 * 输出参数:List<AManageChaperonage>
	 */
	public static List<AManageChaperonage> ManageList(String projectno)
			throws Exception {

		// projectno is concatenated in the same expression as the action path, so it is the only
		// parameter sent.
		String path = url_base
				+ "managerAction.do?method=getProjectVisorList&projectno=" + projectno;

		URL url = new URL(path);

		HttpURLConnection conn = (HttpURLConnection) url.openConnection();

		conn.setConnectTimeout(5 * 1000);

		conn.setRequestMethod("GET");

		if (conn.getResponseCode() == 200) {

			InputStream inStream = conn.getInputStream();

			return JsonManageList(inStream);

		}

		return null;
	}

	private static List<AManageChaperonage> JsonManageList(InputStream inStream)
			throws Exception {

		byte[] data = StreamTool.read(inStream);

		String json = new String(data);
		List<AManageChaperonage> managedesk = new ArrayList<AManageChaperonage>();

		JSONTokener jsonParser = new JSONTokener(json);

		// The array key is "mangermanlist", exactly as spelled. Each entry becomes a code/name
		// pair through setcode and setname.
		JSONArray desk = ((JSONObject) jsonParser.nextValue())
				.getJSONArray("mangermanlist");

		for (int X = 0; X < desk.length(); X++) {

			AManageChaperonage linkman = new AManageChaperonage();

			JSONObject jsonlinkman = (JSONObject) desk.opt(X);

			linkman.setcode(jsonlinkman.getString("code").toString());

			linkman.setname(jsonlinkman.getString("name").toString());

			managedesk.add(linkman);

		}

		return managedesk;

	}

	/*******************************************************************
	 * Function 方法名称 : ManageSave
	 * 功能描述:保存项目经理
	 * 输入参数: loginno:登陆账号,token:令牌,projectno:项目编号,partno:科室编号,
	 * visorno:项目经理编号,visornname:项目经理名字
	 * 输出参数:String
	 */
	public static String ManageSave(String loginno, String token,
			String projectno, String partno, String visorno, String visornname)
			throws Exception {

		String path = url_base + "managerAction.do?method=saveProjectHSPart";

		// The supervisor name goes out under the parameter "visornname", matching the Java
		// argument name. It is appended unencoded, so non-ASCII names must be encoded by the
		// caller.
		path = path + "&loginno=" + loginno + "&token=" + token + "&projectno="
				+ projectno + "&partno=" + partno + "&visorno=" + visorno
				+ "&visornname=" + visornname;

		URL url = new URL(path);

		HttpURLConnection conn = (HttpURLConnection) url.openConnection();

		conn.setConnectTimeout(5 * 1000);

		conn.setRequestMethod("GET");

		if (conn.getResponseCode() == 200) {

			InputStream inStream = conn.getInputStream();

			return JsonManageSave(inStream);

		}
		return null;
	}

	private static String JsonManageSave(InputStream inStream) throws Exception {

		byte[] data = StreamTool.read(inStream);

		String json = new String(data);

		JSONTokener jsonParser = new JSONTokener(json);

		// Only the reply's state string is returned.
		String state = ((JSONObject) jsonParser.nextValue()).getString("state")
				.toString();

		return state;

	}

	/*******************************************************************
	 * Function 方法名称 : Substitution
	 * 功能描述:替换护工的订单展示
	 * 输入参数: orderno:订单编号,projectsvctype:项目服务类型,projectno:项目编号,
	 * visorno:项目经理编号
	 * 输出参数:Map
	 */
	public static Map Substitution(String orderno, String projectsvctype,
			String projectno, String visorno) throws Exception {

		String path = url_base + "managerAction.do?method=changeOrderWorker";

		// All four values are appended raw; the reply describes the order together with candidate
		// replacement workers.
		path = path + "&orderno=" + orderno + "&projectsvctype="
				+ projectsvctype + "&projectno=" + projectno + "&visorno="
				+ visorno;

		URL url = new URL(path);

		HttpURLConnection conn = (HttpURLConnection) url.openConnection();

		conn.setConnectTimeout(5 * 1000);

		conn.setRequestMethod("GET");

		if (conn.getResponseCode() == 200) {

			InputStream inStream = conn.getInputStream();

			return JsonSubstitution(inStream);

		}
		return null;
	}

	private static Map JsonSubstitution(InputStream inStream) throws Exception {

		byte[] data = StreamTool.read(inStream);

		String json = new String(data);

		List<AManageChaperonage> substitutionlist = new ArrayList<AManageChaperonage>();

		Map subcMap = new HashMap();

		JSONTokener jsonParser = new JSONTokener(json);

		JSONObject allobj = (JSONObject) jsonParser.nextValue();

		// Nine order fields are copied from "orderinfo" as strings. The candidate workers come
		// from the array key "workerkist", exactly as spelled, each stored as a code/name pair
		// under "subdata".
		JSONObject desk = allobj.getJSONObject("orderinfo");

		subcMap.put("contractno", desk.getString("contractno").toString());

		subcMap.put("days", desk.getString("days").toString());

		subcMap.put("enddate", desk.getString("enddate").toString());

		subcMap.put("ordertime", desk.getString("ordertime").toString());

		subcMap.put("price", desk.getString("price").toString());

		subcMap.put("startdate", desk.getString("startdate").toString());

		subcMap.put("totalprice", desk.getString("totalprice").toString());
		subcMap.put("workername", desk.getString("workername").toString());
		subcMap.put("workerno", desk.getString("workerno").toString());

		JSONArray sub = allobj.getJSONArray("workerkist");

		for (int X = 0; X < sub.length(); X++) {

			AManageChaperonage desklist = new AManageChaperonage();

			JSONObject subdesk = (JSONObject) sub.opt(X);

			desklist.setsubcode(subdesk.getString("code").toString());

			desklist.setsubname((subdesk.getString("name").toString()));

			substitutionlist.add(desklist);

		}
		subcMap.put("subdata", substitutionlist);
		return subcMap;
	}

	/*******************************************************************
	 * Function 方法名称 : SubstitutionSave
	 * 功能描述:替换保存
	 * 输入参数: loginno:登陆账号,token:令牌,orderno:订单编号,oldworkerno:原护工编号,
	 * nowworkerno:新护工编号,nowworkername:新护工名字,orderenddate:订单结束日期
	 * 输出参数:String
	 */
	public static String SubstitutionSave(String loginno, String token,
			String orderno, String oldworkerno, String nowworkerno,
			String nowworkername, String orderenddate) throws Exception {

		String path = url_base + "managerAction.do?method=saveOrderWorker";

		// Both the old and new worker codes are sent so the server can swap one for the other;
		// nowworkername and orderenddate are appended raw.
		path = path + "&loginno=" + loginno + "&token=" + token + "&orderno="
				+ orderno + "&oldworkerno=" + oldworkerno + "&nowworkerno="
				+ nowworkerno + "&nowworkername=" + nowworkername
				+ "&orderenddate=" + orderenddate;
		URL url = new URL(path);

		HttpURLConnection conn = (HttpURLConnection) url.openConnection();

		conn.setConnectTimeout(5 * 1000);

		conn.setRequestMethod("GET");

		if (conn.getResponseCode() == 200) {

			InputStream inStream = conn.getInputStream();

			return JsonSubstitutionSave(inStream);

		}

		return null;
	}

	private static String JsonSubstitutionSave(InputStream inStream)
			throws Exception {

		byte[] data = StreamTool.read(inStream);

		String json = new String(data);

		JSONTokener jsonParser = new JSONTokener(json);

		// Only the reply's state is returned.
		String state = ((JSONObject) jsonParser.nextValue()).getString("state")
				.toString();
		return state;
	}

	/*******************************************************************
	 * Function 方法名称 : LinkmanList
	 * 功能描述:联系人分组
	 * 输入参数: accountno:角色编号,accountrole:角色
	 * 输出参数:List<AManageChaperonage>
	 */
	public static List<AManageChaperonage> LinkmanList(String accountno,
			String accountrole) throws Exception {
		String path = url_base + "managerAction.do?method=getLinkmanGroup";

		// accountno and accountrole are appended raw; the reply lists contact groups with their
		// member counts.
		path = path + "&accountno=" + accountno + "&accountrole=" + accountrole;

		URL url = new URL(path);

		HttpURLConnection conn = (HttpURLConnection) url.openConnection();

		conn.setConnectTimeout(5 * 1000);

		conn.setRequestMethod("GET");

		if (conn.getResponseCode() == 200) {

			InputStream inStream = conn.getInputStream();

			return JsonLinkmanList(inStream);

		}

		return null;
	}

	private static List<AManageChaperonage> JsonLinkmanList(InputStream inStream)
			throws Exception {

		byte[] data = StreamTool.read(inStream);

		String json = new String(data);

		List<AManageChaperonage> linkmanList = new ArrayList<AManageChaperonage>();

		JSONTokener jsonParser = new JSONTokener(json);

		// Each group element supplies contactmantype, contactmantypename and num, all kept as
		// strings.
		JSONArray link = ((JSONObject) jsonParser.nextValue())
				.getJSONArray("linkmantypelist");

		for (int X = 0; X < link.length(); X++) {

			AManageChaperonage linkman = new AManageChaperonage();

			JSONObject jsonlinkman = (JSONObject) link.opt(X);

			linkman.setcontactmantype((jsonlinkman.getString("contactmantype"))
					.toString());

			linkman.setcontactmantypename((jsonlinkman
					.getString("contactmantypename")).toString());

			linkman.setnum((jsonlinkman.getString("num")).toString());

			linkmanList.add(linkman);

		}

		return linkmanList;

	}

	/*******************************************************************
	 * Function 方法名称 : LinkmanSubordinate
	 * 功能描述:联系人分组下属
	 * 输入参数: accountno:角色编号,accountrole:角色,contactmantype:联系人类型
	 * 输出参数:List<AManageChaperonage>
	 */
	public static List<AManageChaperonage> LinkmanSubordinate(String accountno,
			String accountrole, String contactmantype) throws Exception {

		String path = url_base + "managerAction.do?method=getLinkmanList";

		// contactmantype selects one group; the reply lists the contacts within it.
		path = path + "&accountno=" + accountno + "&accountrole=" + accountrole
				+ "&contactmantype=" + contactmantype;

		URL url = new URL(path);

		HttpURLConnection conn = (HttpURLConnection) url.openConnection();

		conn.setConnectTimeout(5 * 1000);

		conn.setRequestMethod("GET");

		if (conn.getResponseCode() == 200) {

			InputStream inStream = conn.getInputStream();

			return JsonLinkmanSubordinate(inStream);

		}

		return null;
	}

	private static List<AManageChaperonage> JsonLinkmanSubordinate(
			InputStream inStream) throws Exception {

		byte[] data = StreamTool.read(inStream);

		String json = new String(data);

		List<AManageChaperonage> subordinateList = new ArrayList<AManageChaperonage>();

		JSONTokener jsonParser = new JSONTokener(json);

		JSONArray sublink = ((JSONObject) jsonParser.nextValue())
				.getJSONArray("linkmanlist");

		for (int X = 0; X < sublink.length(); X++) {

			AManageChaperonage subordinatelinkman = new AManageChaperonage();

			JSONObject jsonsub = (JSONObject) sublink.opt(X);

			// Each contact needs contactmanname, contactmanno and contactmanrole in the reply.
			subordinatelinkman.setcontactmanname((jsonsub
					.getString("contactmanname")).toString());

			subordinatelinkman.setcontactmanno((jsonsub
					.getString("contactmanno")).toString());

			subordinatelinkman.setcontactmanrole((jsonsub
					.getString("contactmanrole")).toString());

			subordinateList.add(subordinatelinkman);

		}

		return subordinateList;

	}

	/*******************************************************************
	 * Function 方法名称 : Synchronization
	 * 功能描述:更新联系人分组
	 * 输入参数: manno:编号,manname:名字,mantype:类型
	 * 输出参数:Map
	 */
	public static Map Synchronization(String manno, String manname,
			String mantype) throws Exception {

		String path = url_base + "systemAction.do?method=updateLinkMen";

		// manname is appended raw, so non-ASCII names must already be encoded.
		path = path + "&manno=" + manno + "&manname=" + manname + "&mantype="
				+ mantype;

		URL url = new URL(path);

		HttpURLConnection conn = (HttpURLConnection) url.openConnection();

		// This request allows 10 * 1000 = 10000 ms to connect, twice the 5000 ms used by the other
		// requests in the class.
		conn.setConnectTimeout(10 * 1000);

		conn.setRequestMethod("GET");

		if (conn.getResponseCode() == 200) {

			InputStream inStream = conn.getInputStream();

			return JsonSynchronization(inStream);
		}

		return null;
	}

	private static Map JsonSynchronization(InputStream inStream)
			throws Exception {

		byte[] data = StreamTool.read(inStream);

		String json = new String(data);

		Map SyncMap = new HashMap();

		List<AManageChaperonage> subordinateList = new ArrayList<AManageChaperonage>();

		JSONTokener jsonParser = new JSONTokener(json);

		JSONObject allobj = (JSONObject) jsonParser.nextValue();

		// The map holds "state" and, under the key "SyncMap", the refreshed group list. The groups
		// are filled through the sync-prefixed setters, leaving the plain contactmantype fields of
		// each bean unset.
		String state = allobj.getString("state").toString();
		SyncMap.put("state", state);
		JSONArray sublink = allobj.getJSONArray("linkmantypelist");
		for (int t = 0; t < sublink.length(); t++) {

			AManageChaperonage subordinatelinkman = new AManageChaperonage();

			JSONObject jsonsub = (JSONObject) sublink.opt(t);

			subordinatelinkman.setsynccontactmantype((jsonsub
					.getString("contactmantype")).toString());

			subordinatelinkman.setsynccontactmantypename((jsonsub
					.getString("contactmantypename")).toString());

			subordinatelinkman.setsynnum((jsonsub.getString("num")).toString());

			subordinateList.add(subordinatelinkman);

		}
		SyncMap.put("SyncMap", subordinateList);

		return SyncMap;

	}

	/*******************************************************************
	 * Function 方法名称 : News
	 * 功能描述:分页获取消息列表
	 * 输入参数: manno,mantype,linkmanno,linkmantype,pagenum:页数,recordnum:每页记录数
	 * 输出参数:List<AManageChaperonage>
	 */

	public static List<AManageChaperonage> News(String manno, String mantype,
			String linkmanno, String linkmantype, String pagenum,
			String recordnum) throws Exception {
		String path = url_base + "systemAction.do?method=getPageMessageList";

		// All six values are appended raw; pagenum and recordnum control paging on the server.
		path = path + "&manno=" + manno + "&mantype=" + mantype + "&linkmanno="
				+ linkmanno + "&linkmantype=" + linkmantype + "&pagenum="
				+ pagenum + "&recordnum=" + recordnum;

		URL url = new URL(path);

		HttpURLConnection conn = (HttpURLConnection) url.openConnection();

		conn.setConnectTimeout(5 * 1000);

		conn.setRequestMethod("GET");

		if (conn.getResponseCode() == 200) {

			InputStream inStream = conn.getInputStream();

			return JsonNews(inStream);

		}

		return null;

	}

	private static List<AManageChaperonage> JsonNews(InputStream inStream)
			throws Exception {

		byte[] data = StreamTool.read(inStream);

		String json = new String(data);

		List<AManageChaperonage> subordinateList = new ArrayList<AManageChaperonage>();

		JSONTokener jsonParser = new JSONTokener(json);

		// Each message element must carry message, messagepathname, sendtime and messagetype.
		JSONArray sublink = ((JSONObject) jsonParser.nextValue())
				.getJSONArray("messagelist");

		for (int X = 0; X < sublink.length(); X++) {

			AManageChaperonage subordinatelinkman = new AManageChaperonage();

			JSONObject jsonsub = (JSONObject) sublink.opt(X);

			subordinatelinkman.setmessage((jsonsub.getString("message"))
					.toString());

			subordinatelinkman.setmessagepathname((jsonsub
					.getString("messagepathname")).toString());

			subordinatelinkman.setsendtime((jsonsub.getString("sendtime"))
					.toString());

			subordinatelinkman.setmessagetype((jsonsub.getString("messagetype"))
					.toString());

			subordinateList.add(subordinatelinkman);

		}

		return subordinateList;

	}

	/*******************************************************************
	 * Function 方法名称 : SendMessage
	 * 功能描述:发送消息
	 * 输入参数: manno,manname,mantype,linkmanno,linkmanname,linkmantype,
	 * messagecontent:消息内容,messagetype:消息类型
	 * 输出参数:String
	 */
	public static String SendMessage(String manno, String manname,
			String mantype, String linkmanno, String linkmanname,
			String linkmantype, String messagecontent, String messagetype)
			throws Exception {

		String path = url_base + "systemAction.do?method=sendCommonMessage";

		// All eight values, including messagecontent, are appended unencoded. Message text with
		// spaces, "&" or non-ASCII characters must therefore be encoded by the caller.
		path = path + "&manno=" + manno + "&manname=" + manname + "&mantype="
				+ mantype + "&linkmanno=" + linkmanno + "&linkmanname="
				+ linkmanname + "&linkmantype=" + linkmantype
				+ "&messagecontent=" + messagecontent + "&messagetype="
				+ messagetype;

		URL url = new URL(path);

		HttpURLConnection conn = (HttpURLConnection) url.openConnection();

		conn.setConnectTimeout(5 * 1000);

		conn.setRequestMethod("GET");

		if (conn.getResponseCode() == 200) {

			InputStream inStream = conn.getInputStream();

			return JsonSendMessage(inStream);

		}

		return null;
	}

	private static String JsonSendMessage(InputStream inStream) throws Exception {

		byte[] data = StreamTool.read(inStream);

		String json = new String(data);

		JSONTokener jsonParser = new JSONTokener(json);

		// Only the reply's state is returned; no message identifier comes back.
		String state = ((JSONObject) jsonParser.nextValue()).getString("state")
				.toString();

		return state;

	}

	/*******************************************************************
	 * Function 方法名称 : logoutCustom 功能描述:注销
	 * 输入参数:loginno 输出参数:String
	 */
	// 注销
	public static String logoutCustom(String loginno) throws Exception {
		String path = url_base + "systemAction.do?method=logoutCustom";
		// Only the login number is sent; no token goes with the request.
		path = path + "&loginno=" + loginno;

		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			InputStream inStream = conn.getInputStream();
			return parseJSONLogoutCustom(inStream);
		}
		return null;
	}

	/**
	 * This and the later parsers are public, so they can also be given a stream obtained
	 * elsewhere; this one reads only "state".
	 */
	public static String parseJSONLogoutCustom(InputStream inStream)
			throws Exception {
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		JSONTokener jsonParser = new JSONTokener(json);
		String state = ((JSONObject) jsonParser.nextValue()).getString("state")
				.toString();
		return state;
	}

	/*******************************************************************
	 * Function 方法名称 : getRegisterCheckcode 功能描述:注册发送验证码
	 * 输入参数:mobileno 返回参数:Map
	 */
	public static Map getRegisterCheckcode(String mobileno) throws Exception {
		String path = url_base
				+ "systemAction.do?method=getRegisterCheckcode";
		// The mobile number is appended raw; the reply carries a state and possibly a check code.
		path = path + "&mobileno=" + mobileno;
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			InputStream inStream = conn.getInputStream();
			return parseJSONCheckCode(inStream);
		}
		return null;
	}

	public static Map parseJSONCheckCode(InputStream inStream) throws Exception {
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		Map map = new HashMap();

		JSONTokener jsonParser = new JSONTokener(json);

		JSONObject allobj = (JSONObject) jsonParser.nextValue();

		String state = allobj.getString("state").toString();
		String checkcode = "";
		// checkcode is read only when state is "1" or "3". For any other state the map still holds
		// a "checkcode" key, set to "". Example: state "3" with code C gives {state="3",
		// checkcode=C}, and state "0" gives {state="0", checkcode=""}.
		if ("1".equals(state) || "3".equals(state)) {

			checkcode = allobj.getString("checkcode").toString();
		}
		map.put("state", state);
		map.put("checkcode", checkcode);
		return map;
	}

	/*******************************************************************
	 * Function 方法名称 : getApprWorkerCheckcode 功能描述:VIP认证码发送
	 * 输入参数:mobileno 返回参数:Map
	 */
	public static Map getApprWorkerCheckcode(String mobileno) throws Exception {
		String path = url_base
				+ "systemAction.do?method=getApprWorkerCheckcode";
		path = path + "&mobileno=" + mobileno;
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			InputStream inStream = conn.getInputStream();
			return parseJSONGetApprWorkerCheckcode(inStream);
		}
		return null;
	}

	public static Map parseJSONGetApprWorkerCheckcode(InputStream inStream)
			throws Exception {
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		JSONTokener jsonParser = new JSONTokener(json);
		JSONObject allobj = (JSONObject) jsonParser.nextValue();
		Map map = new HashMap();
		String state = allobj.getString("state").toString();
		String checkcode = "";
		// Here only state "2" carries a code, unlike the register parser ("1" or "3") and the
		// password-reset parser ("3").
		if ("2".equals(state)) {

			checkcode = allobj.getString("checkcode").toString();
		}
		map.put("state", state);
		map.put("checkcode", checkcode);
		return map;
	}

	/*******************************************************************
	 * Function 方法名称 : apprSantiVIP 功能描述:VIP认证
	 * 输入参数:loginno,token,custname,alipayno,alipayname 返回参数:String
	 */
	public static String apprSantiVIP(String loginno, String token,
			String custname, String alipayno, String alipayname)
			throws Exception {
		String path = url_base + "systemAction.do?method=apprSantiVIP";
		// custname and alipayname are encoded; loginno, token and alipayno are appended raw.
		path = path + "&loginno=" + loginno + "&token=" + token + "&custname="
				+ URLEncoder.encode(custname) + "&alipayno=" + alipayno
				+ "&alipayname=" + URLEncoder.encode(alipayname);
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			InputStream inStream = conn.getInputStream();
			return parseJSONApprSantiVIP(inStream);
		}
		return null;
	}

	public static String parseJSONApprSantiVIP(InputStream inStream)
			throws Exception {
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		JSONTokener jsonParser = new JSONTokener(json);
		JSONObject allobj = (JSONObject) jsonParser.nextValue();
		// Concatenating "" turns the value into a String, just as toString does in the other
		// parsers.
		String state = allobj.getString("state") + "";

		return state;
	}

	/*******************************************************************
	 * Function 方法名称 : getProvinceList 功能描述:获得省份数据
	 * 输入参数:none 返回参数:List<CodeNameBean> 省份的编码 省份的名字
	 */
	// 省编码和名字
	public static List<CodeNameBean> getProvinceList() throws Exception {
		// No parameters are needed; the full province list comes back in one reply.
		String path = url_base + "systemAction.do?method=getProvinceList";
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			InputStream inStream = conn.getInputStream();
			return parseJSONProvinceList(inStream);
		}
		return null;
	}

	public static List<CodeNameBean> parseJSONProvinceList(InputStream inStream)
			throws Exception {

		List<CodeNameBean> shengList = new ArrayList<CodeNameBean>();

		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		JSONTokener jsonParser = new JSONTokener(json);
		JSONArray privinceArray = ((JSONObject) jsonParser.nextValue())
				.getJSONArray("provincelist");
		for (int i = 0; i < privinceArray.length(); i++) {
			CodeNameBean codename = new CodeNameBean();
			JSONObject messobj = (JSONObject) privinceArray.opt(i);
			// Both code and name must be present in each province element; they fill a
			// CodeNameBean directly.
			codename.setCode(messobj.getString("code"));
			codename.setName(messobj.getString("name"));
			shengList.add(codename);
		}
		return shengList;
	}

	/*******************************************************************
	 * Function 方法名称 : getProvinceAndBusList 功能描述:获得省份和业务类型
	 * 输入参数:fieldname String 返回参数:Map shengList 省份列表, busList 业务类型列表
	 */
	public static Map getProvinceAndBusList(String fieldname) throws Exception {
		String path = url_base
				+ "systemAction.do?method=getProvinceAndBusList";
		// fieldname selects which business-type dictionary accompanies the provinces.
		path = path + "&fieldname=" + fieldname;
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			InputStream inStream = conn.getInputStream();
			return parseJSONGetProvinceAndBusList(inStream);
		}
		return null;
	}

	/**
	 * Fills two lists from one reply: provinces from "provincelist" (code, name) and business
	 * types from "buslist". For business types the display text key is "contant" but it is stored
	 * through setName, so both lists share the CodeNameBean shape.
	 */
	public static Map parseJSONGetProvinceAndBusList(InputStream inStream)
			throws Exception {
		List<CodeNameBean> shengList = new ArrayList<CodeNameBean>();
		List<CodeNameBean> busList = new ArrayList<CodeNameBean>();

		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		Map map = new HashMap();
		JSONTokener jsonParser = new JSONTokener(json);
		JSONObject allobj = (JSONObject) jsonParser.nextValue();

		JSONArray privinceArray = allobj.getJSONArray("provincelist");
		for (int i = 0; i < privinceArray.length(); i++) {
			CodeNameBean codename = new CodeNameBean();
			JSONObject messobj = (JSONObject) privinceArray.opt(i);
			codename.setCode(messobj.getString("code"));
			codename.setName(messobj.getString("name"));
			shengList.add(codename);
		}
		JSONArray busArray = allobj.getJSONArray("buslist");
		for (int i = 0; i < busArray.length(); i++) {
			CodeNameBean codename = new CodeNameBean();
			JSONObject messobj = (JSONObject) busArray.opt(i);
			codename.setCode(messobj.getString("code"));
			codename.setName(messobj.getString("contant"));
			busList.add(codename);
		}

		// Both keys are always present in the map, each possibly holding an empty list.
		map.put("shengList", shengList);
		map.put("busList", busList);
		return map;
	}

	/*******************************************************************
	 * Function 方法名称 : getCustDetail 功能描述: 获取用户细节信息
	 * 输入参数:String loginno, String token 返回参数:Map
	 */
	// loginno String token String

	public static Map getCustDetail(String loginno, String token)
			throws Exception {
		String path = url_base + "systemAction.do?method=getCustDetail";
		// loginno and token are appended raw; the reply carries a state and a "custinfo" object.
		path = path + "&loginno=" + loginno + "&token=" + token;
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			InputStream inStream = conn.getInputStream();
			return parseJSONCustDetail(inStream);
		}
		return null;
	}

	public static Map parseJSONCustDetail(InputStream inStream) throws Exception {
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		Map map = new HashMap();

		JSONTokener jsonParser = new JSONTokener(json);

		JSONObject allobj = (JSONObject) jsonParser.nextValue();

		String state = allobj.getString("state").toString();

		// custinfo is fetched before state is tested, so it must exist in every reply. The bean is
		// only built and stored when state is "2".
		JSONObject cust = allobj.getJSONObject("custinfo");
		map.put("state", state);

		if ("2".equals(state)) {
			CustInfo custinfo = new CustInfo();
			// The reply's deposit becomes the bean's balance, birthplace becomes province,
			// mobileno becomes phone and customname becomes username.
			custinfo.setBalance(cust.getString("deposit"));

			custinfo.setBirth(cust.getString("birthday"));
			custinfo.setLoginno(cust.getString("loginno"));
			custinfo.setPhone(cust.getString("mobileno"));

			custinfo.setProvince(cust.getString("birthplace"));
			custinfo.setSex(cust.getString("gender"));
			custinfo.setUsername(cust.getString("customname"));
			map.put("custinfo", custinfo);
		}
		return map;
	}

	/*******************************************************************
	 * Function 方法名称 : setCustDetail 功能描述: 设置用户基本信息
	 * 输入参数:loginno,token,custname,gender,birthday,birthplace 返回参数:Map
	 */
	// loginno String token String custname String gender String birthday String
	// birthplace String
	public static Map setCustDetail(String loginno, String token,
			String custname, String gender, String birthday, String birthplace)
			throws Exception {
		String path = url_base + "systemAction.do?method=setCustDetail";
		// Only custname is encoded; gender, birthday and birthplace go in raw and must already be
		// URL-encoded.
		path = path + "&loginno=" + loginno + "&token=" + token + "&custname="
				+ URLEncoder.encode(custname) + "&gender=" + gender
				+ "&birthday=" + birthday + "&birthplace=" + birthplace;

		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			InputStream inStream = conn.getInputStream();
			return parseJSONSetCustDetail(inStream);
		}
		return null;
	}

	/**
	 * Wraps the single state in a map under "state", so the result has the same shape as the other
	 * map-returning calls.
	 */
	public static Map parseJSONSetCustDetail(InputStream inStream)
			throws Exception {
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		Map map = new HashMap();

		JSONTokener jsonParser = new JSONTokener(json);

		String state = ((JSONObject) jsonParser.nextValue()).getString("state")
				.toString();
		map.put("state", state);
		return map;
	}

	/*******************************************************************
	 * Function 方法名称 : saveApprManInfo 功能描述: 保存申请护工信息
	 * 返回参数:String
	 */
	// 名字 手机 性别 生日 证件号码 省份 城市 地址 服务科室 法律地址 留言 图片路径
	public static String saveApprManInfo(String apprmanname, String mobile,
			String sexname, String birthday, String chinaid,
			String provincename, String cityname, String address,
			String servicepart, String lawaddress, String leavemessage,
			String picpath) throws Exception {

		String path = url_base + "systemAction.do?method=saveApprManInfo";
		// Every free-text field is encoded, while mobile, chinaid and picpath are appended raw and
		// must already be URL-encoded. A null in any encoded field makes URLEncoder.encode throw.
		path = path + "&apprmanname=" + URLEncoder.encode(apprmanname)
				+ "&mobile=" + mobile + "&sexname="
				+ URLEncoder.encode(sexname) + "&birthday="
				+ URLEncoder.encode(birthday) + "&chinaid=" + chinaid
				+ "&provincename=" + URLEncoder.encode(provincename)
				+ "&cityname=" + URLEncoder.encode(cityname) + "&address="
				+ URLEncoder.encode(address) + "&servicepart="
				+ URLEncoder.encode(servicepart) + "&lawaddress="
				+ URLEncoder.encode(lawaddress) + "&leavemessage="
				+ URLEncoder.encode(leavemessage) + "&picpath=" + picpath;

		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			InputStream inStream = conn.getInputStream();
			return parseJSONSaveApprManInfo(inStream);
		}
		return null;
	}

	public static String parseJSONSaveApprManInfo(InputStream inStream)
			throws Exception {
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		JSONTokener jsonParser = new JSONTokener(json);
		String state = ((JSONObject) jsonParser.nextValue()).getString("state")
				.toString();
		return state;
	}

	/*******************************************************************
	 * Function 方法名称 : getCustOrderList 功能描述: 获取用户所有订单列表信息
	 * 输入参数:String loginno, String token 返回参数:map
	 */
	// loginno String token String

	public static Map getCustOrderList(String loginno, String token)
			throws Exception {
		String path = url_base + "systemAction.do?method=getCustOrderList";
		path = path + "&loginno=" + loginno + "&token=" + token;
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			InputStream inStream = conn.getInputStream();
			return parseJSONGetCustOrderList(inStream);
		}
		return null;
	}

	public static Map parseJSONGetCustOrderList(InputStream inStream)
			throws Exception {
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		List<CustOrderList> list = new ArrayList<CustOrderList>();
		Map map = new HashMap();
		JSONTokener jsonParser = new JSONTokener(json);
		JSONObject allobj = (JSONObject) jsonParser.nextValue();
		String state = allobj.getString("state").toString();
		map.put("state", state);
		// Only state "2" adds sysnowdate and the order list; for any other state the map holds
		// "state" alone.
		if (state.equals("2")) {
			JSONArray custOrder = allobj.getJSONArray("orderlist");
			String sysnowdate = allobj.getString("sysnowdate").toString();
			map.put("sysnowdate", sysnowdate);
			for (int i = 0; i < custOrder.length(); i++) {
				CustOrderList custor = new CustOrderList();
				JSONObject custObj = (JSONObject) custOrder.opt(i);

				custor.setDays(custObj.getString("days"));
				custor.setTime(custObj.getString("time"));

				// The reply's contractno becomes the order id shown to the user.
				custor.setOrderId(custObj.getString("contractno"));
				custor.setOrderTime(custObj.getString("ordertime"));
				custor.setOrderstatus(custObj.getString("orderstatus"));
				custor.setPayStatus(custObj.getString("paystatus"));
				custor.setTotalprice(custObj.getString("totalprice"));
				custor.setWorkerName(custObj.getString("workername"));
				custor.setPhtype(custObj.getString("phtype"));
				// apprrefunddate and apprrefundstatus feed the refund fields, so every order
				// element must carry them even when no refund exists.
				custor.setRefundDate(custObj.getString("apprrefunddate"));// 退款书写日期
				custor.setRefundStatus(custObj.getString("apprrefundstatus"));
				// getString never returns null, since it throws on a missing key, so the effective
				// test is whether the trimmed photo is empty. Blank values are normalised to "".
				if (custObj.getString("workerphoto") != null
						&& !"".equals(custObj.getString("workerphoto").trim())) {
					custor.setWorkerphoto(custObj.getString("workerphoto"));
				} else {
					custor.setWorkerphoto("");
				}
				// These three checks rewrite the displayed order status from the payment status.
				// payStatus can equal at most one of the three literals, so at most one rewrite
				// happens. Example: paystatus "未支付" with orderstatus "未开始" becomes "未支付";
				// paystatus "完全支付" with "未开始" becomes "已支付"; an order whose status is "已取消" keeps
				// it under the first two rules.
				if ("未支付".equals(custor.getPayStatus())
						&& !"已取消".equals(custor.getOrderstatus())) {
					custor.setOrderstatus("未支付");
				}
				if ("已申请代付".equals(custor.getPayStatus())
						&& !"已取消".equals(custor.getOrderstatus())) {
					custor.setOrderstatus("已申请代付");
				}
				if ("完全支付".equals(custor.getPayStatus())
						&& "未开始".equals(custor.getOrderstatus())) {
					custor.setOrderstatus("已支付");
				}
				list.add(custor);
			}
			map.put("list", list);
			return map;
		}
		return map;
	}

	/*******************************************************************
	 * Function 方法名称 : getOrderDetail 功能描述: 获取订单详情
	 * 输入参数:String loginno, String token,String orderno,String manrole 返回参数:OrderInfo
	 */
	// loginno String token String orderno String manrole String

	public static OrderInfo getOrderDetail(String loginno, String token,
			String orderno, String manrole) throws Exception {
		String path = url_base + "systemAction.do?method=getOrderDetail";
		// manrole is sent alongside the order number; all four values are appended raw.
		path = path + "&loginno=" + loginno + "&token=" + token + "&orderno="
				+ orderno + "&manrole=" + manrole;
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			InputStream inStream = conn.getInputStream();
			return parseJSONGetOrderDetail(inStream);
		}
		return null;
	}

	public static OrderInfo parseJSONGetOrderDetail(InputStream inStream)
			throws Exception {
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);

		JSONTokener jsonParser = new JSONTokener(json);
		JSONObject custObj = ((JSONObject) jsonParser.nextValue())
				.getJSONObject("orderinfo");
		OrderInfo of = new OrderInfo();
		// age, days and workage are read with getInt and turned back into strings, so the reply
		// must hold numbers or numeric strings there. getInt throws otherwise.
		of.setAge(custObj.getInt("age") + "");
		of.setBedCode(custObj.getString("bedcode"));
		// The reply's workaddress is stored as the city name.
		of.setCityName(custObj.getString("workaddress"));
		of.setContractno(custObj.getString("contractno"));
		of.setDays(custObj.getInt("days") + "");
		of.setGender(custObj.getString("gender"));
		of.setHospitalName(custObj.getString("hospitalname"));
		of.setLinkMan(custObj.getString("linkman"));
		of.setLinkManPhone(custObj.getString("linkmanphone"));
		of.setOrderStatus(custObj.getString("orderstatus"));
		// The same status rewrite as in parseJSONGetCustOrderList, applied to the raw reply values
		// after orderstatus has first been copied. Example: paystatus "已申请代付" with any status
		// other than "已取消" shows "已申请代付".
		if (custObj.getString("paystatus").equals("未支付")
				&& !custObj.getString("orderstatus").equals("已取消")) {
			of.setOrderStatus("未支付");
		}
		if (custObj.getString("paystatus").equals("已申请代付")
				&& !custObj.getString("orderstatus").equals("已取消")) {
			of.setOrderStatus("已申请代付");
		}
		if (custObj.getString("paystatus").equals("完全支付")
				&& custObj.getString("orderstatus").equals("未开始")) {
			of.setOrderStatus("已支付");
		}
		of.setOrderTime(custObj.getString("ordertime"));
		of.setPartName(custObj.getString("partname"));
		of.setPfGender(custObj.getString("worksex"));
		of.setPfAge(custObj.getInt("workage") + "");
		of.setPftype(custObj.getString("phtype"));
		of.setPrice(custObj.getString("dayprice"));
		of.setPfDays(custObj.getString("time"));
		of.setCode(custObj.getString("ptchinaid"));// 身份证号码
		of.setMobileno(custObj.getString("ptmobileno"));
		of.setName(custObj.getString("ptname"));

		of.setTotalPrice(custObj.getString("totalprice"));
		of.setWorkerName(custObj.getString("workername"));

		return of;
	}

	/*******************************************************************
	 * Function 方法名称 : saveOrderApprRefund 功能描述: 申请退款
	 * 输入参数:String loginno, String token,String orderno,String apprrefundremark 返回参数:String
	 */
	// loginno String token String orderno String apprrefundremark String
	public static String saveOrderApprRefund(String loginno, String token,
			String orderno, String apprrefundremark) throws Exception {
		String path = url_base
				+ "systemAction.do?method=saveOrderApprRefund";
		// Only the refund remark is encoded, since it is free text.
		path = path + "&loginno=" + loginno + "&token=" + token + "&orderno="
				+ orderno + "&apprrefundremark="
				+ URLEncoder.encode(apprrefundremark);
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			InputStream inStream = conn.getInputStream();
			return parseJSONSaveOrderApprRefund(inStream);
		}
		return null;
	}

	public static String parseJSONSaveOrderApprRefund(InputStream inStream)
			throws Exception {
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		JSONTokener jsonParser = new JSONTokener(json);
		String state = ((JSONObject) jsonParser.nextValue()).getString("state")
				.toString();
		return state;
	}

	/*******************************************************************
	 * Function 方法名称 : cancelOrderApprRefund 功能描述:取消退款申请
	 * 输入参数:String loginno, String token,String orderno 返回参数:String
	 */
	// loginno String token String orderno
	public static String cancelOrderApprRefund(String loginno, String token,
			String orderno) throws Exception {
		String path = url_base
				+ "systemAction.do?method=cancelOrderApprRefund";
		// loginno, token and orderno are appended raw.
		path = path + "&loginno=" + loginno + "&token=" + token + "&orderno="
				+ orderno;

		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			InputStream inStream = conn.getInputStream();
			return parseJSONCancelOrderApprRefund(inStream);
		}
		return null;
	}

	public static String parseJSONCancelOrderApprRefund(InputStream inStream)
			throws Exception {
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		JSONTokener jsonParser = new JSONTokener(json);
		String state = ((JSONObject) jsonParser.nextValue()).getString("state")
				.toString();
		return state;
	}

	/*******************************************************************
	 * Function 方法名称 : cancelOrder 功能描述: 取消订单
	 * 输入参数:String loginno, String token,String orderno 返回参数:String
	 */
	// loginno String token String orderno
	public static String cancelOrder(String loginno, String token,
			String orderno) throws Exception {
		String path = url_base + "systemAction.do?method=cancelOrder";
		// loginno, token and orderno are appended raw; the reply holds only a state.
		path = path + "&loginno=" + loginno + "&token=" + token + "&orderno="
				+ orderno;
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			InputStream inStream = conn.getInputStream();
			return parseJSONCancelOrder(inStream);
		}
		return null;
	}

	public static String parseJSONCancelOrder(InputStream inStream)
			throws Exception {
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		JSONTokener jsonParser = new JSONTokener(json);
		JSONObject allobj = (JSONObject) jsonParser.nextValue();

		String state = allobj.getString("state").toString();
		return state;
	}

	/*******************************************************************
	 * Function 方法名称 : payOderInOrderlist 功能描述: 订单列表余额支付
	 * 输入参数:String loginno, String token 返回参数 map state, deposit
	 */
	// loginno String token String

	public static Map payOderInOrderlist(String loginno, String token)
			throws Exception {
		String path = url_base
				+ "systemAction.do?method=payOderInOrderlist";
		// The loginno argument is sent under the parameter name mobileno.
		path = path + "&mobileno=" + loginno + "&token=" + token;
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			InputStream inStream = conn.getInputStream();
			return parseJSONPayOderInOrderlist(inStream);
		}
		return null;
	}

	public static Map parseJSONPayOderInOrderlist(InputStream inStream)
			throws Exception {
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		Map map = new HashMap();

		JSONTokener jsonParser = new JSONTokener(json);
		JSONObject allobj = (JSONObject) jsonParser.nextValue();
		String state = allobj.getString("state").toString();
		map.put("state", state);
		// optString yields "" when deposit is absent, so the map always holds both keys even when
		// the reply carries only a state.
		map.put("deposit", allobj.optString("deposit"));
		return map;
	}

	/*******************************************************************
	 * Function 方法名称 : judgeWorker 功能描述:评论护工
	 * 输入参数:mobileno,token,orderno,judgepoint,judgecontent,zanstate 返回参数:String
	 */
	public static String judgeWorker(String mobileno, String token,
			String orderno, String judgepoint, String judgecontent,
			String zanstate) throws Exception {
		String path = url_base + "systemAction.do?method=judgeWorker";
		// The mobileno argument is sent as loginno. Only judgecontent is encoded, and judgepoint
		// and zanstate go in raw.
		path = path + "&loginno=" + mobileno + "&token=" + token + "&orderno="
				+ orderno + "&judgepoint=" + judgepoint + "&judgecontent="
				+ URLEncoder.encode(judgecontent) + "&zanstate=" + zanstate;
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			InputStream inStream = conn.getInputStream();
			return parseJSONJudgeWorker(inStream);
		}
		return null;
	}

	public static String parseJSONJudgeWorker(InputStream inStream)
			throws Exception {
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		JSONTokener jsonParser = new JSONTokener(json);
		String state = ((JSONObject) jsonParser.nextValue()).getString("state")
				.toString();
		return state;
	}

	/*******************************************************************
	 * Function 方法名称 : judgeVisor 功能描述:评论项目管理者
	 * 输入参数:mobileno,token,orderno,judgepoint,judgecontent,zanstate 返回参数:String
	 */
	public static String judgeVisor(String mobileno, String token,
			String orderno, String judgepoint, String judgecontent,
			String zanstate) throws Exception {
		String path = url_base + "systemAction.do?method=judgeVisor";
		// The same query shape as judgeWorker, but sent to the judgeVisor action.
		path = path + "&loginno=" + mobileno + "&token=" + token + "&orderno="
				+ orderno + "&judgepoint=" + judgepoint + "&judgecontent="
				+ URLEncoder.encode(judgecontent) + "&zanstate=" + zanstate;
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			InputStream inStream = conn.getInputStream();
			return parseJSONJudgeVisor(inStream);
		}
		return null;
	}

	public static String parseJSONJudgeVisor(InputStream inStream)
			throws Exception {
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		JSONTokener jsonParser = new JSONTokener(json);
		String state = ((JSONObject) jsonParser.nextValue()).getString("state")
				.toString();
		return state;
	}

	/*******************************************************************
	 * Function 方法名称 : judgeWorkerAndVisor 功能描述:同时评论护工和项目管理者
	 * 返回参数:String
	 */
	// loginno String token String orderno String wjudgepoint String
	// wjudgecontent String wzanstate String vjudgepoint String vjudgecontent
	// String vzanstate
	public static String judgeWorkerAndVisor(String mobileno, String token,
			String orderno, String wjudgepoint, String wjudgecontent,
			String wzanstate, String vjudgepoint, String vjudgecontent,
			String vzanstate) throws Exception {
		String path = url_base + "systemAction.do?method=judgeWorkerAndVisor";
		// The w-prefixed values rate the worker and the v-prefixed values the visor, all in one
		// request. Both comment texts are encoded.
		path = path + "&loginno=" + mobileno + "&token=" + token + "&orderno="
				+ orderno + "&wjudgepoint=" + wjudgepoint + "&wjudgecontent="
				+ URLEncoder.encode(wjudgecontent) + "&wzanstate=" + wzanstate
				+ "&vjudgepoint=" + vjudgepoint + "&vjudgecontent="
				+ URLEncoder.encode(vjudgecontent) + "&vzanstate=" + vzanstate;
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			InputStream inStream = conn.getInputStream();
			return parseJSONJudgeWorkerAndVisor(inStream);
		}
		return null;
	}

	public static String parseJSONJudgeWorkerAndVisor(InputStream inStream)
			throws Exception {
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		JSONTokener jsonParser = new JSONTokener(json);
		String state = ((JSONObject) jsonParser.nextValue()).getString("state")
				.toString();
		return state;
	}

	/*******************************************************************
	 * Function 方法名称 : getOrderCommentList 功能描述:获取订单评论
	 * 输入参数:loginno,token,orderno 返回参数:Map
	 */
	// loginno String token String orderno
	public static Map getOrderCommentList(String loginno, String token,
			String orderno) throws Exception {
		String path = url_base
				+ "systemAction.do?method=getOrderCommentList";
		// loginno, token and orderno are appended raw; the reply groups the order's comments under
		// one order entry.
		path = path + "&loginno=" + loginno + "&token=" + token + "&orderno="
				+ orderno;
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			InputStream inStream = conn.getInputStream();
			return parseJSONGetOrderCommentList(inStream);
		}
		return null;
	}

	public static Map parseJSONGetOrderCommentList(InputStream inStream)
			throws Exception {
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		Map map = new HashMap();
		List<Comment> list = new ArrayList<Comment>();
		JSONTokener jsonParser = new JSONTokener(json);
		JSONObject allobj = (JSONObject) jsonParser.nextValue();
		// state is read with getInt and converted to a String, so "2" matches whether the reply
		// sends 2 or "2".
		String state = allobj.getInt("state") + "";
		ComOrder comor = null;
		if ("2".equals(state)) {
			JSONArray orders = allobj.getJSONArray("commetlist");

			// Only the first element of commetlist is read. Its order fields fill one ComOrder,
			// and its nested "comment" array fills the list.
			JSONObject orderObj = (JSONObject) orders.opt(0);
			comor = new ComOrder();
			comor.setCareTime(orderObj.getString("caretime"));// 看护时间
			// Hospital and department are joined with " - ", so hospital H and part P give "H -
			// P".
			comor.setHosPartName(orderObj.getString("hospitalname") + " - "
					+ orderObj.getString("partname"));
			comor.setOrderno(orderObj.getString("contractno"));// 订单编号
			comor.setVisorName(orderObj.getString("visorname"));// 项目管理者名字
			comor.setWorkerName(orderObj.getString("workername"));// 护工名字
			JSONArray comments = orderObj.getJSONArray("comment");
			for (int m = 0; m < comments.length(); m++) {
				JSONObject commentObj = (JSONObject) comments.opt(m);
				Comment comment = new Comment();
				comment.setComContent(commentObj.getString("commentcontent"));
				comment.setComPoint(commentObj.getString("cmtpoint"));
				comment.setComTime(commentObj.getString("commentdate"));
				comment.setComType(commentObj.getString("commentobjtype"));
				comment.setComZan(commentObj.getString("zanstatus"));
				list.add(comment);
			}
		}
		// The map always holds state, comlist (empty unless state is "2") and comor (null unless
		// state is "2").
		map.put("state", state);
		map.put("comlist", list);
		map.put("comor", comor);
		return map;
	}

	/*******************************************************************
	 * Function 方法名称 : saveCust 功能描述:完成注册
	 * 输入参数:String mobileno, String checkno,String password 返回参数:String
	 */
	public static String saveCust(String mobileno, String checkno,
			String password) throws Exception {
		String path = url_base + "systemAction.do?method=saveCust";
		// mobileno, checkno and password are appended raw and must already be URL-encoded.
		path = path + "&mobileno=" + mobileno + "&checkno=" + checkno
				+ "&password=" + password;
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			InputStream inStream = conn.getInputStream();
			return parseJSONSaveCust(inStream);
		}
		return null;
	}

	private static String parseJSONSaveCust(InputStream inStream)
			throws Exception {
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		JSONTokener jsonParser = new JSONTokener(json);
		// getString already yields a String, so the result matches the other state parsers that
		// add toString.
		String state = ((JSONObject) jsonParser.nextValue()).getString("state");
		return state;
	}

	public static List<CommentBean> getCustCommentList(int pagenum)
			throws Exception {
		String path = url_base
				+ "systemAction.do?method=getCustCommentList";
		// pagenum is an int and is appended as its decimal text.
		path = path + "&pagenum=" + pagenum;
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			InputStream inStream = conn.getInputStream();
			return parseCustCommentList(inStream);
		}

		return null;
	}

	private static List<CommentBean> parseCustCommentList(
			InputStream inStream) throws Exception {

		List<CommentBean> comms = new ArrayList<CommentBean>();

		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		JSONTokener jsonParser = new JSONTokener(json);
		JSONArray commarray = ((JSONObject) jsonParser.nextValue())
				.getJSONArray("commentlist");
		for (int i = 0; i < commarray.length(); i++) {
			CommentBean comm = new CommentBean();
			JSONObject object = (JSONObject) commarray.opt(i);
		}
		return comms;

	}

	/*******************************************************************
	 * Function 方法名称 : updateCustPassword 功能描述:忘记密码操作修改重置的密码
	 * 输入参数:mobile，checkcode：验证码，passwd：新密码 返回参数:String state
	 */
	public static String updateCustPassword(String mobile, String checkcode,
			String passwd) throws Exception {

		String path = UnionService.url_base
				+ "systemAction.do?method=updateCustPassword";

		// mobile, checkcode and passwd are sent as mobileno, checkno and password, each appended
		// raw.
		path = path + "&mobileno=" + mobile;
		path = path + "&checkno=" + checkcode;
		path = path + "&password=" + passwd;

		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			InputStream inStream = conn.getInputStream();
			return parseCustPasswordJSON(inStream);
		}
		return null;
	}

	private static String parseCustPasswordJSON(InputStream inStream)
			throws Exception {
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		JSONTokener jsonParser = new JSONTokener(json);
		String state = ((JSONObject) jsonParser.nextValue()).getString("state")
				.toString();
		return state;
	}

	/*******************************************************************
	 * Function 方法名称 :getRepasswdCheckcode 功能描述:忘记密码请求验证码
	 * 输入参数:mobile 返回参数:map state, checkcode
	 */
	public static Map getRepasswdCheckcode(String mobile) throws Exception {

		String path = UnionService.url_base
				+ "systemAction.do?method=getRepasswdCheckcode";

		path = path + "&mobileno=" + mobile;

		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			InputStream inStream = conn.getInputStream();
			return parseRepasswdCheckcodeJSON(inStream);
		}
		return null;
	}

	private static Map parseRepasswdCheckcodeJSON(InputStream inStream)
			throws Exception {
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		Map map = new HashMap();

		JSONTokener jsonParser = new JSONTokener(json);

		JSONObject allobj = (JSONObject) jsonParser.nextValue();

		String state = allobj.getString("state").toString();
		String checkcode = "";
		// Only state "3" carries a code here; other states leave checkcode as "".
		if ( "3".equals(state)) {

			checkcode = allobj.getString("checkcode").toString();
		}
		map.put("state", state);
		map.put("checkcode", checkcode);
		return map;
	}

	/*******************************************************************
	 * Function 方法名称 : loginCust 功能描述:登陆
	 * 输入参数:String mobile, String password 返回参数:Map
	 */
	public static Map loginCust(String mobile, String password)
			throws Exception {

		String path = url_base
				+ "systemAction.do?method=loginCust";
		path = path + "&mobileno=" + mobile;
		path = path + "&password=" + password;
		// devicetype is always "android" for this login request.
		path = path + "&devicetype=" + "android";

		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			InputStream inStream = conn.getInputStream();
			return parseJSONLoginCust(inStream);
		}
		return null;
	}

	private static Map parseJSONLoginCust(InputStream inStream) throws Exception {
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		Map map = new HashMap();

		JSONTokener jsonParser = new JSONTokener(json);
		JSONObject allobj = (JSONObject) jsonParser.nextValue();

		String state = allobj.getString("state").toString();
		String loginno = "";
		String token = "";
		String accounttype = "";
		String accountno = "";
		String customlevel = "";
		String customname="";
		// Example: state "3" fills all six fields from the reply, while any other state leaves
		// them "". The map therefore always has the same seven keys, and callers can test state
		// alone.
		if ("3".equals(state)) {

			loginno = allobj.getString("loginno").toString();
			token = allobj.getString("token").toString();
			accounttype =allobj.getString("accounttype").toString();
			accountno = allobj.getString("accountno").toString();
			customlevel = allobj.getString("customlevel").toString();

			customname= allobj.getString("customname").toString();

		}
		map.put("state", state);
		map.put("loginno", loginno);
		map.put("token", token);
		map.put("accounttype", accounttype);
		map.put("accountno", accountno);
		map.put("customlevel", customlevel);
		map.put("customname", customname);
		return map;
	}

	/*******************************************************************
	 * Function 方法名称 : getMessageList 功能描述:获取 用户的消息
	 * 输入参数:String accountno,String accounttype,int pagenum 返回参数:List
	 */
	public static List<StphMessageBean> getMessageList(String accountno,String accounttype, int pagenum) throws Exception {
		// 参数accountno accounttype pagenum recordnum=10
		
		String path = url_base + "systemAction.do?method=getMessageList";
		
		path = path + "&accountno=" + accountno;
		
		path=path+"&accounttype="+accounttype;
		
		path = path + "&pagenum=" + pagenum;
		
		// recordnum is fixed at 10 records per page; only pagenum varies between calls.
		path = path + "&recordnum=" + 10;

		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			InputStream inStream = conn.getInputStream();
			return parseMessageListJSON(inStream);
		}

		return null;
	}

	// 用于测试的json数据格式
	private static List<StphMessageBean> parseMessageListTestJSON(
			InputStream inStream) throws Exception {

		// Reads a differently shaped reply: a "postlist" array whose "county" field becomes the
		// message.
		List<StphMessageBean> messs = new ArrayList<StphMessageBean>();

		byte[] data = StreamTool.read(inStream);

		String json = new String(data);
		JSONTokener jsonParser = new JSONTokener(json);
		JSONArray messarray = ((JSONObject) jsonParser.nextValue())
				.getJSONArray("postlist");
		for (int i = 0; i < messarray.length(); i++) {
			StphMessageBean mess = new StphMessageBean();
			JSONObject messobj = (JSONObject) messarray.opt(i);

			mess.setMessage(messobj.getString("county").toString());
			// The other four fields are set to "", so beans from this parser have the same filled
			// fields as those from parseMessageListJSON.
			mess.setSendtime("");

			mess.setMessagepathname("");

			mess.setShowmanstr("");
			mess.setMessagetype("");
			messs.add(mess);
		}
		return messs;

	}

	private static List<StphMessageBean> parseMessageListJSON(InputStream inStream)throws Exception {
		List<StphMessageBean> messs = new ArrayList<StphMessageBean>();
		
		byte[] data = StreamTool.read(inStream);
		
		String json = new String(data);
		
		JSONTokener jsonParser = new JSONTokener(json);
		
		// Each message needs message, sendtime, messagepathname, showmanstr and messagetype. A
		// missing one throws and discards the whole page.
		JSONArray messarray = ((JSONObject) jsonParser.nextValue()).getJSONArray("messagelist");

		for (int i = 0; i < messarray.length(); i++) {
			StphMessageBean mess = new StphMessageBean();
			JSONObject messobj = (JSONObject) messarray.opt(i);

			mess.setMessage(messobj.getString("message").toString());
			mess.setSendtime(messobj.getString("sendtime").toString());
			mess.setMessagepathname(messobj.getString("messagepathname").toString());
			mess.setShowmanstr(messobj.getString("showmanstr").toString());
			mess.setMessagetype(messobj.getString("messagetype").toString());
			messs.add(mess);
		}
		return messs;
	}

	/*******************************************************************
	 * Function 方法名称 : callSantiHelpService 功能描述:呼叫健康顾问
	 * 输入参数:String mobile, String token 返回参数:string
	 */
	public static String callSantiHelpService(String mobile, String token) throws Exception {
		String path = url_base + "systemAction.do?method=callSantiHelpService";
		// The mobile argument is sent as loginno, followed by the token.
		path = path + "&loginno=" + mobile;
		path = path + "&token=" + token;

		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			InputStream inStream = conn.getInputStream();
			return parseJSONCallSantiHelpService(inStream);
		}
		return null;
	}

	private static String parseJSONCallSantiHelpService(InputStream inStream)
			throws Exception {
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);

		JSONTokener jsonParser = new JSONTokener(json);
		String state = ((JSONObject) jsonParser.nextValue()).getString("state")
				.toString();
		return state;
	}

	/*******************************************************************
	 * Function 方法名称 : callOrderHelp 功能描述:有订单问题呼叫专员
	 * 输入参数:String mobile, String token,String orderno 返回参数:string
	 */
	public static String callOrderHelp(String mobile, String token,
			String orderno) throws Exception {
		String path = url_base + "systemAction.do?method=callOrderHelp";
		// The mobile argument is sent as loginno; orderno names the order the request concerns.
		path = path + "&loginno=" + mobile;
		path = path + "&token=" + token;
		path = path + "&orderno=" + orderno;
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			InputStream inStream = conn.getInputStream();
			return parseJSONCallOrderHelp(inStream);
		}
		return null;
	}

	private static String parseJSONCallOrderHelp(InputStream inStream)
			throws Exception {
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);

		JSONTokener jsonParser = new JSONTokener(json);
		String state = ((JSONObject) jsonParser.nextValue()).getString("state")
				.toString();
		return state;
	}

	/*******************************************************************
	 * Function 方法名称 : callSantiHelpVisor 功能描述:找护士长反应问题
	 * 输入参数:String mobile,String token,String
	 * hospitalno,String partno 返回参数:string
	 */
	public static String callSantiHelpVisor(String mobile, String token,
			String hospitalno, String partno) throws Exception {
		String path = url_base + "systemAction.do?method=callSantiHelpVisor";
		// hospitalno and partno identify the department whose supervisor is contacted; all values
		// go in raw.
		path = path + "&loginno=" + mobile;
		path = path + "&token=" + token;
		path = path + "&hospitalno=" + hospitalno;
		path = path + "&partno=" + partno;
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			InputStream inStream = conn.getInputStream();
			return parseJSONCallSantiHelpVisor(inStream);
		}
		return null;
	}

	private static String parseJSONCallSantiHelpVisor(InputStream inStream)
			throws Exception {
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);

		JSONTokener jsonParser = new JSONTokener(json);
		String state = ((JSONObject) jsonParser.nextValue()).getString("state")
				.toString();
		return state;
	}

	/*******************************************************************
	 * Function 方法名称 : getWorkerCommetList 功能描述:获得护工评论列表
	 * 输入参数:String workerno, int pagenum 返回参数:Map
	 */
	public static Map getWorkerCommetList(String workerno, int pagenum)
			throws Exception {
		String path = url_base
				+ "systemAction.do?method=getWorkerCommetList";

		// workerno pagenum recordnum
		path = path + "&workerno=" + workerno;
		// pagenum is appended as decimal text and recordnum is fixed at 10.
		path = path + "&pagenum=" + pagenum;
		path = path + "&recordnum=" + 10;

		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200) {
			InputStream inStream = conn.getInputStream();
			return parseJSONGetWorkerCommetList(inStream);
		}

		return null;
	}

	private static Map parseJSONGetWorkerCommetList(InputStream inStream)
			throws Exception {
		Map dataMap = new HashMap();
		List<WorkerCommentBean> commentlist = new ArrayList<WorkerCommentBean>();

		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		JSONTokener jsonParser = new JSONTokener(json);
		JSONObject allobj = (JSONObject) jsonParser.nextValue();
		// totalnum is read with getInt and stored as an Integer under "totalnum", next to the
		// page's list under "commentlist".
		int totalnum = allobj.getInt("totalnum");
		JSONArray commentarray = allobj.getJSONArray("commetlist");
		for (int i = 0; i < commentarray.length(); i++) {
			// cmtpoint commentcontent commenttime customname

			WorkerCommentBean comment = new WorkerCommentBean();
			JSONObject cmtobj = (JSONObject) commentarray.opt(i);
			// cmtpoint arrives as text and is rounded to the nearest int with Math.round: "4.5"
			// becomes 5 and "3.4" becomes 3. A non-numeric value makes Float.parseFloat throw
			// NumberFormatException.
			float a = Float.parseFloat(cmtobj.getString("cmtpoint").toString());
			int b = Math.round(a);
			comment.setCmtpoint(b);
			comment.setCommentcontent(cmtobj.getString("commentcontent").toString());
			comment.setCommenttime(cmtobj.getString("commenttime").toString());
			comment.setCustomname(cmtobj.getString("customname").toString());// 评论发表的用户
			commentlist.add(comment);
		}
		dataMap.put("totalnum", totalnum);
		dataMap.put("commentlist", commentlist);
		return dataMap;

	}

	/*******************************************************************
	 * Function 方法名称 : saveManChannelid 功能描述:保存channelid
	 * 输入参数:String accountno, String accountrole, String channelid 无返回值
	 */
	public static void saveManChannelid(String accountno, String accountrole, String channelid) throws Exception {

		String path = url_base
				+ "systemAction.do?method=saveManChannelid";

		path = path + "&accountno=" + accountno;

		path = path + "&accountrole=" + accountrole;

		path = path + "&channelid=" + channelid;

		// phonetype is always "android", so the server can tell which push channel the channelid
		// belongs to.
		path = path + "&phonetype=" + "android";

		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		// getResponseCode is called only so that the request is actually sent. The status and body
		// are ignored, and the method returns normally whatever status comes back.
		conn.getResponseCode();
	}

	/**
	 * Uses Apache HttpClient instead of HttpURLConnection and takes a complete URL rather than a
	 * path under url_base. A new DefaultHttpClient is created for each call, and no timeouts are
	 * set here.
	 */
	public static Bitmap getHttpGetBitmap(String url) throws ClientProtocolException, IOException {

		Bitmap bitmap = null;
		// 第一步，创建HttpClient对象
		HttpClient client = new DefaultHttpClient();
		// 第二步，创建代表请求的对象,参数是访问的服务器地址
		HttpGet get = new HttpGet(url);
		// 第三步，执行请求，获取服务器发还的相应对象
		HttpResponse response = client.execute(get);
		// 第四步，检查请求执行状态
		if (response.getStatusLine().getStatusCode() == 200) {
			// 第五步，从响应对象中获取HttpEntiy
			HttpEntity entity = response.getEntity();
			// 第六步，从HttpEntity中得到服务器发回的内容流
			InputStream is = entity.getContent();// 读取流信息
			// decodeStream returns null when the bytes are not a decodable image, so the caller
			// gets null both for that case and for a non-200 status. The stream is closed only in
			// the 200 branch, after decoding returns.
			bitmap = BitmapFactory.decodeStream(is);// 将流转换为图片
			is.close();
		}
		return bitmap;
	}
	
	 // 取消家政订单
	public static String cancelHomeOrder(String orderno,String opertype,String receiveman)throws Exception{
		String path = url_base
				+ "managerAction.do?method=cancelHomeOrder";
		// Only receiveman is encoded; orderno and opertype go in raw. A null receiveman makes
		// URLEncoder.encode throw.
		path = path + "&orderno=" + orderno+"&opertype=" + opertype
				+"&receiveman=" + URLEncoder.encode(receiveman);
		URL url=new URL(path);
		HttpURLConnection conn=(HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5*1000);
		conn.setRequestMethod("GET");
		if(conn.getResponseCode()==200){
			InputStream inStream =conn.getInputStream();
			return	parseCancelHomeOrder(inStream);
		}
		
		return null;
	}
	
	public static String parseCancelHomeOrder(InputStream inStream)throws Exception{
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		
		JSONTokener jsonParser = new JSONTokener(json);
		// Only the reply's state is returned.
		String state = ((JSONObject)jsonParser.nextValue()).getString("state").toString();
				
		return state;
	}
	
    
	// 查询我的家政订单
	public static Map<String, Object> getMyHomeOrderList(String loginno, String token,String accountno,String accountrole)throws Exception{
		String path = url_base
				+ "managerAction.do?method=getMyHomeOrderList";
		// All four values are appended raw, including the token.
		path = path + "&loginno="+loginno+"&token="+token+"&accountno="+accountno+"&accountrole="+accountrole;
		URL url=new URL(path);
		HttpURLConnection conn=(HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5*1000);
		conn.setRequestMethod("GET");
		if(conn.getResponseCode()==200){
			InputStream inStream =conn.getInputStream();
			return	parseGetMyHomeOrderList(inStream);
		}
		return null;
	}
	
	public static Map<String, Object> parseGetMyHomeOrderList(InputStream inStream)throws Exception{
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		List<HomeOrderListBeen> list = new ArrayList<HomeOrderListBeen>();
		Map<String, Object> map = new HashMap<String, Object>();
		JSONTokener jsonParser = new JSONTokener(json);
		JSONObject allobj = (JSONObject) jsonParser.nextValue();
		String state = allobj.getString("state").toString();
		map.put("state", state);
		// orderlist is read before state is checked, so it must exist in every reply; the list is
		// only built when state is "2".
		JSONArray custOrder = allobj.getJSONArray("orderlist");
		if ("2".equals(state)) {
			for (int i = 0; i < custOrder.length(); i++) {
				HomeOrderListBeen custor = new HomeOrderListBeen();
				JSONObject custObj = (JSONObject) custOrder.opt(i);
                  // Reply keys map to differently named setters, for example goodsname to
                  // setHome_dis, goodsorderno to setOrderform and nums to setNum.
                  custor.setServicemobile(custObj.getString("servicemobile"));
                  custor.setHome_dis(custObj.getString("goodsname"));
                  custor.setOrderform(custObj.getString("goodsorderno"));
                  custor.setHome_proimg(custObj.getString("goodsphoto"));
                  custor.setHome_state(custObj.getString("orderstatus"));
                  custor.setNum(custObj.getString("nums"));
                  custor.setHome_total_priece(custObj.getString("totalprice"));
                  custor.setHome_payState(custObj.getString("paystatus"));
                  custor.setHome_priece(custObj.getString("price"));
                  custor.setHome_time(custObj.getString("startdate"));
				list.add(custor);
			}
			map.put("list", list);
			return map;
		}
		return map;
	}
	
	/**
	 *  查询家政订单的订单详情
	 * 
	 * @param orderno
	 * @return
	 * @throws Exception
	 */
	public static LookHomeOrderBeen lookHomeOrder(String orderno)throws Exception{
		String path = url_base
				+ "managerAction.do?method=lookHomeOrder";
		path = path + "&orderno="+orderno;
		URL url=new URL(path);
		HttpURLConnection conn=(HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5*1000);
		conn.setRequestMethod("GET");
		if(conn.getResponseCode()==200){
			InputStream inStream =conn.getInputStream();
			return	parseLookHomeOrder(inStream);
		}
		
		return null;
	}
	
	public static LookHomeOrderBeen parseLookHomeOrder(InputStream inStream)throws Exception{
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		JSONTokener jsonParser = new JSONTokener(json);
		// optString returns "" for an absent key instead of throwing, so only the "homeorder"
		// object itself is required and any missing field becomes empty.
		JSONObject custObj = ((JSONObject) jsonParser.nextValue())
				.getJSONObject("homeorder");
		LookHomeOrderBeen mLookHomeOrderBeen = new LookHomeOrderBeen();
		mLookHomeOrderBeen.setCustommobile(custObj.optString("custommobile"));
		mLookHomeOrderBeen.setCustomname(custObj.optString("customname"));
		mLookHomeOrderBeen.setGoodsdes(custObj.optString("goodsdes"));
		mLookHomeOrderBeen.setGoodsname(custObj.optString("goodsname"));
		mLookHomeOrderBeen.setGoodsorderno(custObj.optString("goodsorderno"));
		mLookHomeOrderBeen.setGoodsphoto(custObj.optString("goodsphoto"));
		mLookHomeOrderBeen.setNums(custObj.optString("nums"));
		mLookHomeOrderBeen.setOrderdes(custObj.optString("orderdes"));
		mLookHomeOrderBeen.setOrderstatus(custObj.optString("orderstatus"));
		mLookHomeOrderBeen.setPaystatus(custObj.optString("paystatus"));
		mLookHomeOrderBeen.setPrice(custObj.optString("price"));
		mLookHomeOrderBeen.setServiceaddress(custObj.optString("serviceaddress"));
		mLookHomeOrderBeen.setStartdate(custObj.optString("startdate"));
		mLookHomeOrderBeen.setTotalprice(custObj.optString("totalprice"));
		mLookHomeOrderBeen.setWorkermobile(custObj.optString("workermobile"));
		mLookHomeOrderBeen.setWorkername(custObj.optString("workername"));
		
		
		
		return mLookHomeOrderBeen;
	}
	
	
	// 查询家政订单的订单评论
	public static List<Comment> lookHomeOrderComment(String orderno)throws Exception{
		String path = url_base
				+ "managerAction.do?method=lookHomeOrderComment";
		// The order number is the only parameter; the reply lists the comments on that order.
		path = path + "&orderno="+orderno;
		URL url=new URL(path);
		HttpURLConnection conn=(HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5*1000);
		conn.setRequestMethod("GET");
		if(conn.getResponseCode()==200){
			InputStream inStream =conn.getInputStream();
			return	parseLookHomeOrderComment(inStream);
		}
		return null;
	}
	
	public static List<Comment> parseLookHomeOrderComment(InputStream inStream)throws Exception{
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		List<Comment> list = new ArrayList<Comment>();
		JSONTokener jsonParser = new JSONTokener(json);
		// Every comment field is read with optString, so missing fields become "". The ComType
		// slot receives zanstatus here, whereas parseJSONGetOrderCommentList stores commentobjtype
		// there and zanstatus in ComZan.
		JSONArray commentArray = ((JSONObject) jsonParser.nextValue())
				.getJSONArray("commentlist");
		for (int i = 0; i < commentArray.length(); i++) {
			Comment mComment = new Comment();
			JSONObject commentObj = (JSONObject) commentArray.opt(i);
			mComment.setComContent(commentObj.optString("commentcontent"));
			mComment.setComPoint(commentObj.optString("cmtpoint"));
			mComment.setComTime(commentObj.optString("commentdate"));
			mComment.setComType(commentObj.optString("zanstatus"));
			mComment.setHomecommentno(commentObj.optString("homecommentno"));
			list.add(mComment);
		}
		
		return list;
		
	}
	
	
	//投诉
	public static String saveHomeOrderComplain(String loginno,String token,String accountrole,String orderno,String complainremark)throws Exception{
		String path = url_base
				+ "systemAction.do?method=saveHomeOrderComplain";
		
		// Only complainremark is encoded; the other four values go in raw.
		path = path + "&loginno="+loginno+"&token="+token
				+"&accountrole="+accountrole
				+"&orderno="+orderno
				+"&complainremark="+URLEncoder.encode(complainremark);
		URL url=new URL(path);
		HttpURLConnection conn=(HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5*1000);
		conn.setRequestMethod("GET");
		if(conn.getResponseCode()==200){
			InputStream inStream =conn.getInputStream();
			return	parseSaveHomeOrderComplain(inStream);
		}
		return null;
	}
	
	public static String parseSaveHomeOrderComplain(InputStream inStream)throws Exception{
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		JSONTokener jsonParser = new JSONTokener(json);

		// optString returns "" when the reply lacks "state", instead of throwing as the
		// getString-based parsers do, so callers see an empty state rather than an exception.
		String state = ((JSONObject) jsonParser.nextValue()).optString("state");
		return state;
	}
	
	//家政评论
	public static String judgeHomeOrder(String loginno,String token,String accountrole,String orderno,String judgepoint,String judgecontent,String zanstate)throws Exception{
		String path = url_base
				+ "systemAction.do?method=judgeHomeOrder";
		
		// Only judgecontent is encoded; judgepoint and zanstate are appended raw.
		path = path + "&loginno="+loginno+"&token="+token
				+"&accountrole="+accountrole
				+"&orderno="+orderno
				+"&judgepoint="+judgepoint
				+"&judgecontent="+URLEncoder.encode(judgecontent)
				+"&zanstate="+zanstate;
		URL url=new URL(path);
		HttpURLConnection conn=(HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5*1000);
		conn.setRequestMethod("GET");
		if(conn.getResponseCode()==200){
			InputStream inStream =conn.getInputStream();
			return	parseJudgeHomeOrder(inStream);
		}
		return null;
	}
	
	public static String parseJudgeHomeOrder(InputStream inStream)throws Exception{
		byte[] data = StreamTool.read(inStream);
		String json = new String(data);
		JSONTokener jsonParser = new JSONTokener(json);

		// As in parseSaveHomeOrderComplain, a missing state gives "" rather than an exception.
		String state = ((JSONObject) jsonParser.nextValue()).optString("state");
		return state;
	}
}

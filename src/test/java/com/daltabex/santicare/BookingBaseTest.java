package com.daltabex.santicare;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.daltabex.santicare.fragment.bill;

import org.json.JSONObject;

/** Helpers shared by the booking area's tests. */
public abstract class BookingBaseTest extends AppCase {
	protected boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Taps a row of a list the way a user does. */
	protected void tap(AdapterView<?> list, int position) {
		// Unlike clickItem, this passes the bound row view, for listeners that read the clicked
		// view.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** The text of view id in row position of a list. */
	protected String row(ListView list, int position, int id) {
		return text(row(list, position), id);
	}

	/** Taps the list's 加载更多 footer and waits until the page is handled. */
	protected void loadMore(ListView list) throws InterruptedException {
		// The same footer as in assertLoadMoreResponsive, but this wait fails after about ten
		// seconds instead of hanging.
		final TextView footer = (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)
				.findViewById(R.id.loadmore_text);
		((View) footer.getParent()).performClick();
		waitFor(() -> footer.getText().toString().equals("加载更多"));
	}

	/** What hospital, chaperonage and personnel leave in the preferences for the caregiver's order form. */
	protected void chosen(String buscode, String hospitalno, String hospitalname, String partno, String partname, String workerno) {
		prefs.savePreferences("select_citycode", "1");
		prefs.savePreferences("select_cityname", "北京");
		prefs.savePreferences("select_buscode", buscode);
		prefs.savePreferences("select_hospitalcode", hospitalno);
		prefs.savePreferences("select_hospitalname", hospitalname);
		prefs.savePreferences("select_partcode", partno);
		prefs.savePreferences("select_partname", partname);
		// hosp_site is the hospital name with a trailing dash.
		prefs.savePreferences("hosp_site", hospitalname + "-");
		prefs.savePreferences("hosp_office", partname);
		prefs.savePreferences("select_workerno", workerno);
		prefs.savePreferences("select_workername", "王秀兰");
		// layou_12 adds this to the daily price: 150 becomes 200.
		prefs.savePreferences("addprice", "50");
		// With "有空" the form starts today; a date here starts it on the day after.
		prefs.savePreferences("state", "有空");
	}

	/** Fills and submits the order form as personnel opens it for 王秀兰 (150 a day); returns the order made. */
	protected JSONObject order() throws Exception {
		chosen("1", "H001", "北京协和医院", "P01", "内科", "WK0000000001");
		// Cleared so the wait below ends only when this order's number is written.
		prefs.savePreferences("orderno", "");
		bill form = start(bill.class, new Intent().putExtra("cost", "150"));
		type(form, R.id.h1_1_e, "王 五");
		type(form, R.id.h9_2, "12");
		click(form, R.id.xa_click);
		waitFor(() -> prefs.getPreferences("orderno").length() > 0);
		// The newest order on the server is the one just made.
		return server.orders.get(server.orders.size() - 1);
	}
}

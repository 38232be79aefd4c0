/*
 * Robolectric tests that drive the contacts tab of the main screen and the chat screen as a user
 * would, then check toasts, started activities, preferences and rendered rows against the test
 * server's contacts and messages. The helpers share one path: contactsTab switches tabs and
 * returns the expandable list, and tap clicks a row by flat position. chatWith writes the three
 * talk_linkman preferences and then starts the chat, and these are the same keys a contact tap is
 * asserted to write. rows and groupText render views straight from the adapters, so what they
 * return does not depend on layout. Loads run off the UI thread, so tests wait with waitFor or
 * idle the main looper before asserting.
 */
package com.daltabex.santicare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.daltabex.santicare.fragment.ACareMessageChat;
import com.daltabex.santicare.fragment.FragmentMainActivity;
import com.daltabex.santicare.fragment.MainTab02;
import com.daltabex.santicare.fragment.UserInfoLoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MessagesTest extends AppCase {
	/**
	 * Flushing the pending fragment transaction makes the tab's view exist at once; without it
	 * relation_list1 may not be found yet.
	 */
	private ExpandableListView contactsTab(FragmentMainActivity main) {
		main.findViewById(R.id.id_tab_bottom_friend).performClick();
		main.getFragmentManager().executePendingTransactions();
		return (ExpandableListView) main.findViewById(R.id.relation_list1);
	}

	/** Taps the row at flat position pos, as a finger would. */
	private void tap(ListView list, int pos) throws Exception {
		// A list has child views only for laid-out rows, and child indexes start at the first
		// visible row, so position 3 with first visible 0 is child 3; the wait lasts until that
		// child exists.
		waitFor(() -> list.getChildCount() > pos - list.getFirstVisiblePosition());
		list.performItemClick(list.getChildAt(pos - list.getFirstVisiblePosition()), pos, list.getItemIdAtPosition(pos));
		// Idling the main looper runs what the click posted, such as an expand or an activity
		// start, before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String groupText(ExpandableListView list, int group) {
		// A new group view with no convertView reflects the adapter's data; the name and count
		// texts are joined with nothing between, giving strings such as 护理员(2).
		View row = list.getExpandableListAdapter().getGroupView(group, false, null, list);
		return ((TextView) row.findViewById(R.id.lxit2)).getText() + "" + ((TextView) row.findViewById(R.id.lxcount)).getText();
	}

	private ACareMessageChat chatWith(String no, String name, String role) {
		// The chat screen learns which contact it talks to only through these preferences, so they
		// must be saved before start.
		prefs.savePreferences("talk_linkmanno", no);
		prefs.savePreferences("talk_linkmanname", name);
		prefs.savePreferences("talk_linkmantype", role);
		return start(ACareMessageChat.class);
	}

	/** Each row of the chat as "sendtext:content". */
	private String rows(ACareMessageChat chat) {
		ListView list = (ListView) chat.findViewById(R.id.care_list);
		StringBuilder b = new StringBuilder();
		// Iterates the adapter rather than the list's children, so rows scrolled out of view are
		// included, in adapter order with the oldest message first.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			b.append(((TextView) row.findViewById(R.id.mark)).getText()).append(':')
					.append(((TextView) row.findViewById(R.id.lt_content)).getText()).append('\n');
		}
		return b.toString();
	}

	private void send(ACareMessageChat chat, String text) {
		((EditText) chat.findViewById(R.id.chatcontent)).setText(text);
		chat.findViewById(R.id.send).performClick();
	}

	@Test
	public void contactsTabLoggedOutOffersLogin() {
		FragmentMainActivity main = start(FragmentMainActivity.class);
		contactsTab(main);
		assertEquals(View.VISIBLE, main.findViewById(R.id.mchat_line).getVisibility());
		main.findViewById(R.id.mchat_ok).performClick();
		assertEquals(UserInfoLoginActivity.class.getName(), nextStarted(main));
		main.findViewById(R.id.mchat_cancel).performClick();
		assertEquals(View.GONE, main.findViewById(R.id.mchat_line).getVisibility());
	}

	@Test
	public void contactsTabSyncsGroupsAndOpensTheTappedContact() throws Exception {
		loginAs("13800000001");
		FragmentMainActivity main = start(FragmentMainActivity.class);
		ExpandableListView list = contactsTab(main);
		waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 3);
		assertEquals("同步联系人成功", toast());
		assertEquals("护理员(2)", groupText(list, 0));
		assertEquals("客服经理(1)", groupText(list, 1));
		// Tapping flat position 0 expands group 0, whose two contacts then sit at flat positions 1
		// and 2; that puts group 1 at flat position 3 and the first caregiver at position 1.
		tap(list, 0);
		assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
		tap(list, 3);
		assertEquals("陈经理", list.getExpandableListAdapter().getChild(1, 0));
		tap(list, 1);
		assertEquals(ACareMessageChat.class.getName(), nextStarted(main));
		assertEquals("W00000001", prefs.getPreferences("talk_linkmanno"));
		assertEquals("王护理", prefs.getPreferences("talk_linkmanname"));
		assertEquals("2", prefs.getPreferences("talk_linkmantype"));

		// Clearing the toasts keeps the earlier sync message from passing the next assertion.
		ShadowToast.reset();
		((View) list.getParent()).findViewById(R.id.synchronization).performClick(); // the home tab's title bar has one too
		assertEquals("同步联系人成功", toast());
		assertEquals(3, list.getExpandableListAdapter().getGroupCount());
		// After the manual sync a third group, 系统(1), shows at index 2.
		assertEquals("系统(1)", groupText(list, 2));
	}

	/** Takes the contacts tab's view down and builds it again. */
	private void rebuildContactsTab(FragmentMainActivity main) {
		// Only fragments of type MainTab02 get their view rebuilt; the others are left as they
		// are.
		for (Fragment f : main.getFragmentManager().getFragments()) {
			if (f instanceof MainTab02) {
				rebuildView(f);
			}
		}
	}

	@Test
	public void contactsTabListsEachGroupOnceWithItsOwnContacts() throws Exception {
		loginAs("13800000001");
		FragmentMainActivity main = start(FragmentMainActivity.class);
		ExpandableListView list = contactsTab(main);
		waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 3);
		tap(list, 0);
		((View) list.getParent()).findViewById(R.id.synchronization).performClick();
		// After a sync, group 0 reports no children until it is tapped again, which brings back
		// its two contacts.
		assertEquals(0, list.getExpandableListAdapter().getChildrenCount(0));
		tap(list, 0);
		assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));

		ShadowToast.reset();
		rebuildContactsTab(main);
		waitFor(() -> "同步联系人成功".equals(toast()));
		// The rebuilt view syncs again yet still lists three groups, not six, and group 0 starts
		// without children.
		assertEquals(3, list.getExpandableListAdapter().getGroupCount());
		assertEquals(0, list.getExpandableListAdapter().getChildrenCount(0));
	}

	@Test
	public void contactsTabSurvivesAServerThatGivesNoReply() throws Exception {
		loginAs("13800000001");
		FragmentMainActivity main = start(FragmentMainActivity.class);
		ExpandableListView list = contactsTab(main);
		waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 3);
		tap(list, 0);
		// From here the server answers getLinkmanList with null, so the next tap on group 0 only
		// shows 无数据, while the contacts loaded before stay listed and still open 王护理's chat.
		server.on("getLinkmanList", r -> null);
		tap(list, 0);
		assertEquals("无数据", toast());
		tap(list, 0);
		tap(list, 1);
		assertEquals(ACareMessageChat.class.getName(), nextStarted(main));
		assertEquals("王护理", prefs.getPreferences("talk_linkmanname"));

		server.on("updateLinkMen", r -> null);
		rebuildContactsTab(main);
		// With updateLinkMen also answering null, rebuilding the tab shows the access error and
		// keeps the three groups already shown.
		waitFor(() -> "无法访问数据，请稍后再试".equals(toast()));
		assertEquals(3, list.getExpandableListAdapter().getGroupCount());
	}

	@Test
	public void chatShowsConversationNewestLastAndKeepsWhatIsSent() throws Exception {
		loginAs("13800000001");
		ACareMessageChat chat = chatWith("W00000001", "王护理", "2");
		assertEquals("王护理", ((TextView) chat.findViewById(R.id.caremessage_hint)).getText().toString());
		// The first page holds the conversation's two newest messages, oldest first.
		assertEquals("发送消息:好的，谢谢。\n接收消息:有事请打13800000009。\n", rows(chat));
		send(chat, "明天见");
		assertEquals("", ((EditText) chat.findViewById(R.id.chatcontent)).getText().toString());
		assertTrue(rows(chat).endsWith("发送消息:明天见\n"));
		chat.findViewById(R.id.chat_img).performClick();
		assertTrue(chat.isFinishing());

		// Reopening fetches the first page again; the message just sent is now one of the two
		// newest, so 好的，谢谢。 drops out.
		assertEquals("接收消息:有事请打13800000009。\n发送消息:明天见\n", rows(chatWith("W00000001", "王护理", "2")));
	}

	@Test
	public void chatWithAFailingServerOpensEmptyAndTakesBackWhatIsNotSent() throws Exception {
		loginAs("13800000001");
		// The history request answers null, so the chat opens with no rows; stopping the server
		// afterwards makes the send fail.
		server.on("getPageMessageList", r -> null);
		ACareMessageChat chat = chatWith("W00000001", "王护理", "2");
		assertEquals("", rows(chat));
		server.stop();
		send(chat, "明天见");
		assertEquals("发送失败，请稍后再试", toast());
		// A failed send leaves the typed text in the box and adds no row.
		assertEquals("明天见", ((EditText) chat.findViewById(R.id.chatcontent)).getText().toString());
		assertEquals("", rows(chat));
	}

	@Test
	public void systemNoticeIsReadOnly() throws Exception {
		loginAs("13800000001");
		ACareMessageChat chat = chatWith("S00000001", "系统通知", "9");
		// For a contact of role "9" the send bar is hidden.
		assertEquals(View.GONE, chat.findViewById(R.id.linesend).getVisibility());
		assertEquals("接收消息:欢迎使用三替护理。\n", rows(chat));
	}

	@Test
	public void sentMessageIsKeptInItsOwnConversation() throws Exception {
		loginAs("13800000001");
		send(chatWith("W00000002", "赵护理", "2"), "请明天来");
		// A message sent to one contact shows neither in another contact's chat nor for another
		// logged-in account.
		assertEquals("", rows(chatWith("M00000001", "陈经理", "3")));
		assertEquals("发送消息:请明天来\n", rows(chatWith("W00000002", "赵护理", "2")));
		loginAs("13800000002");
		assertEquals("", rows(chatWith("W00000002", "赵护理", "2")));
	}

	@Test
	public void pullingDownPagesBackUntilNoMore() throws Exception {
		loginAs("13800000001");
		ACareMessageChat chat = chatWith("W00000001", "王护理", "2");
		ListView list = (ListView) chat.findViewById(R.id.care_list);
		pull(list);
		// The top padding returning to 0 is taken as the pull-to-refresh header closing after the
		// load.
		waitFor(() -> list.getPaddingTop() == 0);
		// The pull put the older message in front, so three rows now show in time order.
		assertEquals("接收消息:您好，我是王护理，明天早上八点到医院。\n发送消息:好的，谢谢。\n接收消息:有事请打13800000009。\n", rows(chat));
		pull(list);
		// With no older messages left, a second pull shows 无数据 and the count stays at 3.
		waitFor(() -> "无数据".equals(toast()));
		waitFor(() -> list.getPaddingTop() == 0);
		assertEquals(3, list.getAdapter().getCount());
	}

	@Test
	public void pulledPageJoinsTheListOnTheUiThread() throws Exception {
		loginAs("13800000001");
		ACareMessageChat chat = chatWith("W00000001", "王护理", "2");
		ListView list = (ListView) chat.findViewById(R.id.care_list);
		pull(list);
		// Idling first runs the work the touch events posted; after that, as long as nothing is
		// queued on the main looper, the adapter must stay at two rows.
		shadowOf(Looper.getMainLooper()).idle();
		// Until the worker hands its result to the UI thread, the rows the list shows stay as they are.
		for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle() && list.getAdapter().getCount() == 2; i++) {
			Thread.sleep(20);
		}
		// The count is still 2 even when the loop ended because a result is queued, since the main
		// looper has not run it yet.
		assertEquals(2, list.getAdapter().getCount());
		// Letting the main looper run adds the older row, giving 3.
		waitFor(() -> list.getPaddingTop() == 0);
		assertEquals(3, list.getAdapter().getCount());
	}

	/** Drags the list down from its top and lets go. */
	private void pull(ListView list) {
		// All events share one timestamp; the finger goes down at y 10, moves in eight 50-pixel
		// steps from 60 to 410 and lifts there, a 400-pixel drag.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		for (int y = 60; y <= 410; y += 50) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 410, 0));
	}
}

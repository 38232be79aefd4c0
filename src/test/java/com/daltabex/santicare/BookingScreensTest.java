/*
 * Walks the home tab and the booking screens that follow it: choosing a city, the location prompt,
 * the hospital and home-care lists, the caregiver list and a caregiver's detail with comments. It
 * also covers the home tab's banner, the one-key dial and the SOS tile. Each step checks what the
 * screen shows and what it leaves in the preferences, because the next screen reads its selection
 * (city, business code, hospital, department, worker) from there. Failure paths are driven with
 * server.on handlers or by pointing UnionService.url_base at DOWN. Timed behaviour such as banner
 * flips and the SOS timer is advanced with idleFor on the main looper. DeviceCamera replaces the
 * camera shadow only in tests that name it in @Config.
 */
package com.daltabex.santicare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.daltabex.santicare.fragment.CityDialog;
import com.daltabex.santicare.fragment.FragmentMainActivity;
import com.daltabex.santicare.fragment.MainTab01;
import com.daltabex.santicare.fragment.ProBar;
import com.daltabex.santicare.fragment.ServiceLocation;
import com.daltabex.santicare.fragment.TestFunctionActivity;
import com.daltabex.santicare.fragment.UserInfoLoginActivity;
import com.daltabex.santicare.fragment.WorkerCommentActivity;
import com.daltabex.santicare.fragment.bill;
import com.daltabex.santicare.fragment.chaperonage;
import com.daltabex.santicare.fragment.city_xz;
import com.daltabex.santicare.fragment.hospital;
import com.daltabex.santicare.fragment.personnel;
import com.daltabex.santicare.service.SelectPersonnelDetails;
import com.daltabex.santicare.service.UnionService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.ToDoubleFunction;

import stubserver.StubServer;

/** The home tab and the booking screens up to the caregiver's detail, each reached as a user reaches it. */
public class BookingScreensTest extends BookingBaseTest {
	/**
	 * Starts a main screen, with "dialogid" saved first as openedFromMine also does, and returns
	 * its home tab fragment, or null if it has none.
	 */
	private MainTab01 home() {
		prefs.savePreferences("dialogid", "2");
		FragmentMainActivity main = start(FragmentMainActivity.class);
		for (Fragment f : main.getFragmentManager().getFragments()) {
			if (f instanceof MainTab01) {
				return (MainTab01) f;
			}
		}
		return null;
	}

	@Test
	public void cityIsChosenFromTheHomeTab() {
		MainTab01 home = home();
		home.getView().findViewById(R.id.city_idd).performClick();
		assertEquals(city_xz.class.getName(), nextStarted(home.getActivity()));
		city_xz picker = start(city_xz.class);
		ListView cities = (ListView) picker.findViewById(R.id.city_list1);
		// Three cities are offered; tapping row 1 picks 上海, saves city code "2" and shows the tick
		// mark only on that row.
		assertEquals(3, cities.getAdapter().getCount());
		tap(cities, 1);
		assertEquals("设置选择城市：上海成功!", text(picker, R.id.city_text));
		assertEquals("2", prefs.getPreferences("select_citycode"));
		assertEquals("上海", prefs.getPreferences("select_cityname"));
		assertEquals(View.VISIBLE, row(cities, 1).findViewById(R.id.city_xztpss).getVisibility());
		assertEquals(View.GONE, row(cities, 0).findViewById(R.id.city_xztpss).getVisibility());
		click(picker, R.id.city_ok);
		assertEquals(FragmentMainActivity.class.getName(), nextStarted(picker));
		assertEquals("上海", text(home().getActivity(), R.id.city_idd));
	}

	@Test
	public void locatedCityPromptSwitchesOrKeepsTheCity() {
		// The system property supplies the located city. It is cleared in finally so that later
		// tests are not affected.
		System.setProperty("santicare.city", "上海市");
		try {
			prefs.savePreferences("select_citycode", "1");
			prefs.savePreferences("select_cityname", "北京");
			// The main screen only asks for the location service, so the test builds the service
			// from that intent and runs one start.
			Intent locate = shadowOf(start(FragmentMainActivity.class)).getNextStartedService();
			Robolectric.buildService(ServiceLocation.class, locate).create().startCommand(0, 1);
			shadowOf(Looper.getMainLooper()).idle();
			Intent prompt = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(CityDialog.class.getName(), prompt.getComponent().getClassName());
			CityDialog dialog = start(CityDialog.class, prompt);
			// The prompt names the city without its trailing 市. Cancel keeps 北京, and OK switches
			// to 上海 with code "2".
			assertEquals("定位显示您当前城市是'上海',是否需要切换城市", text(dialog, R.id.city_out_text));
			click(dialog, R.id.city_cancel);
			assertEquals("北京", prefs.getPreferences("select_cityname"));
			dialog = start(CityDialog.class, prompt);
			click(dialog, R.id.city_ok);
			assertEquals("上海", prefs.getPreferences("select_cityname"));
			assertEquals("2", prefs.getPreferences("select_citycode"));
			assertTrue(dialog.isFinishing());
			System.setProperty("santicare.city", "深圳市");
			prefs.savePreferences("cityswitchover", "深圳市");
			// With 深圳市 as the switch-over city, the prompt finishes as soon as it starts.
			assertTrue(start(CityDialog.class).isFinishing());
		} finally {
			System.clearProperty("santicare.city");
		}
	}

	@Test
	public void hospitalCareListsSearchesAndOpensADepartment() throws Exception {
		MainTab01 home = home();
		// The hospital-care tile sets business code "1" before it opens the list.
		home.getView().findViewById(R.id.yiyuanhl).performClick();
		assertEquals(hospital.class.getName(), nextStarted(home.getActivity()));
		assertEquals("1", prefs.getPreferences("select_buscode"));
		hospital screen = start(hospital.class);
		assertEquals("医院陪护", text(screen, R.id.text1));
		ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.E_list1);
		assertEquals(2, list.getExpandableListAdapter().getGroupCount());
		// Flat positions: tapping 0 expands group 0 (2 children), so group 1 moves to position 3.
		// Tapping 3 expands it, and position 2 is then group 0's second child, P02 外科.
		list.performItemClick(null, 0, 0);
		assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
		list.performItemClick(null, 3, 0);
		assertEquals(1, list.getExpandableListAdapter().getChildrenCount(1));
		list.performItemClick(null, 2, 0);
		assertEquals("H001", prefs.getPreferences("select_hospitalcode"));
		assertEquals("P02", prefs.getPreferences("select_partcode"));
		assertEquals("外科", prefs.getPreferences("select_partname"));
		assertEquals(chaperonage.class.getName(), nextStarted(screen));
		type(screen, R.id.hosp_seek, "人民");
		click(screen, R.id.sousuo);
		assertEquals(1, list.getExpandableListAdapter().getGroupCount());
		assertEquals("北京人民医院", list.getExpandableListAdapter().getGroup(0));
		type(screen, R.id.hosp_seek, "肿瘤");
		click(screen, R.id.sousuo);
		assertEquals("暂无该医院", toast());
		// Emptying the search field restores both groups without a search click.
		type(screen, R.id.hosp_seek, "");
		assertEquals(2, list.getExpandableListAdapter().getGroupCount());
		// Asking for help needs a valid login; once logged in, the help request succeeds and the
		// tick is shown.
		click(screen, R.id.hospital_help);
		assertEquals("登录过期，请重新登录", text(screen, R.id.hospital_text));
		loginAs("13800000001");
		click(screen, R.id.hospital_help);
		assertEquals("我们稍后与您联系!", text(screen, R.id.hospital_text));
		assertTrue(shown(screen, R.id.hosp_crook));
	}

	@Test
	public void departmentsThatFailToLoadAreNotTakenFromAnotherHospital() {
		chosen("1", "", "", "", "", "");
		ExpandableListView list = (ExpandableListView) start(hospital.class).findViewById(R.id.E_list1);
		list.performItemClick(null, 0, 0);
		UnionService.url_base = DOWN;
		// With the server down, group 1 stays empty rather than showing group 0's departments. An
		// answer of null then gives the "no department" toast.
		list.performItemClick(null, 3, 0);
		assertEquals("服务器连接失败，请稍后再试", toast());
		assertEquals(0, list.getExpandableListAdapter().getChildrenCount(1));
		UnionService.url_base = server.base();
		server.on("getHospitalPartList", r -> null);
		list.performItemClick(null, 3, 0);
		assertEquals("无科室", toast());
	}

	@Test
	public void aDepartmentTappedOfflineIsNotSavedFromAnotherHospital() {
		chosen("1", "", "", "", "", "");
		hospital screen = start(hospital.class);
		ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.E_list1);
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, 3, 0);
		UnionService.url_base = DOWN;
		// Both groups are loaded while the server is up. Tapping a department offline then saves
		// no department code and starts nothing.
		list.performItemClick(null, 2, 0);
		assertEquals("服务器连接失败，请稍后再试", toast());
		assertEquals("", prefs.getPreferences("select_partcode"));
		assertEquals(null, nextStarted(screen));
	}

	@Test
	public void homeCareListsTheCitysServicesAndAnEmptyCitySaysSo() {
		MainTab01 home = home();
		// The home-care tile sets business code "2". City code "3" has no service, and the screen
		// says so.
		home.getView().findViewById(R.id.service).performClick();
		assertEquals("2", prefs.getPreferences("select_buscode"));
		hospital screen = start(hospital.class);
		assertEquals("居家陪护", text(screen, R.id.text1));
		ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.E_list1);
		assertEquals("北京朝阳社区", list.getExpandableListAdapter().getGroup(0));
		prefs.savePreferences("select_citycode", "3");
		start(hospital.class);
		assertEquals("该城市暂时还未开通服务", toast());
	}

	@Test
	public void caregiverListPagesSortsFiltersSearchesAndCallsTheHeadNurse() throws Exception {
		chosen("1", "H001", "北京协和医院", "P01", "内科", "");
		chaperonage screen = start(chaperonage.class);
		assertEquals("北京", text(screen, R.id.hop_city));
		ListView list = (ListView) screen.findViewById(R.id.list1);
		// Counts include the load-more footer: 10 rows + footer = 11. One more page gives 13, and
		// a further load says no more and adds nothing.
		assertEquals(11, list.getAdapter().getCount());
		loadMore(list);
		assertEquals(13, list.getAdapter().getCount());
		loadMore(list);
		assertEquals("没有更多护工", toast());
		assertEquals(13, list.getAdapter().getCount());

		java.util.List<String> degrees = Arrays.asList("初中", "高中", "中专", "大专", "本科", "硕士");
		// One key per sort row, in order: free workers first, price rising, price falling, rating,
		// degree and work years falling. Each must be non-decreasing across the 10 rows.
		java.util.List<ToDoubleFunction<SelectPersonnelDetails>> keys = Arrays.asList(
				w -> "有空".equals(w.getworkerstatus()) ? 0 : 1, w -> Double.parseDouble(w.getprice()),
				w -> -Double.parseDouble(w.getprice()), w -> -Double.parseDouble(w.getjudgepoint()),
				w -> -degrees.indexOf(w.getdegree()), w -> -Double.parseDouble(w.getworkyear()));
		for (int p = 0; p < 6; p++) {
			click(screen, R.id.px);
			tap((ListView) screen.findViewById(R.id.paixu_list), p);
			assertEquals(11, list.getAdapter().getCount());
			for (int i = 1; i < 10; i++) {
				SelectPersonnelDetails a = (SelectPersonnelDetails) list.getAdapter().getItem(i - 1);
				SelectPersonnelDetails b = (SelectPersonnelDetails) list.getAdapter().getItem(i);
				assertTrue("sort " + (p + 1), keys.get(p).applyAsDouble(a) <= keys.get(p).applyAsDouble(b));
			}
		}

		click(screen, R.id.sx);
		ListView ranges = (ListView) screen.findViewById(R.id.shuaixuan_list);
		assertEquals("全部", ranges.getAdapter().getItem(0));
		assertEquals("康复护理", ranges.getAdapter().getItem(2));
		// Filter row 2 leaves 6 workers plus the footer. Each has "2" in its seeded range.
		tap(ranges, 2);
		assertEquals(7, list.getAdapter().getCount());
		for (int i = 0; i < 6; i++) {
			String no = ((SelectPersonnelDetails) list.getAdapter().getItem(i)).getworkerno();
			assertTrue(worker(no).getString("range").contains("2"));
		}

		type(screen, R.id.edit_seek, "刘桂");
		click(screen, R.id.sousuo_img);
		// The search gives 1 row plus the footer. A name with no match shows the no-data marker
		// instead.
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(row(list, 0, R.id.name).startsWith("刘桂英  女"));
		type(screen, R.id.edit_seek, "李四");
		click(screen, R.id.sousuo_img);
		assertEquals("无护工数据", text(screen, R.id.chaperonage_marked));
		assertTrue(shown(screen, R.id.chaperonage_marked));

		// Calling the head nurse needs a login: without one, the confirm button leads to login;
		// after loginAs the call succeeds.
		click(screen, R.id.chaperonage_img);
		assertEquals("您还未登陆，请登陆", text(screen, R.id.chaperonage_text));
		click(screen, R.id.chaperonage_ok);
		assertEquals(UserInfoLoginActivity.class.getName(), nextStarted(screen));
		loginAs("13800000001");
		click(screen, R.id.chaperonage_img);
		assertEquals("呼叫成功!", text(screen, R.id.chaperonage_text));

		type(screen, R.id.edit_seek, "");
		// Clearing the search brings the full list back. Tapping the first row opens the detail
		// screen and saves that worker's number.
		tap(list, 0);
		assertEquals(personnel.class.getName(), nextStarted(screen));
		assertEquals(((SelectPersonnelDetails) list.getAdapter().getItem(0)).getworkerno(), prefs.getPreferences("select_workerno"));
	}

	@Test
	public void caregiverLoadMoreThatFailsOrComesBackEmptyKeepsTheList() throws Exception {
		chosen("1", "H001", "北京协和医院", "P01", "内科", "");
		ListView list = (ListView) start(chaperonage.class).findViewById(R.id.list1);
		UnionService.url_base = DOWN;
		// A failed page keeps the 10 rows. So does a page that arrives with an empty worker list.
		loadMore(list);
		assertEquals("服务器连接失败，请稍后再试", toast());
		assertEquals(11, list.getAdapter().getCount());
		UnionService.url_base = server.base();
		server.on("getWorkerList", r -> StubServer.state("1").put("workerlist", new JSONArray()));
		loadMore(list);
		assertEquals(11, list.getAdapter().getCount());
	}

	/**
	 * Looks up a seeded worker by number in the seed's booking workers; returns null if there is
	 * none.
	 */
	private JSONObject worker(String no) throws Exception {
		org.json.JSONArray all = server.seed.getJSONObject("booking").getJSONArray("workers");
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getString("workerno").equals(no)) {
				return all.getJSONObject(i);
			}
		}
		return null;
	}

	@Test
	public void caregiverDetailShowsCommentsAllPagedAndOrderingNeedsLogin() throws Exception {
		chosen("1", "H001", "北京协和医院", "P01", "内科", "WK0000000001");
		personnel detail = start(personnel.class);
		assertEquals("王秀兰", text(detail, R.id.t_name));
		assertEquals("150起/天", text(detail, R.id.t_cost));
		// 12 comments; the latest list starts with the newest, 评价12.
		assertEquals("12", text(detail, R.id.pj_pjan));
		ListView latest = (ListView) detail.findViewById(R.id.pj_list);
		assertEquals("评价12：照顾得很周到", row(latest, 0, R.id.content));
		// Ordering without a login shows the login line, and its OK button leads to login.
		click(detail, R.id.pj_order);
		assertTrue(shown(detail, R.id.line));
		click(detail, R.id.landing_ok);
		assertEquals(UserInfoLoginActivity.class.getName(), nextStarted(detail));
		click(detail, R.id.pj_gdpl);
		assertEquals(WorkerCommentActivity.class.getName(), nextStarted(detail));

		WorkerCommentActivity comments = start(WorkerCommentActivity.class);
		assertEquals("所有评价(共12条)", text(comments, R.id.workertotalcomment));
		ListView list = (ListView) comments.findViewById(R.id.worker_comment_listview);
		// 10 comments plus the footer. Loading more gives 13, with the oldest, 评价1, at row 11.
		assertEquals(11, list.getCount());
		assertEquals("★★★★", row(list, 1, R.id.point_item));
		loadMore(list);
		assertEquals(13, list.getCount());
		assertEquals("评价1：照顾得很周到", row(list, 11, R.id.mess_item));

		loginAs("13800000001");
		click(detail, R.id.pj_order);
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(bill.class.getName(), next.getComponent().getClassName());
		// Once logged in, ordering opens the form with the daily cost as its extra. A busy worker
		// (WK0000000004) is refused with a toast.
		assertEquals("150", next.getStringExtra("cost"));
		assertEquals("有空", prefs.getPreferences("state"));
		prefs.savePreferences("select_workerno", "WK0000000004");
		click(start(personnel.class), R.id.pj_order);
		assertEquals("该名护工正在工作中，请选择其他护工进行陪护", toast());
	}

	@Test
	public void loadMoreOnASlowNetworkLeavesTheScreenResponsive() throws Exception {
		chosen("1", "H001", "北京协和医院", "P01", "内科", "WK0000000001");
		ListView list = (ListView) start(WorkerCommentActivity.class).findViewById(R.id.worker_comment_listview);
		// A reply delayed by 3 s must not block the main looper for 1500 ms or more, so the page
		// request has to run off the main thread.
		server.on("getWorkerCommetList", r -> {
			Thread.sleep(3000);
			return new JSONObject().put("totalnum", 12).put("commetlist", new JSONArray());
		});
		assertLoadMoreResponsive(list);

		chosen("1", "H001", "北京协和医院", "P01", "内科", "");
		ListView caregivers = (ListView) start(chaperonage.class).findViewById(R.id.list1);
		server.on("getWorkerList", r -> {
			Thread.sleep(3000);
			return StubServer.state("1").put("workerlist", new JSONArray());
		});
		assertLoadMoreResponsive(caregivers);
	}

	@Test
	public void cityPromptWithNoCityListSaysSoAndCloses() {
		prefs.savePreferences("cityswitchover", "上海市");
		// Without a city list, the prompt reports no network and finishes.
		server.on("getCityList", r -> null);
		assertTrue(start(CityDialog.class).isFinishing());
		assertEquals("无网络连接，请检查网络设置", toast());
	}

	@Test
	public void cityPromptForAPrefectureNamedWithoutShiCloses() {
		prefs.savePreferences("cityswitchover", "大理白族自治州");
		assertTrue(start(CityDialog.class).isFinishing());
	}

	@Test
	public void locationServiceDestroyedBeforeAFixStopsLocating() {
		prefs.savePreferences("select_cityname", "北京");
		// The service is destroyed before any location arrives. Three seconds later "dialogid"
		// must still be empty.
		ServiceLocation service = Robolectric.buildService(ServiceLocation.class).get();
		service.onCreate();
		service.onDestroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("", prefs.getPreferences("dialogid"));
	}

	@Test
	public void homeTabBannerFlipsAndOneKeyDials() {
		MainTab01 home = home();
		ViewPager banner = (ViewPager) home.getView().findViewById(R.id.viewPager);
		assertEquals(2, banner.getAdapter().getCount());
		int before = banner.getCurrentItem();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// With two pages, 1 − before is the other page: one flip takes 0 to 1 or 1 to 0.
		assertEquals(1 - before, banner.getCurrentItem());
		home.getView().findViewById(R.id.onekey).performClick();
		Intent dial = shadowOf(home.getActivity()).getNextStartedActivity();
		// One-key uses ACTION_DIAL, which only opens the dialer, unlike the SOS call to 110.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:95012", dial.getDataString());
	}

	@Test
	public void sosFlashesTheTorchPlaysTheSirenThenOffersToCall110() throws Exception {
		MainTab01 home = home();
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
		// A fresh home tab is built after the volume is set to 3. At the end the volume must be
		// back at 3.
		home = home();
		home.getView().findViewById(R.id.sos).performClick();
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(shadowOf((SoundPool) field(home, "soundPool")).wasResourcePlayed(R.raw.ambulance));
		Camera camera = (Camera) field(home, "camera");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		String first = camera.getParameters().getFlashMode();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Over 100 ms the torch's flash mode changes, so it flashes. After 10 s the camera is
		// released and the 110 call is offered.
		assertFalse(first.equals(camera.getParameters().getFlashMode()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertTrue(shadowOf(camera).isReleased());
		android.app.Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("确定拨打110？", ((android.widget.TextView) ask.findViewById(R.id.message)).getText().toString());
		ask.findViewById(R.id.positiveButton).performClick();
		Intent call = shadowOf(home.getActivity()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:110", call.getDataString());
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	/** A device's camera: open fails while the permission is denied, and a released camera throws when used. */
	@Implements(Camera.class)
	public static class DeviceCamera extends ShadowCamera {
		/**
		 * Static so the test can set it before the tab opens the camera; tests reset it in
		 * finally.
		 */
		static boolean denied;

		@Implementation
		protected static Camera open() {
			if (denied) {
				// Throws like a device without camera permission.
				throw new RuntimeException("Fail to connect to camera service");
			}
			return ShadowCamera.open();
		}

		@Implementation
		protected void setParameters(Camera.Parameters params) {
			// Throws like a device when a released camera is used.
			if (isReleased()) {
				throw new RuntimeException("Camera is being used after Camera.release() was called");
			}
			super.setParameters(params);
		}
	}

	@Test
	@Config(shadows = DeviceCamera.class)
	public void sosWithoutTheCameraThenAnotherTileOpensIt() {
		DeviceCamera.denied = true;
		try {
			MainTab01 home = home();
			home.getView().findViewById(R.id.sos).performClick();
			// Without the camera, SOS asks for permission again on each tap. Afterwards another
			// tile must still open the hospital list.
			assertEquals("请在手机授权管理中允许相机开启", toast());
			ShadowDialog.getLatestDialog().onBackPressed();
			ShadowToast.reset();
			home.getView().findViewById(R.id.sos).performClick();
			assertEquals("请在手机授权管理中允许相机开启", toast());
			ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
			home.getView().findViewById(R.id.yiyuanhl).performClick();
			assertEquals(hospital.class.getName(), shadowOf(home.getActivity()).getNextStartedActivity().getComponent().getClassName());
		} finally {
			DeviceCamera.denied = false;
		}
	}

	@Test
	@Config(shadows = DeviceCamera.class)
	public void sosStoppedByItselfThenAnotherTileOpensIt() {
		MainTab01 home = home();
		home.getView().findViewById(R.id.sos).performClick();
		// After SOS has run to its end, another tile must still open its screen. DeviceCamera
		// throws if anything uses the released camera.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		home.getView().findViewById(R.id.service).performClick();
		assertEquals(hospital.class.getName(), nextStarted(home.getActivity()));
	}

	@Test
	public void bannerFlipsOnceEachTickAfterTheHomeTabIsRecreated() {
		MainTab01 home = home();
		shadowOf(Looper.getMainLooper()).idle();
		rebuildView(home);
		ViewPager banner = (ViewPager) home.getView().findViewById(R.id.viewPager);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		int before = banner.getCurrentItem();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Two timers left over from the rebuild would flip twice per tick and land back on the
		// same page.
		assertEquals(1 - before, banner.getCurrentItem());
	}

	private static Object field(Object o, String name) throws Exception {
		// Only fields declared on the object's own class are found, not inherited ones.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void testFunctionEditsTheLoginAndProBarOpens() {
		prefs.savePreferences("login_mobile", "13800000001");
		TestFunctionActivity edit = start(TestFunctionActivity.class);
		assertEquals("13800000001", text(edit, R.id.loginnoText));
		type(edit, R.id.tokenText, "abc");
		// Saving stores the edited token; a new instance of the screen shows it again.
		edit.save(null);
		assertEquals("保存成功", toast());
		assertEquals("abc", text(start(TestFunctionActivity.class), R.id.tokenText));
		assertTrue(start(ProBar.class).findViewById(R.id.progressBar1) != null);
	}
}

/*
 * Runs the screen where a user rates a service order. The screen has two star-and-text sections,
 * one for the worker and one for the supervisor, each with a like toggle. onCreate checks the
 * network, loads login data from PreferencesService and reads the order number and a mode string
 * from the Intent. It then binds views, installs the star and like handlers, and finally calls
 * Judgment, which picks the visible layout and wires one submit button to a UnionService call.
 * Star clicks, like clicks and the submit handlers share the fields GRADE/GRADEB,
 * workerLike/visorLike and length/lengthB. A server reply of "1" opens a login dialog, and "2"
 * opens a success dialog whose OK button finishes the activity.
 */
package com.daltabex.santicare.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltabex.santicare.R;
import com.daltabex.santicare.service.NetworkService;
import com.daltabex.santicare.service.PreferencesService;
import com.daltabex.santicare.service.UnionService;

/**
 * 服务订单评价页面
 */
public class UfOfJudgmentActivity extends Activity {

	private ImageView title_judgment_01;// 返回按钮

	private TextView title_judgment_02;// 页面标题

	/**
	 * Bound in onCreate but not read by any other shown method.
	 */
	private TextView of_judgment_01;
	private TextView of_judgment_02;// 订单号
	private TextView of_judgment_03;
	private TextView of_judgment_05;
	private ImageView of_judgment_img1;// 护工1星
	private ImageView of_judgment_img2;// 护工2星
	private ImageView of_judgment_img3;// 护工3星
	private ImageView of_judgment_img4;// 护工4星
	private ImageView of_judgment_img5;// 护工5星
	private EditText of_judgment_08;// 评价内容1
	private ImageView of_judgment_09;// 点赞1
	private TextView of_judgment_10;// 点赞1文字
	private ImageView of_judgment_11;// 评价按钮

	/**
	 * Worker rating section. Judgment hides it in supervisor mode and leaves it visible in the
	 * other two modes.
	 */
	private LinearLayout linear_judgment_01;// 评分1布局
	/**
	 * Supervisor rating section. Only supervisor mode sets it VISIBLE explicitly.
	 */
	private LinearLayout linear_judgment_02;// 评分2布局
	/**
	 * Judgment hides this in both single-person modes. Order mode does not change its visibility.
	 */
	private LinearLayout linear_judgment_03;// 评分3布局

	/**
	 * Shown in order mode, hidden in the supervisor and worker modes.
	 */
	private LinearLayout linear_zhong;// 评分中
	private LinearLayout linear_xia;// 评分下

	/**
	 * Section title. Order mode hides it together with of_judgment2_02.
	 */
	private TextView of_judgment2_01;// 评分2标题
	/**
	 * Holds the order number that the supervisor submit handler sends.
	 */
	private TextView of_judgment2_02;// 订单号
	private TextView of_judgment2_03;
	private TextView of_judgment2_05;
	private ImageView of_judgment2_img1;// 主管1星
	private ImageView of_judgment2_img2;// 主管2星
	private ImageView of_judgment2_img3;// 主管3星
	private ImageView of_judgment2_img4;// 主管4星
	private ImageView of_judgment2_img5;// 主管5星
	private EditText of_judgment2_08;// 评价内容2
	private ImageView of_judgment2_09;// 点赞2
	private TextView of_judgment2_10;// 点赞2文字
	/**
	 * Submit button for supervisor mode. Order mode hides it, and only supervisor mode gives it a
	 * listener.
	 */
	private ImageView of_judgment2_11;// 评价按钮

	/**
	 * Shown only in supervisor mode. The other two modes set it GONE.
	 */
	private LinearLayout linear_aaa;
	// 提示框
	private Dialog dialog;
	/**
	 * View in the activity layout, not in a dialog. Each dialog method sets its click listener to
	 * dismiss whatever Dialog is currently stored in the dialog field.
	 */
	private LinearLayout judge_dialog_linear;
	private LinearLayout judge_linear;

	private TextView dialog_ok;

	/**
	 * Created in onCreate only when the network check passes, and used there to read the stored
	 * login fields.
	 */
	private PreferencesService prefservice;

	/**
	 * Submit button for order mode, which sends both sections in one call.
	 */
	private ImageView of_judgments;// 评价按钮

	/**
	 * Consulted once in onCreate and again in every submit handler before any UnionService call.
	 */
	private NetworkService netWorkService;// 查验网络
	// 点赞统计
	private Integer workerLike = 1;

	// 星级统计
	private int GRADE = 5;
	// 点赞统计
	private Integer visorLike = 1;

	// 星级统计
	private int GRADEB = 5;
	// 评论内容
	private String ratingPrefix;

	/**
	 * Read only by the length and lengthB initialisers. onCreate writes the same text as a
	 * separate literal, so both must stay equal for the first star click to strip the prefix
	 * correctly.
	 */
	private String defaultPrefix = "非常满意。";

	/**
	 * Starts at 5 to match the "非常满意。" text put into both boxes in onCreate. After that, every
	 * worker star click sets it to the length of the prefix it wrote into the worker box
	 * (of_judgment_08); lengthB does the same for the supervisor box (of_judgment2_08).
	 */
	private int length = defaultPrefix.length();
	private int lengthB = defaultPrefix.length();

	// 订单编号
	private String orderno = "";
	/**
	 * Filled from the "strzzz" extra. Judgment compares it with "评价订单", "评价主管" and "评价护工" to
	 * choose the layout.
	 */
	private String judgeType = "";

	// 登录状态标记
	private String login_state = "1";

	/**
	 * Stays "" unless the stored login_state is "2". Each UnionService call passes it along
	 * unchanged.
	 */
	private String login_mobile = "";

	/**
	 * Same rule as login_mobile: it is copied from preferences only when the stored state is "2".
	 */
	private String login_token = "";

	/**
	 * Does all screen setup. If the network check fails, it shows a toast and returns with no
	 * views bound and no listeners set, so the page stays inert until it is reopened.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_orderform_judgment);
		// Uses the application context, so the service does not hold this activity.
		netWorkService = new NetworkService(getApplicationContext());

		// The submit handlers call UnionService synchronously from click handlers on the UI
		// thread. permitAll turns off StrictMode's thread checks for this thread so those calls
		// are not flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		// 查验网络连接状态
		if (!netWorkService.judgeNetworkLinkStatus()) {
			// 网络未连接提示
			Toast.makeText(this, R.string.no_network_word, Toast.LENGTH_LONG)
					.show();
		} else {
			// 返回前一页Activity
			title_judgment_01 = (ImageView) findViewById(R.id.title_of_01);
			title_judgment_02 = (TextView) findViewById(R.id.title_of_02);
			title_judgment_02.setText("评价订单");
			// The back arrow only finishes this activity and returns to the previous screen.
			title_judgment_01.setOnClickListener(new NextButtonClickListener());

			prefservice = new PreferencesService(UfOfJudgmentActivity.this);
			// 获取登录标记,判断是否登录从而展示数据
			String sd_login_state = "";
			String sd_login_mobile = "";
			String sd_login_token = "";
			// login_state is still its initial "1" at this point, so all three preferences are
			// always read here.
			if ("1".equals(login_state)) {
				// 获取本地是否登录标识
				sd_login_state = prefservice.getPreferences("login_state");
				// 获取登录信息中的手机号
				sd_login_mobile = prefservice.getPreferences("login_mobile");
				// 获取token
				sd_login_token = prefservice.getPreferences("login_token");
			}

			// Only a stored value of "2" counts as logged in, and the equals test alone decides
			// it. Any other value leaves login_mobile and login_token as "".
			if (sd_login_state != null && !"".equals(sd_login_state)
					&& "2".equals(sd_login_state)) {
				// 为变量赋值
				login_state = sd_login_state;
				login_mobile = sd_login_mobile;
				login_token = sd_login_token;
			}

			// Both extras may be absent. If the Bundle exists but lacks "strzzz", judgeType becomes
			// null and Judgment(judgeType) throws on source.equals. With no Bundle, judgeType stays "",
			// and Judgment matches none of its three branches.
			Intent intent = getIntent();
			// getExtras returns null when the Intent carries no extras. That case skips the block
			// and leaves orderno and judgeType at "".
			Bundle bun = intent.getExtras();
			if (bun != null) {
				orderno = bun.getString("orderno");
				judgeType = bun.getString("strzzz");
			}

			dialog_ok = (TextView) findViewById(R.id.dialog_ok);
			judge_dialog_linear = (LinearLayout) findViewById(R.id.judge_dialog_linear);
			judge_linear = (LinearLayout) findViewById(R.id.judge_linear);
			linear_judgment_01 = (LinearLayout) findViewById(R.id.linear_judgment_01);
			of_judgment_01 = (TextView) findViewById(R.id.of_judgment_01);
			of_judgment_02 = (TextView) findViewById(R.id.of_judgment_02);
			// The submit handlers read the order number back from of_judgment_02 and
			// of_judgment2_02, not from the orderno field. Writing it into both TextViews here is
			// what carries it to the server.
			of_judgment_02.setText(orderno);
			of_judgment_03 = (TextView) findViewById(R.id.of_judgment_03);
			of_judgment_05 = (TextView) findViewById(R.id.of_judgment_05);

			of_judgment_img1 = (ImageView) findViewById(R.id.of_judgment_img1);
			of_judgment_img2 = (ImageView) findViewById(R.id.of_judgment_img2);
			of_judgment_img3 = (ImageView) findViewById(R.id.of_judgment_img3);
			of_judgment_img4 = (ImageView) findViewById(R.id.of_judgment_img4);
			of_judgment_img5 = (ImageView) findViewById(R.id.of_judgment_img5);

			of_judgment_08 = (EditText) findViewById(R.id.of_judgment_08);

			of_judgment_09 = (ImageView) findViewById(R.id.of_judgment_09);
			of_judgment_10 = (TextView) findViewById(R.id.of_judgment_10);
			of_judgment_11 = (ImageView) findViewById(R.id.of_judgment_11);
			linear_zhong = (LinearLayout) findViewById(R.id.linear_zhong);
			linear_xia = (LinearLayout) findViewById(R.id.linear_xia);
			linear_judgment_02 = (LinearLayout) findViewById(R.id.linear_judgment_02);
			linear_aaa = (LinearLayout) findViewById(R.id.linear_aaa);
			of_judgment2_01 = (TextView) findViewById(R.id.of_judgment2_01);
			of_judgment2_02 = (TextView) findViewById(R.id.of_judgment2_02);
			of_judgment2_02.setText(orderno);
			of_judgment2_03 = (TextView) findViewById(R.id.of_judgment2_03);
			of_judgment2_05 = (TextView) findViewById(R.id.of_judgment2_05);
			of_judgment2_img1 = (ImageView) findViewById(R.id.of_judgment2_img1);
			of_judgment2_img2 = (ImageView) findViewById(R.id.of_judgment2_img2);
			of_judgment2_img3 = (ImageView) findViewById(R.id.of_judgment2_img3);
			of_judgment2_img4 = (ImageView) findViewById(R.id.of_judgment2_img4);
			of_judgment2_img5 = (ImageView) findViewById(R.id.of_judgment2_img5);
			of_judgment2_08 = (EditText) findViewById(R.id.of_judgment2_08);
			of_judgment2_09 = (ImageView) findViewById(R.id.of_judgment2_09);
			of_judgment2_10 = (TextView) findViewById(R.id.of_judgment2_10);
			of_judgment2_11 = (ImageView) findViewById(R.id.of_judgment2_11);
			linear_judgment_03 = (LinearLayout) findViewById(R.id.linear_judgment_03);
			of_judgments = (ImageView) findViewById(R.id.of_judgments);
			// Both text boxes start with the 5-star prefix, which matches GRADE and GRADEB
			// defaulting to 5 and length and lengthB defaulting to 5. Change these together.
			of_judgment2_08.setText("非常满意。");
			of_judgment_08.setText("非常满意。");
			// Puts the cursor after the prefix so the user's typing is appended behind it.
			// Example: text "非常满意。" of length 5 leaves the cursor at index 5.
			of_judgment_08.setSelection(of_judgment_08.getText().toString()
					.length());
			of_judgment2_08.setSelection(of_judgment2_08.getText().toString()
					.length());
			of_judgment_09.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// workerLike only ever holds 1 or 2. A click flips between them and swaps the icon.
					// The number is sent to the server as workerLike + "", so "1" means not liked and
					// "2" means liked.
					if (1 == workerLike) {
						of_judgment_09
								.setBackgroundResource(R.drawable.pj_zan_press);
						workerLike += 1;
					} else if (2 == workerLike) {
						of_judgment_09
								.setBackgroundResource(R.drawable.pj_zan_01);
						workerLike -= 1;
					}

				}
			});
			// Clicking the label toggles the same workerLike state and icon as of_judgment_09, so icon
			// and label act as one control.
			of_judgment_10.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (1 == workerLike) {
						of_judgment_09
								.setBackgroundResource(R.drawable.pj_zan_press);
						workerLike += 1;
					} else if (2 == workerLike) {
						of_judgment_09
								.setBackgroundResource(R.drawable.pj_zan_01);
						workerLike -= 1;
					}

				}
			});
			// Same two-value toggle as workerLike, but for the supervisor section, stored in visorLike.
			of_judgment2_09.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (1 == visorLike) {
						of_judgment2_09
								.setBackgroundResource(R.drawable.pj_zan_press);
						visorLike += 1;
					} else if (2 == visorLike) {
						of_judgment2_09
								.setBackgroundResource(R.drawable.pj_zan_01);
						visorLike -= 1;
					}

				}
			});
			// The supervisor label mirrors of_judgment2_09. It changes only visorLike and the icon
			// of of_judgment2_09, never the icon of the label itself.
			of_judgment2_10.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (1 == visorLike) {
						of_judgment2_09
								.setBackgroundResource(R.drawable.pj_zan_press);
						visorLike += 1;
					} else if (2 == visorLike) {
						of_judgment2_09
								.setBackgroundResource(R.drawable.pj_zan_01);
						visorLike -= 1;
					}

				}
			});

			// One-star worker handler. It sets GRADE to 1, lights only the first star and swaps
			// the leading rating phrase in the worker box for "非常不满意。".
			of_judgment_img1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					of_judgment_img1.setBackgroundResource(R.drawable.pj_xx_press);
					GRADE = 1;
					of_judgment_img2.setBackgroundResource(R.drawable.pj_xx);
					of_judgment_img3.setBackgroundResource(R.drawable.pj_xx);
					of_judgment_img4.setBackgroundResource(R.drawable.pj_xx);
					of_judgment_img5.setBackgroundResource(R.drawable.pj_xx);

					// Snapshot of the box before editing. The prefix test and the substring below
					// both work on this copy.
					String judgecontent22 = of_judgment_08
							.getText().toString();

					// ratingPrefix is a field, but each handler sets it before using it, so only its
					// last value carries over.
					ratingPrefix = "非常不满意。";

					// The five prefixes are distinct at the start, so at most one flag is true for
					// a given text. "满意。" does not match text that starts with "非常满意。" or "不满意。".
					boolean flag1 = judgecontent22.startsWith("非常满意。");
					boolean flag2 = judgecontent22.startsWith("满意。");
					boolean flag3 = judgecontent22.startsWith("一般。");
					boolean flag4 = judgecontent22.startsWith("不满意。");
					boolean flag5 = judgecontent22.startsWith("非常不满意。");

					// length is how many characters the last star click wrote, so
					// substring(length) drops that old prefix and keeps the user's text. Example:
					// "非常满意。很好" with length 5 becomes "非常不满意。" + "很好". The length check keeps
					// substring from throwing when the text is shorter.
					if ((flag1 || flag2 || flag3 || flag4 || flag5)
							&& length <= judgecontent22.length()) {
						of_judgment_08
								.setText(ratingPrefix
										+ judgecontent22.substring(
												length,
												judgecontent22
														.length()));
					} else {
						// Used when the user has deleted or changed the prefix. The new phrase is
						// then placed in front of the whole text. Example: "很好" becomes
						// "非常不满意。很好".
						of_judgment_08
								.setText(ratingPrefix + judgecontent22);
					}

					// After setText the cursor goes back to the start, so this moves it to the end
					// again.
					of_judgment_08
							.setSelection(of_judgment_08
									.getText().toString()
									.length());
					// Store this prefix's size for the next worker star click: 6 here, 4
					// for "不满意。", 3 for "一般。" and "满意。", 5 for "非常满意。".
					length = ratingPrefix.length();
				}
			});
			// Two-star worker handler. It uses the same prefix-swap steps with "不满意。" and sets
			// GRADE to 2.
			of_judgment_img2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					of_judgment_img1.setBackgroundResource(R.drawable.pj_xx_press);
					of_judgment_img2.setBackgroundResource(R.drawable.pj_xx_press);
					of_judgment_img3.setBackgroundResource(R.drawable.pj_xx);
					of_judgment_img4.setBackgroundResource(R.drawable.pj_xx);
					of_judgment_img5.setBackgroundResource(R.drawable.pj_xx);

					// GRADE is sent as the worker score in the order-mode and worker-mode submits.
					GRADE = 2;
					String judgecontent22 = of_judgment_08
							.getText().toString();

					ratingPrefix = "不满意。";

					boolean flag1 = judgecontent22.startsWith("非常满意。");
					boolean flag2 = judgecontent22.startsWith("满意。");
					boolean flag3 = judgecontent22.startsWith("一般。");
					boolean flag4 = judgecontent22.startsWith("不满意。");
					boolean flag5 = judgecontent22.startsWith("非常不满意。");

					if ((flag1 || flag2 || flag3 || flag4 || flag5)
							&& length <= judgecontent22.length()) {
						// Example: "非常不满意。一般" with length 6 becomes "不满意。" + "一般", and length is
						// then set to 4.
						of_judgment_08
								.setText(ratingPrefix
										+ judgecontent22.substring(
												length,
												judgecontent22
														.length()));
					} else {
						of_judgment_08
								.setText(ratingPrefix + judgecontent22);
					}

					of_judgment_08
							.setSelection(of_judgment_08
									.getText().toString()
									.length());
					length = ratingPrefix.length();
				}
			});
			// Three-star worker handler. It lights stars 1–3, sets GRADE to 3 and writes "一般。" as
			// the prefix.
			of_judgment_img3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					of_judgment_img1.setBackgroundResource(R.drawable.pj_xx_press);
					of_judgment_img2.setBackgroundResource(R.drawable.pj_xx_press);
					of_judgment_img3.setBackgroundResource(R.drawable.pj_xx_press);
					of_judgment_img4.setBackgroundResource(R.drawable.pj_xx);
					of_judgment_img5.setBackgroundResource(R.drawable.pj_xx);

					GRADE = 3;
					String judgecontent22 = of_judgment_08
							.getText().toString();

					ratingPrefix = "一般。";

					boolean flag1 = judgecontent22.startsWith("非常满意。");
					boolean flag2 = judgecontent22.startsWith("满意。");
					boolean flag3 = judgecontent22.startsWith("一般。");
					boolean flag4 = judgecontent22.startsWith("不满意。");
					boolean flag5 = judgecontent22.startsWith("非常不满意。");

					if ((flag1 || flag2 || flag3 || flag4 || flag5)
							&& length <= judgecontent22.length()) {
						// Example: "不满意。还行" with length 4 becomes "一般。还行", and length becomes 3.
						of_judgment_08
								.setText(ratingPrefix
										+ judgecontent22.substring(
												length,
												judgecontent22
														.length()));
					} else {
						of_judgment_08
								.setText(ratingPrefix + judgecontent22);
					}

					of_judgment_08
							.setSelection(of_judgment_08
									.getText().toString()
									.length());
					length = ratingPrefix.length();
				}
			});
			// Four-star worker handler. It lights stars 1–4, sets GRADE to 4 and writes "满意。".
			of_judgment_img4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					of_judgment_img1.setBackgroundResource(R.drawable.pj_xx_press);
					of_judgment_img2.setBackgroundResource(R.drawable.pj_xx_press);
					of_judgment_img3.setBackgroundResource(R.drawable.pj_xx_press);
					of_judgment_img4.setBackgroundResource(R.drawable.pj_xx_press);
					of_judgment_img5.setBackgroundResource(R.drawable.pj_xx);

					GRADE = 4;
					String judgecontent22 = of_judgment_08
							.getText().toString();

					ratingPrefix = "满意。";

					boolean flag1 = judgecontent22.startsWith("非常满意。");
					boolean flag2 = judgecontent22.startsWith("满意。");
					boolean flag3 = judgecontent22.startsWith("一般。");
					boolean flag4 = judgecontent22.startsWith("不满意。");
					boolean flag5 = judgecontent22.startsWith("非常不满意。");

					if ((flag1 || flag2 || flag3 || flag4 || flag5)
							&& length <= judgecontent22.length()) {
						// Example: "一般。可以" with length 3 becomes "满意。可以", and length stays 3
						// because both prefixes have three characters.
						of_judgment_08
								.setText(ratingPrefix
										+ judgecontent22.substring(
												length,
												judgecontent22
														.length()));
					} else {
						of_judgment_08
								.setText(ratingPrefix + judgecontent22);
					}

					of_judgment_08
							.setSelection(of_judgment_08
									.getText().toString()
									.length());
					length = ratingPrefix.length();
				}
			});
			// Five-star worker handler. It lights all five stars, sets GRADE to 5 and restores
			// "非常满意。", which matches the state onCreate starts in.
			of_judgment_img5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					of_judgment_img1.setBackgroundResource(R.drawable.pj_xx_press);
					of_judgment_img2.setBackgroundResource(R.drawable.pj_xx_press);
					of_judgment_img3.setBackgroundResource(R.drawable.pj_xx_press);
					of_judgment_img4.setBackgroundResource(R.drawable.pj_xx_press);
					of_judgment_img5.setBackgroundResource(R.drawable.pj_xx_press);

					GRADE = 5;
					String judgecontent22 = of_judgment_08
							.getText().toString();

					ratingPrefix = "非常满意。";

					boolean flag1 = judgecontent22.startsWith("非常满意。");
					boolean flag2 = judgecontent22.startsWith("满意。");
					boolean flag3 = judgecontent22.startsWith("一般。");
					boolean flag4 = judgecontent22.startsWith("不满意。");
					boolean flag5 = judgecontent22.startsWith("非常不满意。");

					if ((flag1 || flag2 || flag3 || flag4 || flag5)
							&& length <= judgecontent22.length()) {
						// Example: "满意。好" with length 3 becomes "非常满意。" + "好", and length becomes
						// 5.
						of_judgment_08
								.setText(ratingPrefix
										+ judgecontent22.substring(
												length,
												judgecontent22
														.length()));
					} else {
						of_judgment_08
								.setText(ratingPrefix + judgecontent22);
					}

					of_judgment_08
							.setSelection(of_judgment_08
									.getText().toString()
									.length());
					length = ratingPrefix.length();
				}
			});
			// Supervisor star handler. It writes GRADEB and of_judgment2_08 and keeps that box's
			// prefix length in lengthB.
			of_judgment2_img1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The supervisor stars are separate ImageViews, so these calls do not touch
					// the worker stars.
					of_judgment2_img1.setBackgroundResource(R.drawable.pj_xx_press);
					GRADEB = 1;
					of_judgment2_img2.setBackgroundResource(R.drawable.pj_xx);
					of_judgment2_img3.setBackgroundResource(R.drawable.pj_xx);
					of_judgment2_img4.setBackgroundResource(R.drawable.pj_xx);
					of_judgment2_img5.setBackgroundResource(R.drawable.pj_xx);

					String judgecontent22 = of_judgment2_08.getText()
							.toString();

					// This writes the same shared ratingPrefix field as the worker handlers, which
					// is safe because each handler assigns it before reading it.
					ratingPrefix = "非常不满意。";

					boolean flag1 = judgecontent22.startsWith("非常满意。");
					boolean flag2 = judgecontent22.startsWith("满意。");
					boolean flag3 = judgecontent22.startsWith("一般。");
					boolean flag4 = judgecontent22.startsWith("不满意。");
					boolean flag5 = judgecontent22.startsWith("非常不满意。");

					// lengthB records what the last supervisor star click wrote. It is kept apart
					// from length so that edits in one box do not shift the cut point in the
					// other.
					if ((flag1 || flag2 || flag3 || flag4 || flag5)
							&& lengthB <= judgecontent22.length()) {
						of_judgment2_08.setText(ratingPrefix
								+ judgecontent22.substring(lengthB,
										judgecontent22.length()));
					} else {
						of_judgment2_08.setText(ratingPrefix + judgecontent22);
					}

					of_judgment2_08.setSelection(of_judgment2_08.getText()
							.toString().length());
					// The next supervisor star click removes exactly this many leading characters,
					// here 6.
					lengthB = ratingPrefix.length();
				}
			});
			// Two-star supervisor handler. It sets GRADEB to 2 and the prefix to "不满意。".
			of_judgment2_img2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					of_judgment2_img1.setBackgroundResource(R.drawable.pj_xx_press);
					of_judgment2_img2.setBackgroundResource(R.drawable.pj_xx_press);
					of_judgment2_img3.setBackgroundResource(R.drawable.pj_xx);
					of_judgment2_img4.setBackgroundResource(R.drawable.pj_xx);
					of_judgment2_img5.setBackgroundResource(R.drawable.pj_xx);
					GRADEB = 2;
					String judgecontent22 = of_judgment2_08.getText()
							.toString();

					ratingPrefix = "不满意。";

					boolean flag1 = judgecontent22.startsWith("非常满意。");
					boolean flag2 = judgecontent22.startsWith("满意。");
					boolean flag3 = judgecontent22.startsWith("一般。");
					boolean flag4 = judgecontent22.startsWith("不满意。");
					boolean flag5 = judgecontent22.startsWith("非常不满意。");

					if ((flag1 || flag2 || flag3 || flag4 || flag5)
							&& lengthB <= judgecontent22.length()) {
						of_judgment2_08.setText(ratingPrefix
								+ judgecontent22.substring(lengthB,
										judgecontent22.length()));
					} else {
						of_judgment2_08.setText(ratingPrefix + judgecontent22);
					}

					of_judgment2_08.setSelection(of_judgment2_08.getText()
							.toString().length());
					lengthB = ratingPrefix.length();
				}
			});
			// Three-star supervisor handler. It sets GRADEB to 3 and the prefix to "一般。".
			of_judgment2_img3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					of_judgment2_img1.setBackgroundResource(R.drawable.pj_xx_press);
					of_judgment2_img2.setBackgroundResource(R.drawable.pj_xx_press);
					of_judgment2_img3.setBackgroundResource(R.drawable.pj_xx_press);
					of_judgment2_img4.setBackgroundResource(R.drawable.pj_xx);
					of_judgment2_img5.setBackgroundResource(R.drawable.pj_xx);
					GRADEB = 3;
					String judgecontent22 = of_judgment2_08.getText()
							.toString();

					ratingPrefix = "一般。";

					boolean flag1 = judgecontent22.startsWith("非常满意。");
					boolean flag2 = judgecontent22.startsWith("满意。");
					boolean flag3 = judgecontent22.startsWith("一般。");
					boolean flag4 = judgecontent22.startsWith("不满意。");
					boolean flag5 = judgecontent22.startsWith("非常不满意。");

					if ((flag1 || flag2 || flag3 || flag4 || flag5)
							&& lengthB <= judgecontent22.length()) {
						of_judgment2_08.setText(ratingPrefix
								+ judgecontent22.substring(lengthB,
										judgecontent22.length()));
					} else {
						of_judgment2_08.setText(ratingPrefix + judgecontent22);
					}

					of_judgment2_08.setSelection(of_judgment2_08.getText()
							.toString().length());
					lengthB = ratingPrefix.length();
				}
			});
			// Four-star supervisor handler. It sets GRADEB to 4 and the prefix to "满意。".
			of_judgment2_img4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					of_judgment2_img1.setBackgroundResource(R.drawable.pj_xx_press);
					of_judgment2_img2.setBackgroundResource(R.drawable.pj_xx_press);
					of_judgment2_img3.setBackgroundResource(R.drawable.pj_xx_press);
					of_judgment2_img4.setBackgroundResource(R.drawable.pj_xx_press);
					of_judgment2_img5.setBackgroundResource(R.drawable.pj_xx);
					GRADEB = 4;
					String judgecontent22 = of_judgment2_08.getText()
							.toString();

					ratingPrefix = "满意。";

					boolean flag1 = judgecontent22.startsWith("非常满意。");
					boolean flag2 = judgecontent22.startsWith("满意。");
					boolean flag3 = judgecontent22.startsWith("一般。");
					boolean flag4 = judgecontent22.startsWith("不满意。");
					boolean flag5 = judgecontent22.startsWith("非常不满意。");

					if ((flag1 || flag2 || flag3 || flag4 || flag5)
							&& lengthB <= judgecontent22.length()) {
						of_judgment2_08.setText(ratingPrefix
								+ judgecontent22.substring(lengthB,
										judgecontent22.length()));
					} else {
						of_judgment2_08.setText(ratingPrefix + judgecontent22);
					}

					of_judgment2_08.setSelection(of_judgment2_08.getText()
							.toString().length());
					lengthB = ratingPrefix.length();
				}
			});
			// Five-star supervisor handler. It sets GRADEB to 5 and the prefix to "非常满意。".
			of_judgment2_img5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					of_judgment2_img1.setBackgroundResource(R.drawable.pj_xx_press);
					of_judgment2_img2.setBackgroundResource(R.drawable.pj_xx_press);
					of_judgment2_img3.setBackgroundResource(R.drawable.pj_xx_press);
					of_judgment2_img4.setBackgroundResource(R.drawable.pj_xx_press);
					of_judgment2_img5.setBackgroundResource(R.drawable.pj_xx_press);
					GRADEB = 5;
					String judgecontent22 = of_judgment2_08.getText()
							.toString();

					ratingPrefix = "非常满意。";

					boolean flag1 = judgecontent22.startsWith("非常满意。");
					boolean flag2 = judgecontent22.startsWith("满意。");
					boolean flag3 = judgecontent22.startsWith("一般。");
					boolean flag4 = judgecontent22.startsWith("不满意。");
					boolean flag5 = judgecontent22.startsWith("非常不满意。");

					// Example: "一般。还可以" with lengthB 3 becomes "非常满意。还可以", and lengthB becomes 5.
					if ((flag1 || flag2 || flag3 || flag4 || flag5)
							&& lengthB <= judgecontent22.length()) {
						of_judgment2_08.setText(ratingPrefix
								+ judgecontent22.substring(lengthB,
										judgecontent22.length()));
					} else {
						of_judgment2_08.setText(ratingPrefix + judgecontent22);
					}

					of_judgment2_08.setSelection(of_judgment2_08.getText()
							.toString().length());
					lengthB = ratingPrefix.length();
				}
			});
			// Must run after all the views above are assigned, because Judgment uses them
			// directly. judgeType chooses which sections show and which submit button gets a
			// listener.
			Judgment(judgeType);
		}

	}

	/**
	 * 根据来源设置页面
	 */
	public void Judgment(String source) {
		// 评价订单
		if (source.equals("评价订单")) {
			// Order mode keeps both sections visible, hides the two per-section submit buttons and
			// sends everything through of_judgments.
			title_judgment_02.setText("评价订单");
			of_judgment_11.setVisibility(View.GONE);
			of_judgment2_11.setVisibility(View.GONE);
			of_judgment2_01.setVisibility(View.GONE);
			of_judgment2_02.setVisibility(View.GONE);
			linear_zhong.setVisibility(View.VISIBLE);
			linear_aaa.setVisibility(View.GONE);
			// This is the only listener on of_judgments. In the other modes that button has no
			// listener.
			of_judgments.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					// 查验网络连接状态
					if (!netWorkService.judgeNetworkLinkStatus()) {
						// 网络未连接提示
						Toast.makeText(UfOfJudgmentActivity.this,
								R.string.no_network_word, Toast.LENGTH_LONG)
								.show();
					} else {
						// Unlike the two single-person handlers, this one has no empty-text check
						// before calling the server.
						String strorderno = of_judgment_02.getText().toString();
						String judgecontent = of_judgment_08.getText()
								.toString();
						String judgecontent2 = of_judgment2_08.getText()
								.toString();
						String result_mesg = "";
						try {
							// The argument order is mobile, token, order number, then the worker
							// score, text and like, then the supervisor score, text and like.
							// Scores and likes go as strings, for example "5" and "2".
							result_mesg = UnionService.judgeWorkerAndVisor(
									login_mobile, login_token, strorderno,
									GRADE + "", judgecontent, workerLike + "", GRADEB
											+ "", judgecontent2, visorLike + "");
						} catch (Exception e3) {
							// A thrown exception is only printed. result_mesg stays "", so no
							// dialog or toast appears and the user can tap again.
							e3.printStackTrace();
						}

						// Only the replies "1" and "2" trigger anything. Any other reply, or a
						// null one, leaves the screen unchanged.
						if (result_mesg != null && !"".equals(result_mesg)) {
							if ("1".equals(result_mesg)) {
								showLoginDialog();
							}
							if ("2".equals(result_mesg)) {
								// "c" picks the order-success message in showSuccessDialog.
								showSuccessDialog("c");
							}
						}

					}
				}
			});
		}
		// 评价主管
		if (source.equals("评价主管")) {
			// Supervisor mode shows only section 2 and the linear_aaa block, and wires
			// of_judgment2_11 as the submit button.
			title_judgment_02.setText("评价主管");
			linear_judgment_01.setVisibility(View.GONE);
			linear_judgment_03.setVisibility(View.GONE);

			linear_judgment_02.setVisibility(View.VISIBLE);
			linear_zhong.setVisibility(View.GONE);
			linear_xia.setVisibility(View.GONE);
			linear_aaa.setVisibility(View.VISIBLE);
			of_judgment2_11.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					// 查验网络连接状态
					if (!netWorkService.judgeNetworkLinkStatus()) {
						// 网络未连接提示
						Toast.makeText(UfOfJudgmentActivity.this,
								R.string.no_network_word, Toast.LENGTH_LONG)
								.show();
					} else {
						String strorderno = of_judgment2_02.getText()
								.toString();
						String judgecontent = of_judgment2_08.getText()
								.toString();
						// The box starts with a prefix, so this toast appears only after the user
						// has cleared the whole text.
						if (judgecontent.isEmpty()) {
							Toast.makeText(UfOfJudgmentActivity.this, "请输入评价内容",
									Toast.LENGTH_LONG).show();
						} else {
							String result_mesg = "";
							try {
								// Sends the supervisor values only: GRADEB, the supervisor box
								// text and visorLike.
								result_mesg = UnionService.judgeVisor(
										login_mobile, login_token, strorderno,
										GRADEB + "", judgecontent, visorLike + "");
							} catch (Exception e3) {
								e3.printStackTrace();
							}

							if (result_mesg != null && !"".equals(result_mesg)) {
								if ("1".equals(result_mesg)) {
									showLoginDialog();
								}
								if ("2".equals(result_mesg)) {
									// "b" picks the supervisor-success message.
									showSuccessDialog("b");
								}
							}

						}

					}
				}
			});
		}
		// Worker mode shows only section 1 and wires of_judgment_11 as the submit button.
		if (source.equals("评价护工")) {
			title_judgment_02.setText("评价护工");
			linear_judgment_02.setVisibility(View.GONE);
			linear_judgment_03.setVisibility(View.GONE);

			linear_zhong.setVisibility(View.GONE);
			linear_xia.setVisibility(View.GONE);
			linear_aaa.setVisibility(View.GONE);
			of_judgment_11.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					// 查验网络连接状态
					if (!netWorkService.judgeNetworkLinkStatus()) {
						// 网络未连接提示
						Toast.makeText(UfOfJudgmentActivity.this,
								R.string.no_network_word, Toast.LENGTH_LONG)
								.show();
					} else {

						String strorderno = of_judgment_02.getText().toString();
						String judgecontent = of_judgment_08.getText()
								.toString();
						// Same empty-text guard as supervisor mode, but for the worker box.
						if (judgecontent.isEmpty()) {
							Toast.makeText(UfOfJudgmentActivity.this, "请输入评价内容",
									Toast.LENGTH_LONG).show();
						} else {
							String result_mesg = "";
							try {
								// Sends GRADE, the worker box text and workerLike, with the order
								// number read from of_judgment_02.
								result_mesg = UnionService.judgeWorker(
										login_mobile, login_token, strorderno,
										GRADE + "", judgecontent, workerLike + "");
							} catch (Exception e3) {
								e3.printStackTrace();
							}

							if (result_mesg != null && !"".equals(result_mesg)) {
								if ("1".equals(result_mesg)) {
									showLoginDialog();
								}
								if ("2".equals(result_mesg)) {
									// "a" picks the worker-success message.
									showSuccessDialog("a");

								}
							}

						}

					}
				}
			});
		}

	}

	/**
	 * 提示框
	 */
	public void showLoginDialog() {

		// Each call builds a new Dialog and overwrites the dialog field. The dismiss listener
		// therefore always closes the most recent dialog.
		dialog = new Dialog(this, R.style.MyDialog);
		dialog.setContentView(R.layout.item_dialog_register);
		dialog.setCancelable(true);
		dialog.show();
		// 点击空白处消失弹框
		judge_dialog_linear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 取消弹窗
				dialog.dismiss();
			}
		});
		// The message view lives in the dialog layout, so it is looked up on the dialog and not on
		// the activity.
		TextView tv = (TextView) dialog.findViewById(R.id.register_TextView);
		tv.setText(R.string.no_login_word);
		final TextView dialog_ok_register = (TextView) dialog
				.findViewById(R.id.dialog_ok_register);
		// OK按钮
		dialog_ok_register.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Opens registration without dismissing the dialog or finishing this activity, so
				// both remain when the user comes back.
				dialog_ok_register.setBackgroundResource(R.drawable.ts_btn_press);
				Intent intent = new Intent(UfOfJudgmentActivity.this,
						UserInfoRegisterActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * 评价成功提示框
	 */
	public void showSuccessDialog(String matter) {
		// 提示框

		dialog = new Dialog(this, R.style.MyDialog);
		// Uses its own layout, so the view lookups below go to item_dialog_success.
		dialog.setContentView(R.layout.item_dialog_success);
		dialog.setCancelable(true);
		dialog.show();
		// 点击空白处消失弹框
		judge_dialog_linear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 取消弹窗
				dialog.dismiss();
			}
		});
		// 操作成功
		TextView dialog_suc_tv = (TextView) dialog
				.findViewById(R.id.dialog_suc_tv);
		// "a".endsWith(matter) is true when matter is "a". For each value the callers pass ("a",
		// "b" or "c"), exactly one of the three branches sets the text.
		if ("a".endsWith(matter)) {
			dialog_suc_tv.setText("评价护工成功");
		}
		if ("b".endsWith(matter)) {
			dialog_suc_tv.setText("评价主管成功");
		}
		if ("c".endsWith(matter)) {
			dialog_suc_tv.setText("评价订单成功");
		}

		final TextView dialog_succ_ok = (TextView) dialog
				.findViewById(R.id.dialog_succ_ok);
		// OK is the way out after a successful rating. It closes the dialog and then the activity.
		dialog_succ_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog_succ_ok.setBackgroundResource(R.drawable.ts_btn_press);
				dialog.dismiss();
				// finish returns the user to the screen that started this activity.
				finish();
			}
		});
	}

	/**
	 * 返回前一页Activity
	 */
	private final class NextButtonClickListener implements View.OnClickListener {

		/**
		 * Attached only to the title back arrow in onCreate.
		 */
		public void onClick(View v) {
			finish();
		}
	}
}

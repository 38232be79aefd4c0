/*
 * Shows a fixed block of history text and returns to the main screen. onCreate registers the
 * activity with SysApplication, builds the text from four paragraphs separated by blank lines and
 * puts it in the TextView. It then wires the back image to a listener that writes a preference and
 * starts FragmentMainActivity. The listener uses context and prefservice, which onCreate sets
 * before any click can arrive.
 */
package com.daltabex.santicare.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltabex.santicare.R;
import com.daltabex.santicare.service.PreferencesService;

public class StoryHistoryActivity extends Activity {

	//定义控件
	TextView santihistoryTextView;
	/**
	 * Holds the full text last shown; it starts empty and is replaced in onCreate.
	 */
	String santihistorty = "";
	// 上下文
	private Context context;
	// 配置解析类
	private PreferencesService prefservice;
	ImageView backButton;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//将这个Activity加入到Activity管理器
		SysApplication.getInstance().addActivity(this);
		// The layout must be set before the findViewById calls below, or those lookups find no
		// views.
		setContentView(R.layout.activity_story_history);
		context = getApplicationContext();
		prefservice = new PreferencesService(context);
		//获取控件
		santihistoryTextView = (TextView)findViewById(R.id.santihistoryTextView);
		// Each paragraph begins with eight spaces as an indent, and all but the last end with two
		// newlines, so the TextView shows a blank line between paragraphs.
		StringBuffer buf = new StringBuffer();
		buf.append("        明悦集团目前是全国服务范围最广、项目最多的综合性服务公司，能提供9大类100余项服务已为杭城市民及广‘大企事业单位提供过各类服务53万余次。公司创办至今始终坚持免费为孤寡老人及特困户服务，并积极主动地帮助下岗职工再就业l700多人次，取得了极好的社会效益和良好的经济效益。"+"\n\n");
		buf.append("        八年来明悦集团的工作之所以得到杭州市市委、市政府及各级主管部门的认可和市民的“致称赞，主要得益于我们始终如一地坚持了“替您排忧“替您解难、替您受累”的服务宗旨，由于有了真正以客户为本的经营理念，明悦集团才会从小到大，由弱到强得到长足发展。—直以来，公司不断强化管理，对员工进行职业培训、定期请大专院校的老师给员工充电；增加设备投入。并用员工手册明确规定对员工的技术、言行等要求。还建立有效的回访制度，对员工的服务质量、服务态度、收费情况进行全程监督，努力提高服务质量。"+"\n\n");
		buf.append("        明悦集团目前是全国服务范围最广、项目最多的综合性服务公司，能提供9大类100余项服务已为杭城市民及广‘大企事业单位提供过各类服务53万余次。公司创办至今始终坚持免费为孤寡老人及特困户服务，并积极主动地帮助下岗职工再就业l700多人次，取得了极好的社会效益和良好的经济效益。"+"\n\n");
		buf.append("        八年来明悦集团的工作之所以得到杭州市市委、市政府及各级主管部门的认可和市民的“致称赞，主要得益于我们始终如一地坚持了“替您排忧“替您解难、替您受累”的服务宗旨，由于有了真正以客户为本的经营理念，明悦集团才会从小到大，由弱到强得到长足发展。—直以来，公司不断强化管理，对员工进行职业培训、定期请大专院校的老师给员工充电；增加设备投入。并用员工手册明确规定对员工的技术、言行等要求。还建立有效的回访制度，对员工的服务质量、服务态度、收费情况进行全程监督，努力提高服务质量。");
		santihistorty = buf.toString();
		santihistoryTextView.setText(santihistorty);
		ImageView backButton = (ImageView)findViewById(R.id.histroy_back_id);
		backButton.setOnClickListener(new NextButtonClickListener());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.story_history, menu);
		return true;
	}
	// 跳转到主界面
	private final class NextButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Stores "2" under the "assign" key; the write comes before startActivity, so it is
			// made before the main screen is launched.
			prefservice.savePreferences("assign", "2");
			// Builds the intent from the application context stored in onCreate; finish is not
			// called, so this activity stays open beneath the new one.
			Intent intent = new Intent(context,FragmentMainActivity.class);
			startActivity(intent);
		}
		
	}
}

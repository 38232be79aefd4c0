/*
 * Shows the evaluations for one service order, whose number arrives in the Intent extras as
 * "orderno". onCreate runs initView, which binds the views, creates an empty comment list and
 * relaxes the thread policy. It then runs setView, which fetches the comments synchronously
 * through UnionService and either fills the list or shows a placeholder when there are none.
 */
package com.daltabex.santicare.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltabex.santicare.R;
import com.daltabex.santicare.service.Comment;
import com.daltabex.santicare.service.NetworkService;
import com.daltabex.santicare.service.UnionService;

import java.util.ArrayList;
import java.util.List;

public class ManagerHomeCommentActivity extends Activity implements View.OnClickListener {
    private Context context;
    private Bundle mBundle;
    /**
     * Starts as an empty list in initView and is then replaced by the service result, which may be
     * null.
     */
    private List<Comment> mComments;
    private EvaluAdapter mEvaluAdapter;
    private LinearLayout hlinear_comment;
    private LinearLayout hlinear_order_com;
    private TextView horder_comTv;
    private TextView horderTv;
    private ImageButton hcommentImgBtnLeft;
    private ListView hcommentList;
    private String orderno;
    // service
 	private NetworkService netWorkService;
 	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manager_homecomment);
		initView();
		setView();
	}
	
	private void initView() {
		context = getApplicationContext();
		netWorkService = new NetworkService(context);	
		//获取订单号
		mBundle = getIntent().getExtras();
		orderno = mBundle.getString("orderno");
		horderTv = (TextView) findViewById(R.id.horderTv);
		hcommentImgBtnLeft = (ImageButton) findViewById(R.id.hcommentImgBtnLeft);
		hlinear_order_com = (LinearLayout) findViewById(R.id.hlinear_order_com);
		hlinear_comment = (LinearLayout) findViewById(R.id.hlinear_comment);
		horder_comTv = (TextView) findViewById(R.id.horder_comTv);
		mComments = new ArrayList<Comment>();
		hcommentList = (ListView) findViewById(R.id.hcommentList);
		mEvaluAdapter = new EvaluAdapter();
		
		// permitAll lifts StrictMode checks on this thread, so the blocking comment lookup in
		// setView can run on the main thread without the network-on-main-thread error.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        /** 判断网络链接状态 */
        if (!netWorkService.judgeNetworkLinkStatus()) {
		    Toast.makeText(ManagerHomeCommentActivity.this, R.string.no_network_word, Toast.LENGTH_LONG).show();
		}
	}
	
	private void setView() {
		hcommentImgBtnLeft.setOnClickListener(this);

		try {
			// If the call throws, mComments keeps the empty list from initView, and the
			// placeholder shows.
			mComments = UnionService.lookHomeOrderComment(orderno);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A null or empty result hides the comment block and shows the no-evaluation message; the
		// adapter is still set and reports zero rows.
		if(mComments==null || mComments.isEmpty()){
			hlinear_comment.setVisibility(View.GONE);
			hlinear_order_com.setVisibility(View.VISIBLE);
			horder_comTv.setText("订单暂时还没有评价信息");
		}
		hcommentList.setAdapter(mEvaluAdapter);
	}

	class ViewHolder{
		private TextView hcomTextView;
		private TextView hcomRatingImg01;
		private TextView hcomTime;
		private ImageView hcomZan;
		
	}
	
	public class EvaluAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			// Zero when the lookup returned null.
			return mComments == null ? 0 : mComments.size();
		}
	
		@Override
		public Object getItem(int position) {
			return null;
		}
	
		@Override
		public long getItemId(int position) {
			return position;
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh holder on every call; the views are looked up again each time rather than
			// cached on the row.
			ViewHolder holder = new ViewHolder();
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.home_comment_item, null);
			}
			holder.hcomTextView = (TextView) convertView.findViewById(R.id.hcomTextView);
			holder.hcomTime = (TextView) convertView.findViewById(R.id.hcomTime);
			holder.hcomRatingImg01 = (TextView) convertView.findViewById(R.id.hcomRatingImg01);
			holder.hcomZan = (ImageView)convertView.findViewById(R.id.hcomZan);
			
			// The order number header is set here, so it only shows once at least one row is
			// drawn.
			horderTv.setText(orderno);
			holder.hcomTextView.setText(mComments.get(position).getComContent());
			holder.hcomTime.setText(mComments.get(position).getComTime());
			String isVisibility = mComments.get(position).getComType();//2：可见
			String stars= mComments.get(position).getComPoint();//几颗星
			// comType "2" shows the zan image; any other value hides it, which also resets a
			// recycled row.
			if("2".equals(isVisibility)){
				holder.hcomZan.setVisibility(View.VISIBLE);
			}else{
				holder.hcomZan.setVisibility(View.GONE);
			}
			// The point string must be an integer. Example: "3" gives "★★★", and "0" gives a
			// single "★" through the check below.
			int star = Integer.parseInt(stars);
			String xing = "";
			for(int i = 0; i < star; i++) {
				xing = xing + "★";
			}
			if(star==0){
				xing = "★";
			}
			holder.hcomRatingImg01.setText(xing);
			
			return convertView;
		}
		
	}
	
	@Override
	public void onClick(View view) {
		// Only the back button is handled, and it closes the screen.
		switch (view.getId()) {
		case R.id.hcommentImgBtnLeft:
			finish();
			break;
		}
	}
}

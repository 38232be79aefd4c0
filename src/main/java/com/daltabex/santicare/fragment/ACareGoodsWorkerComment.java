/*
 * Shows the paged list of customer comments for the goods number stored in preferences. onCreate
 * fetches the first page of 10 synchronously, shows the total count in the header and binds a
 * CommentAdapter over goodscommentlist. Pulling down or scrolling to the end starts a GetDataTask.
 * For load-more, that task fetches page pagenum+1 and appends it to the same list the adapter
 * holds. The back image and the Back key both open ACareMessageParticulars and finish this
 * activity.
 */
package com.daltabex.santicare.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltabex.santicare.R;
import com.daltabex.santicare.service.PreferencesService;
import com.daltabex.santicare.service.ShoppingJson;
import com.daltabex.santicare.service.UnionService;
import com.daltabex.santicare.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ACareGoodsWorkerComment extends Activity{
	/**
	 * Counts the pages loaded so far; each request asks for page pagenum+1. After the first page
	 * it is 1, so load-more requests "2".
	 */
	private int pagenum = 0;
	/**
	 * onCreate replaces this with the list from the first reply, and the adapter keeps that same
	 * object, so later addAll calls show up after notifyDataSetChanged.
	 */
	private List<ShoppingJson> goodscommentlist = new ArrayList<ShoppingJson>();
	private PreferencesService prefservice;
	/**
	 * Raw reply map; only the "commentlist" and "totalnum" entries are read.
	 */
	private Map map;
	private String workerno = "";
	private int totalnum = 0;
	private CommentAdapter adapter;
	private PullToRefreshListView goodscommentlistview;
	
	private Context context;
	private String goodsno;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_worker_comment);
		
		// The application context is shared by the toasts, the adapter's inflater and each
		// GetDataTask.
		context = getApplicationContext();
		
		// Lets the network call below run on the main thread, since onCreate calls UnionService
		// directly (load-more fetches in GetDataTask's doInBackground).
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		
		ImageView goods_comment_back = (ImageView)findViewById(R.id.goods_comment_back);
		goods_comment_back.setOnClickListener(new WorkerCBClickListener());
		
		TextView goodscommentsum = (TextView)findViewById(R.id.goodscommentsum);
		
		prefservice = new PreferencesService(getApplicationContext());
		workerno = prefservice.getPreferences("select_workerno");
		// goodsno keys every comment request in this activity, both the first page and each
		// load-more.
		goodsno = prefservice.getPreferences("goodsnolist");
		// fall back to the default worker number
		if(workerno==null || "".equals(workerno)){
			workerno = "WK0000000001";
		}
		
		goodscommentlistview = (PullToRefreshListView)findViewById(R.id.goodscommentlistview);
		goodscommentlistview
				.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

					@Override
					public void onRefresh() {
						new GetDataTask(context, 0).execute();
					}

					@Override
					public void onLoadMore() {
						new GetDataTask(context, 1).execute();
					}
				});
		
		map = new HashMap<String, Object>();
		try {
			// If this call throws, the page stays empty with the toast; Back still leads out.
			map = UnionService.getGoodsCommetList(goodsno, String.valueOf(pagenum+1), "10");
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, R.string.no_network_word, Toast.LENGTH_LONG).show();
			return;
		}
		goodscommentlist = (List<ShoppingJson>) map.get("commentlist");
		// totalnum is parsed from the entry's string form; a missing entry or non-integer text
		// throws here, after the list has been taken but before the adapter is set.
		totalnum = Integer.parseInt(map.get("totalnum").toString());
		goodscommentsum.setText("所有评价(共"+totalnum+"条)");
		// pagenum only advances when the first page returned comments, so an empty reply keeps the
		// next request at page 1.
		if(goodscommentlist!=null && goodscommentlist.size()>0){
			pagenum = pagenum + 1;
		}
		
		adapter = new CommentAdapter(context, goodscommentlist);
		goodscommentlistview.setAdapter(adapter);
	}
	
	private final class WorkerCBClickListener implements OnClickListener{
		/**
		 * Leaves by opening ACareMessageParticulars and finishing, rather than just finishing.
		 */
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), ACareMessageParticulars.class);
			startActivity(intent);
			finish();
		}}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), ACareMessageParticulars.class);
			startActivity(intent);
			finish();
		}
		// Returns true for every key, so no key event reaches the default handling; only Back has
		// an action.
		return true;
	}

	/**
	 * index 0 is refresh and only closes the pulled header after the delay; index 1 is load-more
	 * and fetches the next page in doInBackground, which onPostExecute shows.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {
		private Context context;
		private int index = 0;
		private Map mapgoods = new HashMap<String, Object>();

		public GetDataTask(Context context, int index) {
			this.context = context;
			this.index = index;
		}

		@Override
		protected String[] doInBackground(Void... params) {
			try {
				// The one-second sleep runs for both indexes, so the refresh header stays open at
				// least that long.
				Thread.sleep(1000);
				if (index == 1) {
					// pagenum is read here on the background thread and only advanced later in
					// onPostExecute on the main thread. Each page is requested with size "10".
					mapgoods = UnionService.getGoodsCommetList(goodsno, String.valueOf(pagenum+1), "10");
				}
			} catch (Exception e) {
				e.printStackTrace();
				// null tells onPostExecute that the fetch failed, as opposed to an empty reply.
				mapgoods = null;
			}
			// The result is not used; onPostExecute reads index and mapgoods from the task
			// instead.
			return null;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(String[] result) {
			switch (index) {
			case 0: {
				goodscommentlistview.onRefreshComplete(null);
			}
				break;
			case 1: {
			// A failed call (mapgoods null) or a reply without a comment list adds nothing and
			// closes the footer.
			if (mapgoods == null) {
				Toast.makeText(context, R.string.no_network_word, Toast.LENGTH_LONG).show();
			}
			if (mapgoods == null || mapgoods.get("commentlist") == null) {
				goodscommentlistview.onLoadMoreComplete();
				break;
			}
			// Appends into the list the adapter already holds. Example: with pagenum 1, page 2 is
			// fetched, its comments are added, and pagenum becomes 2 below.
			goodscommentlist.addAll((List<ShoppingJson>) mapgoods.get("commentlist"));
				// The size check covers the whole accumulated list, not just the new page. With 10
				// earlier comments and an empty page 2, pagenum still moves to 2.
				if(goodscommentlist!=null && goodscommentlist.size()>0){
					pagenum = pagenum + 1;
					adapter.notifyDataSetChanged();
					// Past the missing-list case above, onLoadMoreComplete is called only inside
					// this branch, so when the branch is skipped the footer is not reset.
					goodscommentlistview.onLoadMoreComplete();
					
				}
			}
				break;
			}
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Builds one goods_comment_list row per ShoppingJson, showing content, customer name, a star
	 * string and the comment time.
	 */
	class CommentAdapter extends BaseAdapter {
		Context context;
		List<ShoppingJson> list;

		CommentAdapter(Context context, List<ShoppingJson> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused and only their texts are reset.
			if (convertView == null) {
				LayoutInflater factory = LayoutInflater.from(context);
				convertView = factory.inflate(R.layout.goods_comment_list, null);
			}
			TextView content = (TextView)convertView.findViewById(R.id.content);
			content.setText(list.get(position).getGoodscommentcontent());
			TextView customername = (TextView)convertView.findViewById(R.id.customername);
			customername.setText(list.get(position).getGoodscustomname());
			
			TextView star = (TextView)convertView.findViewById(R.id.star);
			String xing="";
			// cmtpoint must be integer text, or parseInt throws. A point of 3 gives "★★★". A point
			// of 0 is shown as a single star, and a negative value gives an empty string.
			int point = Integer.parseInt(list.get(position).getCmtpoint());
			for (int i = 0; i < point; i++) {  
				xing  += "★";
			}
			if(point==0){
				xing = "★";
			}
			star.setText(xing);
			
			TextView sendtime = (TextView)convertView.findViewById(R.id.sendtime);
			sendtime.setText(list.get(position).getCommenttime());
			
			return convertView;
		}
	}

}

/*
 * Shows a paged list of comments for one worker, whose number comes from the "select_workerno"
 * preference or a fixed default. onCreate fetches page 1 directly, shows the total count and seeds
 * mListItems, which the adapter draws as rows of comment text, customer name, stars and time.
 * Pull-to-refresh and load-more each start a GetDataTask. Load-more fetches page pagenum+1 in the
 * background and appends it to mListItems on the main thread. pagenum is shared by onCreate and
 * the tasks, and counts the non-empty pages loaded so far.
 */
package com.daltabex.santicare.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltabex.santicare.R;
import com.daltabex.santicare.service.PreferencesService;
import com.daltabex.santicare.service.UnionService;
import com.daltabex.santicare.service.WorkerCommentBean;
import com.daltabex.santicare.widget.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class WorkerCommentActivity extends Activity{
	private PreferencesService prefservice;
	/**
	 * Number of pages already shown; requests ask for pagenum+1, so starting at 0 makes the first
	 * request page 1.
	 */
	private int pagenum = 0;
	private PullToRefreshListView commentlistview;
	private AppAdaptertype adapter;
	/**
	 * Holds only the last page returned by the service; each fetch replaces it, while mListItems
	 * accumulates every row shown.
	 */
	private List<WorkerCommentBean> comments = new ArrayList<WorkerCommentBean>();
	private LinkedList<WorkerCommentBean> mListItems;
	private Context context;
	/**
	 * Total comment count reported by the first fetch and shown in the header; it stays 0 if that
	 * fetch fails.
	 */
	private int totalnum = 0;
	private String workerno= "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_worker_comment);
		
		context = getApplicationContext();
		
		// Allowing everything lets the comment list's first page be fetched synchronously in
		// onCreate without a strict-mode exception.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		
		ImageView backButton = (ImageView) findViewById(R.id.worker_comment_back);
		backButton.setOnClickListener(new WorkerCBClickListener());
		TextView totalTextView = (TextView)findViewById(R.id.workertotalcomment);
		
		prefservice = new PreferencesService(getApplicationContext());
		workerno = prefservice.getPreferences("select_workerno");
		// A null or empty preference falls back to a fixed worker number, so the fetch always has
		// an id to send.
		if(workerno == null || "".equals(workerno))
		{
			workerno = "WK0000000001";
		}
		
		//加载评论列表
		commentlistview = (PullToRefreshListView)findViewById(R.id.worker_comment_listview);
		
		commentlistview.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				new GetDataTask(context, 0).execute();
			}

			@Override
			public void onLoadMore() {
				new GetDataTask(context, 1).execute();
			}

		});
		
		try {
			// Runs on the main thread, which only works because the thread policy set above
			// permits network access; any failure leaves comments and totalnum at their defaults, so
			// the screen shows an empty list and a total of 0.
			Map datamap = UnionService.getWorkerCommetList(workerno, pagenum+1);
			comments = (List<WorkerCommentBean>) datamap.get("commentlist");
			// A missing "totalnum" fails on unboxing here, and the catch swallows it with comments
			// already assigned.
			totalnum = (Integer) datamap.get("totalnum");
		} catch (Exception e) {
			
		}
		totalTextView.setText("所有评价(共"+totalnum+"条)");
		
		// Example: a first page of 10 comments makes pagenum 1, so the first load-more asks for
		// page 2; an empty first page keeps pagenum 0, so load-more asks for page 1 again.
		if (comments != null && comments.size() > 0) {
			pagenum++;
		}
		mListItems = new LinkedList<WorkerCommentBean>();
		// The adapter keeps this same LinkedList, so rows appended to mListItems later show up in
		// the list once the adapter is notified.
		mListItems.addAll(comments);
		adapter = new AppAdaptertype(context,mListItems);
		commentlistview.setAdapter(adapter);
	}
	
	
	private final class WorkerCBClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			finish();
		}
	}
	
	class AppAdaptertype extends BaseAdapter {
		Context context;
		LinkedList<WorkerCommentBean> list;
		
		AppAdaptertype(Context context, LinkedList<WorkerCommentBean>  list) {
			this.context = context;
			this.list = list;
		}
		public int getCount() {
			return list.size();
		}
		public Object getItem(int position) {
			return list.get(position);
		}
		public long getItemId(int position) {
			return position;
		}
		/**
		 * Reuses convertView when the list recycles a row, and only rebinds the four text fields
		 * from the bean at position.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_worker_comment, null);
			} 
			
			TextView message_mess_item = (TextView) convertView.findViewById(R.id.mess_item);
			message_mess_item.setText(list.get(position).getCommentcontent());
			
			TextView message_pathname_item = (TextView) convertView.findViewById(R.id.pathname_item);
			message_pathname_item.setText(list.get(position).getCustomname());

			TextView message_point_item = (TextView) convertView.findViewById(R.id.point_item);
			String xing = "";
			int point = list.get(position).getCmtpoint();
			// Builds one star per point, so 3 gives three stars; a score of 0 still shows a single
			// star.
			for(int i=0;i < point; i++)
			{
				xing = xing+"★";
			}
			if(point == 0)
			{
				xing = "★";
			}
			message_point_item.setText(xing);
			
			TextView message_sendtime_item = (TextView) convertView.findViewById(R.id.sendtime_item);
			message_sendtime_item.setText(list.get(position).getCommenttime());
			return convertView;
		}
	}
	
	/**
	 * index 0 marks a pull-to-refresh and 1 a load-more; doInBackground always returns null, so
	 * onPostExecute never uses its result.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {
		private Context context;
		private int index;
		private Map datamap;
		public GetDataTask(Context c, int i) {
			context = c;
			index = i;
		}
		@Override
		protected String[] doInBackground(Void... params) {
			try {
				// Both kinds wait one second before finishing; an interrupt or a fetch error is
				// swallowed and leaves datamap null.
				Thread.sleep(1 * 1000);
				// Load-more fetches its page here, off the main thread; onPostExecute shows it.
				if (index == 1) {
					datamap = UnionService.getWorkerCommetList(workerno, pagenum+1);
				}
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// A refresh fetches nothing; it only tells the list view the refresh is done, passing
			// the current time formatted as "yyyy-MM-dd  HH:mm:ss".
			if (index == 0) {
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
				String date = formatter.format(new Date());
				commentlistview.onRefreshComplete(date);
			} else if (index == 1) {
				try {
					// An empty page or a failed fetch (datamap null) leaves pagenum and the list
					// unchanged.
					comments = (List<WorkerCommentBean>) datamap.get("commentlist");
					if (comments != null && comments.size() > 0) {
						pagenum++;
						for (WorkerCommentBean mess : comments) {
							mListItems.addLast(mess);
						}
						// The adapter reads mListItems directly, so this notification is what
						// makes it redraw with the appended rows.
						adapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
				}
				// Runs even when the page was empty or the fetch failed, so the load-more state
				// always ends.
				commentlistview.onLoadMoreComplete();
			}
			super.onPostExecute(result);
		}
	}

}

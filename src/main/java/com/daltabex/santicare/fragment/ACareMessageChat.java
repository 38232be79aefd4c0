/*
 * Shows one chat conversation with a contact stored in PreferencesService and lets the user send
 * messages to it. Login and contact identifiers are read from preferences on every server call.
 * onStart loads the first page through UnionService.News, a pull-down fetches the next page in an
 * AsyncTask, and the send click posts through UnionService.SendMessage. All three paths put rows
 * into chatList as maps with the keys content, time, sendtext and form, then build a new LvAdapter
 * over that list. Tapping a message opens a dialog that offers to call or copy any tel: links in
 * it, or to copy the whole text.
 */
package com.daltabex.santicare.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltabex.santicare.R;
import com.daltabex.santicare.service.AManageChaperonage;
import com.daltabex.santicare.service.NetworkService;
import com.daltabex.santicare.service.PreferencesService;
import com.daltabex.santicare.service.UnionService;
import com.daltabex.santicare.widget.PullToRefreshListViewDrag;

import java.net.URLEncoder;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class ACareMessageChat extends Activity  {

	/**
	 * After each load or send, a new adapter is built over chatList rather than reusing this one.
	 */
	private LvAdapter chatadapter ;
	private Context context;
	public static final int ME = 0;
	private PullToRefreshListViewDrag care_list;
	/**
	 * Rows shown by the list, from top to bottom. Each map must hold all four keys content, time,
	 * sendtext and form, because getView calls toString on each of them.
	 */
	ArrayList<HashMap<String, Object>> chatList = null ;
	private int unusedCount = 0 ;
	HashMap<String, Object> map;
	private EditText chatcontent;
	private ImageView chat_img;
	private TextView caremessage_hint;
	/**
	 * Scratch arrays filled for each page, both by onStart and by the refresh worker thread; every
	 * new page overwrites them.
	 */
	private String[] messages;
	private String[] sendTimes;
	private String[] pathNames;
	private String[] messageTypes;
	private String months_select;
	private TextView l_content;
	/**
	 * The last page returned by UnionService.News. It starts as an empty list, so if the first
	 * fetch in onStart throws, no rows are added.
	 */
	private List<AManageChaperonage> news = new ArrayList<AManageChaperonage>();
	private  String result ;
	/**
	 * Every server row loaded so far. onStart creates it, so the refresh task relies on onStart
	 * having run first.
	 */
	private LinkedList<AManageChaperonage> newslist;
	private LinearLayout linesend;
	/**
	 * Number of pages loaded so far; the next request asks for page pagination + 1. Example: once
	 * onStart has loaded a non-empty page this is 1, so the first pull-down asks for page 2.
	 */
	private int pagination = 0;
	/**
	 * Rows asked for in each page request.
	 */
	private int row = 2;
	private TextView send;
	private String  havedataflag = "1";
	private NetworkService networkservice;
	private PreferencesService prefservice;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		
		// requestWindowFeature must come before setContentView, or Android throws because content
		// has already been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//隐藏标题	
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_carechat);
		
		//每个界面开始时获取上下文
		context = this.getApplicationContext();
		//获得配置参数服务
		prefservice = new PreferencesService(context);
		// Permits every operation on the main thread, so StrictMode does not stop the blocking
		// server calls made in the send click and in onStart.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build(); 
		StrictMode.setThreadPolicy(policy); 
		chat_img = (ImageView) this.findViewById(R.id.chat_img);
		linesend = (LinearLayout) this.findViewById(R.id.linesend);
		send = (TextView) this.findViewById(R.id.send);
		//发送框
		chatcontent = (EditText) this.findViewById(R.id.chatcontent);
		//消息内容
		care_list = (PullToRefreshListViewDrag) this.findViewById(R.id.care_list);
		caremessage_hint = (TextView) findViewById(R.id.caremessage_hint);
		caremessage_hint.setText(prefservice.getPreferences("talk_linkmanname"));
		
		chatList = new ArrayList<HashMap<String,Object>>();
		
 		// For the contact whose stored name is the system-notice label, the send bar is hidden, so
 		// that conversation can only be read.
 		if(prefservice.getPreferences("talk_linkmanname").equals("系统通知")){
			linesend.setVisibility(View.GONE);
		}else{
			linesend.setVisibility(View.VISIBLE);
		}
		
		chat_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ACareMessageChat.this.finish();
			}
		});
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				
				// Message type code passed unchanged to SendMessage for every message sent from
				// this screen.
				String messagetype = "8";
				
				// Sends only when the box holds at least one character; with an empty box the
				// click does nothing.
				if (!(chatcontent.length() == 0) && !(chatcontent.getText() == null)) {
					
					Calendar c = Calendar.getInstance();
					
					Calendar.getInstance(Locale.CHINA);
					String content = chatcontent.getText().toString();
					// Local timestamp for the row, formatted as year-month-day hour:minute:second
					// in the device's default time zone.
					String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.sql.Date(c.getTimeInMillis()));
					String sendtext = "发送消息";
					String form = "普通消息";
					
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("content",  content);
					map.put("time", time);
					map.put("sendtext", sendtext);
					map.put("form", form);
					
					// The sent message is shown locally before the server call. If the call fails
					// it is taken out again and the text put back in the box.
					chatList.add(map); 
					
					//重新对列表进行刷新
					chatadapter = new LvAdapter(context, chatList);
					chatadapter.notifyDataSetChanged();
					care_list.setAdapter(chatadapter);
					care_list.setSelection(chatList.size() - 1);
					// Clearing the box fires the text watcher, which switches the send button back
					// to its empty background.
					chatcontent.setText("");
					
					//把所发送的消息回传到服务器
					try {
						// Names and content are URL-encoded with the platform default charset,
						// while account numbers and types are passed as they are. A thrown
						// exception or a null reply counts as a failure; any other reply is taken
						// as success.
						result = UnionService.SendMessage(prefservice.getPreferences("login_accountno"),URLEncoder.encode(prefservice.getPreferences("login_customname")),
                							              prefservice.getPreferences("login_accounttype"),prefservice.getPreferences("talk_linkmanno"),
                							              URLEncoder.encode(prefservice.getPreferences("talk_linkmanname")),prefservice.getPreferences("talk_linkmantype"),URLEncoder.encode(content),messagetype);
					} catch (Exception e) {
						result = null;
					}
					if (result == null) {
						chatList.remove(map);
						// chatadapter still wraps chatList, so notifying it redraws the list
						// without the removed row.
						chatadapter.notifyDataSetChanged();
						chatcontent.setText(content);
						showm("发送失败，请稍后再试");
					}
					
				}
			}
		});
		
		//下啦刷新
		care_list.setonRefreshListener(new PullToRefreshListViewDrag.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The worker thread waits two seconds and then asks for page pagination + 1.
				// onPostExecute then runs on the UI thread.
				new AsyncTask<Void, Void, Void>() {
				// The rows of the fetched page; onPostExecute puts them into chatList on the UI thread.
				ArrayList<HashMap<String, Object>> page = new ArrayList<HashMap<String, Object>>();
				@Override
				protected Void doInBackground(Void... params) {
					try {
						Thread.sleep(2*1000);
						news = UnionService.News(prefservice.getPreferences("login_accountno"),
												 prefservice.getPreferences("login_accounttype"),
								                 prefservice.getPreferences("talk_linkmanno"),
								                 prefservice.getPreferences("talk_linkmantype"),
								                 String.valueOf(pagination + 1),
								                 String.valueOf(row)
								                 );
						// A non-empty page advances pagination and is appended to newslist. A null
						// or empty reply leaves both unchanged and only shows a toast.
						if(!(news == null) && !(news.size() == 0)){
							
							pagination = pagination + 1 ;
							newslist.addAll(news);	
							      	
							messages = new String[news.size()];
					    	sendTimes = new String[news.size()];
					    	pathNames = new String[news.size()];
					    	messageTypes = new String[news.size()];
					    	
					    	// Each server row maps message to content, sendtime to time,
					    	// messagepathname to sendtext (the label getView colours) and
					    	// messagetype to form.
					    	for(int x=0;x<news.size();x++) {
					    		
					    		HashMap<String, Object> map = new HashMap<String, Object>();
					    		messages[x] = news.get(x).getmessage();
					    		sendTimes[x] = news.get(x).getsendtime();
					    		
					    		pathNames[x] = news.get(x).getmessagepathname();
					    		messageTypes[x] = news.get(x).getmessagetype();
					    		
					    		
					    		
					    		map.put("content",  messages[x]);
					  			map.put("time", sendTimes[x]);
					  			map.put("sendtext", pathNames[x]);
					  			map.put("form", messageTypes[x]);
					  			
					    		// Rows are pushed to the front of page, one by one at index 0, and
					    		// the page goes in front of chatList, so a newer page stays below it.
					    		page.add(0,map);
					    	}
						}
						else {
							// showm makes a Toast, so it runs on the UI thread.
							runOnUiThread(new Runnable() {
								public void run() {
									showm("无数据");
								}
							});
						}
					} catch (InterruptedException e) {
						// A failure is only logged. Any rows page already holds are still added in
						// onPostExecute, and the refresh still completes.
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					return null;
				}
				
				@Override
				protected void onPostExecute(Void result) {
					// chatList is changed and the adapter rebuilt on the UI thread, where the list
					// reads it.
					chatList.addAll(0, page);
					chatadapter = new LvAdapter(context, chatList);
					chatadapter.notifyDataSetChanged();
					care_list.setAdapter(chatadapter);
					//这句话一定要执行,否则下啦不会复原
					care_list.onRefreshComplete();
				}
			}.execute(null, null, null);
		}
	});
		
	// 文本框响听
	chatcontent.addTextChangedListener(new TextWatcher() {
		
		//获得文本的长度
		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			// Every edit also shows a toast with the current length. The button background is
			// chat1 when there is text and chat when the box is empty.
			showm(String.valueOf(chatcontent.length()));
			if (!(chatcontent.length() == 0) && !(chatcontent.getText() == null)) {
				send.setBackgroundResource(R.drawable.chat1);
			}
			else
			{
				send.setBackgroundResource(R.drawable.chat);
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
		}

		@Override
		public void afterTextChanged(Editable arg0) {
			if (!(chatcontent.getText().toString() == null)) {
				int len = chatcontent.getText().toString().length();
			}
		}
	});
	
	}
	
	public void onReceive(Context context, Intent intent)  
	{  
	       Intent chatIntent = new Intent(context, ACareMessageChat.class);    
	       chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);    
	       context.startActivity(chatIntent);    
	}  
	
	/**
	 * Reads rows straight from the list it is given, not from a copy, so later changes to chatList
	 * show after notifyDataSetChanged.
	 */
	public class LvAdapter extends BaseAdapter {
		   Context context;
		   ArrayList<HashMap<String, Object>> chatList = null;     
		
	        public LvAdapter(Context context, ArrayList<HashMap<String, Object>> data) {
	            this.context = context;
	            this.chatList = data;
	        }
	
	        //How many items are in the data set represented by this Adapter.
	        @Override
	        public int getCount() {
	            return chatList.size();
	        }
	
	        //Get the data item associated with the specified position in the data set.
	        @Override
	        public Object getItem(int position) {
	            return null;
	        }
	
	        //Get the row id associated with the specified position in the list.
	        @Override
	        public long getItemId(int position) {
	            return position;
	        }
	
	        //Get a View that displays the data at the specified position in the data set.
	        @Override
	        public View getView(int position, View convertView, ViewGroup parent) {
	            // Reuses recycled row views. Each call sets a new touch listener, which replaces
	            // the one from the row's earlier position.
	            if (convertView == null){
	            	LayoutInflater inflater = LayoutInflater.from(context);
	                convertView = inflater.inflate(R.layout.a_chat_list, null);
	            }
	            TextView mark = (TextView)  convertView.findViewById(R.id.mark);
	            TextView time = (TextView)  convertView.findViewById(R.id.time);
	            final TextView content = (TextView) convertView.findViewById(R.id.lt_content);
	            TextView way= (TextView)  convertView.findViewById(R.id.way);
	            
	            //添加点击事件
				content.setOnTouchListener(new View.OnTouchListener() {
					
					 @Override
					 public boolean onTouch(View v, MotionEvent event) {
						
					  // When the finger lifts, every URLSpan in the message is gathered, "tel:" is
					  // stripped, and the results are joined with commas before the two copy
					  // options are added. Example: spans tel:123 and tel:456 give the items 123,
					  // 456, 复制, 复制文本, while no spans give only 复制文本. Text that is not Spannable
					  // does nothing.
					  if(event.getAction() == MotionEvent.ACTION_UP){
						  CharSequence text = content.getText();
					      if(text instanceof Spannable){
					    	  int end = text.length();
					    	  Spannable sp = (Spannable) content.getText();
					    	  //获得URLSpan,实际上是TelephoneSpan
					    	  URLSpan[] tels = sp.getSpans(0, end, URLSpan.class);
					    	  String itemText = "";
					    	  for (URLSpan tel : tels) {
					    		  if (itemText.equals("")) {
					    			  itemText = tel.getURL().replace("tel:", "") ;
					    		  }else {
					    			  itemText = itemText + "," + tel.getURL().replace("tel:", "");
					    		  }
					    	  }
					    	  
					    	  if (!(itemText .equals(""))) {
					    		  itemText = itemText + ",复制,复制文本";
					    	  }else {
					    		  itemText = "复制文本";
					    	  }
					    	  String[] items = itemText.split(",");
					    	  //获得所有电话然后进行弹出显示框显示所有电话号码，然后进行点击事件
					    	  showTelDialog(items, text.toString());
						   } 
					  }
					  // Returning true consumes every touch event on the message, so the TextView
					  // itself never receives them.
					  return true;
					}
				});
	            // Received rows get one label colour and all other rows get another.
	            if(chatList.get(position).get("sendtext").toString().equals("接收消息")){
	            	mark.setTextColor(0xfff37f50);
	            } else {
	            	mark.setTextColor(0xff15aacc);
	            }
	            mark.setText(chatList.get(position).get("sendtext").toString());
	            time.setText(chatList.get(position).get("time").toString());
	            content.setText(chatList.get(position).get("content").toString());
	            way.setText(chatList.get(position).get("form").toString());
	            return convertView;
	        }
	}
	
	//增加内容的方法
	protected void addTextToList(String text, int who) {
		HashMap<String, Object> map = new HashMap<String,Object>();
		map.put(text, who);
		chatList.add(map);	
	} 
	
	/**
	 * Shows a short toast through the application context, so it must be called on the UI thread.
	 */
	private void showm(String str) {
		Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT).show();
	}
	
	/*
	 此方法的作用是实现电话拨打功能
	 */
	public void showTelDialog(final String[] tels, final String sourcestr) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("电话号码");
		builder.setItems(tels, new DialogInterface.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (tels[which].equals("复制") || tels[which].equals("复制文本")) {
					//表示进行复制文本功能
					if (tels[which].equals("复制")) {
						String numbers = "";
						// Copies items 0 through length − 3, which are all the numbers, because
						// the last two items are the copy options. Example: 123,456,复制,复制文本 copies
						// "123,456".
						for (int i = 0; i < tels.length - 2; i++) {
							if (numbers.equals("")) {
								numbers = tels[i];
							} else {
								numbers = numbers + "," + tels[i]; 
							}
						}
						
						//进行文本复制，复制电话号码
						ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
						clip.setText(numbers); 
					} else {
						//进行文本复制，复制字符串内容
						ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
						clip.setText(sourcestr); 
					}
				} else {
					//进行拨打电话的操作
					Intent intent = new Intent(Intent.ACTION_CALL);
					Uri data = Uri.parse("tel:" + tels[which]);
					intent.setData(data);
					startActivity(intent);
				}
			}
		});
		//生成电话的选择器
		builder.create().show();
	}
	
	
	/**
	 * Loads one page whenever the activity starts. Each row is inserted at index 0, so the page
	 * appears in reverse of server order, and the list then scrolls to its last row.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		try {
			news = UnionService.News(prefservice.getPreferences("login_accountno"),
									 prefservice.getPreferences("login_accounttype"),
					                 prefservice.getPreferences("talk_linkmanno"),
					                 prefservice.getPreferences("talk_linkmantype"),
					                 String.valueOf(pagination + 1),
					                 String.valueOf(row)
					                 );
		} catch (Exception e) {}
		// Only a non-empty page advances pagination; a null reply shows an empty list.
		if (!(news == null) && news.size() > 0) {
			pagination = pagination + 1 ;
		}
		
		// newslist is rebuilt here from the latest page only, dropping whatever it held before.
		newslist =  new LinkedList<AManageChaperonage>();
		if (!(news == null)) {
			newslist.addAll(news);
		}
		
		messages = new String[newslist.size()];
    	sendTimes = new String[newslist.size()];
    	pathNames = new String[newslist.size()];
    	messageTypes = new String[newslist.size()];
    	
    	for(int x=0;x<messages.length;x++) {
    		    		
    		messages[x] = newslist.get(x).getmessage();	    		
    		sendTimes[x] = newslist.get(x).getsendtime();  	
    		pathNames[x] = newslist.get(x).getmessagepathname();  		
    		messageTypes[x] = newslist.get(x).getmessagetype();
    		
    		map = new HashMap<String, Object>();
    		map.put("content",  messages[x]);
  			map.put("time", sendTimes[x]);
  			map.put("sendtext", pathNames[x]);
  			map.put("form", messageTypes[x]);
  			
    		chatList.add(0,map);
    	}
    	
    	chatadapter = new LvAdapter(context, chatList);
		chatadapter.notifyDataSetChanged();
		care_list.setAdapter(chatadapter);
		care_list.setSelection(chatList.size() - 1);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// Leaving the screen finishes the activity, so a later visit builds a new instance that
		// starts again from page 1.
		this.finish();
	}
}

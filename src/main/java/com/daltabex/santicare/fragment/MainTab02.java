/*
 * Shows contacts as an expandable list of categories fetched from UnionService. When login_state
 * is "2", onCreateView sends the sync request on a worker thread and hands the reply to
 * setListAdapter, which rebuilds the groups on the handler's thread; otherwise a login prompt is
 * shown. The sync button repeats the request on the thread that handles the click. Group rows come
 * from the parallel lists group, groupCounts and child. A group's contacts are fetched when it is
 * clicked and stored in child and groupContacts, and a child click reads them to open a chat.
 */
package com.daltabex.santicare.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltabex.santicare.R;
import com.daltabex.santicare.service.AManageChaperonage;
import com.daltabex.santicare.service.PreferencesService;
import com.daltabex.santicare.service.UnionService;
import com.daltabex.santicare.widget.PullToRefreshListView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class MainTab02 extends Fragment{
	private ExpandableListView relation_list1;
	private String[] name ;
	private String[] name1 ;
	private String[] category1 ;
	private String[] relation1 ;
	private String[] contactmanname;
	private String[] contactmanno;
	private String[] contactmanrole;
	/**
	 * Holds the last reply from UnionService.Synchronization; the "state" and "SyncMap" keys are
	 * read from it.
	 */
	public Map syncMap;
	private String state = "";
	private LinkedList<AManageChaperonage> linkmanlist;
	private LinkedList<AManageChaperonage> subordinatelist;
	/**
	 * Contacts per group position, stored the first time a group is filled, so that childPosition
	 * in a child click picks the same contact whose name is shown.
	 */
	private Map<Integer, LinkedList<AManageChaperonage>> groupContacts = new HashMap<Integer, LinkedList<AManageChaperonage>>();
	
	/**
	 * One category value per group, in group order; group clicks pass category[groupPosition] to
	 * LinkmanSubordinate.
	 */
	private String[] category ;
	private String[] num ;
	private String[] num1 ;
	private String[] relation ;
	private List<AManageChaperonage> linkman = new ArrayList<AManageChaperonage>();
	private List<AManageChaperonage> subordinate;
	/**
	 * Created without a Looper when the field is initialised, so it posts to the thread that
	 * constructed the fragment.
	 */
	private Handler handler = new Handler();
	private Context context;
	private PreferencesService prefservice;
	private ImageView synchronization;
	/**
	 * Kept across onCreateView calls so the layout is inflated only once; the listeners and
	 * adapter are set again on each call.
	 */
	private View convertView = null;
	private LinearLayout mchat_line;
	private PullToRefreshListView messagelistview; 
	private String[] phone = new String[] { "13800000001", "13800000002",
            "13800000003", "13800000004", "13800000005",
            "13800000006", "13800000007" };
	private ProgressDialog progressDialog = null;
	private TextView mchat_cancel;
	private TextView mchat_ok;
	
	
	/**
	 * group, groupCounts and child are parallel lists with one entry per group position. addInfo
	 * and the rebuild loops keep their lengths equal, which the adapter relies on.
	 */
	List<String> group = new ArrayList<String>();
	List<String> groupCounts = new ArrayList<String>();
	List<List<String>> child = new ArrayList<List<String>>();
	/**
	 * A single list that every group's child entry points to until that group is first clicked.
	 * The shown code never adds to it, so it stays empty and marks a group as not yet loaded.
	 */
	private List<String> childitem = new ArrayList<String>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.main_tab_02, null);
		}
		context = getActivity();
		prefservice = new PreferencesService(context);
		// Allowing everything in StrictMode lets the sync button and group clicks make network
		// requests on the main thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
			.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		synchronization = (ImageView) convertView.findViewById(R.id.synchronization);
		relation_list1 = (ExpandableListView)convertView.findViewById(R.id.relation_list1);
		// The adapter starts over empty lists, so no groups show until a sync reply arrives.
		relation_list1.setAdapter(new ContactsInfoAdapter()); //绑定Adapter适配器
		// The default indicator is removed because getGroupView draws its own open and closed
		// triangles.
		relation_list1.setGroupIndicator(null);
		mchat_line = (LinearLayout) convertView.findViewById(R.id.mchat_line);
		mchat_cancel = (TextView) convertView.findViewById(R.id.mchat_cancel);
		mchat_ok = (TextView) convertView.findViewById(R.id.mchat_ok);
		mchat_cancel.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				mchat_line.setVisibility(View.GONE);
				
			}
			
		});
		mchat_ok.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, UserInfoLoginActivity.class);
				startActivity(intent);
				
			}
			
		});
		// The sync runs only when login_state is "2". In any other state the mchat_line prompt is
		// shown, and its OK button opens the login screen.
		if (prefservice.getPreferences("login_state").equals("2")) {
			mchat_line.setVisibility(View.GONE);
        	progressDialog = ProgressDialog.show(context, null, "正在同步联系人，请稍等......",true);
			new Thread(new Runnable() {
    			public void run() {
    				// The map starts empty, so if the request throws, setListAdapter gets a map
    				// without state "1" and shows the error toast.
    				syncMap = new HashMap();
    				try {
    					// The one-argument URLEncoder.encode uses the platform default charset.
    					syncMap = UnionService.Synchronization(prefservice.getPreferences("login_accountno"),URLEncoder.encode("用户"),prefservice.getPreferences("login_accounttype"));
    				} catch (Exception e) {
    					
    				}
    				// The UI work is posted to the handler, and the dialog is dismissed from the
    				// worker right after the post.
    				setListAdapter(syncMap);
    				progressDialog.dismiss();
    			}
    		}).start();
		}else{
			mchat_line.setVisibility(View.VISIBLE);
		}
		
		relation_list1.setOnChildClickListener(new OnChildClickListener() {  
			  
            @Override  
            public boolean onChildClick(ExpandableListView parent, View v,  
                    int groupPosition, int childPosition, long id) { 
            	// The contacts of the tapped group, kept when its rows were filled; childPosition indexes them.
            	LinkedList<AManageChaperonage> subordinatelist = groupContacts.get(groupPosition);
            	// The chosen contact's number, name and role are saved to preferences before the
            	// chat screen is started.
            	prefservice.savePreferences("talk_linkmanno", subordinatelist.get(childPosition).getcontactmanno());
            	prefservice.savePreferences("talk_linkmanname", subordinatelist.get(childPosition).getcontactmanname());
            	prefservice.savePreferences("talk_linkmantype", subordinatelist.get(childPosition).getcontactmanrole());
            	Intent intent = new Intent();
				intent.setClass(context, ACareMessageChat.class);
				startActivity(intent);
                // Returning false leaves the click unconsumed.
                return false;  
            }  
        });
		
		relation_list1.setOnGroupClickListener(new OnGroupClickListener() {
			@Override  
            public boolean onGroupClick(ExpandableListView parent, View v,  
            		int groupPosition, long id) { 
				int mycollection = 0 ; 
				subordinate = new ArrayList<AManageChaperonage>();
				
               //当点击组时，也是加载下一级
				if(mycollection == 0 || mycollection != groupPosition){
					try {
						// The lookup runs on each group click. If it throws, subordinate stays the
						// empty list created above.
						subordinate = UnionService.LinkmanSubordinate(prefservice.getPreferences("login_accountno"),prefservice.getPreferences("login_accounttype"),category[groupPosition]);
					} catch (Exception e) {}
				}
				// An empty or null result still reaches the filling step below. The group gets an
				// empty child list, so the next click takes the same first-load branch again.
				if (subordinate == null || subordinate.size() == 0) {
					Toast.makeText(getActivity(),"无数据",
							Toast.LENGTH_SHORT).show();
				}
               subordinatelist = new LinkedList<AManageChaperonage>();
               if (subordinate != null) {
                   subordinatelist.addAll(subordinate);
               }
            	// These three arrays are parallel to subordinatelist, one entry per contact.
            	contactmanname = new String[subordinatelist.size()];
            	contactmanno = new String[subordinatelist.size()];
            	contactmanrole = new String[subordinatelist.size()];
     			for (int z = 0 ; z< subordinatelist.size() ; z++) {
     				contactmanname[z] = subordinatelist.get(z).getcontactmanname();
     				contactmanno[z] = subordinatelist.get(z).getcontactmanno();
     				contactmanrole[z] = subordinatelist.get(z).getcontactmanrole();
     			}
                 // Children are only filled once per group, and the contacts behind them are kept
                 // with them. Replacing the entry at the same index keeps child aligned with group.
                 // Returning true consumes the click, so the group is expanded by hand. Returning
                 // false lets the list toggle the group as usual.
                 if (child.get(groupPosition).size() <= 0) {
                     // Example: if group 1 still holds the shared empty list and the lookup
                     // returns 3 contacts, child[1] becomes their 3 names, groupContacts[1] holds
                     // the contacts, and the group opens. On the next click child[1] has size 3,
                     // so false is returned and the list collapses the group.
                     child.remove(groupPosition);
                     List<String> childitem = new ArrayList<String>();
                     for (int i = 0; i < contactmanname.length; i++) {
                    	 childitem.add(contactmanname[i]);
                     }
                     child.add(groupPosition, childitem);
                     groupContacts.put(groupPosition, subordinatelist);
                     parent.expandGroup(groupPosition);
                     return true;
                 }
                 return false;
             }
         });
		
		// Unlike the start-up sync, this handler calls the service on the thread that delivers the
		// click.
		synchronization.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if (prefservice.getPreferences("login_state").equals("2")) {
					mchat_line.setVisibility(View.GONE);
					// The group lists and their children are cleared and a fresh adapter is set
					// before the network call, so the list shows empty while the request runs.
					group.clear();
					groupCounts.clear();
					child.clear();
					relation_list1.setAdapter(new ContactsInfoAdapter());
					
					syncMap = new HashMap();
					try {
						syncMap = UnionService.Synchronization(prefservice.getPreferences("login_accountno"),URLEncoder.encode("用户"),prefservice.getPreferences("login_accounttype"));
					} catch (Exception e) {}
					// Comparing with "1".equals also handles a missing state key. Any other reply
					// falls through to the error toast.
					if (syncMap != null && "1".equals(syncMap.get("state"))) {
						state = (String) syncMap.get("state");
						// Each element of the "SyncMap" list becomes one group. Its type name is
						// the title, synnum is the count, and its contact type goes into category.
						linkman = (List<AManageChaperonage>) syncMap.get("SyncMap");
						showm("同步联系人成功");
						linkmanlist = new LinkedList<AManageChaperonage>();
						if(linkman != null&&linkman.size() > 0){
							linkmanlist.addAll(linkman);
						}
						
						name = new String[linkmanlist.size()];
						category = new String[linkmanlist.size()];
						num = new String[linkmanlist.size()];
						
						for (int j = 0 ; j< linkmanlist.size() ; j++) {
							name[j] = linkmanlist.get(j).getsynccontactmantypename();
							num[j] = linkmanlist.get(j).getsynnum();
							category[j] = linkmanlist.get(j).getsynccontactmantype();
						}
						for (int x = 0 ; x < linkmanlist.size() ; x++) {
							addInfo(name[x], num[x]);
							// Every new group gets the shared empty childitem, so its contacts
							// load on its first click.
							child.add(childitem);
						}
						// Returning here skips the error toast below.
						return;
					}
					showm("无法访问数据，请稍后再试");
				}else{
					mchat_line.setVisibility(View.VISIBLE);
				}
			}
		});
		
		return convertView;
	}
	/**
	 * Group rows come from group (title) and groupCounts (count), and child rows come from child. All
	 * three are indexed by group position.
	 */
	class ContactsInfoAdapter extends BaseExpandableListAdapter {  
		  
		
		//获取某个父项的某个子项  
        @Override  
        public Object getChild(int groupPosition, int childPosition) { 
            // Child items are contact names.
            return child.get(groupPosition).get(childPosition);  
        }  
  
        //获取子项的ID  
        @Override  
        public long getChildId(int groupPosition, int childPosition) {  
            // IDs are plain positions, matching hasStableIds returning false.
            return childPosition;  
        }  
  
        //获取指定父项中子项的数量  
        @Override  
        public int getChildrenCount(int groupPosition) {
        	 return child.get(groupPosition).size();  
        }  
  
        //获取子项显示的View视图  
        @Override  
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,  
                View convertView, ViewGroup parent) {  
        	String childName = child.get(groupPosition).get(childPosition);
            if(convertView == null  ) {  
            	// The convertView parameter is the list's recycled row, not the fragment field; a
            	// row is inflated only when none is handed in.
            	convertView = LayoutInflater.from(context).inflate(R.layout.expan_group ,null);  
            }  
            TextView my_text = (TextView) convertView.findViewById(R.id.it);
            TextView view = (TextView) convertView.findViewById(R.id.it4);
            my_text.setText(childName);
          
            return convertView;  
        }  
  
        //获取指定的父项的数据  
        @Override  
        public Object getGroup(int groupPosition) {  
            return group.get(groupPosition);  
        }  
  
        //获取父项的ID  
        @Override  
        public long getGroupId(int groupPosition) {  
            return groupPosition;  
        }  
  
        //获取父项的数量  
        @Override  
        public int getGroupCount() {  
            return group.size();  
        }  
  
        //获取指定父项的显示视图  
        @Override  
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {  
        	
        	String groupName = group.get(groupPosition);
        	// groupCounts is filled alongside group in addInfo, so both lists have the same length. The
        	// count is shown as, for example, "(3)".
        	String groupCount = groupCounts.get(groupPosition);
            if(convertView == null  ) {  
            	convertView = LayoutInflater.from(context).inflate(R.layout.linkman ,null);  
            }  
              
            // Two triangle images stand for the open and closed states; exactly one is visible per
            // row.
            ImageView triangle = (ImageView)convertView.findViewById(R.id.lxtriangle);
            ImageView triangle1 = (ImageView)convertView.findViewById(R.id.lxtriangle1);
            TextView textparent = (TextView)convertView.findViewById(R.id.lxit2);
            TextView count = (TextView)convertView.findViewById(R.id.lxcount);
            textparent.setText(groupName);
            count.setText("("+groupCount+")");
            // An expanded group shows triangle1 and grey text (#454847). A collapsed group shows
            // triangle and black text.
            if(isExpanded){
            	triangle1.setVisibility(View.VISIBLE);
            	triangle.setVisibility(View.GONE);
            	textparent.setTextColor(Color.parseColor("#454847"));
            }else{
            	triangle1.setVisibility(View.GONE);
            	triangle.setVisibility(View.VISIBLE);
            	textparent.setTextColor(Color.parseColor("#000000"));
            }
            
              
              
            return convertView;  
        }  
  
        //指定位置上的子项是否可选择  
        @Override  
        public boolean isChildSelectable(int groupPosition, int childPosition) {  
            return true;  
        }  
  
        @Override  
        public boolean hasStableIds() {  
            return false;  
        }  
    }  
	
	public void setListAdapter(final Map sync) {
		// The rebuild runs on the handler's thread because the worker thread in onCreateView calls
		// this method.
		handler.post(new Runnable() {
			@Override
			public void run() {
				group.clear();
				groupCounts.clear();
				child.clear();
				// A new adapter is set instead of notifying the old one, which also drops any
				// expanded state.
				relation_list1.setAdapter(new ContactsInfoAdapter());
				// This local map shadows the syncMap field; it only holds a copy of sync (empty
				// when the server gave no reply).
				Map syncMap = new HashMap();
				if (sync != null) {
					syncMap.putAll(sync);
				}
				if (syncMap==null||!"1".equals(syncMap.get("state"))) {
					showm("无法访问数据，请稍后再试");
				}else{
					state = (String) syncMap.get("state");
					// On a failed reply linkman is not changed, so the groups below are rebuilt
					// from the last successful list, or from the initial empty list.
					linkman = (List<AManageChaperonage>) syncMap.get("SyncMap");
					showm("同步联系人成功");
				}
				// This code is only reached through setListAdapter. Like the sync button, it
				// clears group, groupCounts and child first.
				linkmanlist = new LinkedList<AManageChaperonage>();
				if(linkman != null&&linkman.size() > 0){
					linkmanlist.addAll(linkman);
				}
				
				name = new String[linkmanlist.size()];
				category = new String[linkmanlist.size()];
				num = new String[linkmanlist.size()];
				
				
				for (int j = 0 ; j< linkmanlist.size() ; j++) {
					name[j] = linkmanlist.get(j).getsynccontactmantypename();
					num[j] = linkmanlist.get(j).getsynnum();
					category[j] = linkmanlist.get(j).getsynccontactmantype();
				}
				// Group titles and counts come from the arrays filled above, in list order.
				for (int x = 0 ; x < linkmanlist.size() ; x++) {
					addInfo(name[x], num[x]);
					child.add(childitem);
				}
			}
		});
	}
	/**
	 * The toast is tied to getActivity(), so it needs the fragment to be attached.
	 */
	private void showm(String m){
   		Toast.makeText(getActivity(),
   				m,
				Toast.LENGTH_SHORT).show();
   	}
	/**
	 * Sends the same request as the sync button and stores the reply in syncMap. It clears group
	 * and groupCounts but not child, and does not rebuild the groups from the reply.
	 */
	private void  synchronization(){
		if (prefservice.getPreferences("login_state").equals("2")) {
			mchat_line.setVisibility(View.GONE);
			group.clear();
			groupCounts.clear();
			relation_list1.setAdapter(new ContactsInfoAdapter());
			syncMap = new HashMap();
			try {
				syncMap = UnionService.Synchronization(prefservice.getPreferences("login_accountno"),URLEncoder.encode("用户"),prefservice.getPreferences("login_accounttype"));
			} catch (Exception e) {}
		}
		
	}
	//添加一级列表项
	private void addInfo(String groupName, String count) {
		// Title and count are appended together so that group and groupCounts keep the same
		// length.
		group.add(groupName);
		groupCounts.add(count);
    }
}

/*
 * Shows the logged-in user's friends in a pull-to-refresh list with a letter side bar and a header
 * of shortcut entries, all drawn from a map of uid to UserInfo. The first onCreateView inflates
 * the layout and runs initViews, which finds views, wires listeners, builds the adapter over the
 * map, loads friends from the server and registers a contact listener. Contact events then update
 * the same map. An accepted invite or a single added contact fetches that one friend, a single
 * deletion posts a removal and drops its uid, and batches reload the list. Each server success
 * edits the map and then calls notifyDataSetChanged.
 */
package com.lordalor.chatbar.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.lordalor.chatbar.HX.domain.InviteMessage;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.AddFriendsActivity;
import com.lordalor.chatbar.activity.AttentionAndFansAndRecommendListActivity;
import com.lordalor.chatbar.activity.HX.CreateChatRoomActivity;
import com.lordalor.chatbar.adapter.NewContactsAdapter;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.entity.ResultList;
import com.lordalor.chatbar.logic.BaseAsyncHttpResponseHandler;
import com.lordalor.chatbar.reveiver.MyContactListener;
import com.lordalor.chatbar.util.HttpUtil;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.SharedPreferencesUtil;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.util.softList.SideBar;
import com.lordalor.chatbar.weight.LikeNeteasePull2RefreshListView;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewContactsFragment extends Fragment{

    private View rootView;
    private LikeNeteasePull2RefreshListView listView;
    private SideBar sideBar;
    /**
     * Created in setAdapters with map; every later change to map in this fragment is followed by
     * notifyDataSetChanged on this adapter.
     */
    private NewContactsAdapter baseAdapter;
    // 好友界面header
    private View headerView, tv_contacts_add_friends;

    /**
     * Three shortcut rows inside the list header, all routed through onClickListener.
     */
    private View contacts_header_item1, contacts_header_item2, contacts_header_item3;

	/**
	 * These three values are read once, when the fragment instance is created, so loginUser is
	 * whoever was logged in at that moment; its uid is sent as lbuid in every request here.
	 */
	private MobileApplication application = MobileApplication.getInstance();
    private SharedPreferencesUtil sp = application.getSpUtil();
    private UserInfo loginUser = sp.getUserInfo();
    
    /**
     * Friends keyed by uid. addFriend tests this key to skip friends already listed, and the
     * deletion path removes by it, so keys must be uids without the leading underscore.
     */
    private Map<String,UserInfo> map = new HashMap<String, UserInfo>();
    
    private SideBar.OnTouchingLetterChangedListener mOnTouchingLetterChangedListener = new SideBar.OnTouchingLetterChangedListener() {
        @Override
        public void onTouchingLetterChanged(String s) {
            // Maps the touched letter, as an uppercased first character, to the first adapter
            // position with that sort letter, or -1 if none. The +2 offset covers list rows placed
            // before the adapter's items, such as the header added in findViews.
            int position = baseAdapter.getSortLetterFirstPosition(Character
                    .toUpperCase(s.charAt(0)));
            if (position != -1) {
                listView.setSelection(position + 2);
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches by view id. item1 only shows a toast, and the other three open an
            // activity each.
            switch (v.getId()) {
                case R.id.tv_contacts_add_friends:
                    Intent intent = new Intent(getActivity(), AddFriendsActivity.class);
                    getActivity().startActivity(intent);
                    break;
                case R.id.contacts_header_item1:
                    ToastUtils.showShort(getActivity(), "标签与私密");
                    break;
                case R.id.contacts_header_item2:
                    getActivity().startActivity(new Intent(getActivity(), CreateChatRoomActivity.class));
                    break;
                case R.id.contacts_header_item3:
                    Intent attentionListIntent = new Intent(getActivity(), AttentionAndFansAndRecommendListActivity.class);
                    getActivity().startActivity(attentionListIntent);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept for the fragment's lifetime. On later calls it may still be
        // attached to the old container and must then be detached first, or adding it again throws
        // IllegalStateException. Because of this, initViews (with its listener registration and
        // first load) runs only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_new_contacts, container, false);
            initViews();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * Order matters: setListeners needs the views found first, and notifyDataSetChanged in
     * loadData's callback needs the adapter from setAdapters. This runs only from the first
     * onCreateView, so the contact listener is registered once per fragment instance.
     */
    private void initViews() {
        findViews();
        setListeners();
        setAdapters();
        loadData();
        
        // 注册监听,联系人发生变化
        MyContactListener.ContactList.add(contactListenerHandler);
    }
    
    /**
     * 联系人的变化监听
     */
    private MyContactListener.ContactlistenerHandler contactListenerHandler = new MyContactListener.ContactlistenerHandler() {

		// Only an invite whose status is BEAGREED adds the sender; every other status is ignored.
		public void notifyMessage(InviteMessage mess) {
			// 如果被同意了,加这个人为好友
			if (mess.getStatus() == InviteMessage.InviteMesageStatus.BEAGREED) {
				addFriend(mess.getFrom());
			}
		}
		
		// A null or empty list does nothing. One name fetches just that friend, and two or more
		// reload page 1 of the whole list instead.
		public void nContactAdded(List<String> usernameList) {
			if (usernameList == null || usernameList.size() == 0) {
				return;
			}
			
            if (usernameList.size() > 1) {
            	// 数量大于1,直接重新刷新列表
            	loadData();
            } else {
            	String username = usernameList.get(0);
            	addFriend(username);
            }
		}
		
		public void nContactRefused() {
			System.out.println("nContactRefused");
		}

		public void nContactDeleted(List<String> usernameList) {

			// The handling, including the removal request, is posted to the UI thread before any
			// view or adapter is touched.
			getActivity().runOnUiThread(new Runnable() {
	            
	            @Override
	            public void run() {

	            	if (usernameList == null || usernameList.size() == 0) {
	        			return;
	        		}

	                if (usernameList.size() > 1) {
	                	// 数量大于1,直接重新刷新列表
	                	loadData();
	                } else {
	                	String username = usernameList.get(0);
	                	
	                	if (!TextUtils.isEmpty(username)) {
	                		// Strips one leading underscore: indexOf returns 0 here, so "_123"
	                		// becomes "123", the form used as a key in map.
	                		if (username.startsWith("_")) {
	                			username = username.substring(username.indexOf("_") + 1, username.length());
	                		}
	                		
	                		final String uid = username;
	                		
	                		StringBuffer url = new StringBuffer();
	            			url.append(application.getmServerAddress());
	            			url.append("chatbar_cp.php");
	            			
	            			Map<String, String> getParams = new HashMap<String, String>();
	            			Map<String, Object> postParams = new HashMap<String, Object>();
	            			
	            			// Asks chatbar_cp.php for op=ignore with cptype=one for this uid. The
	            			// uid is dropped from map and the list redrawn only after the server
	            			// reports success.
	            			getParams.put("ac","friend");
	            			getParams.put("op","ignore");
	            			getParams.put("cptype","one");
	            			getParams.put("lbuid", loginUser.getUid());
	            			getParams.put("uid", uid);
	            			RequestParams requestParams = new MyRequestParams2(url, getParams, postParams);
	            			
	            			System.out.println("get:"+url.toString());
	            			System.out.println("post:"+requestParams.toString());

	            			HttpUtil.post(url.toString(), requestParams, new BaseAsyncHttpResponseHandler() {
	            				@Override
	            				public boolean onSuccess(ResultEntity re) {
	            					map.remove(uid);
	            					baseAdapter.notifyDataSetChanged();
	            					return true;
	            				}
	            			});
	                	}
	                }
	            }
	        });
		}
    };
    
    
    /**
     *  添加好友
     * @param uid
     */
    private void addFriend(String uid) {
    	// A null or empty id is ignored.
    	if (TextUtils.isEmpty(uid)) {
    		return;
    	}
    	
    	// 如果以_开头,则去掉
		if (uid.startsWith("_")) {
			uid = uid.substring(uid.indexOf("_") + 1, uid.length());
		}
		
		// Skips the request when this uid is already listed.
		if (map.containsKey(uid)) {
			// 已经存在该记录
			return;
		}

    	final String friendId = uid;
    	
    	// Builds and posts the request from the UI thread.
    	getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				StringBuffer url = new StringBuffer();
    			url.append(application.getmServerAddress());
    			url.append("chatbar_cp.php");
    			
    			Map<String, String> getParams = new HashMap<String, String>();
    			Map<String, Object> postParams = new HashMap<String, Object>();
    			
    			// With op=add the reply carries a list of UserInfo that is merged into map under
    			// the uids it returns, so one call can add or overwrite several entries.
    			getParams.put("ac","friend");
    			getParams.put("op","add");
    			getParams.put("lbuid", loginUser.getUid());
    			getParams.put("uid", friendId);
    			RequestParams requestParams = new MyRequestParams2(url, getParams, postParams);
    			
    			System.out.println("get:"+url.toString());
    			System.out.println("post:"+requestParams.toString());

    			HttpUtil.post(url.toString(), requestParams, new BaseAsyncHttpResponseHandler() {
    				@Override
    				public boolean onSuccess(ResultEntity re) {
    					ResultList resultList = re.getResultListEntity();
    					Collection<UserInfo> data = resultList.getList(UserInfo.class);
    					for (UserInfo userInfo: data) {
    						map.put(userInfo.getUid(), userInfo);
    					}
    					baseAdapter.notifyDataSetChanged();
    					return true;
    				}
    			});
			}
		});
    }

    private void findViews() {
        listView = (LikeNeteasePull2RefreshListView) rootView.findViewById(R.id.listView);
        sideBar = (SideBar) rootView.findViewById(R.id.sideBar);
        sideBar.setTextView((TextView) rootView.findViewById(R.id.dialog));
        tv_contacts_add_friends = rootView.findViewById(R.id.tv_contacts_add_friends);
        // Inflated with listView as parent only for layout params, with attachToRoot false. It is
        // then added as a list header, so it scrolls with the rows and takes positions ahead of
        // the adapter's items.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_of_new_contacts, listView, false);
        contacts_header_item1 = headerView.findViewById(R.id.contacts_header_item1);
        contacts_header_item2 = headerView.findViewById(R.id.contacts_header_item2);
        contacts_header_item3 = headerView.findViewById(R.id.contacts_header_item3);
        listView.addHeaderView(headerView);
    }

    private void setListeners() {
        sideBar.setOnTouchingLetterChangedListener(mOnTouchingLetterChangedListener);
        contacts_header_item1.setOnClickListener(onClickListener);
        contacts_header_item2.setOnClickListener(onClickListener);
        contacts_header_item3.setOnClickListener(onClickListener);
        tv_contacts_add_friends.setOnClickListener(onClickListener);
    }

    private void setAdapters() {
    	// Needs listView from findViews, and must exist before any request callback calls
    	// notifyDataSetChanged.
    	baseAdapter = new NewContactsAdapter(getActivity(), map);
    	listView.setAdapter(baseAdapter);
    }

    /**
     * Reloads the friend list. Only page 1 is requested, so the map ends up holding just what the
     * server returns for that page.
     */
    private void loadData() {
    	StringBuffer url = new StringBuffer();
		url.append(application.getmServerAddress());
		url.append("chatbar_space.php");
		
		Map<String, String> getParams = new HashMap<String, String>();
		Map<String, Object> postParams = new HashMap<String, Object>();
		
		getParams.put("do","friend");
		getParams.put("page","1");
		getParams.put("lbuid", loginUser.getUid());
		RequestParams requestParams = new MyRequestParams2(url, getParams, postParams);
		
		HttpUtil.post(url.toString(), requestParams, new BaseAsyncHttpResponseHandler() {
			@Override
			public boolean onSuccess(ResultEntity re) {
				// 先清空,再放入最新的好友数据
				map.clear();
				
				// Clearing first drops friends removed on the server since the last load. The map
				// then holds exactly the returned list, and any entries added one by one are
				// replaced.
				ResultList resultList = re.getResultListEntity();
				Collection<UserInfo> data = resultList.getList(UserInfo.class);
				for (UserInfo userInfo: data) {
					map.put(userInfo.getUid(), userInfo);
				}
				baseAdapter.notifyDataSetChanged();
				return true;
			}
		});
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Removes the handler added in initViews, so contact events stop reaching this fragment
        // once it is destroyed.
        MyContactListener.ContactList.remove(contactListenerHandler);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}

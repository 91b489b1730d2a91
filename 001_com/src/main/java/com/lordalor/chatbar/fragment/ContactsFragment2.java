/*
 * Shows the signed-in user's friends as a letter-indexed list below a fixed header of shortcut
 * entries. Friends are kept in friendMap, keyed by uid, and the adapter reads that map.
 * onCreateView builds the views once and registers inviteListener with ContactListener. onResume
 * calls loadFriends, which fetches the full list only on the first load or when forceRefresh is
 * set. Contact events then patch the map: an agreed invite or a single added name sends an add
 * request, a single deleted name sends an ignore request, and several names in either case force a
 * full reload. Each server reply is handled in a ResultResponseHandler subclass that edits
 * friendMap and then calls notifyDataSetChanged.
 */
package com.lordalor.chatbar.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.lordalor.chatbar.HX.domain.InviteMessage;
import com.lordalor.chatbar.HX.domain.InviteMessage.InviteMesageStatus;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.speechlive.CreateChannel;
import com.lordalor.chatbar.activity.AddFriendsActivity;
import com.lordalor.chatbar.activity.AttentionAndFansAndRecommendListActivity;
import com.lordalor.chatbar.activity.ChatroomAndGroupActivity;
import com.lordalor.chatbar.activity.ChatroomListActivity;
import com.lordalor.chatbar.activity.login.LoginActivity;
import com.lordalor.chatbar.adapter.ContactsAdapter;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.entity.ResultList;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.LoginUtils;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.UserPrefs;
import com.lordalor.chatbar.util.softList.SelectionListener;
import com.lordalor.chatbar.util.softList.SideBar;
import com.lordalor.chatbar.reveiver.ContactListener;
import com.lordalor.chatbar.reveiver.ContactObserver;
import com.lordalor.chatbar.weight.LikeNeteasePull2RefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsFragment2 extends Fragment {
	private View rootView;

	LikeNeteasePull2RefreshListView listView;
	private View headerView;
	private View attentionItem, groupItem,chatroomItem;
	private View addFriendsView;
	private SideBar sideBar;
	private ImageView attentionIcon, groupIcon, chatroomIcon, channelIcon;
	ContactsAdapter adapter;
	/**
	 * Shown when there are no friends; loadFriends rewrites its text according to login state and
	 * hides it while a full load is running.
	 */
	View emptyView;
	MobileApplication app = MobileApplication.getInstance();
	private UserPrefs userHelper = app.getPrefsHelper();
	/**
	 * Read when the fragment is constructed and again on each load while logged in; its uid is
	 * sent as lbuid in every request.
	 */
	UserInfo currentUser = userHelper.getUserInfo(false);
	/**
	 * True until the first full load succeeds; together with forceRefresh it decides whether
	 * loadFriends sends a request.
	 */
	boolean firstLoad = true;
	/**
	 * Keyed by uid, so a user added twice keeps a single entry. The same map instance is handed to
	 * ContactsAdapter, so edits here appear only after notifyDataSetChanged.
	 */
	Map<String, UserInfo> friendMap = new HashMap<String, UserInfo>();
	
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions imageOptions = Const.getCircleOptions();
	/**
	 * Static, so every instance of this fragment shares it. It is set before a reload to get past
	 * the firstLoad check, and only LoadFriendsCallback clears it.
	 */
	public static boolean forceRefresh = false;

	private SelectionListener sideBarListener = new SelectionListener() {

		@Override
		public void onSelected(String letter) {
			// Only the first character is used, upper-cased, so "b" and "B" both look up 'B'.
			char key = Character.toUpperCase(letter.charAt(0));
			int index = adapter.getPositionForLetter(key);
			// getPositionForLetter returns -1 when no friend is filed under that letter, and the
			// list is then left where it is.
			if (index != -1) {
				// skip the list's header rows
				listView.setSelection(index + 2);
			}
		}

	};

	private OnClickListener itemClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Every shortcut except adding friends first calls LoginUtils.checkLogin, and nothing
			// opens when that returns false.
			switch (v.getId()) {
			case R.id.contacts_header_item1:
				if(LoginUtils.checkLogin(getActivity())){
					Intent intent = new Intent(
							getActivity(),
							AttentionAndFansAndRecommendListActivity.class);
					getActivity().startActivity(intent);
				}
				
				break;
			case R.id.contacts_header_item2:
				if(LoginUtils.checkLogin(getActivity())){
					ChatroomAndGroupActivity.launch(getActivity());
				}
				break;
			case R.id.contacts_header_item3:
				if(LoginUtils.checkLogin(getActivity())){
					ChatroomListActivity.start(getActivity());
				}
				break;
			case R.id.img_head_channel:
				if(LoginUtils.checkLogin(getActivity())){
					getActivity().startActivity(new Intent(getActivity(), CreateChannel.class));
				}
				break;
			case R.id.tv_contacts_add_friends:
				Intent addFriendIntent = new Intent(getActivity(),
						AddFriendsActivity.class);
				getActivity().startActivity(addFriendIntent);
				break;
			}
		}

	};
	
	/**
	 * Receives contact events from ContactListener and posts list changes to the UI thread through
	 * getActivity().runOnUiThread.
	 */
	private ContactObserver inviteListener = new ContactObserver() {
		
		private void addFriend(String loginname){
			if(!TextUtils.isEmpty(loginname)){
				// drop the "_" prefix to get the uid
				if(loginname.startsWith("_")){
					// Because the name starts with "_", indexOf returns 0 and this becomes
					// substring(1). For example, "_42" becomes "42", and only the leading
					// underscore is removed.
					loginname = loginname.substring(loginname.indexOf("_") + 1,loginname.length());
				}
				// A uid that is already in the map sends no add request.
				if(!friendMap.containsKey(loginname)){
					getActivity().runOnUiThread(new AddFriendTask(loginname));
				}	
			}
		}
		
		@Override
		public void onInviteMessage(InviteMessage msg) {
			// Only invites with status BEAGREED add a friend; other statuses are ignored here.
			if (msg.status == InviteMesageStatus.BEAGREED) {
				addFriend(msg.from);
			}
		}
		
		@Override
		public void onContactsAdded(List<String> usernames) {
			if (usernames == null || usernames.size() == 0) {
				return;
			}
			// Several added names force a full reload. A single name is added with its own request.
			if (usernames.size() > 1) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						forceRefresh = true;
						loadFriends();
					}
				});
			} else {
				addFriend(usernames.get(0));
			}
		}
		
		@Override
		public void onContactsDeleted(List<String> usernames) {
			// Deletions, including an empty or null list, are handled entirely inside
			// IgnoreInviteTask on the UI thread.
			getActivity().runOnUiThread(new IgnoreInviteTask(usernames));
		}
		
	};
	
	private ClickableSpan loginSpan = new LoginSpan();
	
	/**
	 * Refreshes the empty view and, when logged in, fetches the first page of friends. When
	 * neither firstLoad nor forceRefresh is set, it only updates the empty view text.
	 */
	final void loadFriends(){
		TextView textView = (TextView) emptyView.findViewById(R.id.textView);
		ImageView imageView = (ImageView) emptyView
				.findViewById(R.id.imageView);
		
		if(LoginUtils.isLoggedIn()){
			textView.setText("当前没有好友");
		}else{
			String s = "您还未登录，请先";
			// The link phrase comes right after s, so the span runs from s.length() to s.length()
			// plus the phrase length and covers only that phrase.
			SpannableString spannableString = new SpannableString(s + "点击登录" + "");
			spannableString.setSpan(loginSpan, s.length(),
					s.length() + "点击登录".length(),
					0);
			textView.setText(spannableString);
			// LinkMovementMethod is what lets the ClickableSpan react to taps.
			textView.setMovementMethod(LinkMovementMethod.getInstance());
		}

		imageView.setVisibility(View.VISIBLE);
		// Without login no request is sent, and the empty view showing the login link stays
		// visible.
		if (!LoginUtils.isLoggedIn()) {
			emptyView.setVisibility(View.VISIBLE);
			return;
		}
		currentUser = userHelper.getUserInfo(false);
		if (firstLoad || forceRefresh) {
			StringBuffer url = new StringBuffer();
			url.append(app.serverAddress).append("chatbar_space.php");
			Map<String, String> params = new HashMap<String, String>();
			HashMap<String, Object> fileParams = new HashMap<String, Object>();
			params.put("do", "friend");
			// Only page 1 is requested; no further pages are fetched here.
			params.put("page", "1");
			params.put("lbuid", currentUser.getUid());
			MyRequestParams2 myParams = new MyRequestParams2(url, params,
					fileParams);
			// Stays hidden until LoadFriendsCallback shows it again.
			emptyView.setVisibility(View.INVISIBLE);
			HttpUtils2.sendPostRequest(url.toString(), myParams,
					new LoadFriendsCallback());
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view tree, the adapter and the listener registration are built only once per
		// fragment instance; later calls reuse rootView.
		if (rootView == null) {
			rootView = inflater.inflate(
					R.layout.fragment_contacts_new, container, false);
			listView = (LikeNeteasePull2RefreshListView) rootView
					.findViewById(R.id.listView);
			sideBar = (SideBar) rootView.findViewById(R.id.sideBar);
			TextView textView = (TextView) rootView.findViewById(R.id.dialog);
			sideBar.setTextView(textView);
			addFriendsView = rootView.findViewById(R.id.tv_contacts_add_friends);
			headerView = LayoutInflater.from(getActivity()).inflate(
					R.layout.head_contacts, listView, false);
			attentionItem = headerView.findViewById(R.id.contacts_header_item1);
			groupItem = headerView.findViewById(R.id.contacts_header_item2);
			chatroomItem = headerView.findViewById(R.id.contacts_header_item3);
			attentionIcon = (ImageView) headerView.findViewById(R.id.img_head_attention);
			groupIcon = (ImageView) headerView.findViewById(R.id.img_head_group);
			chatroomIcon = (ImageView) headerView.findViewById(R.id.img_head_chatroom);
			channelIcon = (ImageView) headerView.findViewById(R.id.img_head_channel);
			// Header icons are shown through ImageLoader with the circle display options from
			// Const.
			imageLoader.displayImage("drawable://2130838103", attentionIcon, imageOptions);
			imageLoader.displayImage("drawable://2130838109", groupIcon, imageOptions);
			imageLoader.displayImage("drawable://2130838089", chatroomIcon, imageOptions);
			imageLoader.displayImage("drawable://2130838080", channelIcon, imageOptions);
			listView.addHeaderView(headerView);
			emptyView = LayoutInflater.from(getActivity()).inflate(
					R.layout.notice_no_data, listView, false);
			sideBar.setOnTouchingLetterChangedListener(sideBarListener);
			attentionItem.setOnClickListener(itemClickListener);
			groupItem.setOnClickListener(itemClickListener);
			chatroomItem.setOnClickListener(itemClickListener);
			channelIcon.setOnClickListener(itemClickListener);
			addFriendsView.setOnClickListener(itemClickListener);
			// The adapter gets friendMap itself and emptyView, so editing the map and calling
			// notifyDataSetChanged is enough to redraw the list.
			adapter = new ContactsAdapter(getActivity(), friendMap, emptyView);
			listView.setAdapter(adapter);
			// Registered once here and removed in onDestroy, so the listener stays active while
			// the fragment's view is detached and recreated.
			ContactListener.listeners.add(inviteListener);
		}else{
			// A cached rootView that is still attached to its old container must be removed first,
			// because Android rejects adding a view that already has a parent.
			if(rootView.getParent() != null){
				((ViewGroup) rootView.getParent()).removeView(rootView);
			}
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		// Unregisters the listener so that ContactListener stops delivering events to this
		// fragment.
		ContactListener.listeners.remove(inviteListener);
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Page tracking uses the simple class name as the page name and pairs with onPageStart in
		// onResume.
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		// Image loading is paused while the fragment is in the background and resumed in onResume.
		ImageLoader.getInstance().pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
		ImageLoader.getInstance().resume();
		// Runs on every resume. After the first successful load it only refreshes the empty view,
		// unless forceRefresh has been set.
		loadFriends();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	class LoadFriendsCallback extends ResultResponseHandler {

		@Override
		public boolean onSuccess(ResultEntity resultEntity) {
			// The map is cleared first, so the reply replaces the whole list. Friends missing from
			// the reply disappear, and a uid listed twice keeps its last entry.
			friendMap.clear();
			ResultList listEntity = resultEntity.getResultListEntity();
			List<UserInfo> friendList = listEntity
					.getList(UserInfo.class);
			for (UserInfo userInfo : friendList) {
				friendMap.put(userInfo.getUid(), userInfo);
			}
			adapter.notifyDataSetChanged();
			emptyView.setVisibility(View.VISIBLE);
			// Both flags are reset only in this callback; if it never runs, they stay set and the
			// next loadFriends call requests again.
			firstLoad = false;
			forceRefresh = false;
			return true;
		}

	}

	/**
	 * Runs on the UI thread and asks the server to add one uid. Its callback merges the users in
	 * the reply into friendMap without clearing it.
	 */
	class AddFriendTask implements Runnable {
		
		private final String uid;

		public AddFriendTask(String uid) {
			this.uid = uid;
		}

		@Override
		public void run() {
			StringBuffer url = new StringBuffer();
			url.append(app.serverAddress).append("chatbar_cp.php");
			Map<String, String> params = new HashMap<String, String>();
			HashMap<String, Object> fileParams = new HashMap<String, Object>();
			params.put("ac", "friend");
			params.put("op", "add");
			// lbuid comes from currentUser as last read by loadFriends or at construction.
			params.put("lbuid", currentUser.getUid());
			params.put("uid", uid);
			MyRequestParams2 myParams = new MyRequestParams2(url, params,
					fileParams);
			HttpUtils2.sendPostRequest(url.toString(), myParams, new AddFriendCallback());
		}

		class AddFriendCallback extends ResultResponseHandler {
			@Override
			public boolean onSuccess(ResultEntity resultEntity) {
				List<UserInfo> friendList = resultEntity
						.getResultListEntity().getList(
								UserInfo.class);
				for (UserInfo userInfo : friendList) {
					friendMap.put(userInfo.getUid(), userInfo);
				}
				adapter.notifyDataSetChanged();
				return true;
			}
		}
	}
	
	/**
	 * Handles deleted contacts: a single name sends an ignore request for that uid, while several
	 * names force a full reload, as in onContactsAdded.
	 */
	class IgnoreInviteTask implements Runnable {
		
		private final List usernames;

		public IgnoreInviteTask(List usernames) {
			this.usernames = usernames;
		}

		@Override
		public void run() {
			if (usernames == null || usernames.size() == 0) {
				return;
			}
			if (usernames.size() > 1) {
				forceRefresh = true;
				loadFriends();
			} else {
				// The raw List is cast element by element, so each entry is expected to be a
				// String.
				String username = (String) usernames.get(0);
				if(!TextUtils.isEmpty(username)){
					// drop the "_" prefix to get the uid
					if(username.startsWith("_")){
						username = username.substring(username.indexOf("_") + 1,username.length());
					}
					StringBuffer url = new StringBuffer();
					url.append(app.serverAddress).append("chatbar_cp.php");
					Map<String, String> params = new HashMap<String, String>();
					HashMap<String, Object> fileParams = new HashMap<String, Object>();
					params.put("ac", "friend");
					params.put("op", "ignore");
					params.put("cptype", "one");
					params.put("lbuid", currentUser.getUid());
					params.put("uid", username);
					MyRequestParams2 myParams = new MyRequestParams2(url, params,fileParams);
					HttpUtils2.sendPostRequest(url.toString(), myParams,
							new IgnoreInviteCallback(username));
				}
			}
		}

	}
	
	/**
	 * Removes the uid from friendMap when its onSuccess runs; a uid that is not in the map leaves
	 * the map unchanged.
	 */
	class IgnoreInviteCallback extends ResultResponseHandler {
		
		private final String uid;
		
		public IgnoreInviteCallback(String uid) {
			super();
			this.uid = uid;
		}

		@Override
		public boolean onSuccess(ResultEntity resultEntity) {
			friendMap.remove(uid);
			adapter.notifyDataSetChanged();
			return true;
		}
	}
	
	/**
	 * Styles the login phrase with the base_yellow color and no underline; tapping it opens
	 * LoginActivity.
	 */
	private class LoginSpan extends ClickableSpan{

		@Override
		public void onClick(View widget) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), LoginActivity.class);
			getActivity().startActivity(intent);
		}
		
		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(getResources().getColor(R.color.base_yellow));
			ds.setUnderlineText(false);
		}
		
	}
}

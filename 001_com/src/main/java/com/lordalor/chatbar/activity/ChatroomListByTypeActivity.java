/*
 * Lists recommended chatrooms of one type, taken from the "type" extra, in a pull-to-refresh list.
 * onCreate checks that the type maps to a title and otherwise closes with an error toast.
 * fetchChatrooms posts the type and current page. The refresh and load listeners, built with this
 * activity, drive reloadFirstPage and further fetches.
 */
package com.lordalor.chatbar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.adapter.ChatRoomItem2;
import com.lordalor.chatbar.adapter.ChatRoomItemClickListener;
import com.lordalor.chatbar.adapter.ChatRoomListAdapter;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ChatRoom;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.util.UserPrefs;
import com.lordalor.chatbar.weight.LikeNeteasePull2RefreshListView;
import com.lordalor.chatbar.weight.LoadMoreListener;
import com.lordalor.chatbar.weight.PullToRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatroomListByTypeActivity extends BaseActivity {

	private final int typeOneCode = 1;
	private final int typeTwoCode = 2;
	private MobileApplication mobileApp;
	private UserPrefs accountManager;
	private UserInfo savedUser;
	/**
	 * The uid sent as lbuid comes from user info read here once; this class does not re-read it
	 * per request.
	 */
	public ChatroomListByTypeActivity() {
		mobileApp = MobileApplication.getInstance();
		accountManager = mobileApp.getPrefsHelper();
		savedUser = accountManager.getUserInfo(false);
	}

	LikeNeteasePull2RefreshListView listView;
	ChatRoomListAdapter adapter;
	private int chatType;
	List<ChatRoomItem2> chatrooms = new ArrayList<ChatRoomItem2>();

	/**
	 * Page sent by the next fetch. reloadFirstPage sets it back to 1.
	 */
	int page = 1;


	


	


	final void reloadFirstPage() {
		page = 1;
		fetchChatrooms();
	}

	public static void start(Context context, int type) {
		Intent intent = new Intent(context,
				ChatroomListByTypeActivity.class);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}



	private PullToRefreshListener refreshListener = new TypeRefreshListener(this);

	private LoadMoreListener loadListener = new TypeLoadListener(this);

	/**
	 * Copies the type and page into locals when called, so the request carries the values current
	 * at that moment. Unlike the tabbed list, it does not call showLoading and passes a null
	 * params map.
	 */
	final void fetchChatrooms() {
		final int type = this.chatType;
		final int requestPage = this.page;
		final TypeListCallback callback = new TypeListCallback(this);
		StringBuffer urlBuffer = new StringBuffer();

		urlBuffer.append(mobileApp.serverAddress).append("chatbar_space.php");
		Map<String, Object> baseParams = new HashMap<String, Object>();
		baseParams.put("do", "chatgroups");
		baseParams.put("op", "recommend");

		baseParams.put("lbuid", savedUser.getUid());
		baseParams.put("cgtype", String.valueOf(type));
		baseParams.put("page", String.valueOf(requestPage));
		MyRequestParams2 entity = new MyRequestParams2(urlBuffer, null,
				baseParams);
		HttpUtils2.sendPostRequest(urlBuffer.toString(), entity, callback);
	}

	private ChatRoomItemClickListener itemListener = new TypeItemListener(this);

	/**
	 * Request codes 1 and 2 carry back a changed room. A deleted room is removed. A room the user
	 * is now a member of is removed and then passed to updateRoom. Any other room only goes to
	 * updateRoom. The result code is not checked; only the presence of a chatroom extra matters.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case typeOneCode:
		case typeTwoCode:
			if (data != null && data.hasExtra("chatroom")) {
				ChatRoom room = data.getParcelableExtra("chatroom");
				boolean deleted = data.getBooleanExtra("deleted", false);
				ChatRoomListAdapter adapter = this.adapter;
				if (deleted) {
					adapter.removeRoom(room);
				} else {

					if (room.isChatroomMember()) {
						adapter.removeRoom(room);
					}
					adapter.updateRoom(room);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.inflateContent(R.layout.pulltorefreshlistview);

		Intent intent = getIntent();
		// A missing extra gives -1. Any type for which ChatRoom.getType returns an empty title
		// finishes the activity before the list is set up.
		chatType = intent.getIntExtra("type", -1);
		String title = ChatRoom.getType(chatType);
		if (TextUtils.isEmpty(title)) {
			ToastUtils.showToast(getApplicationContext(), "参数错误", Toast.LENGTH_SHORT);
			finish();
		} else {
			super.setTitle(title);

			listView = (LikeNeteasePull2RefreshListView) findViewById(R.id.listView);
			listView.setOnRefreshListener(refreshListener);
			listView.setOnLoadListener(loadListener);
			// No empty view is passed here, unlike the tabbed chatroom list.
			adapter = ChatRoomListAdapter.create(listView, null,
					chatrooms, false,false, itemListener);
			listView.setAdapter(adapter);
			reloadFirstPage();

		}

	}


}

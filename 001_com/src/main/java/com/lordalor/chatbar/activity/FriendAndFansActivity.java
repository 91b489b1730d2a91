/*
 * Contact picker that shows two FriendsAndFansView lists in a ViewPager, with radio-button tabs
 * and a sliding cursor under them. The "isZhuanfa" extra, true by default, picks the mode. In
 * forward mode a chosen contact is passed to FriendMessageHandler together with the
 * "forward_msg_id" extra. Otherwise the members of the group named by "groupId" are given to both
 * lists and the pick is returned to the caller. Both lists report picks through
 * contactPickHandler.
 */
package com.lordalor.chatbar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.util.softList.SortModel;
import com.lordalor.chatbar.view.FriendsAndFansView;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人页面
 * 
 */
public class FriendAndFansActivity extends BaseActivity {
	/**
	 * Static hand-off of the picked contact in group mode, set just before result code 8 is
	 * returned, so the contact travels outside the Intent.
	 */
	public static SortModel sortModel;
	EMConversation conversation;
	ViewPager pager; // 页面视图
	ImageView cursor; // 选项卡标记
	RadioGroup tabs; // 选项卡
	int cursorWidth; // 标记宽度
	int offset = 0;// 动画图片偏移量
	int current = 0;// 当前页卡编号
	private TextView tv_title;
	private List<View> pageViews = new ArrayList<View>();
	/**
	 * 页面列表
	 */
	List<FriendsAndFansView> pages = new ArrayList<FriendsAndFansView>();
	String forwardMsgId;
	private boolean isForward = true;
	/**
	 * Caller-supplied position from the "po" extra, -1 if absent; it is echoed back in the result
	 * and written into the picked contact's phone number field.
	 */
	private int po;
	/**
	 * Group member ids, set only when not forwarding; null in forward mode.
	 */
	private List<String> myList;
	private int itemWidth = 0;
	boolean firstTabFirstShow = true;
	boolean secondTabFirstShow = true;
	private boolean firstShow = true;
	/**
	 * 页卡切换监听
	 */
	ViewPager.SimpleOnPageChangeListener pageChangeListener = new ContactsPageChangeListener(this);
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		inflateContent(R.layout.chat_contacts);
		forwardMsgId = this.getIntent().getStringExtra("forward_msg_id");
		po = this.getIntent().getIntExtra("po", -1);
		isForward = this.getIntent().getBooleanExtra("isZhuanfa", true);

		setTitle("选择联系人");
		if(!isForward){
			deleteButton.setText("确定");
			String id = this.getIntent().getStringExtra("groupId");
			EMGroup group = EMGroupManager.getInstance().getGroup(id);
			// An empty list replaces a null member list so the views always get a list in group
			// mode.
			myList = group.getMembers();
			if(myList == null){
				myList = new ArrayList<String>();
			}
		}
		cursor = (ImageView) findViewById(R.id.cursor);
		pager = (ViewPager) findViewById(R.id.vPager);
		tabs = (RadioGroup) findViewById(R.id.rg_top_tab_menu);

		tv_title = (TextView) findViewById(R.id.tv_message_title);
		tabs.setOnCheckedChangeListener(new FriendAndFansTabListener(this, (byte) 0));
		pager.setOnPageChangeListener(pageChangeListener);
		LayoutInflater factory = LayoutInflater.from(this);
		// Both pages are built identically and differ only by the index passed to init.
		pages.add(new FriendsAndFansView(this, factory,
				currentUser, forwardMsgId,contactPickHandler,isForward,myList));
		pages.add(new FriendsAndFansView(this, factory,
				currentUser, forwardMsgId,contactPickHandler,isForward,myList));
		
		pageViews.add(pages.get(0).init(0));
		pageViews.add(pages.get(1).init(1));
		// The adapter serves the two pre-built views from pageViews; instantiateItem adds and
		// returns the view itself, which is why isViewFromObject compares by identity, and no
		// state is saved.
		pager.setAdapter(new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View view,
					Object object) {
				return view == object;
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(pageViews.get(position));
			}

			@Override
			public void finishUpdate(View container) {
			}

			@Override
			public int getCount() {
				return pageViews.size();
			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(pageViews.get(position));
				return pageViews.get(position);
			}

			@Override
			public void restoreState(Parcelable state,
					ClassLoader loader) {
			}

			@Override
			public Parcelable saveState() {
				return null;
			}

			@Override
			public void startUpdate(View container) {

			}

		});

		int pageCount = pageViews.size();
		// 测量标记
		cursorWidth = getResources().getDrawable(R.drawable.a)
				.getIntrinsicWidth();

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int screenWidth = displayMetrics.widthPixels;
		// Each tab slot is screenWidth / pageCount wide, and offset centres the cursor drawable in
		// it. Example: 1080 px and 2 pages give 540 px slots, and a 60 px drawable gives offset
		// (540 - 60) / 2 = 240.
		itemWidth = screenWidth / pageCount;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				screenWidth / pageCount, LinearLayout.LayoutParams.WRAP_CONTENT);
		cursor.setLayoutParams(layoutParams);
		offset = (screenWidth / pageCount - cursorWidth) / 2;
		pager.setCurrentItem(0);

		// Only the first page loads its data during creation.
		pages.get(0).getLocalData();

		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 转发读取handler
	 */
	private Handler forwardHandler = new FriendMessageHandler(this);

	/**
	 * Field initialisers run before onCreate, so this handler already exists when onCreate passes
	 * it to the views.
	 */
	private Handler contactPickHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(isForward){
			// In forward mode the confirm dialog sends message 1366 with the chosen contact's id;
			// FriendMessageHandler forwards the message to that contact and closes this screen.
			forwardHandler.handleMessage(msg);
			}else{
				// Group mode returns result code 8 with the caller's po. It stores po as text in
				// the picked SortModel's phone number and keeps the model itself in the static
				// field.
				Intent intent = new Intent();
				intent.putExtra("po", po);
				((SortModel)msg.obj).setPhoneNumber(po+"");
				FriendAndFansActivity.sortModel = (SortModel)msg.obj;
				setResult(8, intent);
				finish();
			}
		};
	};
}

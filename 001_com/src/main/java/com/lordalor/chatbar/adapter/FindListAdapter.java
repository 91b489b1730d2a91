/*
 * Builds the Find menu: a fixed catalog of FindItem entries with one divider is filtered into
 * list_isShow by each entry's stored visibility, and a tap on a row opens that entry's screen. The
 * constructor is private, so setAdapter is the only way in; it attaches the adapter and sizes the
 * ListView to fit its children. The overridden notifyDataSetChanged re-reads every entry's
 * visibility, rebuilds the filtered list and sizes the ListView again. A caller that changes
 * isShow and saves it with setIsShow therefore has to call notifyDataSetChanged to see the change.
 * Rows come in two view types, menu entries and dividers.
 */
package com.lordalor.chatbar.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.ChatroomListActivity;
import com.lordalor.chatbar.activity.EnterKarmaActivity;
import com.lordalor.chatbar.activity.FriendsDynamicActivityNew;
import com.lordalor.chatbar.activity.RankActivity;
import com.lordalor.chatbar.activity.SearchCriteriaActivity;
import com.lordalor.chatbar.activity.StarOrHusbandActivity;
import com.lordalor.chatbar.activity.login.LoginActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.util.ValidateUtils;
import com.lordalor.chatbar.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class FindListAdapter extends BaseAdapter implements OnClickListener {
	/**
	 * These values match what getItemViewType returns, 0 for an entry and 1 for a divider, so
	 * getView can switch on them.
	 */
	private final byte TYPE_LIST_ITEM = 0;
	private final byte TYPE_SPACING = 1;
	private LayoutInflater inflater;
	
	private Activity context;
	private ListView listView;
	
	private List<FindItem> list;
	private List<FindItem> list_isShow = new ArrayList<FindItem>();
	/**
	 * Index in list_isShow of the last divider added, or -1 before any divider is added.
	 */
	private int lastSpacingIndex;
	
	private FindListAdapter(Activity context, ListView listView){
		this.context = context;
		this.listView = listView;
		inflater = LayoutInflater.from(context);
		list = FindItem.getFindItemsAndSpacings();
		getIsShowFindItem();
	}
	
	/**
	 * Sizing runs after setAdapter, so the height is measured from the rows this adapter supplies.
	 */
	public static FindListAdapter setAdapter(Activity context, ListView listView){
		FindListAdapter adapter = new FindListAdapter(context, listView);
		listView.setAdapter(adapter);
		ViewUtil.setListViewHeightBasedOnChildren(listView);
		return adapter;
	}

	/** 获取所有isShow的子项 */
	private void getIsShowFindItem(){
		list_isShow.clear();
		lastSpacingIndex = -1;
		for (int i = 0; i < list.size(); i++) {
			FindItem item = list.get(i);
			// Visibility is read again from stored settings before filtering, so changes saved
			// since the last rebuild take effect.
			item.getIsShow();
			if(item.isSpacing){
				if((list_isShow.size() - 1) > lastSpacingIndex){
					lastSpacingIndex = list_isShow.size();
					list_isShow.add(item);
				}
			} else if(item.isShow){
				list_isShow.add(item);
			}
		}
	}
	
	@Override
	public void notifyDataSetChanged() {
		// The filtered list must be rebuilt before super notifies observers, or the ListView would
		// read the old count. The height is then measured after the new rows exist.
		getIsShowFindItem();
		super.notifyDataSetChanged();
		ViewUtil.setListViewHeightBasedOnChildren(listView);
	}
	
	@Override
	public int getCount() {
		return list_isShow.size();
	}

	@Override
	public Object getItem(int position) {
		return list_isShow.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return list_isShow.get(position).isSpacing ? 1 : 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		FindItem findItem = (FindItem) getItem(position);
		ViewHolder viewHolder = null;
		// Dividers also get an empty ViewHolder as their tag, so the getTag cast in the else
		// branch works for both types.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			switch (type) {
			case TYPE_LIST_ITEM:
				convertView = inflater.inflate(R.layout.item_find, parent, false);
				viewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
				viewHolder.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
				// The whole row is the click target, and onClick reads the bound entry from the
				// ViewHolder tag set just below.
				convertView.setOnClickListener(this);
				break;
			case TYPE_SPACING:
				convertView = inflater.inflate(R.layout.divider_bold, parent, false);
				break;
			}
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		switch (type) {
		case TYPE_LIST_ITEM:
			// An entry whose isShow was switched off after the last rebuild is collapsed with GONE
			// rather than left out.
			if(findItem.isShow){
				viewHolder.item = findItem;
				viewHolder.iv_icon.setImageResource(findItem.img_res);
				viewHolder.tv_text.setText(findItem.text);
				convertView.setVisibility(View.VISIBLE);
			}else{
				convertView.setVisibility(View.GONE);
			}
			break;
		case TYPE_SPACING:
			if(findItem.isShow){
				convertView.setVisibility(View.VISIBLE);
			}else{
				convertView.setVisibility(View.GONE);
			}
			break;
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		ViewHolder viewHolder = (ViewHolder) v.getTag();
		viewHolder.item.startActivity(context);
	}
	
	class ViewHolder{
		public ImageView iv_icon;
		public TextView tv_text;
		public FindItem item;
	}
	
	/**
	 * A FindItem is either a divider, made by the no-argument constructor, or a menu entry with an
	 * id, an icon, a label and a canHiden flag. Entries with canHiden false are always shown, and
	 * hideable entries keep their visibility in SpUtil under their id.
	 */
	public static class FindItem{
		public boolean isSpacing;
		public boolean isShow;
		public boolean canHiden = false;
		public byte id;
		public int img_res;
		public String text;
		
		/**
		 * startActivity switches on these ids; getFindItems builds entries only for ids 1, 2, 5,
		 * 6, 9, 10, 11 and 12.
		 */
		public final static byte ID_RANK = 1;
		public final static byte ID_HOT_DYNAMIC = 2;
		public final static byte ID_NEARBY_DYNAMIC = 3;
		public final static byte ID_ANONYMOUS_DYNAMIC = 4;
		public final static byte ID_VIOCE_WALL = 5;
		public final static byte ID_KARMA = 6;
		public final static byte ID_SERVICES = 7;
		public final static byte ID_PLAZZA = 8;
		public final static byte ID_CONSTELLATION_SEARCH = 9;
		public final static byte ID_PIC_SEARCH = 10;
		public final static byte ID_COUPLE_LIKE = 11;
		public final static byte ID_CHATROOM = 12;

		/**
		 * Inserting at index 4 puts the single divider after the first four entries (hot dynamic,
		 * chat room, voice wall, rank), giving nine items.
		 */
		public static List<FindItem> getFindItemsAndSpacings(){
			List<FindItem> fins = getFindItems();
			fins.add(4, new FindItem());
			return fins;
		}
		
		@SuppressWarnings("deprecation")
		public static List<FindItem> getFindItems(){
			// The insertion order here is the order shown on screen.
			List<FindItem> fins = new ArrayList<FindItem>();
			fins.add(new FindItem(ID_HOT_DYNAMIC, R.drawable.hot_dynamic, "热门动态", true));
			fins.add(new FindItem(ID_CHATROOM, R.drawable.icon_chatroom_by_find, "聊天室", true));
			fins.add(new FindItem(ID_VIOCE_WALL, R.drawable.voice_wall, "语音墙",true));
			fins.add(new FindItem(ID_RANK, R.drawable.ranking, "排行榜",false));
			fins.add(new FindItem(ID_KARMA, R.drawable.fate, "与你有缘", true));
			fins.add(new FindItem(ID_CONSTELLATION_SEARCH, R.drawable.search_2,"星座搜索",true));
			fins.add(new FindItem(ID_PIC_SEARCH, R.drawable.icon_menu_item_image_search, "图片搜索", true));
			fins.add(new FindItem(ID_COUPLE_LIKE, R.drawable.icon_menu_item_couple_looks, "夫妻相", true));
			return fins;
		}
		
		/**
		 * A divider leaves canHiden false and id 0, and getIsShow and setIsShow return early for
		 * it.
		 */
		public FindItem(){
			this.isSpacing = true;
			this.isShow = false;
		}

		public FindItem(byte id, int img_res, String text, boolean canHiden){
			this.id = id;
			this.img_res = img_res;
			this.text = text;
			this.canHiden = canHiden;
			// Visibility is loaded from stored settings as soon as the entry is built.
			getIsShow();
		}
		
		public void getIsShow(){
			if(isSpacing){
				return;
			}
			
			if(canHiden){
				isShow = MobileApplication.getInstance().getSpUtil().getFindItemIsShow(id);
			}else{
				isShow = true;
			}
		}
		
		/**
		 * Stores the current isShow value, so the caller sets the field first. Entries that cannot
		 * be hidden and dividers are never written.
		 */
		public void setIsShow(){
			if(isSpacing){
				return;
			}
			
			if(canHiden){
				MobileApplication.getInstance().getSpUtil().setFindItemIsShow(id, isShow);
			}
		}

		/**
		 * The Intent is created before the divider check, and a divider returns without starting
		 * anything.
		 */
		public void startActivity(Activity from){
			Intent intent = new Intent();
			if(isSpacing){
				return;
			}

			switch (id) {
			case ID_RANK:
				intent.setClass(from, RankActivity.class);
				from.startActivity(intent);
				break;
			case ID_HOT_DYNAMIC:
				// Hot dynamic uses the local uid check and opens LoginActivity itself when it
				// fails. Other gated entries rely on ValidateUtils.checkLogin and do nothing here
				// when it returns false.
				if(checkIsLogin()){
					FriendsDynamicActivityNew.openHotFeed(from);
				}else {
					intent.setClass(from, LoginActivity.class);
					from.startActivity(intent);
				}
				break;
			case ID_NEARBY_DYNAMIC:
				ToastUtils.showShort(from, "附近动态");
				break;
			case ID_ANONYMOUS_DYNAMIC:
				if(ValidateUtils.checkLogin(from)){
					FriendsDynamicActivityNew.openAnonymousFeed(from);
				}
				break;
			case ID_VIOCE_WALL:
				if(ValidateUtils.checkLogin(from)){
					FriendsDynamicActivityNew.openVoiceFeed(from);
				}
				break;
			case ID_KARMA:
				if(ValidateUtils.checkLogin(from)){
					intent.setClass(from, EnterKarmaActivity.class);
					from.startActivity(intent);
				}
				break;
			// Services and plaza have no action.
			case ID_SERVICES:
				break;
			case ID_PLAZZA:
				break;
			case ID_CONSTELLATION_SEARCH:
				intent.setClass(from, SearchCriteriaActivity.class);
				// The target screen receives extra "type" = 2 here, and the two
				// StarOrHusbandActivity entries pass "tag" as "1" or "2".
				intent.putExtra("type", 2);
				from.startActivity(intent);
				break;
			case ID_PIC_SEARCH:
				intent.setClass(from, StarOrHusbandActivity.class);
				intent.putExtra("tag", "1");
				from.startActivity(intent);
				break;
			case ID_COUPLE_LIKE:
				intent.setClass(from, StarOrHusbandActivity.class);
				intent.putExtra("tag", "2");
				from.startActivity(intent);
				break;
			case ID_CHATROOM:
				//直接调用登陆判断方法
				if(ValidateUtils.checkLogin(from)){
					ChatroomListActivity.start(from);
				}
				break;
			}
		}

		/**
		 * The user counts as logged in only when the stored uid is non-null, not empty and not
		 * "0".
		 */
		private boolean checkIsLogin() {
			UserInfo userInfo = MobileApplication.getInstance().getSpUtil().getUserInfo();
			return !((userInfo.getUid() == null || userInfo.getUid().isEmpty() || userInfo.getUid().equals("")) || userInfo.getUid().equals("0"));
		}
	}
}

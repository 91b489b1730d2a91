/*
 * Shows a uid-keyed map of UserInfo as rows sorted by the spelling that CharacterParser gives each
 * nickname, grouped under first-letter headers. The constructor and every notify call rebuild the
 * private Contacts list from the shared map, so changes to the map appear only after
 * notifyDataSetChanged or notifyDataSetInvalidated. getView draws a header on the first row of
 * each letter group, loads the avatar through ImageLoader, and tags each row with its Contacts so
 * a click can open FriendsInfoActivity. An empty map yields a single notice row instead.
 */
package com.lordalor.chatbar.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.friends.FriendsInfoActivity;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.softList.CharacterParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** 新的朋友适配器 */
public class NewContactsAdapter extends BaseAdapter {
	
	/**
	 * View type for the single notice row shown when the list is empty; getViewTypeCount returns 2
	 * to cover both types.
	 */
	private final int TYPE_NOTICE_NO_DATA = 0;
	private final int TYPE_NORMAL = 1;
	private Activity context;
	private CharacterParser characterParser;
	private Comparator<Contacts> comparator;
	private LayoutInflater inflater;
	/**
	 * Shared source map keyed by uid; this class holds the same reference, and click handling
	 * reads it directly.
	 */
	private Map<String, UserInfo> map;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Sorted rows derived from map, rebuilt on every notify call.
	 */
	private List<Contacts> list = new ArrayList<Contacts>();
	private DisplayImageOptions options = Const.getDisplayImageOptionsOfRoundedRectangle();
	
	public NewContactsAdapter(Activity context, Map<String, UserInfo> map) {
		comparator = new Comparator<Contacts>() {
			
			@Override
			public int compare(Contacts lhs, Contacts rhs) {
				// Puts every '#' entry after all letter entries, and orders rows within each group
				// by spelling; e.g. spellings "bob" (B), "amy" (A) and one '#' entry sort as amy,
				// bob, then the '#' row.
				if(lhs.sortLetter == '#' && rhs.sortLetter == '#') {
					return lhs.spelling.compareTo(rhs.spelling);
				}
				else if(lhs.sortLetter == '#') {
					return 1;
				}
				else if(rhs.sortLetter == '#') {
					return -1;
				}
				return lhs.spelling.compareTo(rhs.spelling);
			}
		};
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.map = map;
		characterParser = CharacterParser.getInstance();
		// Builds the list now so the first getCount is correct without a notify call.
		getSortLettersAndSortData();
	}

	@Override
	public void notifyDataSetChanged() {
		// Rebuilding before super lets the ListView's refresh see the new order.
		getSortLettersAndSortData();
		super.notifyDataSetChanged();
	}
	
	@Override
	public void notifyDataSetInvalidated() {
		getSortLettersAndSortData();
		super.notifyDataSetInvalidated();
	}
	
	/**
	 * 为ListView获取排序后的名称首字母及列表数据
	 */
	private void getSortLettersAndSortData() {
		// Clearing first keeps repeated calls from duplicating rows.
		list.clear();
		if(map == null || map.size() == 0) {
			return;
		}
		
		for(String uid : map.keySet()) {
			UserInfo userInfo = map.get(uid);
			// The stored uid comes from the UserInfo, not the map key; the click handler looks it
			// up in the map.
			list.add(new Contacts(userInfo.getUid(), userInfo.getMiddleface(), userInfo.getNickname()));
		}
		
		for (int i = 0; i < list.size(); i++) {
			Contacts item = list.get(i);
			
			// 汉字转换成拼音
			if(!TextUtils.isEmpty(item.nickname)) {
				item.spelling = characterParser.getSelling(item.nickname);
				// The upper-cased first character of the spelling picks the group; anything
				// outside A–Z, such as a digit or symbol, goes to '#'.
				char firstChar = Character.toUpperCase(item.spelling.charAt(0));
				if (isLetter(firstChar)) {
					item.sortLetter = firstChar;// 判断首字母是否是英文字母
				}
				else {
					item.sortLetter = '#';
				}
			}
			else {
				// An empty or null nickname falls into '#' with an empty spelling, so the
				// comparator never calls compareTo on null.
				item.sortLetter = '#';
				if(item.spelling == null) {
					item.spelling = "";
				}
			}
		}
		Collections.sort(list, comparator);
	}

	/**
	 * Accepts either case, though the caller passes an upper-cased char.
	 */
	private boolean isLetter(int c) {
		return ('A' <= c && c <= 'Z') || ('a' <= c && c <= 'z');
	}

	@Override
	public int getCount() {
		int size = list.size();
		// An empty list still reports one row: the notice row.
		if(size == 0) {
			size = 1;
		}
		return size;
	}

	@Override
	public Object getItem(int position) {
		// Returns null only while the notice row is shown.
		return list.size() != 0 ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	public int getItemViewType(int position) {
		return (position == 0 && list.size() == 0) ? TYPE_NOTICE_NO_DATA : TYPE_NORMAL;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		switch (type) {
			case TYPE_NOTICE_NO_DATA: {
				// Text is set only on inflation; a recycled notice view already carries it.
				if(convertView == null) {
					convertView = inflater.inflate(R.layout.notice_no_data, parent, false);
					TextView textView = (TextView) convertView.findViewById(R.id.textView);
					textView.setText("还没有添加好友,先去添加一些好友吧!");
				}
				
				break;
			}
			case TYPE_NORMAL:
			default: {
				
				// Non-null here because this branch runs only with a non-empty list.
				Contacts item = (Contacts) getItem(position);
				ViewHolder holder;
				if(convertView == null) {
					holder = new ViewHolder();
					convertView = inflater.inflate(R.layout.item_new_contacts, parent, false);
					holder.container = convertView.findViewById(R.id.container);
					holder.container.setOnClickListener(onClickListener);
					holder.catalog = (TextView) convertView.findViewById(R.id.catalog);
					holder.iv_face = (ImageView) convertView.findViewById(R.id.iv_face);
					holder.tv_nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
					convertView.setTag(holder);
				}
				else {
					holder = (ViewHolder) convertView.getTag();
				}
				
				// The row tag lets the shared listener find which contact was clicked.
				holder.container.setTag(item);
				
				// The header shows only on the first row of its letter; for letters A, A, B, '#',
				// rows 0, 2 and 3 show headers and row 1 hides it. Each call scans the list from
				// the start.
				int sectionPosition = getSortLetterFirstPosition(item.sortLetter);
				// 如果是同一个字母的第一个位置则显示名称首字母
				if(position == sectionPosition) {
					holder.catalog.setText("" + item.sortLetter);
					holder.catalog.setVisibility(View.VISIBLE);
				}
				else {
					holder.catalog.setVisibility(View.GONE);
				}
				
				imageLoader.displayImage(item.face, holder.iv_face, options);
				holder.tv_nickname.setText(item.nickname);
				
				break;
			}
		}
		return convertView;
	}
	
	class ViewHolder {
		public View container;
		public TextView catalog;
		public ImageView iv_face;
		public TextView tv_nickname;
	}
	
	/**
	 * One listener serves all rows; if the uid is no longer in the map, a click does nothing.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Contacts item = (Contacts) v.getTag();
			UserInfo userInfo = map.get(item.uid);
			if(userInfo != null) {
				FriendsInfoActivity.start(context, userInfo, null);
			}
		}
	};
	
	/**
	 * 根据首字母获取第一次出现该首字母的位置
	 * @param sortLetter
	 */
	public int getSortLetterFirstPosition(char sortLetter) {
		// Returns the index of the first row with this letter in sorted order, or -1 if none; the
		// boxed sortLetter is unboxed for the comparison.
		int position = 0;
		for (Contacts item : list) {
			if(item.sortLetter == sortLetter) {
				return position;
			}
			position++;
		}
		return -1;
	}
	
	public static class Contacts {
		public String uid;
		public String face;
		public String nickname;
		public String spelling;
		/**
		 * Boxed, so it stays null until getSortLettersAndSortData sets it; the comparator unboxes
		 * it.
		 */
		public Character sortLetter;
		
		public Contacts(String uid, String face, String nickname) {
			this.uid = uid;
			this.face = face;
			this.nickname = nickname;
		}
	}
}

/*
 * Backs a checkable list of share recipients made of ConversationItem objects. The static builders
 * turn groups, users, chat rooms or chat conversations into fresh item lists, leaving out the room
 * or group currently being shared. The adapter binds each item to a recycled row, and one click
 * handler on the adapter either toggles an item's selected flag or toasts its title.
 * getCheckedItems reads those flags back. The row count is cached, so callers must call
 * notifyDataSetChanged after changing the list.
 */
package com.lordalor.chatbar.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMConversation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ChatRoom;
import com.lordalor.chatbar.entity.GroupEnttiy;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ShareCandidateAdapter extends BaseAdapter implements View.OnClickListener {
	
	private List<ConversationItem> items;
	/**
	 * Cached list sizes set by refreshCounts; getCount reports visibleCount, so edits to items
	 * become visible only after a notify call.
	 */
	private int itemCount;
	private int visibleCount;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	
	public ShareCandidateAdapter(Context context, List<ConversationItem> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        imageLoader = ImageLoader.getInstance();
        displayOptions = Const.getAvatarOptions();
        refreshCounts();
	}
	
	/**
	 * Returns a new list with one item per group except the one whose tagid matches currentGroup;
	 * a null currentGroup keeps every group, and null or empty input yields an empty list.
	 * Example: tagids 3, 5 and 7 with current 5 give items for 3 and 7.
	 */
	public static Collection<ConversationItem> filterGroups(Collection<GroupEnttiy> groups, GroupEnttiy currentGroup) {
		List<ConversationItem> list = new ArrayList<ConversationItem>();
		if (groups == null || groups.size() == 0) {
			return list;
		}
		for (GroupEnttiy room : groups) {
			if (!(currentGroup != null && currentGroup.tagid == room.tagid)) {
				list.add(new ConversationItem(room));
			}
		}
		return list;
	}
	
	public static List<ConversationItem> fromUsers(Collection<UserInfo> users) {
		List<ConversationItem> list = new ArrayList<ConversationItem>();
		if (users == null || users.size() == 0) {
			return list;
		}
		for (UserInfo u : users) {
			list.add(new ConversationItem(u));
		}
		return list;
	}
	
	/**
	 * Same rule as filterGroups, but rooms are matched by cgid against currentRoom.
	 */
	public static List<ConversationItem> filterRooms(Collection<ChatRoom> rooms, ChatRoom currentRoom) {
		List<ConversationItem> list = new ArrayList<ConversationItem>();
		if (rooms == null || rooms.size() == 0) {
			return list;
		}
		for (ChatRoom r : rooms) {
			if (!(currentRoom != null && currentRoom.cgid == r.cgid)) {
				list.add(new ConversationItem(r));
			}
		}
		
		return list;
	}

	/**
	 * When group is non-null, keeps user items and chat rooms other than group, dropping every
	 * GroupEnttiy; otherwise keeps user items and groups whose tagid differs from room's, dropping
	 * every ChatRoom. The empty branches are the dropped cases.
	 */
	public static List<ConversationItem> fromConversations(Collection<EMConversation> conversations, ChatRoom group, GroupEnttiy room) {
		List<ConversationItem> list = new ArrayList<ConversationItem>();
		for (EMConversation conversation : conversations) {
			try {
				ConversationItem item = new ConversationItem(conversation);
				if (group != null) {
					if ((item.source instanceof ChatRoom) && (((ChatRoom) item.source).cgid == group.cgid)) { }
					else if ((item.source instanceof GroupEnttiy)) { }
					else {
						list.add(item);
					}
				}
				else {
					if ((item.source instanceof GroupEnttiy) && (room.tagid == ((GroupEnttiy) item.source).tagid)) { }
					else if ((item.source instanceof ChatRoom)) { }
					else {
						list.add(item);
					}
				}
			} catch (Exception e) {
				// A conversation whose item cannot be built is logged and skipped, so one bad
				// entry does not abort the whole list.
				e.printStackTrace();
			}
	    }
		return list;
	}
	
	private void refreshCounts() {
		itemCount = items.size();
		visibleCount = itemCount;
	}
	
	public List<ConversationItem> getCheckedItems() {
		List<ConversationItem> list = new ArrayList<ConversationItem>();
		// Scans only the first itemCount entries, the size recorded at the last refresh.
		for (int i = 0; i < itemCount; i++) {
			ConversationItem item = items.get(i);
			if (item.selected) {
				list.add(item);
			}
		}
		return list;
	}
	
	@Override
	public int getCount() {
		return visibleCount;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ConversationItem item = (ConversationItem) getItem(position);
		ConversationViewHolder holder;
		// Views are looked up and listeners attached once per inflated row; every click goes to
		// this adapter's onClick.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_share_chatroom_to_friends, parent, false);
			holder = new ConversationViewHolder(this);
			holder.container = (ViewGroup) convertView.findViewById(R.id.container);
			holder.container.setOnClickListener(this);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_face);
			holder.avatarView.setOnClickListener(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.noteView = (TextView) convertView.findViewById(R.id.tv_description);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
			holder.checkBox.setOnClickListener(this);
			convertView.setTag(holder);
		}
		else {
			holder = (ConversationViewHolder) convertView.getTag();
		}
		// A recycled row may have shown another item, so the holder's item and the avatar,
		// container and checkbox tags are reset on each bind.
		holder.item = item;
		holder.avatarView.setTag(holder);
		if (TextUtils.isEmpty(item.avatar)) {
			imageLoader.displayImage("drawable://" + holder.item.defaultIcon, holder.avatarView, Const.getNoCacheAvatarOptions());
		}
		else {
			imageLoader.displayImage(item.avatar, holder.avatarView, displayOptions);
		}
		holder.container.setTag(holder);
		holder.nameView.setText(item.title);
		holder.noteView.setText(item.note);
		holder.checkBox.setTag(holder);
		holder.checkBox.setChecked(item.selected);
		return convertView;
	}
	
	@Override
	public void notifyDataSetChanged() {
		// Counts are refreshed before notifying so observers that query getCount see the new size.
		refreshCounts();
		super.notifyDataSetChanged();
	}
	
	@Override
	public void notifyDataSetInvalidated() {
		refreshCounts();
		super.notifyDataSetInvalidated();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_face:
			ConversationViewHolder holder = (ConversationViewHolder) v.getTag();
			// Tapping the avatar toasts the item's title.
			ToastUtils.showToast(inflater.getContext(), holder.item.title, Toast.LENGTH_SHORT);
			break;
			
		case R.id.container:
		case R.id.checkBox:
			holder = (ConversationViewHolder) v.getTag();
			// Row and checkbox taps flip item.selected, then push it to the checkbox; a tapped
			// CheckBox has already toggled itself, so this leaves box and model agreeing.
			holder.checkBox.setChecked((holder.item.selected = !holder.item.selected));
			break;
		}
	}
}

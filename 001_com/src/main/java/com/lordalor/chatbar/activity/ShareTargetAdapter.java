/*
 * Backs the checkable list of ShareTarget rows used when choosing where to share. Static builders
 * create ShareTarget lists from groups, users, rooms or chat conversations, excluding the room or
 * group being shared. getView binds a target to a recycled row whose holder is tagged on the
 * avatar, container and checkbox, so onClick can find the target and flip its checked flag.
 * getCheckedItems collects checked targets. The row count is cached and refreshed only by the
 * notify methods.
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

public final class ShareTargetAdapter extends BaseAdapter implements View.OnClickListener {
	
	private List<ShareTarget> items;
	/**
	 * Both match items.size() after refreshCounts, so a list edited without a notify call keeps
	 * its old count.
	 */
	private int itemCount;
	private int visibleCount;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	
	public ShareTargetAdapter(Context context, List<ShareTarget> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        imageLoader = ImageLoader.getInstance();
        displayOptions = Const.getAvatarOptions();
        refreshCounts();
	}
	
	/**
	 * Unlike the other builders, currentGroup must be non-null whenever groups is non-empty, since
	 * its tagid is read for each group. Groups with a different tagid are kept; e.g. tagids 3 and
	 * 5 with current 5 give one target.
	 */
	public static Collection<ShareTarget> filterGroups(Collection<GroupEnttiy> groups, GroupEnttiy currentGroup) {
		List<ShareTarget> list = new ArrayList<ShareTarget>();
		if (groups == null || groups.size() == 0) {
			return list;
		}
		for (GroupEnttiy room : groups) {
			if (currentGroup.tagid != room.tagid) {
				list.add(new ShareTarget(room));
			}
		}
		return list;
	}
	
	public static List<ShareTarget> fromUsers(Collection<UserInfo> users) {
		List<ShareTarget> list = new ArrayList<ShareTarget>();
		if (users == null || users.size() == 0) {
			return list;
		}
		for (UserInfo u : users) {
			list.add(new ShareTarget(u));
		}
		return list;
	}
	
	/**
	 * Keeps rooms whose cgid differs from currentRoom's; a null currentRoom keeps all, and null or
	 * empty input yields an empty list.
	 */
	public static List<ShareTarget> filterRooms(Collection<ChatRoom> rooms, ChatRoom currentRoom) {
		List<ShareTarget> list = new ArrayList<ShareTarget>();
		if (rooms == null || rooms.size() == 0) {
			return list;
		}
		boolean removed = false;
		for (ChatRoom room : rooms) {
			removed = currentRoom != null && room.cgid == currentRoom.cgid;
			if (!removed) {
				list.add(new ShareTarget(room));
			}
		}
		return list;
	}

	/**
	 * Sharing a room (group non-null) keeps user targets and other rooms but drops every
	 * GroupEnttiy target; otherwise keeps users and groups other than room, dropping every
	 * ChatRoom target. Targets whose constructor throws are logged and skipped.
	 */
	public static List<ShareTarget> fromConversations(Collection<EMConversation> items, ChatRoom group, GroupEnttiy room) {
		List<ShareTarget> list = new ArrayList<ShareTarget>();
		for (EMConversation conversation : items) {
			try {
				ShareTarget item = new ShareTarget(conversation);
				if (group != null) {
					boolean removed = (item.source instanceof ChatRoom) && (((ChatRoom) item.source).cgid == group.cgid);
					if (removed || (item.source instanceof GroupEnttiy)) { }
					else {
						list.add(item);
					}
				}
				else {
					boolean removed = (item.source instanceof GroupEnttiy) && (room.tagid == ((GroupEnttiy) item.source).tagid);
					if (removed || (item.source instanceof ChatRoom)) { }
					else {
						list.add(item);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }
		return list;
	}
	
	private void refreshCounts() {
		itemCount = items.size();
		visibleCount = itemCount;
	}
	
	public List<ShareTarget> getCheckedItems() {
		List<ShareTarget> list = new ArrayList<ShareTarget>();
		// Limited to itemCount, the size at the last refresh.
		for (int i = 0; i < itemCount; i++) {
			ShareTarget item = items.get(i);
			if (item.checked) {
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
		ShareTarget item = (ShareTarget) getItem(position);
		ShareTargetViewHolder holder;
		// Views are looked up and listeners attached only when a row is first inflated.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_share_chatroom_to_friends, parent, false);
			holder = new ShareTargetViewHolder(this);
			holder.container = (ViewGroup) convertView.findViewById(R.id.container);
			holder.container.setOnClickListener(this);
			holder.face = (ImageView) convertView.findViewById(R.id.iv_face);
			holder.face.setOnClickListener(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.descriptionView = (TextView) convertView.findViewById(R.id.tv_description);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
			holder.checkBox.setOnClickListener(this);
			convertView.setTag(holder);
		}
		else {
			holder = (ShareTargetViewHolder) convertView.getTag();
		}
		// Rebinding resets the holder's item and the view tags so a recycled row acts on its
		// current target.
		holder.item = item;
		holder.face.setTag(holder);
		// Without an avatar URL the target's faceResId is set directly instead of going through
		// the image loader.
		if (TextUtils.isEmpty(item.avatarUrl)) {
			holder.face.setImageResource(holder.item.faceResId);
		}
		else {
			imageLoader.displayImage(item.avatarUrl, holder.face, displayOptions);
		}
		holder.container.setTag(holder);
		holder.nameView.setText(item.title);
		holder.descriptionView.setText(item.subtitle);
		holder.checkBox.setTag(holder);
		holder.checkBox.setChecked(item.checked);
		return convertView;
	}
	
	@Override
	public void notifyDataSetChanged() {
		// Refreshing first lets getCount report the new size when observers react.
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
			ShareTargetViewHolder holder = (ShareTargetViewHolder) v.getTag();
			// Avatar taps just show the title.
			ToastUtils.showToast(inflater.getContext(), holder.item.title, Toast.LENGTH_SHORT);
			break;
			
		case R.id.container:
		case R.id.checkBox:
			holder = (ShareTargetViewHolder) v.getTag();
			// Row and checkbox taps flip checked and write it back, keeping the self-toggled
			// CheckBox in step with the model.
			holder.checkBox.setChecked((holder.item.checked = !holder.item.checked));
			break;
		}
	}
}

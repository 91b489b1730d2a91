/*
 * Shows ChatRoom rows in a ListView, or a single placeholder as tall as the list when there are no
 * rows. create builds the adapter and sets it on the ListView, and wrapRooms turns rooms into
 * ChatRoomItem2 rows. updateState runs in the constructor and on every notify; it recomputes the
 * counts and view type and re-sorts items, optionally grouping them by type or putting founded
 * rooms first. getView compares neighbouring rows to label the first row of a group and to add a
 * bottom divider, plus a "more" link when grouping by type, to the last. Row clicks go to the
 * ChatRoomItemClickListener, and "more" opens the list for that type.
 */
package com.lordalor.chatbar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.ChatroomListByTypeActivity;
import com.lordalor.chatbar.entity.ChatRoom;
import com.lordalor.chatbar.util.Const;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class ChatRoomListAdapter extends BaseAdapter implements
		View.OnClickListener {

	/**
	 * getViewTypeCount returns 2 to match these two values.
	 */
	private final int TYPE_PLACEHOLDER = 0, TYPE_ITEM = 1;

	private View listView;
	private View placeholderView;
	private LayoutInflater inflater;
	/**
	 * Public and shared with the caller; direct changes need notifyDataSetChanged so that the
	 * counts and the sort order are recomputed.
	 */
	public List<ChatRoomItem2> items;
	private boolean sortByType, sortByFounder;
	private ChatRoomItemClickListener itemClickListener;
	/**
	 * items.size() at the last updateState; removeRoomById searches only this many entries.
	 */
	public int dataCount;
	/**
	 * visibleCount is what getCount reports. viewType applies to every position, because the list
	 * is either all placeholder or all rooms.
	 */
	private int visibleCount, viewType;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	private ChatRoomListAdapter(Context context, View placeholderView,
			View listView, List<ChatRoomItem2> items, boolean sortByType,
			boolean sortByFounder, ChatRoomItemClickListener itemClickListener) {
		inflater = LayoutInflater.from(context);
		this.placeholderView = placeholderView;
		this.listView = listView;
		this.items = items;
		this.sortByType = sortByType;
		this.sortByFounder = sortByFounder;
		this.itemClickListener = itemClickListener;
		this.imageLoader = ImageLoader.getInstance();
		displayOptions = Const.getCircleOptions();
		updateState();
	}

	/**
	 * The placeholder is used only when there are no items and a placeholder view was given; with
	 * no placeholder view an empty list has count 0.
	 */
	private void updateState() {
		dataCount = items.size();
		if (dataCount == 0 && placeholderView != null) {
			// 占位
			visibleCount = 1;
			viewType = TYPE_PLACEHOLDER;
		} else {
			visibleCount = dataCount;
			viewType = TYPE_ITEM;
		}
		// 排序
		if (sortByType) {
			Collections.sort(items, new ChatRoomTypeComparator(this));
		} else if (sortByFounder) {
			Collections.sort(items, new FounderFirstComparator(this));
		}
	}

	/**
	 * 在ListView中显示聊吧列表的快速方法
	 * 
	 * @param listView
	 *            listView
	 * @param placeholderView
	 *            当数据项数量为0时，显示的占位布局
	 * @param itemDatas
	 *            适配器的数据项
	 * @param sortByType
	 *            是否按类别分页
	 * @param sortByFounder
	 *            是否将创建的聊吧排在前面
	 * @return 聊吧列表适配器
	 */
	public static ChatRoomListAdapter create(ListView listView,
			View placeholderView, List<ChatRoomItem2> itemDatas,
			boolean sortByType, boolean sortByFounder,
			ChatRoomItemClickListener itemClickListener) {
		ChatRoomListAdapter adapter = new ChatRoomListAdapter(
				listView.getContext(), placeholderView, listView, itemDatas,
				sortByType, sortByFounder, itemClickListener);
		listView.setAdapter(adapter);
		return adapter;
	}

	/**
	 * 包装ChatRoom到ChatRoomItem2的方法
	 */
	public static List<ChatRoomItem2> wrapRooms(Collection<ChatRoom> list) {
		List<ChatRoomItem2> result = new ArrayList<ChatRoomItem2>();
		if (list == null || list.size() == 0) {
			return result;
		}
		for (ChatRoom room : list) {
			result.add(new ChatRoomItem2(room));
		}
		return result;
	}

	/**
	 * 删除指定ID的聊天室
	 * 
	 * this must be called on the UI thread: it changes the list and notifies the ListView.
	 * 
	 * @param cgid
	 *            聊天室ID
	 */
	public synchronized void removeRoomById(int cgid) {
		ChatRoomItem2 itemToRemove = null;
		for (int i = 0; i < dataCount; i++) {
			ChatRoomItem2 item = items.get(i);
			if (item.room.cgid == cgid) {
				itemToRemove = item;
				break;
			}
		}
		if (itemToRemove != null) {
			items.remove(itemToRemove);
			notifyDataSetChanged();
		}
	}

	/**
	 * 更新聊天室
	 * 
	 * @param room
	 *            聊天室
	 */
	public synchronized void updateRoom(ChatRoom room) {
		for (ChatRoomItem2 item : items) {
			if (item.room.cgid == room.cgid) {
				item.bindRoom(room);
				notifyDataSetChanged();
				return;
			}
		}
	}

	/**
	 * 删除指定的聊天室
	 * 
	 * @param room
	 *            聊天室
	 */
	public void removeRoom(ChatRoom room) {
		removeRoomById(room.cgid);
	}

	@Override
	public int getCount() {
		return visibleCount;
	}

	@Override
	public Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public int getItemViewType(int position) {
		return viewType;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(final int index, View reused, ViewGroup parent) {
		switch (getItemViewType(index)) {
		// The single placeholderView is sized from the list's height measured at that moment and
		// returned for the one placeholder position.
		case TYPE_PLACEHOLDER: {
			if (reused == null) {
				// 占位视图
				int height = listView.getMeasuredHeight();
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.FILL_PARENT, height);
				placeholderView.setLayoutParams(params);
				reused = placeholderView;
			}
			break;
		}
		case TYPE_ITEM: {
			ChatRoomItem2 item = (ChatRoomItem2) getItem(index);
			ViewHolder2 holder;
			// A new row is inflated only when no view is reused. The container and the "more" link
			// get this adapter as their click listener, and the holder is kept in the view's tag.
			if (reused == null) {
				holder = new ViewHolder2(this);
				reused = inflater
						.inflate(R.layout.item_chatroom_list, parent, false);
				holder.itemContainer = reused.findViewById(R.id.item_container);
				holder.itemContainer.setOnClickListener(this);
				holder.typeLabel = (TextView) reused.findViewById(R.id.tv_type);
				holder.dividerTop = reused.findViewById(R.id.divider_top);
				holder.faceImage = (ImageView) reused.findViewById(R.id.iv_face);
				holder.nameText = (TextView) reused.findViewById(R.id.tv_name);
				holder.joinStateText = (TextView) reused
						.findViewById(R.id.tv_join_state);
				holder.descriptionText = (TextView) reused
						.findViewById(R.id.tv_description);
				holder.memberNumText = (TextView) reused
						.findViewById(R.id.tv_member_num);
				holder.moreText = (TextView) reused
						.findViewById(R.id.tv_more);
				holder.moreText.setOnClickListener(this);
				holder.dividerBottom = reused
						.findViewById(R.id.divider_bold_bottom);
				reused.setTag(holder);
			} else {
				holder = (ViewHolder2) reused.getTag();
			}
			// Reused views may have held another row, so the container is tagged with the current
			// item for onClick to read.
			holder.itemContainer.setTag(item);
			imageLoader.displayImage(item.picUrl, holder.faceImage, displayOptions);
			holder.nameText.setText(item.name);
			holder.descriptionText.setText(item.description);
			// The text is set afresh on every bind before the friend suffix is appended;
			// memberCount 5 and friendCount 2 give "共5人,2人来自朋友圈".
			holder.memberNumText.setText("共" + item.memberCount + "人");

			if (item.joined) {
				holder.joinStateText.setVisibility(View.VISIBLE);
			} else {
				holder.joinStateText.setVisibility(View.GONE);
			}
			if (item.friendCount > 0) {
				holder.memberNumText.append("," + item.friendCount + "人来自朋友圈");
			}

			// A row starts a group at index 0 or when its key differs from the previous row's;
			// types A, A, B put labels on rows 0 and 2.
			if (sortByType || sortByFounder) {
				boolean topDivider = false;
				if (index == 0) {
					topDivider = true;
				} else {
					ChatRoomItem2 currentItem = items.get(index);
					ChatRoomItem2 preItem = items.get(index - 1);
					if (sortByType) {
						topDivider = !currentItem.type.equals(preItem.type);
					} else if (sortByFounder) {
						// XOR is true exactly when one room is founded and the other is not.
						topDivider = currentItem.room.isFounder() ^ preItem.room.isFounder();
					}
				}
				if (topDivider) {
					// 顶部显示分类名称和分割条
					if (sortByType) {
						holder.typeLabel.setText(item.type);
					} else if (sortByFounder) {
						holder.typeLabel.setText(
								item.room.isFounder() ? "我创建的" : "我加入的");
					}
					holder.typeLabel.setVisibility(View.VISIBLE);
					holder.dividerTop.setVisibility(View.VISIBLE);
				} else {
					holder.typeLabel.setVisibility(View.GONE);
					holder.dividerTop.setVisibility(View.GONE);
				}
			} else {
				holder.typeLabel.setVisibility(View.GONE);
				holder.dividerTop.setVisibility(View.GONE);
			}

			boolean bottomDivider = false;
			if (sortByType || sortByFounder) {
				// A row ends a group when it is last or when the next row's key differs; types A,
				// A, B put bottom dividers on rows 1 and 2.
				if (index == visibleCount - 1) {
					bottomDivider = true;
				} else {
					ChatRoomItem2 currentItem = items.get(index);
					ChatRoomItem2 nextItem = items.get(index + 1);
					if (sortByType) {
						bottomDivider = !currentItem.type.equals(nextItem.type);
					} else if (sortByFounder) {
						bottomDivider = currentItem.room.isFounder() ^ nextItem.room.isFounder();
					}
				}
			}
			if (bottomDivider) {
				// 底部显示 显示更多选项 与分割条
				if (sortByType) {
					// The "more" link carries the item so onClick can read its cgtype; founder
					// grouping hides it.
					holder.moreText.setTag(item);
					holder.moreText.setVisibility(View.VISIBLE);
				} else if (sortByFounder) {
					holder.moreText.setTag(null);
					holder.moreText.setVisibility(View.GONE);
				}
				holder.dividerBottom.setVisibility(View.VISIBLE);
			} else {
				// The tag is cleared when the link is hidden, so a reused view keeps no stale
				// item.
				holder.moreText.setTag(null);
				holder.moreText.setVisibility(View.GONE);
				holder.dividerBottom.setVisibility(View.GONE);
			}
			break;
		}
		}
		return reused;
	}

	@Override
	public void notifyDataSetChanged() {
		// State is recomputed before the base call, so the ListView reads the new count and order.
		updateState();
		super.notifyDataSetChanged();
	}
	
	@Override
	public void notifyDataSetInvalidated() {
		updateState();
		super.notifyDataSetInvalidated();
	}

	// 控件响应
	@Override
	public void onClick(View view) {
		// Both views share this adapter as listener and are told apart by their ids.
		switch (view.getId()) {
		case R.id.item_container: {
			// 点击条目
			if (itemClickListener != null) {
				itemClickListener.onItemClicked((ChatRoomItem2) view.getTag());
			}
			break;
		}
		case R.id.tv_more: {
			// 点击“更多”选项
			ChatRoomItem2 item = (ChatRoomItem2) view.getTag();
			// Opens the type list for the room's cgtype, using the inflater's context.
			ChatroomListByTypeActivity.start(inflater.getContext(), item.room.cgtype);
			break;
		}
		}
	}

}

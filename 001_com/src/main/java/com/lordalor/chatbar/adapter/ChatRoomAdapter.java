/*
 * Shows a mixed list of chat rooms and groups, each wrapped as a ChatRoomItem, in a ListView. When
 * the list is empty and a header was given, it shows a single header view sized to the list's
 * height instead. refreshCounts recomputes the item count, the displayed row count and the view
 * type, and re-sorts when sorting is on. It runs in the constructor and on every
 * notifyDataSetChanged or notifyDataSetInvalidated, so updateRoom, updateGroup and removeById
 * leave these values current. With sorting, creator items come first, and getView adds a section
 * label above the first row of each block and a bold divider below its last row. Row taps reach
 * the ItemClickListener through onClick, which reads the item stored as the container's tag.
 */
package com.lordalor.chatbar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ChatRoom;
import com.lordalor.chatbar.entity.GroupEnttiy;
import com.lordalor.chatbar.util.Const;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ChatRoomAdapter extends BaseAdapter implements View.OnClickListener
{
    /**
     * Holds the number of items as of the last refreshCounts; findItem iterates up to this value
     * rather than the live list size.
     */
    public int count;
    private List<ChatRoomItem> items;
    /**
     * When true, items are reordered creator-first on each refresh, and section labels and
     * dividers are drawn.
     */
    private boolean sorted;
    private LayoutInflater inflater;
    private View headerView;
    /**
     * This is the ListView itself; its measured height sizes the header row.
     */
    private View anchorView;
    private ItemClickListener listener;
    /**
     * The row count reported to the ListView: 1 in the header-only state, otherwise count.
     */
    private int displayCount;
    /**
     * Every row shares one view type: 0 for the header and 1 for items, because the list is only
     * ever in one of these states at a time.
     */
    private int viewType;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private final int headerType = 0;
    private final int itemType = 1;
    
    /**
     * The items list is kept by reference and sorted in place, so the caller's list is reordered
     * too.
     */
    private ChatRoomAdapter(final Context context, final View headerView, final View anchorView, final List<ChatRoomItem> items, final boolean sorted, final ItemClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.headerView = headerView;
        this.anchorView = anchorView;
        this.items = items;
        this.sorted = sorted;
        this.listener = listener;
        this.imageLoader = ImageLoader.getInstance();
        this.displayOptions = Const.getCircleOptions();
        this.refreshCounts();
    }
    
    /**
     * The ListView serves as the anchor whose height sizes the header, and the new adapter is
     * attached to it immediately.
     */
    public static ChatRoomAdapter create(final ListView list, final View headerView, final List<ChatRoomItem> items, final boolean sorted, final ItemClickListener listener) {
        final ChatRoomAdapter adapter = new ChatRoomAdapter(list.getContext(), headerView, (View)list, items, sorted, listener);
        list.setAdapter(adapter);
        return adapter;
    }
    
    /**
     * Returns a new list with one ChatRoomItem per room, in iteration order; a null or empty
     * collection gives an empty list.
     */
    public static List<ChatRoomItem> fromChatRooms(final Collection<ChatRoom> collection) {
        final List<ChatRoomItem> list = new ArrayList<ChatRoomItem>();
        if (collection == null || collection.size() == 0) {
            return list;
        }
        final Iterator<ChatRoom> iterator = collection.iterator();
        while (iterator.hasNext()) {
            list.add(new ChatRoomItem(iterator.next()));
        }
        return list;
    }
    
    // An empty list shows only the header view as a single row.
    private void refreshCounts() {
        this.count = this.items.size();
        if (this.count == 0 && this.headerView != null) {
            this.displayCount = 1;
            this.viewType = 0;
        }
        else {
            this.displayCount = this.count;
            this.viewType = 1;
        }
        // Collections.sort is stable, so creator items keep their relative order among themselves,
        // and joined items do too.
        if (this.sorted) {
            Collections.sort(this.items, new GroupSortComparator(this));
        }
    }
    
    // Skips groups whose id and name already appear in the list.
    public static List<ChatRoomItem> fromGroups(final Collection<GroupEnttiy> collection) {
        final List<ChatRoomItem> list = new ArrayList<ChatRoomItem>();
        if (collection == null || collection.size() == 0) {
            return list;
        }
        for (final GroupEnttiy entity : collection) {
            boolean alreadyListed = false;
            for (int i = 0; i < list.size(); ++i) {
                // Both the id and the name must match, so a group with a known id but a different
                // name is still added. The scan over the list built so far makes the build
                // quadratic in the number of groups.
                if (list.get(i).groupId.equals(entity.hxgroupid) && list.get(i).groupName.equals(entity.getTagname())) {
                    alreadyListed = true;
                }
            }
            if (!alreadyListed) {
                list.add(new ChatRoomItem(entity));
            }
        }
        return list;
    }
    
    /**
     * Anything that is not a ChatRoom is cast to GroupEnttiy. A null argument inserts an item with
     * no source and unset fields. Counts and sort order are not refreshed until a notify call.
     */
    public final void insertItem(final int index, final Object o) {
        if (o instanceof ChatRoom) {
            this.items.add(index, new ChatRoomItem((ChatRoom)o));
        }
        else {
            this.items.add(index, new ChatRoomItem((GroupEnttiy)o));
        }
    }
    
    /**
     * Rebinds only the first item whose cached groupId equals the room's hxgroupid, then notifies,
     * which also re-sorts when sorting is on. If nothing matches, nothing changes. The method is
     * synchronized with updateGroup and removeById on this adapter.
     */
    public final synchronized void updateRoom(final ChatRoom chatRoom) {
        for (final ChatRoomItem item : this.items) {
            if (item.groupId.equals(chatRoom.hxgroupid)) {
                item.bindChatRoom(chatRoom);
                this.notifyDataSetChanged();
                break;
            }
        }
    }
    
    /**
     * The item is looked up through findItem, so an empty id or no match leaves the list
     * unchanged.
     */
    public final synchronized void updateGroup(final GroupEnttiy entity) {
        final ChatRoomItem itemById = this.findItem(entity.hxgroupid);
        if (itemById != null) {
            itemById.bindGroup(entity);
            this.notifyDataSetChanged();
        }
    }
    
    /**
     * Notifying recomputes counts, view type and sort order. Removing the last item switches to
     * the header row when a header exists.
     */
    public final synchronized void removeById(final String hxGroupId) {
        final ChatRoomItem itemById = this.findItem(hxGroupId);
        if (itemById != null) {
            this.items.remove(itemById);
            this.notifyDataSetChanged();
        }
    }
    
    /**
     * Matches against the hxgroupid of the wrapped source object, not the cached groupId. Returns
     * null for a null or empty id, or when nothing matches within the first count items.
     */
    public final ChatRoomItem findItem(final String hxGroupId) {
        if (TextUtils.isEmpty((CharSequence)hxGroupId)) {
            return null;
        }
        for (int i = 0; i < this.count; ++i) {
            final ChatRoomItem item = this.items.get(i);
            if (item.isGroup()) {
                if (hxGroupId.equals(((GroupEnttiy)item.source).hxgroupid)) {
                    return item;
                }
            }
            else if (item.isChatRoom() && hxGroupId.equals(((ChatRoom)item.source).hxgroupid)) {
                return item;
            }
        }
        return null;
    }
    
    public final void removeChatRoom(final ChatRoom chatRoom) {
        this.removeById(chatRoom.hxgroupid);
    }
    
    public final void removeGroup(final GroupEnttiy entity) {
        this.removeById(entity.hxgroupid);
    }
    
    public final int getCount() {
        return this.displayCount;
    }
    
    public final Object getItem(final int position) {
        return this.items.get(position);
    }
    
    public final long getItemId(final int position) {
        return position;
    }
    
    /**
     * All rows share the type chosen by refreshCounts.
     */
    public final int getItemViewType(final int position) {
        return this.viewType;
    }
    
    public final View getView(final int position, View convertView, final ViewGroup viewGroup) {
        final int itemViewType = this.getItemViewType(position);
        // The header is detached from any current parent so the ListView can host it, then given
        // the anchor list's measured height so it fills the visible area. A recycled convertView
        // is returned unchanged.
        if (itemViewType == 0) {
            if (convertView == null) {
                final ViewParent parent = this.headerView.getParent();
                if (viewGroup != null && parent instanceof ViewGroup) {
                    ((ViewGroup)parent).removeView(this.headerView);
                }
                // Measured height is 0 until the list has been measured.
                final int measuredHeight = this.anchorView.getMeasuredHeight();
                convertView = this.headerView;
                final AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(-1, measuredHeight);
                convertView.setLayoutParams(layoutParams);
            }
        }
        else if (itemViewType == 1) {
            final ChatRoomItem item = (ChatRoomItem)this.getItem(position);
            ChatRoomViewHolder chatRoomViewHolder;
            // Always inflates a fresh row; recycled views are never reused.
            if (convertView == null || convertView != null) {
                chatRoomViewHolder = new ChatRoomViewHolder(this);
                convertView = this.inflater.inflate(R.layout.item_chatroom_and_group_list, viewGroup, false);
                chatRoomViewHolder.typeIcon = (ImageView)convertView.findViewById(R.id.iv_type);
                chatRoomViewHolder.typeIcon.setVisibility(View.VISIBLE);
                chatRoomViewHolder.container = convertView.findViewById(R.id.item_container);
                chatRoomViewHolder.container.setOnClickListener((View.OnClickListener)this);
                chatRoomViewHolder.typeLabel = (TextView)convertView.findViewById(R.id.tv_type);
                chatRoomViewHolder.divider = convertView.findViewById(R.id.divider_top);
                chatRoomViewHolder.faceView = (ImageView)convertView.findViewById(R.id.iv_face);
                chatRoomViewHolder.nameView = (TextView)convertView.findViewById(R.id.tv_name);
                chatRoomViewHolder.descView = (TextView)convertView.findViewById(R.id.tv_description);
                chatRoomViewHolder.memberNumView = (TextView)convertView.findViewById(R.id.tv_member_num);
                chatRoomViewHolder.moreView = (TextView)convertView.findViewById(R.id.tv_more);
                chatRoomViewHolder.moreView.setVisibility(View.GONE);
                chatRoomViewHolder.bottomDivider = convertView.findViewById(R.id.divider_bold_bottom);
                convertView.setTag((Object)chatRoomViewHolder);
            }
            else {
                chatRoomViewHolder = (ChatRoomViewHolder)convertView.getTag();
            }
            // The item is stored on the container so onClick can hand it to the listener.
            chatRoomViewHolder.container.setTag((Object)item);
            // Groups without an avatar URL get a bundled drawable URI; chat rooms pass their URL
            // to the image loader even when it is empty.
            if (item.isGroup() && TextUtils.isEmpty((CharSequence)item.avatarUrl)) {
                this.imageLoader.displayImage("drawable://2130838112", chatRoomViewHolder.faceView, this.displayOptions);
            }
            else {
                this.imageLoader.displayImage(item.avatarUrl, chatRoomViewHolder.faceView, this.displayOptions);
            }
            if (item.isGroup()) {
                chatRoomViewHolder.typeIcon.setImageResource(R.drawable.icon_group2);
            }
            else if (item.isChatRoom()) {
                chatRoomViewHolder.typeIcon.setImageResource(R.drawable.icon_chatroom);
            }
            chatRoomViewHolder.nameView.setText(item.groupName);
            if (item.description == null) {
                chatRoomViewHolder.descView.setText((CharSequence)"");
                chatRoomViewHolder.descView.setVisibility(View.GONE);
            }
            else {
                chatRoomViewHolder.descView.setText((CharSequence)item.description);
                chatRoomViewHolder.descView.setVisibility(View.VISIBLE);
            }
            // For example, memberCount 12 gives "共12人"; with newMessages 3 the text becomes
            // "共12人,3人来自朋友圈".
            chatRoomViewHolder.memberNumView.setText((CharSequence)("共" + item.memberCount + "人"));
            if (item.newMessages > 0) {
                chatRoomViewHolder.memberNumView.append((CharSequence)("," + item.newMessages + "人来自朋友圈"));
            }
            // Section header above the first row of the created / joined blocks.
            if (this.sorted) {
                boolean showLabel;
                if (position == 0) {
                    showLabel = true;
                }
                else {
                    final ChatRoomItem currentItem = this.items.get(position);
                    final ChatRoomItem previousItem = this.items.get(position - 1);
                    // After sorting, the creator flags form at most two runs, so a change from the
                    // previous row marks the start of the joined block. For example, flags true,
                    // true, false put labels on rows 0 and 2.
                    showLabel = this.sorted ? currentItem.creator ^ previousItem.creator : false;
                }
                if (showLabel) {
                    chatRoomViewHolder.typeLabel.setText((item.creator ? "我创建的" : "我加入的"));
                    chatRoomViewHolder.typeLabel.setVisibility(View.VISIBLE);
                    chatRoomViewHolder.divider.setVisibility(View.VISIBLE);
                }
                else {
                    chatRoomViewHolder.typeLabel.setVisibility(View.GONE);
                    chatRoomViewHolder.divider.setVisibility(View.GONE);
                }
            }
            else {
                chatRoomViewHolder.typeLabel.setVisibility(View.GONE);
                chatRoomViewHolder.divider.setVisibility(View.GONE);
            }
            // Bold divider below the last row of each block.
            if (this.sorted) {
                boolean showBottomDivider;
                // The last displayed row always gets the divider; otherwise a change in creator
                // flag to the next row marks the end of a block. For example, flags true, true,
                // false give dividers on rows 1 and 2.
                if (position == this.displayCount - 1) {
                    showBottomDivider = true;
                }
                else {
                    final ChatRoomItem currentItem = this.items.get(position);
                    final ChatRoomItem nextItem = this.items.get(position + 1);
                    showBottomDivider = this.sorted ? currentItem.creator ^ nextItem.creator : false;
                }
                if (showBottomDivider) {
                    chatRoomViewHolder.bottomDivider.setVisibility(View.VISIBLE);
                    // Returning here skips the hide below, which runs for unsorted lists and for
                    // rows inside a block.
                    return convertView;
                }
            }
            chatRoomViewHolder.bottomDivider.setVisibility(View.GONE);
        }
        return convertView;
    }
    
    /**
     * Two types keep the header view and item rows from being recycled into each other.
     */
    public final int getViewTypeCount() {
        return 2;
    }
    
    /**
     * Counts are recomputed before observers are told, so getCount and getItemViewType already
     * reflect the changed list.
     */
    public final void notifyDataSetChanged() {
        this.refreshCounts();
        super.notifyDataSetChanged();
    }
    
    public final void notifyDataSetInvalidated() {
        this.refreshCounts();
        super.notifyDataSetInvalidated();
    }
    
    /**
     * Only item containers use this adapter as their click listener; each one's tag holds the
     * ChatRoomItem set in getView.
     */
    public final void onClick(final View view) {
        switch (view.getId()) {
            case R.id.item_container: {
                if (this.listener != null) {
                    this.listener.onItemClick((ChatRoomItem)view.getTag());
                }
                break;
            }
            default: {
                break;
            }
        }
    }
}

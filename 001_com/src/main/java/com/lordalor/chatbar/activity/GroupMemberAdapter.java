/*
 * List adapter for the member list of GroupMembersActivity. It keeps the members list it was given
 * plus a derived filteredMembers list, which holds the members whose nickname contains keyword, or
 * all members when keyword is empty, sorted with MemberRoleComparator. Both notifyDataSetChanged
 * and notifyDataSetInvalidated rebuild that list first, so callers change members or keyword and
 * then notify. Each row caches its views in a MemberViewHolder2, and the shared click listeners
 * read that holder back from the view tags.
 */
package com.lordalor.chatbar.activity;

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
import com.lordalor.chatbar.entity.GroupMember;
import com.lordalor.chatbar.util.ChatTimeUtils;
import com.lordalor.chatbar.util.Const;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

final class GroupMemberAdapter extends BaseAdapter {
    final GroupMembersActivity activity;
    Activity context;
    /**
     * Derived from members by filterMembers; positions in getView, getItem and getMember index
     * into this list, not into members.
     */
    private List<GroupMember> filteredMembers;
    /**
     * One long-click and one click listener serve every row; they find the row's member through
     * the holder in the tagged view.
     */
    private View.OnLongClickListener itemLongClickListener;
    private View.OnClickListener itemClickListener;
    private DisplayImageOptions displayOptions;
    private LayoutInflater inflater;
    /**
     * Stays null until a search sets it; MembersClickListener writes it and then calls
     * notifyDataSetChanged.
     */
    String keyword;
    /**
     * Other classes edit this list directly, and their edits show only after a notify call
     * rebuilds filteredMembers.
     */
    List<GroupMember> members;
    private ImageLoader imageLoader;

    public GroupMemberAdapter(GroupMembersActivity activity, Activity contextActivity, List members) {
        super();
        filteredMembers = new ArrayList();
        itemClickListener = new MemberItemClickListener(this);
        itemLongClickListener = new ContainerLongClickListener(this);
        this.activity = activity;
        context = contextActivity;
        inflater = LayoutInflater.from(contextActivity);
        this.members = members;
        imageLoader = ImageLoader.getInstance();
        displayOptions = Const.getCircleOptions();
        // Filtering must come first, because sortMembers sorts only filteredMembers.
        filterMembers();
        sortMembers();
    }

    private GroupMember getMember(int position) {
        return filteredMembers.get(position);
    }

    private void sortMembers() {
        Collections.sort(filteredMembers, new MemberRoleComparator(this));
    }

    private void filterMembers() {
        filteredMembers.clear();
        // A null or empty keyword copies every member, so the first build before any search shows
        // the whole list.
        if (TextUtils.isEmpty(keyword))
            filteredMembers.addAll(members);
        else {
            for (GroupMember member : members) {
                // A case-sensitive substring test: the keyword "an" keeps "Lan" but not "AN".
                // While a keyword is set, members with a null nickname are dropped.
                if (member.nickname != null && member.nickname.contains(keyword))
                    filteredMembers.add(member);
            }
        }
    }

    @Override
    public final int getCount() {
        return filteredMembers.size();
    }

    @Override
    public final Object getItem(int position) {
        return getMember(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is just the position, so it changes whenever filtering or sorting moves a member.
        return (long) position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        MemberViewHolder2 holder;
        // Only a new row is inflated and wired; a recycled row gets its holder back from the tag,
        // and its listeners are already attached.
        if (view == null) {
            holder = new MemberViewHolder2(this);
            view = inflater.inflate(R.layout.item_group_member, parent, false);
            holder.itemContainer = view.findViewById(R.id.container);
            holder.contentContainer = view.findViewById(R.id.container_type);
            holder.nicknameView = (TextView) view.findViewById(R.id.tv_type);
            holder.faceView = (ImageView) view.findViewById(R.id.iv_face);
            holder.roleView = (TextView) view.findViewById(R.id.tv_name);
            holder.roleIconView = (ImageView) view.findViewById(R.id.iv_sex);
            holder.levelView = (TextView) view.findViewById(R.id.tv_age);
            holder.dateView = (TextView) view.findViewById(R.id.tv_description);
            holder.infoView = (TextView) view.findViewById(R.id.tv_location);
            holder.arrowView = (ImageView) view.findViewById(R.id.iv_call);
            holder.itemContainer.setOnClickListener(itemClickListener);
            holder.itemContainer.setOnLongClickListener(itemLongClickListener);
            holder.arrowView.setOnClickListener(itemClickListener);
            view.setTag(holder);
        } else {
            holder = (MemberViewHolder2) view.getTag();
        }
        // The holder's member is reset on every bind and the holder is tagged onto both clickable
        // views, so a click on a recycled row reports the member shown now.
        holder.member = getMember(position);
        holder.arrowView.setTag(holder);
        holder.itemContainer.setTag(holder);
        // Reset to visible first, since a recycled row may have had its header hidden.
        holder.contentContainer.setVisibility(View.VISIBLE);
        // Section header shown on the first row of each role
        if (holder.member.isOwner() && (position == 0 || !getMember(position).isOwner()))
            holder.nicknameView.setText("群主");
        else if (holder.member.isAdmin() && (position == 0 || !getMember(position - 1).isAdmin()))
            holder.nicknameView.setText("管理员");
        else if (holder.member.isNormalMember() && (position == 0 || !getMember(position - 1).isNormalMember()))
            holder.nicknameView.setText("成员");
        else
            holder.contentContainer.setVisibility(View.GONE);
        // The avatar loads asynchronously with the circle display options from Const.
        imageLoader.displayImage(holder.member.middleface, holder.faceView, displayOptions);
        holder.roleView.setText(holder.member.nickname);
        if (holder.member.isMale())
            holder.roleIconView.setImageResource(R.drawable.icon_sex_male);
        else
            holder.roleIconView.setImageResource(R.drawable.icon_sex_female);
        // The age is followed by a fixed suffix; an age of 25 gives "25岁".
        holder.levelView.setText((new StringBuilder()).append(holder.member.age).append("岁").toString());
        holder.dateView.setText(holder.member.note);
        // The info line is the relative last-active time, with "|" and the distance added only
        // when the distance is non-empty: time T and distance D give "T|D", and an empty distance
        // leaves just T.
        String distance = holder.member.getDistanceCalculated();
        String timeAgo = ChatTimeUtils.getTimeAgo(holder.member.getLastActivityDate(), new Date());
        StringBuffer info = new StringBuffer();
        info.append(timeAgo);
        if (!TextUtils.isEmpty(distance))
            info.append((new StringBuilder("|")).append(distance).toString());
        holder.infoView.setText(info.toString());
        // The call icon shows only for members where isCall() is true.
        if (holder.member.isCall())
            holder.arrowView.setVisibility(View.VISIBLE);
        else
            holder.arrowView.setVisibility(View.GONE);
        return view;
    }

    @Override
    public final void notifyDataSetChanged() {
        // Filtering and sorting are redone before the base notify, so the list view reads getCount
        // and getView from the rebuilt list.
        filterMembers();
        sortMembers();
        super.notifyDataSetChanged();
    }

    @Override
    public final void notifyDataSetInvalidated() {
        // The invalidated path rebuilds the list the same way as notifyDataSetChanged.
        filterMembers();
        sortMembers();
        super.notifyDataSetInvalidated();
    }
}

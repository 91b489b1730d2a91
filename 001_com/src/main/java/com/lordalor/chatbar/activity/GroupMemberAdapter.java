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

/**
 * Shows filteredMembers, a filtered and sorted copy of members. Positions in getView, getItem and
 * getItemId all index that copy, not members.
 */
final class GroupMemberAdapter extends BaseAdapter {
    final GroupMembersActivity activity;
    Activity context;
    private List<GroupMember> filteredMembers;
    private View.OnLongClickListener itemLongClickListener;
    private View.OnClickListener itemClickListener;
    private DisplayImageOptions displayOptions;
    private LayoutInflater inflater;
    String keyword;
    List<GroupMember> members;
    private ImageLoader imageLoader;

    public GroupMemberAdapter(GroupMembersActivity activity, Activity activity1, List members) {
        super();
        // Must exist before filterMembers runs at the end of the constructor.
        filteredMembers = new ArrayList();
        itemClickListener = new MemberItemClickListener(this);
        itemLongClickListener = new ContainerLongClickListener(this);
        this.activity = activity;
        context = activity1;
        inflater = LayoutInflater.from(activity1);
        this.members = members;
        imageLoader = ImageLoader.getInstance();
        displayOptions = Const.getCircleOptions();
        // Filter before sort, because sorting works on the filtered copy. keyword is still null
        // here, so every member is included.
        filterMembers();
        sortMembers();
    }

    private GroupMember getMember(int i) {
        return filteredMembers.get(i);
    }

    /**
     * getView shows a role header only where a row's role differs from the previous row, so this
     * order must keep each role together.
     */
    private void sortMembers() {
        Collections.sort(filteredMembers, new MemberRoleComparator(this));
    }

    /**
     * Rebuilds from members each time, so edits to members appear only after a notify call.
     * Matching is a case-sensitive substring test; members without a nickname never match a
     * non-empty keyword.
     */
    private void filterMembers() {
        filteredMembers.clear();
        if (TextUtils.isEmpty(keyword))
            filteredMembers.addAll(members);
        else {
            for (GroupMember groupmember : members) {
                if (groupmember.nickname != null && groupmember.nickname.contains(keyword))
                    filteredMembers.add(groupmember);
            }
        }
    }

    @Override
    public final int getCount() {
        return filteredMembers.size();
    }

    @Override
    public final Object getItem(int i) {
        return getMember(i);
    }

    @Override
    public final long getItemId(int i) {
        // Ids are positions in the filtered list, so they change whenever the filter or the order
        // changes.
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        MemberViewHolder2 memberviewholder;
        // Listeners are attached once when a row is inflated. Recycled rows reuse their holder,
        // and handlers reach the row's data through the tags set below.
        if (view == null) {
            memberviewholder = new MemberViewHolder2(this);
            view = inflater.inflate(R.layout.item_group_member, viewgroup, false);
            memberviewholder.itemContainer = view.findViewById(R.id.container);
            memberviewholder.contentContainer = view.findViewById(R.id.container_type);
            memberviewholder.nicknameView = (TextView) view.findViewById(R.id.tv_type);
            memberviewholder.faceView = (ImageView) view.findViewById(R.id.iv_face);
            memberviewholder.roleView = (TextView) view.findViewById(R.id.tv_name);
            memberviewholder.roleIconView = (ImageView) view.findViewById(R.id.iv_sex);
            memberviewholder.levelView = (TextView) view.findViewById(R.id.tv_age);
            memberviewholder.dateView = (TextView) view.findViewById(R.id.tv_description);
            memberviewholder.infoView = (TextView) view.findViewById(R.id.tv_location);
            memberviewholder.arrowView = (ImageView) view.findViewById(R.id.iv_call);
            memberviewholder.itemContainer.setOnClickListener(itemClickListener);
            memberviewholder.itemContainer.setOnLongClickListener(itemLongClickListener);
            memberviewholder.arrowView.setOnClickListener(itemClickListener);
            view.setTag(memberviewholder);
        } else {
            memberviewholder = (MemberViewHolder2) view.getTag();
        }
        memberviewholder.member = getMember(i);
        // Click handlers read the member from these tags, so they must be reset on every bind, not
        // only on inflation.
        memberviewholder.arrowView.setTag(memberviewholder);
        memberviewholder.itemContainer.setTag(memberviewholder);
        // Reset to visible (0) first, since a recycled row may have had its header hidden.
        memberviewholder.contentContainer.setVisibility(View.VISIBLE);
        // Section header shown on the first row of each role
        if (memberviewholder.member.isOwner() && (i == 0 || !getMember(i).isOwner()))
            memberviewholder.nicknameView.setText("群主");
        else if (memberviewholder.member.isAdmin() && (i == 0 || !getMember(i - 1).isAdmin()))
            memberviewholder.nicknameView.setText("管理员");
        else if (memberviewholder.member.isNormalMember() && (i == 0 || !getMember(i - 1).isNormalMember()))
            memberviewholder.nicknameView.setText("成员");
        else
            memberviewholder.contentContainer.setVisibility(View.GONE);
        imageLoader.displayImage(memberviewholder.member.middleface, memberviewholder.faceView, displayOptions);
        memberviewholder.roleView.setText(memberviewholder.member.nickname);
        if (memberviewholder.member.isMale())
            memberviewholder.roleIconView.setImageResource(R.drawable.icon_sex_male);
        else
            memberviewholder.roleIconView.setImageResource(R.drawable.icon_sex_female);
        // For example, age 23 is shown as "23岁".
        memberviewholder.levelView.setText((new StringBuilder()).append(memberviewholder.member.age).append("岁").toString());
        memberviewholder.dateView.setText(memberviewholder.member.note);
        String s = memberviewholder.member.getDistanceCalculated();
        String s1 = ChatTimeUtils.getTimeAgo(memberviewholder.member.getLastActivityDate(), new Date());
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append(s1);
        // "|" and the distance are appended only when a distance exists; otherwise the line holds
        // only the time ago.
        if (!TextUtils.isEmpty(s))
            stringbuffer.append((new StringBuilder("|")).append(s).toString());
        memberviewholder.infoView.setText(stringbuffer.toString());
        // 0 and 8 are View.VISIBLE and View.GONE; the call icon shows only for members where
        // isCall() is true.
        if (memberviewholder.member.isCall())
            memberviewholder.arrowView.setVisibility(View.VISIBLE);
        else
            memberviewholder.arrowView.setVisibility(View.GONE);
        return view;
    }

    /**
     * Every refresh refilters and resorts before super runs, so the list reads the new count and
     * order.
     */
    @Override
    public final void notifyDataSetChanged() {
        filterMembers();
        sortMembers();
        super.notifyDataSetChanged();
    }

    @Override
    public final void notifyDataSetInvalidated() {
        filterMembers();
        sortMembers();
        super.notifyDataSetInvalidated();
    }
}

/*
 * Acts on a pick from the member menu built by ContainerLongClickListener, for the member in the
 * pressed row.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.dialog.MenuItemClickListener;

final class MemberMenuItemListener implements MenuItemClickListener {
    final ContainerLongClickListener owner;
    
    private final MemberViewHolder2 holder;

    MemberMenuItemListener(ContainerLongClickListener containerLongClickListener, MemberViewHolder2 holder) {
        this.owner = containerLongClickListener;
        this.holder = holder;
    }

    @Override
    public final void onItemClick(int i) {
        switch(i) {
        default:
            break;

        // Index 1 exists only in the grade "9" menus; the member's current admin flag decides
        // whether it revokes or grants admin.
        case 1:
            if(holder.member.isAdmin())
            {
            	GroupMembersActivity.revokeAdmin(owner.owner.activity, holder.member);
            } else
            {
            	GroupMembersActivity.addAdmin(owner.owner.activity, holder.member);
            }
            break;

        // Index 0 is the first entry, which is the same in every menu, and it kicks the member.
        case 0:
        	GroupMembersActivity.kickMember(owner.owner.activity, holder.member);
            break;
        }
    }
}

package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.entity.GroupMember;

import java.util.Comparator;

// Orders owners first, then admins, then the other members
final class MemberRoleComparator implements Comparator {
    final GroupMemberAdapter owner;

    MemberRoleComparator(GroupMemberAdapter groupMemberAdapter) {
        this.owner = groupMemberAdapter;
    }

    /**
     * Negative puts lhs first; two owners, two admins or two plain members compare equal
     */
    @Override
    public final int compare(Object lhs, Object rhs) {
        GroupMember member = (GroupMember)lhs;
        GroupMember other = (GroupMember)rhs;
        int i;
        if(member.isOwner())
        {
            i = -1;
            if(other.isOwner())
                i = 0;
        } else
        {
            // A non-owner always sorts after an owner, even an admin
            if(other.isOwner())
                return 1;
            if(member.isAdmin())
            {
                i = -1;
                if(other.isAdmin())
                    i = 0;
                return i;
            }
            if(other.isAdmin())
                return 1;
            else
                return 0;
        }
        return i;
    }
}

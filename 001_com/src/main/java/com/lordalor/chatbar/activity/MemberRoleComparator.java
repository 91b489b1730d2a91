package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.entity.GroupMember;

import java.util.Comparator;

// Orders owners first, then admins, then the other members
final class MemberRoleComparator implements Comparator {
    final GroupMemberAdapter owner;

    MemberRoleComparator(GroupMemberAdapter groupmemberadapter) {
        this.owner = groupmemberadapter;
    }

    /**
     * Negative puts obj first; two owners, two admins or two plain members compare equal
     */
    @Override
    public final int compare(Object obj, Object obj1) {
        GroupMember groupmember = (GroupMember)obj;
        GroupMember groupmember1 = (GroupMember)obj1;
        int i;
        if(groupmember.isOwner())
        {
            i = -1;
            if(groupmember1.isOwner())
                i = 0;
        } else
        {
            // A non-owner always sorts after an owner, even an admin
            if(groupmember1.isOwner())
                return 1;
            if(groupmember.isAdmin())
            {
                i = -1;
                if(groupmember1.isAdmin())
                    i = 0;
                return i;
            }
            if(groupmember1.isAdmin())
                return 1;
            else
                return 0;
        }
        return i;
    }
}

/*
 * Orders groups so those the user owns come before the rest; two owned or two non-owned groups
 * compare equal, and since Collections.sort is stable they keep their earlier relative order.
 */
package com.lordalor.chatbar.adapter;

import com.lordalor.chatbar.entity.GroupEnttiy;

import java.util.Comparator;

final class OwnerFirstComparator implements Comparator {

	final GroupListAdapter adapter;

	OwnerFirstComparator(GroupListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	public final int compare(Object lhs, Object rhs) {
		GroupEnttiy lhsGroup = (GroupEnttiy) lhs;
		GroupEnttiy rhsGroup = (GroupEnttiy) rhs;
		if (lhsGroup.isOwner()) {
			//前
			if (!rhsGroup.isOwner()) {
				return -1;
			}
		}
		else {
			if (rhsGroup.isOwner()) {
				//后
				return 1;
			}
		}
		return 0;
	}
}

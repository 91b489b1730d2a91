/*
 * Orders homepage items by ascending sortnum for HomepageManagerAdapter.sortItems. For example,
 * sortnums 3, 1, 2 sort to 1, 2, 3, and items with equal values keep their order because
 * Collections.sort is stable.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.entity.HomepageManagerItem;

import java.util.Comparator;

final class SortnumComparator implements Comparator {
    final HomepageManagerAdapter adapter;

    SortnumComparator(HomepageManagerAdapter homepageManagerAdapter) {
        this.adapter = homepageManagerAdapter;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        int first = ((HomepageManagerItem)lhs).sortnum;
        int second = ((HomepageManagerItem)rhs).sortnum;
        int result;
        // Values are compared directly rather than subtracted, so large values of opposite sign
        // cannot overflow.
        if(first < second)
            result = -1;
        else
        if(first == second)
            result = 0;
        else
            result = 1;
        return result;
    }
}

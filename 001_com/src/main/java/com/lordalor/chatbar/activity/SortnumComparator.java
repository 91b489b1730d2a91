package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.entity.HomepageManagerItem;

import java.util.Comparator;

/**
 * Ascending by sortnum; compares rather than subtracts, so large values cannot overflow
 */
final class SortnumComparator implements Comparator {
    final HomepageManagerAdapter adapter;

    SortnumComparator(HomepageManagerAdapter homepagemanageradapter) {
        this.adapter = homepagemanageradapter;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        int i = ((HomepageManagerItem)obj).sortnum;
        int j = ((HomepageManagerItem)obj1).sortnum;
        int k;
        // Equal sortnums give 0; Collections.sort is stable, so such items keep their order
        if(i < j)
            k = -1;
        else
        if(i == j)
            k = 0;
        else
            k = 1;
        return k;
    }
}

/*
 * Sorts City2 objects by numeric id, ascending, so id 9 comes before id 10.
 */
package com.lordalor.chatbar.activity;

import java.util.Comparator;

final class IdComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        City2 city1 = (City2) o1;
        City2 city2 = (City2) o2;

        return Integer.valueOf(city1.id).compareTo(Integer.valueOf(city2.id));
       }
}

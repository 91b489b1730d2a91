/*
 * Orders PoiInfo search results ascending by the Integer key that getPoiSortKey on the owning
 * handler's activity returns for each one; every element must be a PoiInfo or the casts throw
 * ClassCastException.
 */
package com.lordalor.chatbar.activity;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.Comparator;

final class PoiInfoComparator implements Comparator {
    final PoiResultHandler owner;

    PoiInfoComparator(PoiResultHandler owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final int compare(Object poi1, Object poi2) {
        Integer p1 = owner.activity.getPoiSortKey((PoiInfo)poi1);
        Integer p2 = owner.activity.getPoiSortKey((PoiInfo)poi2);
        return p1.compareTo(p2);
    }
}

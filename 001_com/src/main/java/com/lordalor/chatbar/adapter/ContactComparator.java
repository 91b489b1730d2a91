/*
 * Orders contacts so that every '#' entry comes after all lettered ones, and lettered entries sort
 * by their pinyin, ignoring case.
 */
package com.lordalor.chatbar.adapter;

import java.util.Comparator;

final class ContactComparator implements Comparator {
    final ContactsAdapter adapter;

    ContactComparator(ContactsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        ContactItem left = (ContactItem) lhs;
        ContactItem right = (ContactItem) rhs;
        // Two '#' items compare equal; '#' against 'B' gives 1, which pushes the '#' item later.
        if (left.catalog.charValue() == '#'){
            return right.catalog.charValue() == '#' ? 0 : 1;
        } else if (right.catalog.charValue() == '#'){
            return -1;
        }else{
            return left.pinyin.toUpperCase().compareTo(right.pinyin.toUpperCase());
        }
    }
}

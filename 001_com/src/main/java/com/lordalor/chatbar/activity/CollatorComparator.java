/*
 * Orders strings with the default locale's Collator by comparing collation keys; a non-String
 * argument fails the cast with ClassCastException and null throws NullPointerException.
 */
package com.lordalor.chatbar.activity;

import java.text.Collator;
import java.util.Comparator;

final class CollatorComparator implements Comparator {
    Collator collator = Collator.getInstance();

    @Override
    public final int compare(Object o1, Object o2) {

       String name1 = (String) o1;
       String name2 = (String) o2;

       return collator.getCollationKey(name1.toString()).compareTo(
       collator.getCollationKey(name2.toString()));

       }
}

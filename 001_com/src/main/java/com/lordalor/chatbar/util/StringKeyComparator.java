package com.lordalor.chatbar.util;

import java.util.Comparator;

/**
 * 类功能描述:String key比较器<br/>
 */
final class StringKeyComparator implements Comparator {

	@Override
	public int compare(final Object lhs, final Object rhs) {
		final String key1 = (String) lhs;
		final String key2 = (String) rhs;
		return key1.compareTo(key2);
	}
}

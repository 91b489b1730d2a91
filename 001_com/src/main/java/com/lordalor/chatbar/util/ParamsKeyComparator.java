package com.lordalor.chatbar.util;

import java.util.Comparator;

/**
 * 类功能描述:参数比较器<br/>
 */
final class ParamsKeyComparator implements Comparator {
	final MyRequestParams params;

	ParamsKeyComparator(final MyRequestParams myRequestParams) {
		params = myRequestParams;
	}

	@Override
	public int compare(final Object lhs, final Object rhs) {
		final String key1 = (String) lhs;
		final String key2 = (String) rhs;
		return key1.compareTo(key2);
	}
}

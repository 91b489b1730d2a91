package com.lordalor.chatbar.util.softList;

import java.util.Comparator;

/**
 * 排序规则
 */
public final class SortModelComparator implements Comparator
{
	/**
	 * "@" sorts first and "#" sorts last. Other values use plain String order, and a null
	 * sortLetters throws.
	 */
	public final int compare(Object obj1, Object obj2)
	{
		SortModel model1 = (SortModel)obj1;
		SortModel model2 = (SortModel)obj2;
		int i1;
		if(model1.sortLetters.equals(model2.sortLetters))
		{
			i1 = 0;
		} else
		if(model1.sortLetters.equals("@") || model2.sortLetters.equals("#"))
		{
			i1 = -1;
		} else
		{
			if(model1.sortLetters.equals("#") || model2.sortLetters.equals("@"))
				i1 = 1;
			else
				i1 = model1.sortLetters.compareTo(model2.sortLetters);
		}
		return i1;
	}
}

/*
 * Orders SortModels by sortLetters, placing "@" first and "#" last, with all other values in
 * String.compareTo order.
 */
package com.lordalor.chatbar.util.softList;

import java.util.Comparator;

/**
 * 排序规则
 */
public final class SortModelComparator implements Comparator
{
	public final int compare(Object lhs, Object rhs)
	{
		SortModel model1 = (SortModel)lhs;
		SortModel model2 = (SortModel)rhs;
		int result;
		// "@" against "A" gives -1, "#" against "A" gives 1, and equal letters give 0.
		if(model1.sortLetters.equals(model2.sortLetters))
		{
			result = 0;
		} else
		if(model1.sortLetters.equals("@") || model2.sortLetters.equals("#"))
		{
			result = -1;
		} else
		{
			if(model1.sortLetters.equals("#") || model2.sortLetters.equals("@"))
				result = 1;
			else
				result = model1.sortLetters.compareTo(model2.sortLetters);
		}
		return result;
	}
}

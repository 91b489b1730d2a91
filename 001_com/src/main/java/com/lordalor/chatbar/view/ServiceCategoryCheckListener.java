/*
 * Keeps a ServiceCategoryView's checkedIndexes in step with its check boxes, whose tags hold their
 * indexes, and caps how many can be checked.
 */
package com.lordalor.chatbar.view;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.lordalor.chatbar.util.ToastUtils;

/**
 * 选中状态变更事件监听器
 */
final class ServiceCategoryCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final ServiceCategoryView owner;
	
	ServiceCategoryCheckListener(ServiceCategoryView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		Integer index = (Integer)buttonView.getTag();
		if (isChecked)
		{
			// selectedIndex is the cap. At the cap the check is undone, which calls this listener
			// again with isChecked false, and that call removes the index only if the list holds
			// it.
			if (owner.checkedIndexes.size() >= owner.selectedIndex)
			{
				ToastUtils.showToast(owner.getContext(), "最多选中5种爱好", Toast.LENGTH_SHORT);
				buttonView.setChecked(false);
			}
			else
			{
				if (!owner.checkedIndexes.contains(index))
				{
					owner.checkedIndexes.add(index);
				}
			}
		}
		else
		{
			if (owner.checkedIndexes.contains(index))
			{
				// index is an Integer, so remove drops that value rather than a position.
				owner.checkedIndexes.remove(index);
			}
		}
	}
}

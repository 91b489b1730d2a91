/*
 * Opens GroupInformationActivity for the group whose GroupEnttiy is tagged on the tapped row text,
 * passing its tagid as a string.
 */
package com.lordalor.chatbar.view;

import android.view.View;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.GroupInformationActivity;
import com.lordalor.chatbar.entity.GroupEnttiy;

final class GroupTagClickListener implements View.OnClickListener {
    final GroupAdapter adapter;

    GroupTagClickListener(GroupAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView:
                // GroupAdapter.getView sets this tag, so a textView click always carries a
                // GroupEnttiy; clicks on views with other ids do nothing.
                GroupEnttiy tag = (GroupEnttiy) v.getTag();
                GroupInformationActivity.open(this.adapter.activity, new StringBuilder(String.valueOf(tag.tagid)).toString());
                return;
            default:
                return;
        }
    }
}

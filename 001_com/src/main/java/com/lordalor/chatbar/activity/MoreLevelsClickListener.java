/*
 * Click handler for rows in the more-levels list, kept by MoreLevelsAdapter. A title click expands
 * one row and collapses the row that was expanded before. A level-area click toggles a single
 * checked row and shows the activity's delete button only while some row is checked. The state
 * lives in the adapter's expandedHolder, selectedItem, checkedItem and checkedHolder fields, which
 * this listener updates in step.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

import com.lordalor.chatbar.R;

final class MoreLevelsClickListener implements View.OnClickListener {

    final MoreLevelsAdapter adapter;

    MoreLevelsClickListener(MoreLevelsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // Each clickable view must carry its MoreLevelsViewHolder as its tag, or the cast fails.
        MoreLevelsViewHolder holder = (MoreLevelsViewHolder) v.getTag();

        switch (v.getId()) {
        // The old expanded row and the old selected item are cleared before this row is marked, so
        // at most one row is expanded. Clicking the row that is already expanded leaves it
        // expanded.
        case R.id.container_title: {
            if (adapter.expandedHolder != null) {
                adapter.expandedHolder.item.expanded = false;
                adapter.expandedHolder.titleContainer.setVisibility(View.GONE);
            }
            if (adapter.selectedItem != null) {
                adapter.selectedItem.expanded = false;
                adapter.selectedItem = null;
            }
            adapter.expandedHolder = holder;
            adapter.selectedItem = holder.item;
            adapter.expandedHolder.item.expanded = true;
            adapter.expandedHolder.titleContainer.setVisibility(View.VISIBLE);
            break;
        }
        case R.id.container_levelViews:
            // The previous item is unchecked only when it is a different item. If it is the same
            // item, its flag is flipped by the toggle below instead.
            if (adapter.checkedItem != null && adapter.checkedItem != holder.item) {
                adapter.checkedItem.checked = false;
            }
            if (adapter.checkedHolder != null) {
                adapter.checkedHolder.contentView.setVisibility(View.GONE);
            }
            // A first click checks the row and shows its content. A second click on the same row
            // unchecks it and clears both adapter references.
            holder.item.checked = !holder.item.checked;
            if (holder.item.checked) {
                holder.contentView.setVisibility(View.VISIBLE);
                adapter.checkedItem = holder.item;
                adapter.checkedHolder = holder;
            } else {
                holder.contentView.setVisibility(View.GONE);
                adapter.checkedItem = null;
                adapter.checkedHolder = null;
            }

            // The delete button follows checkedItem, so it disappears as soon as no row is
            // checked.
            if (adapter.checkedItem == null) {
                adapter.activity.deleteButton.setVisibility(View.GONE);
            } else {
                adapter.activity.deleteButton.setVisibility(View.VISIBLE);
            }
            break;
        default:
            break;
        }
    }

}

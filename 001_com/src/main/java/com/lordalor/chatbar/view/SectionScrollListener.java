/*
 * Scrolls the list to the adapter position for the first character of the letter touched on the
 * side bar. A position of -1 from the adapter leaves the list where it is.
 */
package com.lordalor.chatbar.view;

import com.lordalor.chatbar.util.softList.SelectionListener;

final class SectionScrollListener implements SelectionListener {
    final FriendListView owner;

    SectionScrollListener(FriendListView owner) {
        this.owner = owner;
    }

    @Override
    public final void onSelected(String s) {
        int sectionPosition = this.owner.adapter.getPositionForSection(s.charAt(0));
        if (sectionPosition != -1) {
            this.owner.listView.setSelection(sectionPosition);
        }
    }
}

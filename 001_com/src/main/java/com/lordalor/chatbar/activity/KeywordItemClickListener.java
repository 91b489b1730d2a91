/*
 * Sends clicks from keyword rows to SearchGroupActivity, using the KeywordViewHolder tag that the
 * adapter set on the clicked view to learn the row's keyword.
 */
package com.lordalor.chatbar.activity;

import android.view.View;

import com.lordalor.chatbar.R;

final class KeywordItemClickListener implements View.OnClickListener {
    final KeywordAdapter adapter;

    KeywordItemClickListener(KeywordAdapter keywordAdapter) {
        this.adapter = keywordAdapter;
    }

    @Override
    public final void onClick(View view) {
        KeywordViewHolder keywordViewHolder = (KeywordViewHolder) view.getTag();
        switch (view.getId()) {
            case R.id.container:
                // Tapping a row records the keyword in history before searching for it.
                this.adapter.owner.saveSearchHistory(keywordViewHolder.keyword);
                this.adapter.owner.startSearch(keywordViewHolder.keyword);
                return;
            case R.id.iv_add:
                // The add button copies the keyword into the search box and moves the cursor to
                // its end.
                this.adapter.owner.searchInput.setText(keywordViewHolder.keyword);
                this.adapter.owner.searchInput.setSelection(this.adapter.owner.searchInput.getText().length());
                return;
            case R.id.container_clear_history:
                // Clears both the stored history and the displayed list, then redraws the now
                // empty list.
                this.adapter.owner.clearSearchHistory();
                this.adapter.owner.historyItems.clear();
                this.adapter.notifyDataSetChanged();
                return;
            default:
                return;
        }
    }
}

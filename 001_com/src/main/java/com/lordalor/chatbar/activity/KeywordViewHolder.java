/*
 * Caches one keyword row's child views and its current keyword. The adapter reassigns keyword on
 * every bind, and the click listener reads it from there.
 */
package com.lordalor.chatbar.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

final class KeywordViewHolder {
    final KeywordAdapter adapter;
    View addButton;
    View clearHistoryView;
    ViewGroup container;
    View divider;
    String keyword;
    TextView keywordText;

    KeywordViewHolder(KeywordAdapter keywordAdapter) {
        this.adapter = keywordAdapter;
    }
}

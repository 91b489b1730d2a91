/*
 * Turns keyword strings into rows for SearchGroupActivity. Each row shows a keyword and an add
 * button, and only the last row can also show a clear-history footer. Rows are recycled through a
 * KeywordViewHolder stored as the row's tag. One shared KeywordItemClickListener serves every
 * clickable child and reads the holder back from the clicked view's tag. Callers set
 * footerVisibility and then call notifyDataSetChanged to show or hide the footer.
 */
package com.lordalor.chatbar.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lordalor.chatbar.R;

import java.util.List;

final class KeywordAdapter extends ArrayAdapter<String> {
    /**
     * One listener instance for all rows; it tells the three clickable children apart by their
     * view ids.
     */
    private View.OnClickListener clickListener = new KeywordItemClickListener(this);
    /**
     * Visibility for the clear-history footer and divider on the last row; View.GONE hides them.
     */
    int footerVisibility = View.GONE;
    private LayoutInflater inflater;
    private List<String> keywords;
    final SearchGroupActivity owner;

    public KeywordAdapter(SearchGroupActivity searchGroupActivity, Context context, List<String> list) {
        super(context, 0, list);
        this.owner = searchGroupActivity;
        this.keywords = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        KeywordViewHolder keywordViewHolder;
        View view;
        // Inflate and wire listeners only for a new row; a recycled row already carries its holder
        // and listeners.
        if (convertView == null) {
            keywordViewHolder = new KeywordViewHolder(this);
            view = this.inflater.inflate(R.layout.item_keyword, parent, false);
            keywordViewHolder.container = (ViewGroup) view.findViewById(R.id.container);
            keywordViewHolder.keywordText = (TextView) view.findViewById(R.id.tv_keyword);
            keywordViewHolder.addButton = view.findViewById(R.id.iv_add);
            keywordViewHolder.clearHistoryView = view.findViewById(R.id.container_clear_history);
            keywordViewHolder.divider = view.findViewById(R.id.divider);
            keywordViewHolder.container.setOnClickListener(this.clickListener);
            keywordViewHolder.addButton.setOnClickListener(this.clickListener);
            keywordViewHolder.clearHistoryView.setOnClickListener(this.clickListener);
            view.setTag(keywordViewHolder);
        } else {
            keywordViewHolder = (KeywordViewHolder) convertView.getTag();
            view = convertView;
        }
        keywordViewHolder.keyword = getItem(position);
        // The children are re-tagged on every bind because a recycled row may now show a different
        // keyword, and the click listener reads the keyword from this tag.
        keywordViewHolder.container.setTag(keywordViewHolder);
        keywordViewHolder.addButton.setTag(keywordViewHolder);
        keywordViewHolder.clearHistoryView.setTag(keywordViewHolder);
        keywordViewHolder.keywordText.setText(keywordViewHolder.keyword);
        // Only the last row shows the clear-history footer
        if (position == getCount() - 1) {
            keywordViewHolder.clearHistoryView.setVisibility(this.footerVisibility);
            keywordViewHolder.divider.setVisibility(this.footerVisibility);
        } else {
            // Reset explicitly so that a row recycled from the old last position does not keep a
            // visible footer. For example, with 5 items only position 4 uses footerVisibility and
            // positions 0 to 3 are forced to GONE.
            keywordViewHolder.clearHistoryView.setVisibility(View.GONE);
            keywordViewHolder.divider.setVisibility(View.GONE);
        }
        return view;
    }
}

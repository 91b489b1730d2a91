/*
 * Backs a contact list whose first row is a search bar and whose other rows are users grouped
 * under header strings, which also feed a fast-scroll SectionIndexer. Every position the list sees
 * is shifted by one: getCount adds the extra row, and getUserAt maps position p to the underlying
 * item p - 1. getSections rebuilds both SparseIntArray maps from the current headers, so
 * getPositionForSection and getSectionForPosition only reflect the data as of the last getSections
 * call. getView inflates the search bar and wires its text watcher and clear button back to this
 * adapter.
 */
package com.lordalor.chatbar.HX.adapter;

import android.content.Context;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lordalor.chatbar.HX.domain.User;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.weight.Sidebar;

import java.util.ArrayList;

public final class ContactAdapter extends ArrayAdapter implements SectionIndexer {
    EditText searchEdit;
    /**
     * Maps each list position to its section index; filled only by getSections.
     */
    private SparseIntArray positionSections;
    /**
     * Maps each section index to the first list position of that section; filled only by
     * getSections.
     */
    private SparseIntArray sectionPositions;
    ImageButton clearButton;
    Sidebar sidebar;
    private LayoutInflater inflater;
    /**
     * Layout resource inflated for user rows; the search row always uses search_bar_with_padding.
     */
    private int itemLayout;

    // Position 0 is the search bar; the real users start at position 1
    private User getUserAt(int position) {
        // A placeholder User carrying the search header is built on every call, even when it is
        // thrown away for positions above zero.
        User user = new User();
        user.header = getContext().getString(R.string.search_header);
        if (position == 0) {
            return user;
        } else {
            return (User)super.getItem(position - 1);
        }
    }

    @Override
    public int getCount() {
        // One extra row for the search bar, so an empty contact list still has a count of 1.
        return super.getCount() + 1;
    }

    @Override
    public Object getItem(int position) {
        return this.getUserAt(position);
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is the search bar and type 1 a user row, so the list never hands a recycled user
        // row to position 0 or the reverse.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0?0:1;
    }

    public int getPositionForSection(int sectionIndex) {
        // Both maps are created inside getSections, so that must run before either lookup;
        // SparseIntArray.get returns 0 for a missing key, which points at the search row.
        return this.sectionPositions.get(sectionIndex);
    }

    public int getSectionForPosition(int position) {
        return this.positionSections.get(position);
    }

    public Object[] getSections() {
        // The maps are replaced, not cleared, on each call.
        this.sectionPositions = new SparseIntArray();
        this.positionSections = new SparseIntArray();
        int indexCount = this.getCount();
        ArrayList list = new ArrayList();
        list.add(getContext().getString(R.string.search_header));
        this.sectionPositions.put(0, 0);
        this.positionSections.put(0, 0);

        // Opens a new section only when a row's header differs from the last section title. For
        // example, headers A, A, B at positions 1 to 3 give sections [search, A, B],
        // sectionPositions {0:0, 1:1, 2:3} and positionSections {0:0, 1:1, 2:1, 3:2}.
        for (int i = 1; i < indexCount; i++) {
            String header = this.getUserAt(i).header;
            System.err.println("contactadapter getsection getHeader:" + header + " name:" + this.getUserAt(i).getUsername());
            int lastIndex = list.size() - 1;
            if (list.get(lastIndex) != null && !((String)list.get(lastIndex)).equals(header)) {
                list.add(header);
                lastIndex++;
                this.sectionPositions.put(lastIndex, i);
            }

            this.positionSections.put(i, lastIndex);
        }

        String[] sections = new String[list.size()];
        list.toArray(sections);
        return sections;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            if (convertView == null) {
                // Listeners and the searchEdit and clearButton fields are set only when the search
                // row is first inflated; a reused convertView keeps the ones it already has.
                convertView = this.inflater.inflate(R.layout.search_bar_with_padding, (ViewGroup)null);
                this.searchEdit = (EditText) convertView.findViewById(R.id.query);
                this.clearButton = (ImageButton) convertView.findViewById(R.id.search_clear);
                this.searchEdit.addTextChangedListener(new SearchTextWatcher(this));

                this.clearButton.setOnClickListener(new ClearInputClickListener(this));

            }
        } else {
            if (convertView == null) {
                convertView = this.inflater.inflate(this.itemLayout, (ViewGroup)null);
            }

            ImageView avatar = (ImageView)convertView.findViewById(R.id.avatar);
            TextView unreadMsgView = (TextView)convertView.findViewById(R.id.unread_msg_number);
            TextView nameTextView = (TextView)convertView.findViewById(R.id.name);
            TextView headerTextView = (TextView)convertView.findViewById(R.id.header);
            User user = this.getUserAt(position);
            if (user == null) {
                Log.d("ContactAdapter", position + "");
            }

            String username = user.getUsername();
            String header = user.header;
            // Shows the header only on the first row of a run; it is hidden when the header is
            // null, empty or equal to the previous row's header. For position 1, the previous row
            // is the search placeholder, so the comparison is against search_header.
            if (position != 0 && (header == null || header.equals(this.getUserAt(position - 1).header)) || "".equals(header)) {
                headerTextView.setVisibility(View.GONE);
            } else {
                headerTextView.setVisibility(View.VISIBLE);
                headerTextView.setText(header);
            }

            // Two reserved usernames mark fixed entries. item_new_friends shows its nick and an
            // unread badge when the count is above zero. item_groups shows its nick with the group
            // icon. Any other user shows the username and hides the badge.
            if (username.equals("item_new_friends")) {
                nameTextView.setText(user.getNick());
                avatar.setImageResource(R.drawable.default_avatar);
                if(user.unreadMsgCount > 0) {
                    unreadMsgView.setVisibility(View.VISIBLE);
                    unreadMsgView.setText(user.unreadMsgCount + "");
                } else {
                    unreadMsgView.setVisibility(View.INVISIBLE);
                }
            } else if (username.equals("item_groups")) {
                nameTextView.setText(user.getNick());
                avatar.setImageResource(R.drawable.groups_icon);
            } else {
                nameTextView.setText(username);
                if (unreadMsgView != null) {
                    unreadMsgView.setVisibility(View.INVISIBLE);
                }

                avatar.setImageResource(R.drawable.default_avatar);
            }
        }

        return convertView;
    }

    protected ContactAdapter() {
        super((Context)null, 0);
    }
}

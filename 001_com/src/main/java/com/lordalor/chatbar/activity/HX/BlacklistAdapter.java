/*
 * Lists usernames as rows built from the row_contact layout, putting each username into the row's
 * name TextView. LoadBlacklistRunnable builds it from the sorted blocked-user list, and
 * ShowBlacklistRunnable attaches it to the list view.
 */
package com.lordalor.chatbar.activity.HX;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lordalor.chatbar.R;

import java.util.List;

final class BlacklistAdapter extends ArrayAdapter<String> {

    final GroupBlacklistActivity activity;

    public BlacklistAdapter(GroupBlacklistActivity activity, Context context, List<String> usernames) {
        // Resource id 1 is passed to the superclass, but getView below inflates row_contact itself
        // and does not use it.
        super(context, 1, usernames);
        this.activity = activity;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused as is, and only its name text is overwritten for the new
        // position.
        if (null == convertView) {
            view = View.inflate(getContext(), R.layout.row_contact, null);
        }
        ((TextView) view.findViewById(R.id.name)).setText((CharSequence) getItem(position));
        return view;
    }
}

/*
 * Filters the owner's sorted contacts as the search text changes. A name matches when it contains
 * the text or when its CharacterParser spelling starts with it. An empty text shows the full list.
 * The result is re-sorted with the owner's comparator and given to the adapter.
 */
package com.lordalor.chatbar.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.lordalor.chatbar.util.softList.ContactsAdapter;
import com.lordalor.chatbar.util.softList.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class FilterTextWatcher implements TextWatcher {
    final FriendListView owner;

    FilterTextWatcher(FriendListView owner) {
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        List filterDateList = new ArrayList<SortModel>();
        String trim = charSequence.toString();
        // The text is used exactly as typed, with no trimming, and both tests are case-sensitive.
        if (!TextUtils.isEmpty(trim)) {
            filterDateList.clear();
            Iterator iterator = this.owner.sortList.iterator();
            while (iterator.hasNext()) {
                SortModel sortModel = (SortModel) iterator.next();
                String name = sortModel.name;
                // For example, the text "zh" matches a name whose spelling begins with "zh", even
                // if the name itself holds no such letters.
                if (name.indexOf(trim.toString()) != -1 || this.owner.characterParser.getSpelling(name).startsWith(trim.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        } else {
            // An empty text reuses sortList itself, so the sort below reorders the owner's own
            // list in place.
            filterDateList = this.owner.sortList;
        }
        Collections.sort(filterDateList, this.owner.pinyinComparator);
        ContactsAdapter adapter = this.owner.adapter;
        // The adapter's models are swapped for the filtered list before notifyDataSetChanged
        // redraws the rows.
        adapter.models = filterDateList;
        adapter.notifyDataSetChanged();
    }
}

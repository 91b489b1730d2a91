/*
 * Shows the user map as an alphabetically sectioned contact list. buildContacts turns each
 * UserInfo into a ContactItem, gives it a section letter from the pinyin of its nickname and sorts
 * the list with ContactComparator. getView draws the letter only on the first row of each section,
 * found through getPositionForLetter. The list is rebuilt from the shared map in the constructor
 * and in both notify methods, so callers change the map and then notify; an empty map shows the
 * given empty view as a single row.
 */
package com.lordalor.chatbar.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.softList.CharacterParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 通讯录adapter
 * 
 */
public final class ContactsAdapter extends BaseAdapter {

    /**
     * Derived from userMap and rebuilt on every notify call, kept sorted by comparator.
     */
    private List<ContactItem> contacts = new ArrayList<ContactItem>();
    /**
     * Shared with the caller and read again on every rebuild; ContactClickListener also reads it
     * to resolve a tapped uid.
     */
    Map<String, UserInfo> userMap;
    private CharacterParser pinyinHelper;
    private LayoutInflater inflater;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options = Const.getCircleOptions();

    private View.OnClickListener clickListener = new ContactClickListener(this);
    Activity activity;

    private final int TYPE_HEADER = 0;
    private final int TYPE_ITEM = 1;
    private Comparator<ContactItem> comparator = new ContactComparator(this);
    private View emptyView;

    public ContactsAdapter(Activity activity, Map<String, UserInfo> userMap,
            View emptyView) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.userMap = userMap;
        pinyinHelper = CharacterParser.getInstance();
        this.emptyView = emptyView;
        buildContacts();
    }

    private void buildContacts() {
        contacts.clear();
        // A null or empty map leaves the list empty, so getCount falls back to the empty view.
        if (userMap == null || userMap.size() == 0) {
            return;
        }
        Iterator<String> iterator = userMap.keySet().iterator();
        while (iterator.hasNext()) {
            UserInfo userInfo = userMap.get(iterator.next());
            contacts.add(new ContactItem(userInfo.getUid(), userInfo
                    .getMiddleface(), userInfo.getNickname()));
        }
        int size = contacts.size();
        for (int i = 0; i < size; ++i) {
            ContactItem item = contacts.get(i);
            // A pinyin of "zhangsan" gives catalog 'Z'; an empty nickname, an empty pinyin, one
            // starting with "unknown" or one whose first letter is not A to Z falls through to
            // '#'.
            if (!TextUtils.isEmpty(item.nickname)) {
                // 汉字转换成拼音
                String pinyin = pinyinHelper.toPinyin(item.nickname);
                item.pinyin = pinyin;
                if (!TextUtils.isEmpty(pinyin)
                        && !pinyin.startsWith("unknown")) {
                    char sortString = Character.toUpperCase(pinyin.charAt(0));
                    if ((sortString >= 'A' && sortString <= 'Z')
                            || (sortString >= 'a' && sortString <= 'z')) {
                        item.catalog = sortString;
                        continue;
                    }
                }
            }
            item.catalog = '#';
            // Every item ends with a non-null pinyin, empty for items that got none.
            item.pinyin = item.pinyin == null ? "" : item.pinyin;
        }

        Collections.sort(contacts, comparator);
    }

    /**
     * Linear scan returning the index of the first item with that catalog, or -1 when none;
     * matching is exact, so 'b' finds nothing since catalogs are upper case. On the sorted list
     * this index is where the section starts.
     */
    public int getPositionForLetter(char letter) {
        int position = 0;
        for (ContactItem item : contacts) {
            if (item.catalog.charValue() == letter) {
                return position;
            }
            position++;
        }
        return -1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        int count = contacts.size();
        // An empty list with an empty view reports one row, which getItemViewType marks as the
        // header; with no empty view it reports zero.
        return (count == 0 && emptyView != null) ? 1 : count;
    }

    @Override
    public Object getItem(int position) {
        return contacts.size() != 0 ? contacts.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return (contacts.size() == 0 && position == 0) ? TYPE_HEADER
                : TYPE_ITEM;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A recycled header view is already the empty view, so it is returned as is.
        if (getItemViewType(position) == TYPE_HEADER) {
            if (view == null) {
                view = emptyView;
            }
        } else {
            ContactViewHolder holder;
            ContactItem item = (ContactItem) getItem(position);
            if (view == null) {
                holder = new ContactViewHolder(this);
                view = inflater.inflate(R.layout.item_new_contacts, viewGroup,
                        false);
                View container = view.findViewById(R.id.container);
                // One shared listener serves every row; it learns the row from the container's tag
                // set below.
                container.setOnClickListener(clickListener);
                holder.container = container;
                holder.catalogView = (TextView) view.findViewById(R.id.catalog);
                holder.avatarView = (ImageView) view.findViewById(R.id.iv_face);
                holder.nicknameView = (TextView) view
                        .findViewById(R.id.tv_nickname);
                view.setTag(holder);
            } else {
                holder = (ContactViewHolder) view.getTag();
            }

            // Re-tagged on every bind so a recycled row points at its current item.
            holder.container.setTag(item);

            // For a sorted list [A, A, B], position 1 finds first position 0 and hides its letter,
            // while position 2 shows 'B'; the scan runs once per bound row.
            int firstPosition = this.getPositionForLetter(item.catalog.charValue());
            if (position == firstPosition) {
                holder.catalogView.setText("" + item.catalog);
                holder.catalogView.setVisibility(View.VISIBLE);
            } else {
                holder.catalogView.setVisibility(View.GONE);
            }

            imageLoader.displayImage(item.face, holder.avatarView, options);
            holder.nicknameView.setText(item.nickname);
        }
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        // The list is rebuilt before the base call so the views redrawn next see the new data.
        buildContacts();
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        buildContacts();
        super.notifyDataSetInvalidated();
    }
}

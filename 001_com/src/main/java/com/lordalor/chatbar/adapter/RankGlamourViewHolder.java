/*
 * Holds the child views of one glamour ranking row. RankGlamourAdapter fills these fields once
 * after inflating the row, then reads them back from the row's tag when it rebinds a recycled row.
 */
package com.lordalor.chatbar.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordalor.chatbar.view.SexAndAgeView;

final class RankGlamourViewHolder {
    public ViewGroup container;
    public ImageView head;
    public TextView nickname;
    public SexAndAgeView sexAndAge;
    public ImageView top1;
    public ImageView top2;
    public ImageView top3;
    public TextView glamour;
    public TextView distance;
    public TextView rank;
    final RankGlamourAdapter adapter;

    RankGlamourViewHolder(RankGlamourAdapter rankGlamourAdapter)
    {
        adapter = rankGlamourAdapter;
    }
}

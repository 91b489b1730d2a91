/*
 * List adapter that draws one row per wallet balance record, each showing a time, a type and a
 * signed amount. It holds the list it was given by reference, so changes to that list appear once
 * notifyDataSetChanged is called. Each row's three text views are cached in a
 * WalletBalanceViewHolder stored as the row's tag.
 */
package com.lordalor.chatbar.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.WalletBalanceEntity;
import com.lordalor.chatbar.util.AppUtils;
import com.lordalor.chatbar.util.DistanceFormatter;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

final class WalletBalanceAdapter extends BaseAdapter {
    final WalletDetailActivity activity;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    DecimalFormat moneyFormat = new DecimalFormat("########.#");
    List<WalletBalanceEntity> entities;

    public WalletBalanceAdapter(WalletDetailActivity activity, List<WalletBalanceEntity> entities) {
        this.activity = activity;
        this.entities = entities;
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        if (this.entities == null) {
            return 0;
        }
        return this.entities.size();
    }

    @Override
    public final Object getItem(int position) {
        // Rows are read from entities by position inside getView, so getItem and getItemId carry
        // no data.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        WalletBalanceViewHolder holder;
        // A new row inflates item_balance and stores its three text views in a holder tag, and a
        // recycled row reuses that holder instead of calling findViewById again.
        if (convertView == null) {
            holder = new WalletBalanceViewHolder(activity);
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_balance, null);
            holder.timeView = ((TextView) convertView.findViewById(R.id.txt_itemWB_time));
            holder.typeView = ((TextView) convertView.findViewById(R.id.txt_itemWB_type));
            holder.moneyView = ((TextView) convertView.findViewById(R.id.txt_itemWB_money));
            convertView.setTag(holder);
        } else {
            holder = (WalletBalanceViewHolder) convertView.getTag();
        }
        WalletBalanceEntity entity = entities.get(position);
        // dateline is parsed as a long and formatted by AppUtils.formatShortDate; an empty or null
        // value shows the 00-00-00 placeholder, and non-numeric text throws NumberFormatException.
        if (!TextUtils.isEmpty(entity.dateline)) {
            holder.timeView.setText(AppUtils.formatShortDate(Long.parseLong(entity.dateline)));
        } else {
            holder.timeView.setText("00-00-00");
        }
        holder.typeView.setText(entity.getTypte());
        // Positive amounts are yellow and get a plus sign before formatTenth's text and 元; zero
        // and negative amounts are black with no prefix, so a negative value shows only the sign
        // that the formatting gives it.
        if (entity.money > 0.0D) {
            holder.moneyView.setTextColor(activity.getApplicationContext().getResources().getColor(R.color.base_yellow));
            holder.moneyView.setText("+" + DistanceFormatter.formatTenth(entity.money) + "元");
        } else {
            holder.moneyView.setTextColor(activity.getApplicationContext().getResources().getColor(R.color.black));
            holder.moneyView.setText(DistanceFormatter.formatTenth(entity.money) + "元");
        }
        return convertView;
    }
}

/*
 * Lists POI search results with a fixed first row, each other row showing the POI's name, its
 * address and its distance from a center point given at construction. getView picks one of two
 * layouts by view type and fills text only for type 1 rows. The row whose position equals
 * selectedIndex gets a yellow background and every other row gets white. A change to selectedIndex
 * shows only once getView runs again for the affected rows.
 */
package com.lordalor.chatbar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.lordalor.chatbar.R;

import java.util.List;

public final class AddressAdapter extends BaseAdapter {
    /**
     * Point that every row's distance is measured from; it is fixed for the adapter's life.
     */
    private LatLng center;
    private Context context;
    private LayoutInflater inflater;
    private List<PoiInfo> poiList;
    /**
     * Position of the highlighted row; the start value -1 matches no position, so nothing is
     * highlighted.
     */
    public int selectedIndex = -1;

    public AddressAdapter(Context context, List<PoiInfo> list, LatLng latLng) {
        this.context = context;
        this.poiList = list;
        this.center = latLng;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return this.poiList == null ? 0 : this.poiList.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.poiList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final int getViewTypeCount() {
        // Two view types make the list hand back a recycled view of the same layout as the
        // position needs, so a header view is never rebound as an address row.
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        // Position 0 is type 0 whatever POI sits at index 0, so that entry's data is never shown.
        return position == 0 ? 0 : 1;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        AddressHolder addressHolder;
        View rowView;
        // A new row gets a tagged holder only for type 1; a header view keeps a null tag.
        if (view == null) {
            addressHolder = new AddressHolder(this);
            if (position == 0) {
                rowView = this.inflater.inflate(R.layout.item_address_first, null);
            } else {
                rowView = this.inflater.inflate(R.layout.adapter_select_address, null);
            }
            // Only the address rows carry text views; the first row is a fixed header.
            if (getItemViewType(position) == 1) {
                addressHolder.distanceView = (TextView) rowView.findViewById(R.id.distance);
                addressHolder.detailView = (TextView) rowView.findViewById(R.id.loactionDetailName);
                addressHolder.nameView = (TextView) rowView.findViewById(R.id.loactionName);
                rowView.setTag(addressHolder);
                view = rowView;
            } else {
                view = rowView;
            }
        } else {
            // For a recycled header the tag is null, but the holder is only touched in the type 1
            // branch below.
            addressHolder = (AddressHolder) view.getTag();
        }
        if (getItemViewType(position) == 1 && this.poiList.get(position) != null) {
            String name = this.poiList.get(position).name;
            PoiInfo poiInfo = this.poiList.get(position);
            // The distance is cast to int, so it is truncated, not rounded: 152.8 becomes 152 and
            // is shown as "152M".
            int distance = (int) DistanceUtil.getDistance(this.center, poiInfo.location);
            String distanceText = new StringBuilder(String.valueOf(distance)).append("M").toString();
            String address = this.poiList.get(position).address;
            addressHolder.nameView.setText(name == null ? "" : name);
            addressHolder.distanceView.setText(distanceText == null ? "" : distanceText);
            addressHolder.detailView.setText(address == null ? "" : address);
        }
        // The background is set on every bind, so a recycled row that was highlighted turns white
        // again at its new position.
        if (this.selectedIndex == position) {
            view.setBackgroundColor(this.context.getResources().getColor(R.color.yellow1));
        } else {
            view.setBackgroundColor(this.context.getResources().getColor(R.color.white));
        }
        return view;
    }
}

/*
 * Shows service categories as icon-only cells, each icon set from the category's imgsrc2 drawable
 * resource id. A new cell inflates item_service_list against the parent and stores a holder in its
 * tag, so a recycled cell reuses its icon view. The icon is set directly with setImageResource,
 * not through the ImageLoader. The columns value and display options are only stored by the code
 * shown.
 */
package com.lordalor.chatbar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.bean.ServiceCategory;
import com.lordalor.chatbar.util.Const;

import java.util.List;

public final class ServiceAdapter extends BaseAdapter {
    private List<ServiceCategory> categories;
    private int columns;
    private LayoutInflater inflater;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;

    public ServiceAdapter(Context context, List<ServiceCategory> list, int columns) {
        this.inflater = LayoutInflater.from(context);
        this.categories = list;
        this.columns = columns;
        this.displayOptions = Const.getDefaultImageOptions();
    }

    @Override
    public final int getCount() {
        // The list must be non-null; count and lookup both go straight to it.
        return this.categories.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.categories.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        ServiceCategory serviceCategory = this.categories.get(position);
        ServiceHolder serviceHolder;
        if (view == null) {
            // Inflating against the parent with attach false applies the layout's own size
            // parameters without adding the row yet; the list adds it.
            View rowView = this.inflater.inflate(R.layout.item_service_list, viewGroup, false);
            serviceHolder = new ServiceHolder(this);
            rowView.setTag(serviceHolder);
            serviceHolder.icon = (ImageView) rowView.findViewById(R.id.iv_icon);
            view = rowView;
        } else {
            serviceHolder = (ServiceHolder) view.getTag();
        }
        // imgsrc2 must be a valid drawable resource id, or setImageResource cannot find the image.
        serviceHolder.icon.setImageResource(serviceCategory.imgsrc2);
        return view;
    }
}

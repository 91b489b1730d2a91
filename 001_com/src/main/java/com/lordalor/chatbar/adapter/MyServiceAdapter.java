/*
 * Lists the user's services followed by one extra row for adding a service. Each position maps to
 * one of three layouts: base services, other services with type, price and delete controls, and
 * the add row. Every service row has an on/off switch driven by a ServiceSwitchListener, and all
 * clicks go to one shared MyServiceClickListener, which reads the row position or holder from view
 * tags set here and forwards actions to the MyServiceActionListener.
 */
package com.lordalor.chatbar.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.bean.MyService;
import com.lordalor.chatbar.util.DistanceFormatter;

import java.util.List;

/**
 * 我的服务页面，自定义服务列表
 * 
 */
public final class MyServiceAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private final int TYPE_NORMAL = 0;
    private final int TYPE_BASE = 1;
    private final int TYPE_ADD = 2;
    /**
     * The caller's list, used as is; DeleteServiceHandler removes items from it directly.
     */
    List<MyService> services;
    private ListView listView;
    MyServiceActionListener listener;
    private View.OnClickListener clickListener = new MyServiceClickListener(this);
    Activity activity;

    public MyServiceAdapter(Activity activity, ListView listView,
            List<MyService> services, MyServiceActionListener listener) {
        this.activity = activity;
        this.listView = listView;
        this.services = services;
        this.listener = listener;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getCount() {
        // With 2 services the count is 3: positions 0 and 1 are services and position 2 is the add
        // row.
        return services.size() + 1; // 最后添加新的服务按钮
    }

    @Override
    public Object getItem(int position) {
        return position < services.size() ? services.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The add-row check comes first, since services.get(size) would be out of range.
     */
    @Override
    public int getItemViewType(int position) {
        // 最后添加新的服务按钮
        return position == services.size() ? TYPE_ADD
                : (services.get(position).isBaseService() ? TYPE_BASE
                        : TYPE_NORMAL);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        MyService service;
        View view = convertView;
        MyServiceViewHolder holder;
        if (type == TYPE_ADD) { // 最后的添加按钮
            if (view == null) {
                holder = new MyServiceViewHolder(this);
                view = inflater.inflate(R.layout.my_service_item3, parent, false);
                holder.emptyView = view.findViewById(R.id.tv_none_services);
                holder.addView = view.findViewById(R.id.ll_add_my_service);
                holder.addView.setOnClickListener(clickListener);
                view.setTag(holder);
            } else {
                holder = (MyServiceViewHolder) view.getTag();
            }

            // 只有基础服务时显示无服务提示
            if (services.size() == 1
                    && services.get(0).isBaseService()) {
                // The hint shows only when the single listed service is a base service; an empty
                // list hides it.
                holder.emptyView.setVisibility(View.VISIBLE);
            } else {
                holder.emptyView.setVisibility(View.GONE);
            }
            return view;
        }

        service = services.get(position);
        if (view == null) {
            holder = new MyServiceViewHolder(this);
            switch (type) {
            // Only the normal layout has type, price and delete views, so those holder fields stay
            // null for base rows.
            case TYPE_NORMAL:
                view = inflater.inflate(R.layout.my_service_item, parent,
                        false);
                holder.typeOneView = (TextView) view.findViewById(R.id.tv_type1);
                holder.typeTwoView = (TextView) view.findViewById(R.id.tv_type2);
                holder.priceView = (TextView) view.findViewById(R.id.tv_price);
                holder.deleteButton = view.findViewById(R.id.btn_del_my_service);
                break;
            case TYPE_BASE:
                view = inflater.inflate(R.layout.my_service_item2, parent,
                        false);
                break;
            default:
                break;
            }
            // Title, switch and edit button are found by the same ids in both service layouts.
            holder.titleView = (TextView) view.findViewById(R.id.tv_my_service_title);
            holder.switchButton = (ToggleButton) view.findViewById(R.id.tb_my_service_switch);
            // Each newly inflated view gets its own ServiceSwitchListener, rebound below to the
            // current service on every bind.
            holder.switchListener = new ServiceSwitchListener(activity,
                    service);
            holder.switchButton
                    .setOnCheckedChangeListener(holder.switchListener);
            holder.editButton = view.findViewById(R.id.btn_edit_my_service);
            view.setTag(holder);
        } else {
            holder = (MyServiceViewHolder) view.getTag();
        }

        // 接下去是更新数据的时候
        switch (type) {
        case TYPE_NORMAL:
            holder.titleView.setText(service.title);
            holder.typeOneView.setText(service.service);
            holder.typeTwoView.setText(service.servicenode);
            holder.priceView
                    .setText(DistanceFormatter.formatTenth(service.price));
            holder.deleteButton.setOnClickListener(clickListener);
            holder.service = service;
            // Delete and edit carry the position as an Integer tag, which MyServiceClickListener
            // reads back.
            holder.deleteButton.setTag(position);
            // Whole-row clicks are wired only for normal services; the listener takes the service
            // from the holder stored as the view's tag.
            view.setOnClickListener(clickListener);
            break;
        case TYPE_BASE:
            holder.titleView.setText(service.title);
            break;
        default:
            break;
        }

        holder.editButton.setTag(position);
        holder.editButton.setOnClickListener(clickListener);
        // A recycled row may hold a listener from another service, so it is pointed at this one
        // before the switch is set.
        holder.switchListener.service = service;
        // ignoreChange stops this programmatic setChecked from sending a status request; it is
        // cleared afterwards because setChecked calls the listener only when the state changes.
        holder.switchListener.ignoreChange = true;
        holder.switchButton.setChecked(service.isAvailable());
        holder.switchListener.ignoreChange = false;
        return view;
    }
}

/*
 * Shows a list of notices in one row layout, filling it by notice type: type 2 shows an avatar and
 * a picture with a count, nickname and time, while type 1 shows message, title and time as text
 * only. Views are cached in a holder stored as the row's tag.
 */
package com.lordalor.chatbar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.MyNoticeEntity;
import com.lordalor.chatbar.util.AppUtils;
import com.lordalor.chatbar.util.Const;

import java.util.List;

/**
 * 通知列表adapter
 * 
 */

public final class NoticeAdapter extends BaseAdapter {
    
    Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list, used as is; getCount reads its size on each call.
     */
    List<MyNoticeEntity> notices;
    
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options = Const.getAvatarOptions();
    
    public NoticeAdapter(Context context, List<MyNoticeEntity> holderGift) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.notices = holderGift;
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeViewHolder viewHolder;
        View view;
        if(convertView == null){
            viewHolder = new NoticeViewHolder(this, (byte) 0);
            // Inflated without a parent, so the root layout parameters from the layout file are
            // not applied.
            view = inflater.inflate(R.layout.adapter_notice, null);
            
            viewHolder.badge = (ImageView) view.findViewById(R.id.iv_notice_gift_pic);
            viewHolder.avatar = (ImageView) view.findViewById(R.id.iv_notice_head);
            viewHolder.title = (TextView) view.findViewById(R.id.tv_notice_gift_number);
            viewHolder.time = (TextView) view.findViewById(R.id.tv_notice_date);
            viewHolder.content = (TextView) view.findViewById(R.id.tv_notice_distance);
            viewHolder.count = (TextView) view.findViewById(R.id.tv_notice_name);

            view.setTag(viewHolder);
        }else{
            view = convertView;
            viewHolder = (NoticeViewHolder) view.getTag();
        }
        
        if (notices.size() > 0) {
        	
        	// Each branch sets the visibility of every image and text it uses, since a recycled
        	// row may still show another type's state.
        	if (2 == notices.get(position).type) {
        		
        		viewHolder.avatar.setVisibility(View.VISIBLE);
        		viewHolder.badge.setVisibility(View.VISIBLE);
        		// The content view is hidden for both types.
        		viewHolder.content.setVisibility(View.GONE);
        		
        		imageLoader.displayImage(notices.get(position).bigface, viewHolder.avatar, options);
        		imageLoader.displayImage(notices.get(position).magicpic, viewHolder.badge, options);
        		
        		// The title view shows the count with an "X" prefix, so count 3 gives "X3"; the
        		// view with id tv_notice_name gets the nickname.
        		viewHolder.title.setText("X" + notices.get(position).count);
        		viewHolder.time.setText(AppUtils.formatTimestamp(notices.get(position).dateline));
        		viewHolder.count.setText(notices.get(position).nickname);

            	// New listeners are attached on each bind, so a recycled row's avatar points at
            	// the current position.
            	viewHolder.avatar.setOnClickListener(new NoticeClickListener(this, position));
            	viewHolder.badge.setOnClickListener(new EmptyClickListener(this));
        	}
        	
        	if (1 == notices.get(position).type) {
	    		viewHolder.avatar.setVisibility(View.GONE);
	    		viewHolder.badge.setVisibility(View.GONE);
	    		viewHolder.content.setVisibility(View.GONE);
	    		
		    	// For type 1 the title view shows the message and the name view shows the notice's
		    	// title.
		    	viewHolder.title.setText(notices.get(position).message);
		    	viewHolder.time.setText(AppUtils.formatTimestamp(notices.get(position).dateline));
		    	viewHolder.count.setText(notices.get(position).title);
        	}
        }
      
        return view;
    }
}

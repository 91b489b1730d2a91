/*
 * Adapts a list of ServiceCommentGroup rows for a list view, inflating item_comment, filling a
 * CommentViewHolder through xUtils injection and keeping it in the view's tag. Each row's parsed
 * comments decide its layout: with exactly two, each is bound by grade, grade 2 going to
 * bindReplyItem and any other grade to bindCommentItem. Otherwise the first comment is bound, the
 * right body is hidden and the reply button shows only when the activity's isOwn is set. The
 * binding itself is done by the owning CommentListActivity.
 */
package com.lordalor.chatbar.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.ServiceCommentEntity;

import java.util.List;

/**
 * 评论列表适配器
 */
final class CommentListAdapter extends BaseAdapter {
	final CommentListActivity activity;
	List<ServiceCommentGroup> items;
	
    public CommentListAdapter(CommentListActivity activity) {
        this.activity = activity;
    }
    
    public void setItems(List<ServiceCommentGroup> items) {
        this.items = items;
        notifyDataSetChanged();
    }
    
    /**
     * Adds to the existing list without notifying; the load callbacks call notifyDataSetChanged
     * afterwards. With no list yet, setItems adopts the given list itself, so later appends grow
     * that same list.
     */
    public void appendItems(List<ServiceCommentGroup> items) {
        if (this.items == null) {
            setItems(items);
        } else {
            this.items.addAll(items);
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? 0 : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view gets its holder injected once and stored as the tag; a recycled view reuses
        // that holder, and only the comment field is reset below.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(activity.activity);
            convertView = inflater.inflate(R.layout.item_comment, null);
            
            CommentViewHolder viewHolder = new CommentViewHolder(this);
            ViewUtils.inject(viewHolder, convertView);
            
            convertView.setTag(viewHolder);
        }
        
        CommentViewHolder viewHolder = (CommentViewHolder) convertView.getTag();
        viewHolder.comment = items.get(position);
        
        List<ServiceCommentEntity> comments = viewHolder.comment.getComments();
        if (comments != null) {
        	if (comments.size() == 2) {
        		for (ServiceCommentEntity serviceCommentEntity : comments) {
					int grade = Integer.parseInt(serviceCommentEntity.grade);
					if (2 == grade) {
						viewHolder.adapter.activity.bindReplyItem(serviceCommentEntity, viewHolder);
					} else {
						viewHolder.adapter.activity.bindCommentItem(serviceCommentEntity, viewHolder);
					}
				}
        	} else {
        		// Sizes other than two show only the first comment; an empty list reaches get(0)
        		// and throws IndexOutOfBoundsException.
        		ServiceCommentEntity entity = comments.get(0);
        		viewHolder.adapter.activity.bindCommentItem(entity, viewHolder);
        		viewHolder.bodyRight.setVisibility(View.GONE);
        		if (viewHolder.adapter.activity.isOwn) {
        			viewHolder.replyLeft.setVisibility(View.VISIBLE);
        			viewHolder.replyLeft.setOnClickListener(new ReplyClickListener(viewHolder, entity));
				} else {
					viewHolder.replyLeft.setVisibility(View.GONE);
				}
			}
        }
        
        return convertView;
    }
}

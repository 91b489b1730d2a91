package com.lordalor.chatbar.HX.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 行视图持有者类
 */
final class RowViewHolder {
    /**
     * 行视图
     */
    View rowView;
    /**
     * 行布局
     */
    RelativeLayout rowLayout;
    /**
     * 头像视图
     */
    ImageView avatarView;
    /**
     * 标题文本
     */
    TextView titleText;
    /**
     * 副标题文本
     */
    TextView subtitleText;
    /**
     * 时间文本
     */
    TextView timeText;
    /**
     * 未读数文本
     */
    TextView countText;
    /**
     * 图标图片
     */
    ImageView iconView;
}

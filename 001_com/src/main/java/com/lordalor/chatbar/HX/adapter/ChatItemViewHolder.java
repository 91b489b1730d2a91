/*
 * Holds the views of one chat row so an adapter can look them up once and reuse them when the row
 * is recycled. The fields cover text, file, image, video, voice, location and invite layouts. They
 * have no access modifier, so only classes in this package can set or read them.
 */
package com.lordalor.chatbar.HX.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 聊天项视图持有者类
 */
public final class ChatItemViewHolder {
    /**
     * 内容布局
     */
    LinearLayout contentLayout;
    /**
     * 头像视图
     */
    ImageView avatarView;
    /**
     * 名称文本
     */
    TextView nameText;
    /**
     * 内容文本
     */
    TextView contentText;
    /**
     * 时间文本
     */
    TextView timeText;
    /**
     * 进度条
     */
    ProgressBar progressBar;
    /**
     * 发送失败图标
     */
    ImageView failIcon;
    /**
     * 发送状态文本
     */
    TextView sendStatusText;
    /**
     * 已读状态图标
     */
    ImageView readIcon;
    /**
     * 焚毁消息文本
     */
    TextView burnText;
    /**
     * 距离文本
     */
    TextView distanceText;
    /**
     * 长度文本
     */
    TextView lengthText;
    /**
     * 文件名文本
     */
    TextView fileNameText;
    /**
     * 文件大小文本
     */
    TextView fileSizeText;
    /**
     * 文件图标
     */
    ImageView fileIcon;

    /**
     * 图片缩略图视图
     */
    ImageView thumbImage;
    /**
     * 大小文本
     */
    TextView sizeText;
    /**
     * 图片图标
     */
    ImageView pictureIcon;

    /**
     * 时长文本
     */
    TextView durationText;
    /**
     * 视频播放图标
     */
    ImageView playIcon;
    /**
     * 视频图标
     */
    ImageView videoIcon;
    /**
     * 帧容器
     */
    FrameLayout frameContainer;

    /**
     * 语音图标
     */
    ImageView voiceIcon;

    /**
     * 左布局
     */
    LinearLayout leftLayout;
    /**
     * 右布局
     */
    LinearLayout rightLayout;
    /**
     * 气泡布局
     */
    LinearLayout bubbleLayout;
    /**
     * 进度文本
     */
    TextView progressText;
    /**
     * Text view showing the file's state.
     */
    TextView fileStateText;
    /**
     * Text view for extra information.
     */
    TextView extraText;
    /**
     * Text view for an invite's title.
     */
    TextView inviteTitleText;
}

package com.lordalor.chatbar.view;

import com.lordalor.chatbar.bean.FriendsDynamicEntity;

/**
 * 动态界面的点击事件
 */
public interface DynamicActionListener {
	/**
	 * 点击整个条目
	 * 
	 * @param dy
	 */
	public void onDynamicClick(FriendsDynamicEntity dy);

	/**
	 * 点击头像
	 * 
	 * @param dy
	 * @param detailView
	 */
	public void onAvatarClick(FriendsDynamicEntity dy, DynamicDetailView detailView);

	/**
	 * 点击赞
	 * 
	 * @param dy
	 * @param detailView
	 */
	public void onLikeClick(FriendsDynamicEntity dy, DynamicDetailView detailView);

	/**
	 * 点击分享
	 * 
	 * @param dy
	 * @param detailView
	 */
	public void onShareClick(FriendsDynamicEntity dy, DynamicDetailView detailView);

	/**
	 * 点击删除
	 * 
	 * @param dy
	 * @param detailView
	 */
	public void onDeleteClick(FriendsDynamicEntity dy, DynamicDetailView detailView);

	/**
	 * 点击举报
	 * 
	 * @param dy
	 * @param detailView
	 */
	public void onReportClick(FriendsDynamicEntity dy, DynamicDetailView detailView);

	/**
	 * 点击评论
	 * 
	 * @param dy
	 * @param detailView
	 */
	public void onCommentClick(FriendsDynamicEntity dy, DynamicDetailView detailView);

}

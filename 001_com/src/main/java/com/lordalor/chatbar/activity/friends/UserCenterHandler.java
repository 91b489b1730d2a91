/*
 * Redraws the profile screen from the owning activity's state when message 101 arrives; every
 * other message is ignored. The redraw reads owner.viewedUser, owner.pictureList, owner.audioItem,
 * owner.groupRowLimit and owner.targetUid. It then sets the cover pager or default cover, name,
 * avatar, signature, location, group tags, audio button, follow, fan and praise counts, bottom
 * menu and service area. It creates owner.pagerAdapter on first use and sets owner.visibleOffset,
 * and handleMessage always returns false.
 */
package com.lordalor.chatbar.activity.friends;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.GroupEnttiy;
import com.lordalor.chatbar.util.ChatTimeUtils;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.view.autoviewpage.ImagePagerAdapter;

import java.util.Date;
import java.util.List;

/** 消息处理对象 */
class UserCenterHandler implements Handler.Callback
{
	final UserCenterActivity owner;

    UserCenterHandler(UserCenterActivity activity)
    {
    	owner = activity;
    }
    
    @SuppressWarnings("deprecation")
	@Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
	        // Message 101 redraws the whole profile from owner.viewedUser, owner.pictureList and
	        // owner.audioItem, so these must be set before it is sent.
	        case 101:
	        	{
					// With pictures, the pager adapter is created once and reused; its list and
					// count are replaced and the pager restarts from the first page.
					if (owner.pictureList.size() != 0) {
						// 绘制背景封面图片
						if (owner.pagerAdapter == null) {
							owner.pagerAdapter = new ImagePagerAdapter(owner.context);
						}
						owner.pagerAdapter.dataList = owner.pictureList;
						owner.pagerAdapter.itemCount = ImagePagerAdapter.countOf(owner.pagerAdapter.dataList);
						owner.pagerAdapter.notifyDataSetChanged();
						
						owner.autoViewPager.setAdapter(owner.pagerAdapter);
				        // Two pages on each side of the current one are kept loaded.
				        owner.autoViewPager.setOffscreenPageLimit(2); // 缓存图片
				        // The owning activity receives clicks on cover pages.
				        owner.pagerAdapter.pageClickListener = owner;
				        
				        owner.pageIndicator.invalidate();
				        owner.pageIndicator.setViewPager(owner.autoViewPager);
				        owner.autoViewPager.startAutoScroll();
				        owner.autoViewPager.setCurrentItem(0);
				        
						owner.frameLayout.setVisibility(View.VISIBLE);
						// visibleOffset takes the height of whichever cover is shown;
						// getMeasuredHeight returns 0 before the first layout pass.
						owner.visibleOffset = owner.frameLayout.getMeasuredHeight();
						owner.noCoverImageBg.setVisibility(View.GONE);
					} else {
						// 绘制默认封面图片
						owner.frameLayout.setVisibility(View.GONE);
						owner.noCoverImageBg.setVisibility(View.VISIBLE);
						owner.noCoverImageBg.setImageResource(R.drawable.bg_user_no_cover);
						owner.noCoverImageBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
						owner.visibleOffset = owner.noCoverImageBg.getMeasuredHeight();
					}
					
					// 绘制头像及昵称
					owner.titleText.setText(owner.viewedUser.getNickname());
					ImageLoader.getInstance().displayImage(owner.viewedUser.getBigface(), owner.userImage,
							Const.getPlainOptions());
					// A null note shows a placeholder, while an empty note is shown as empty.
					owner.signatureEdit.setText(owner.viewedUser.getNote() == null ? "该用户还未有签名!" : owner
							.viewedUser.getNote());
					owner.signatureEdit.setHint("");
					// Only a non-null empty nickname becomes "..."; a null nickname is passed
					// through.
					owner.userNameText.setText((owner.viewedUser.getNickname() != null && "".equals(owner.viewedUser
							.getNickname())) ? "..." : owner.viewedUser.getNickname());
					
					if (owner.viewedUser.getRealnameObject() != null && owner.viewedUser.getRealnameObject().isVerified()) {
						owner.verifiedIcon.setVisibility(View.VISIBLE);
					} else {
						owner.verifiedIcon.setVisibility(View.GONE);
					}
					owner.userIdText.setText("ID: " + owner.viewedUser.getChatbarnum());
					// Province, city and district are joined with spaces, skipping null or empty
					// parts, so a city alone gets a leading space. If all three are empty, the
					// unknown-address text shows.
					StringBuffer buf = new StringBuffer();
					if (owner.viewedUser.getProvince() != null && !"".equals(owner.viewedUser.getProvince())) {
						buf.append(owner.viewedUser.getProvince());
					}
					if (owner.viewedUser.getCitys() != null && !"".equals(owner.viewedUser.getCitys())) {
						buf.append(" " + owner.viewedUser.getCitys());
					}
					if (owner.viewedUser.getDistrict() != null && !"".equals(owner.viewedUser.getDistrict())) {
						buf.append(" " + owner.viewedUser.getDistrict());
					}
					owner.addressText.setText(TextUtils.isEmpty(buf.toString()) ? "地址未知": buf.toString());
					// The time-ago text runs from the user's update time to now.
					owner.timeBeforeText.setText(ChatTimeUtils.getTimeAgo(
							owner.viewedUser.getUpdatetimeDate(), new Date()));
					owner.distanceText.setText((TextUtils.isEmpty(owner.viewedUser.getDistanceCalculated())
							? "距离未知" : owner.viewedUser.getDistanceCalculated()));
					
					// 绘制个人资料
					owner.personalDataView.bindData(owner, owner.dataCallback);
					// The personal data view is bound to the screen and dataCallback before it is
					// redrawn.
					owner.personalDataView.invalidate();
					owner.moreLayout.moreDateView.setVisibility(View.VISIBLE);
					owner.moreLayout.moreDateView.setVisibility(View.GONE);
					
					// 绘制群标签
					owner.groupAdapter.maxCount = owner.groupRowLimit;
					List<GroupEnttiy> mtagsList = owner.viewedUser.getMtagsList();
					// A null tag list clears the adapter's current list; a non-null one replaces
					// the reference.
					if (mtagsList == null) {
						owner.groupAdapter.groups.clear();
					} else {
						owner.groupAdapter.groups = mtagsList;
					}
					owner.groupAdapter.notifyDataSetChanged();
					// The grid height is set by hand as item height times row count.
					owner.groupGridView.setHeight(owner.groupAdapter.getItemHeight() * owner.groupAdapter.getRowCount());
					// The more link shows when the limit is negative or when there are more groups
					// than the limit.
					owner.moreGroupsText
							.setVisibility((owner.groupAdapter.maxCount < 0
									|| owner.groupAdapter.groups.size() > owner.groupAdapter.maxCount)
									? View.VISIBLE : View.GONE);
					// The placeholder text shows when the tag list is null or empty.
					if (mtagsList != null && mtagsList.size() > 0) {
						owner.groupsText.setVisibility(View.GONE);
						owner.groupGridView.setVisibility(View.VISIBLE);
					} else {
						owner.groupsText.setText("该用户还未加群");
						owner.groupsText.setVisibility(View.VISIBLE);
						owner.groupGridView.setVisibility(View.GONE);
					}
					
					// 绘制语音播放按钮
					if (owner.audioItem == null) {
						// The play button is hidden when there is no voice item.
						owner.audioIcon.setVisibility(View.GONE);
					} else {
						owner.audioIcon.setVisibility(View.VISIBLE);
					}

					// 绘制关注状态
					if (owner.viewedUser.getAttention().equals("1")) {
						owner.attentionButton.setText("已关注");
						owner.setButtonTopDrawable(owner.attentionButton, R.drawable.bottom_menu_drawable_top_attention);
					} else {
						owner.attentionButton.setText("关注");
						owner.setButtonTopDrawable(owner.attentionButton, R.drawable.bottom_menu_drawable_top_attentioned);
					}
					// Below 1000 the label is prefixed. From 1000 to 9999 the bare number is
					// shown. Above that, count/10000 is followed by 万, so
					// 250000 gives "25万".
					owner.attentionCountText.setText(owner.viewedUser.getAttentionnum() < 1000 ? "关注"
							+ owner.viewedUser.getAttentionnum()
							: owner.viewedUser.getAttentionnum() < 10000 ? ""
									+ owner.viewedUser.getAttentionnum()
									: "" + (owner.viewedUser.getAttentionnum() / 10000) + "万");
					// 绘制粉丝状态
					owner.fansCountText.setText(owner.viewedUser.getFans() < 1000 ? "粉丝" + owner.viewedUser.getFans()
							: owner.viewedUser.getFans() < 10000 ? "" + owner.viewedUser.getFans()
									: "" + (owner.viewedUser.getFans() / 10000) + "万");
					// 绘制点赞状态
					if (owner.viewedUser.isPraise()) {
						owner.praiseImage.setImageResource(R.drawable.icon_ispraise);
					} else {
						owner.praiseImage.setImageResource(R.drawable.icon_nopraise);
					}
					// Up to 9999 the bare number shows; from 10000 up, integer division by 10000
					// is used, so 12345 shows "1万".
					owner.praiseCount.setText((owner.viewedUser.getPraisenum() < 10000) ? owner
							.viewedUser.getPraisenum() + "" : ("" + (owner.viewedUser.getPraisenum() / 10000))
							+ "万");

					// 是否自己本人
					if (UserCenterActivity.isSelf(owner.targetUid)) {
						// On the user's own profile the bottom menu is hidden.
						owner.bottomMenuBar.setVisibility(View.GONE);
					} else {
						// Any running hide animation is dropped before the menu is made visible.
						owner.bottomMenuBar.clearAnimation();
						owner.bottomMenuBar.setVisibility(View.VISIBLE);
					}
					// Iscall "1" shows the service area; otherwise INVISIBLE keeps its space in
					// the layout.
					if ("1".equals(owner.viewedUser.getIscall())) {
						owner.serviceContainer.setVisibility(View.VISIBLE);
					} else {
						owner.serviceContainer.setVisibility(View.INVISIBLE);
					}
	        	}
	            break;
			default:
	            break;
        }
        return false;
    }

}

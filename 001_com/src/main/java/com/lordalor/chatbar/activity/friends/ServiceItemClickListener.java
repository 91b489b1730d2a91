/*
 * Handles taps on a service row's areas and picks the action from the tapped view's id. Every
 * branch first sends a visitor who is not logged in to LoginActivity. Collect and like go to
 * CollectLogic with the shared ServiceActionCallback, after setting its requestType. Share builds
 * a ShareDate for the hosting activity's share popup, and the other branches open detail, message
 * or comment screens.
 */
package com.lordalor.chatbar.activity.friends;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.BaseActivity;
import com.lordalor.chatbar.activity.CommentListActivity;
import com.lordalor.chatbar.activity.OnTabSelectListener;
import com.lordalor.chatbar.activity.ServiceInfoActivity;
import com.lordalor.chatbar.activity.ServiceLeaveMessageListActivity;
import com.lordalor.chatbar.activity.login.LoginActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.ServiceForUserinfoBean;
import com.lordalor.chatbar.bean.ShareDate;
import com.lordalor.chatbar.logic.CollectLogic;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.ToastUtils;

final class ServiceItemClickListener implements View.OnClickListener {

    final FriendsServiceAdapter adapter;
    /**
     * One callback per listener, reused by every click. Each click overwrites requestType before
     * its request starts.
     */
    ServiceActionCallback requestCallback = null;
    ServiceForUserinfoBean service;
    ServiceViewHolder holder;
    int position;

    public ServiceItemClickListener(FriendsServiceAdapter adapter, ServiceForUserinfoBean serviceBean, ServiceViewHolder serviceViewHolder, int position) {
        this.adapter = adapter;
        service = serviceBean;
        holder = serviceViewHolder;
        this.position = position;
        requestCallback = new ServiceActionCallback(adapter, serviceViewHolder, serviceBean, position);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_scParent:
                if (!FriendsServiceAdapter.isLoggedIn()) {
                    intent = new Intent(adapter.activity, LoginActivity.class);
                    adapter.activity.startActivity(intent);
                    return;
                }

                // A collectid that is empty or "0" means add, and any other value means cancel.
                // Unlike the star logic in getView, this ignores iscollect and does not trim.
                if (!TextUtils.isEmpty(service.collectid) && !"0".equals(service.collectid)) {
                    // cancel collect
                    requestCallback.requestType = 3454;
                    CollectLogic.deleteCollect(this.requestCallback, service.collectid);
                } else {
                    // add collect
                    requestCallback.requestType = 344;
                    CollectLogic.addCollect(this.requestCallback, service.getSpaceserid(),
                            adapter.userInfo.getUid());
                }
                break;
            case R.id.ll_share:
                if (!FriendsServiceAdapter.isLoggedIn()) {
                    intent = new Intent(adapter.activity, LoginActivity.class);
                    adapter.activity.startActivity(intent);
                    return;
                }
                ShareDate shareData = new ShareDate();
                shareData.shareTitle = service.getShareThirdTitle();
                shareData.shareMessage = service.getShareMsg();
                String shareImgUrl;
                // Picks the share image by data type: 4 uses the first video thumbnail, 1 or 2 the
                // first picture thumbnail, and anything else the profile's share image. The chosen
                // list must be non-empty, or get(0) throws.
                switch (service.getDataType()) {
                    case 4:
                        shareImgUrl = service.getVideoList().get(0).thumb;
                        break;
                    case 1:
                    case 2:
                        shareImgUrl = service.getPicList().get(0).thumb;
                        break;
                    default:
                        shareImgUrl = adapter.userInfo.getShareImg();
                        break;
                }
                shareData.shareImgUrl = shareImgUrl;
                shareData.shareAddress = service.getShareAddress();
                shareData.serviceEntity = service;
                // serviceEntity is the entry itself, so the profile JSON is stored on the entry
                // that sits in the adapter's list.
                shareData.serviceEntity.userInfo = JsonUtil.toJson(adapter.userInfo);
                ((BaseActivity) adapter.activity).showSharePopup(shareData);
                break;
            case R.id.ll_serviceParent:
                if (!FriendsServiceAdapter.isLoggedIn()) {
                    intent = new Intent(adapter.activity, LoginActivity.class);
                    adapter.activity.startActivity(intent);
                    return;
                }
                // The adapter's context must also implement OnTabSelectListener, or this cast
                // throws.
                ServiceInfoActivity.start(adapter.context, service.getSpaceserid(),
                        adapter.userInfo.getUid(),
                        adapter.userInfo.getNickname(), position, (OnTabSelectListener) adapter.context, service);
                break;
            case R.id.ll_ly:
                if (!FriendsServiceAdapter.isLoggedIn()) {
                    intent = new Intent(adapter.activity, LoginActivity.class);
                    adapter.activity.startActivity(intent);
                    return;
                }
                ServiceLeaveMessageListActivity.open(adapter.activity,
                        service.getSpaceserid(),
                        adapter.userInfo.getNickname(), service.uid);
                break;
            case R.id.ll_dz:
                if (!FriendsServiceAdapter.isLoggedIn()) {
                    intent = new Intent(adapter.activity, LoginActivity.class);
                    adapter.activity.startActivity(intent);
                    return;
                }
                // ispraise must not be null here. "1" means already liked, so only a toast is
                // shown and no request is sent.
                if (service.ispraise.equals("1")) {
                    ToastUtils.showToast(adapter.activity, "您已经点过赞了", Toast.LENGTH_SHORT);
                    return;
                }
                // like
                this.requestCallback.requestType = 123;
                CollectLogic.clickUpService(requestCallback,
                        service.getSpaceserid());
                break;
            case R.id.ll_pj:
                if (!FriendsServiceAdapter.isLoggedIn()) {
                    intent = new Intent(adapter.activity, LoginActivity.class);
                    adapter.activity.startActivity(intent);
                    return;
                }
                // Compares the logged-in uid with the profile's uid to tell the comment screen
                // whether the viewer owns the service.
                boolean isSelf = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid().equals(adapter.userInfo.getUid());
                CommentListActivity.startForService(adapter.activity, service.getSpaceserid(), adapter.userInfo.getNickname(), isSelf);
                break;
            default:
                break;
        }
    }
}

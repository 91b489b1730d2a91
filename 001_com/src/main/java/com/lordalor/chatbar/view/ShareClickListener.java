/*
 * Builds a ShareDate from the profile in PersonalDataView2 when the share card or share row is
 * tapped. It passes the ShareDate, with the view, to the host activity's share popup.
 */
package com.lordalor.chatbar.view;

import android.view.View;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.BaseShareActivity;
import com.lordalor.chatbar.bean.ShareDate;

final class ShareClickListener implements View.OnClickListener {
    final PersonalDataView2 view;

    ShareClickListener(PersonalDataView2 view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.shareCard:
            case R.id.ll_share:
                ShareDate shareDate = new ShareDate();
                shareDate.shareAddress = this.view.userInfo.getShareAddress();
                shareDate.shareTitle = this.view.userInfo.getShareTitle();
                shareDate.shareMessage = this.view.userInfo.getShareMessage();
                // A null or empty middle face shares the logo instead of an image; otherwise the
                // share image from UserInfo is used.
                if (this.view.userInfo.getMiddleface() == null || this.view.userInfo.getMiddleface().equals("")) {
                    shareDate.isShareLogo = true;
                } else {
                    shareDate.isShareLogo = false;
                    shareDate.shareImgUrl = this.view.userInfo.getShareImg();
                }
                // The cast below requires the view's activity to be a BaseShareActivity; any other
                // activity throws ClassCastException.
                shareDate.userInfo = this.view.userInfo;
                ((BaseShareActivity) this.view.activity).showSharePopup(shareDate, this.view);
                return;
            default:
                return;
        }
    }
}

/*
 * Handles taps on the info rows of PersonalDataView2. The dynamics row opens the user's feed with
 * identity and images from UserInfo, the verification row opens the verification details, and the
 * private-data icon asks the data source to refresh.
 */
package com.lordalor.chatbar.view;

import android.view.View;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.FriendsDynamicActivityNew;
import com.lordalor.chatbar.activity.VerificationInformationActivity;
import com.lordalor.chatbar.bean.RealName;

final class PersonalItemClickListener implements View.OnClickListener {
    final PersonalDataView2 view;

    PersonalItemClickListener(PersonalDataView2 view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_doingnote:
                String uid = this.view.userInfo.getUid();
                String nickname = this.view.userInfo.getNickname();
                String background = this.view.userInfo.getBackground();
                String bigface = this.view.userInfo.getBigface();
                // bigface is passed before background here, the reverse of the order in which they
                // were read.
                FriendsDynamicActivityNew.openUserDynamic(this.view.activity, uid, nickname, bigface, background);
                return;
            case R.id.ll_chatnum_container:
                RealName name = this.view.userInfo.getRealnameObject();
                // Only a present, verified real-name record opens the details; any other case
                // leaves the tap without effect.
                if (name != null && name.isVerified()) {
                    VerificationInformationActivity.start(this.view.activity, name);
                    return;
                }
                return;
            case R.id.iv_private_data:
                if (this.view.dataSource != null) {
                    this.view.dataSource.refresh();
                    return;
                }
                return;
            default:
                return;
        }
    }
}

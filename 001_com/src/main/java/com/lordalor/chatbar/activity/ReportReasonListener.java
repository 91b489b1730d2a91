package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.dialog.WhistleBlowListener;
import com.lordalor.chatbar.logic.FriendsDynamicLogic;

final class ReportReasonListener implements WhistleBlowListener {
    final FriendsDynamicDetailActivityNew activity;

    //举报原因
    @Override
    public final void onSubmit(String reason) {
        // The dynamic is reported by its doid, with "doid" as the target type and the chosen
        // reason.
        FriendsDynamicLogic.reportContent((new StringBuilder(String.valueOf(activity.dynamic.getDoid()))).toString(), "doid", reason, new ReportCallback(this));
    }

    ReportReasonListener(FriendsDynamicDetailActivityNew friendsDynamicDetailActivityNew) {
        super();
        activity = friendsDynamicDetailActivityNew;
    }
}

/*
 * Confirms a delete. It records the row and marks the request as a delete before calling
 * CollectLogic, so the shared callback removes the right row when the reply arrives.
 */
package com.lordalor.chatbar.view;

import android.app.Dialog;
import android.view.View;

import com.lordalor.chatbar.logic.CollectLogic;

final class DeleteConfirmClickListener implements View.OnClickListener {
	private final CollectShareController outer;
	private final String collectId;
	private final Dialog dialog;
	private final int position;

	DeleteConfirmClickListener(CollectShareController outer, int position,String collectId,Dialog dialog) {
		this.outer=outer;
		this.position=position;
    	this.collectId=collectId;
    	this.dialog=dialog;
	}

	@Override
	public final void onClick(View v) {
		outer.selectedIndex=position;
		outer.requestType=345;
        CollectLogic.deleteOtherCollect(outer.resultCallback, collectId);
        dialog.dismiss();
	}
}

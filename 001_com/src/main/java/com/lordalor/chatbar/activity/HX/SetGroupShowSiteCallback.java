/*
 * Copies a successful change into local state. When the action is "showsite", the activity's
 * cached privilege gets showsite 1 for shown or 2 for hidden. Other actions and a null privilege
 * are left as they are, and the reply itself is not read.
 */
package com.lordalor.chatbar.activity.HX;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;

final class SetGroupShowSiteCallback extends ResultResponseHandler {
	final SetGroupPrivilegeActivity activity;
	private final String actionName;
	private final boolean show;

	SetGroupShowSiteCallback(SetGroupPrivilegeActivity activity,
			String actionName, boolean show) {
		this.activity = activity;
		this.actionName = actionName;
		this.show = show;
	}

	@Override
	public boolean onSuccess(ResultEntity result) {
		if ("showsite".equals(actionName)) {
			if (activity.privilege != null) {
				activity.privilege.showsite = show ? 1 : 2;
			}
		}
		return false;
	}

}

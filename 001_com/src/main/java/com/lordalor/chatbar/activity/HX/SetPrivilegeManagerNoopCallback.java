/*
 * Response handler for requests whose reply SetPrivilegeManagerActivity does not read. Success
 * returns false without looking at the result, and failure keeps the base class behaviour.
 */
package com.lordalor.chatbar.activity.HX;

import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.logic.ResultResponseHandler;

final class SetPrivilegeManagerNoopCallback extends ResultResponseHandler {
	final SetPrivilegeManagerActivity activity;

	SetPrivilegeManagerNoopCallback(SetPrivilegeManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onSuccess(ResultEntity result) {
		return false;
	}

}

/*
 * Extra callback that BaseDialogClickListener calls after a BaseDialog's own onPositive hook.
 */
package com.lordalor.chatbar.dialog;

public interface ConfirmListener {

	public abstract void onPositive();
}

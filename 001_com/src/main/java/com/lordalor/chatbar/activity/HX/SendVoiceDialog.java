/*
 * Confirmation dialog that VoiceRecordHandler shows after a recording is forced to stop.
 * Confirming sends the recorded file with activity.pendingText as its duration text, and declining
 * deletes the file. Both choices remove queued messages with what 1 from activity.uiHandler before
 * dismissing.
 */
package com.lordalor.chatbar.activity.HX;

import android.content.Context;

import com.lordalor.chatbar.dialog.ConfirmDialog;

import java.io.File;

final class SendVoiceDialog extends ConfirmDialog {
	private final String filePath;
	private final String fileName;
	private final File file;

	SendVoiceDialog(VoiceRecordHandler outerClass, Context context, CharSequence text, String filePath,
			String fileName, File file) {
    	super(context, text);

		this.filePath = filePath;
		this.fileName = fileName;
		this.file = file;
        this.handler = outerClass;
    }

    @Override
    public final boolean onPositiveClick(ConfirmDialog dlg) {
        // VoiceRecordHandler sets pendingText before it shows this dialog, as whole seconds with a
        // floor of 1.
        handler.activity.sendVoiceMessage(filePath, handler.activity.pendingText);
        handler.activity.uiHandler.removeMessages(1);
        dlg.dismiss();
        return false;
    }

    @Override
    public final boolean onNegativeClick(ConfirmDialog dlg) {
        // 不发送则删除录音文件
        file.delete();
        handler.activity.uiHandler.removeMessages(1);
        dlg.dismiss();
        return true;
    }
    
    final VoiceRecordHandler handler;
}

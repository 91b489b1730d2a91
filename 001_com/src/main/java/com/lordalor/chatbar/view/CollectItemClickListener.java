/*
 * Dispatches a tapped collected item by its numeric type. Type 1 (text) is sent straight to the
 * chosen share target through ChatMessageSender. Types 2, 3 and 4 go to the controller's picture,
 * audio and video share methods. Any other type value does nothing.
 */
package com.lordalor.chatbar.view;

import android.app.Activity;
import android.view.View;

import com.lordalor.chatbar.HX.video.util.ChatMessageSender;
import com.lordalor.chatbar.entity.CollectWithOtherEntity;

final class CollectItemClickListener implements View.OnClickListener {

	final CollectShareController outer;
	private final CollectWithOtherEntity collectEntity;

	CollectItemClickListener(CollectShareController controller, CollectWithOtherEntity collectEntity) {
		outer = controller;
		this.collectEntity = collectEntity;
	}

	public void onClick(View v) {
		switch (collectEntity.getCollectType()) {
			case 1://文本
				sendTextEntity(collectEntity);
				break;
			case 2:
				outer.sharePicEntity(collectEntity);
				break;
			case 3:
				outer.shareAudioEntity(collectEntity);
				break;
			case 4:
				outer.shareVideoEntity(collectEntity);
				break;
		}
	}
	/**
	 * Picks the first non-null target in the order user, group, room. If none is set, nothing is
	 * sent, but the activity still finishes with RESULT_OK.
	 */
	private void sendTextEntity(CollectWithOtherEntity entity){
		String text = entity.getContent();
		if(outer.shareUser != null){
			ChatMessageSender.sendText(outer.currentUser, outer.shareUser, outer.context, text);
		}else if(outer.shareGroup != null){
			ChatMessageSender.sendText(outer.currentUser, outer.shareGroup, outer.context, text);
		}else if(outer.shareRoom != null){
			ChatMessageSender.sendText(outer.currentUser, outer.shareRoom, outer.context, text);
		}
		
		outer.activity.setResult(Activity.RESULT_OK);
		outer.activity.finish();
	}
	
}

/*
 * Receives a URI with query parameters and opens either a group or a chatroom information screen,
 * then finishes itself.
 */
package com.lordalor.chatbar.activity;

import android.os.Bundle;

/**
 * 
 * @Description url启动群
 * @ClassName WebUrlByActiivty
 */
public class WebUrlByActiivty extends BaseActivity {
	String tag;
	int startType;
	private void openInformation(boolean isGroup, String cgid) {
		if (isGroup) {
			GroupInformationActivity.open(this, cgid);
			this.finish();
		} else {
			ChatroomInformationActivity.startChatroomForResult(this,
					cgid, 3);
			this.finish();
		}

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The launching Intent must carry a data URI. startType is parsed with Integer.parseInt,
		// so a missing or non-numeric value throws NumberFormatException.
		tag = getIntent().getData().getQueryParameter("tag");
		startType = Integer.parseInt(getIntent().getData().getQueryParameter("startType"));
		// Only the tag "group" reads groupId. Any other tag, including a missing one, reads cgid
		// and opens the chatroom screen with request code 3.
		if ("group".equals(tag)) {
			String gid = getIntent().getData().getQueryParameter("groupId");
			openInformation(true,gid );
		}else{
			String gid = getIntent().getData().getQueryParameter("cgid");
			openInformation(false,gid );
		}
	}

}

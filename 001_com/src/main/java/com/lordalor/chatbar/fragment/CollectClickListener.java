/*
 * Opens CollectActivity from the fragment's activity when clicked; MyFragment attaches it to the
 * view with id test.
 */
package com.lordalor.chatbar.fragment;

import android.content.Intent;
import android.view.View;

import com.lordalor.chatbar.activity.CollectActivity;

final class CollectClickListener implements View.OnClickListener {
	final MyFragment fragment;

	CollectClickListener(MyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity().getBaseContext(), CollectActivity.class);
		fragment.getActivity().startActivity(intent);
	}
}

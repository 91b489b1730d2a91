/*
 * Watches the release activity's content input: on each change it re-pads the scroll area by the
 * type-selection layout's height, enables the delete button only when text exists, and truncates
 * text longer than recordInterval.
 */
package com.lordalor.chatbar.activity;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.Toast;

import com.lordalor.chatbar.util.ToastUtils;

final class ContentTextWatcher implements TextWatcher {
	
		ContentTextWatcher(ReleaseDynamicActivity activity) {
			this.activity = activity;
		}

		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		/**
		 * Enables the delete button only when there is text, and cuts input longer than
		 * recordInterval (the length limit, 2000) characters.
		 */
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The bottom padding is re-read from the measured height of selectTypeLayout on every
			// change.
			activity.scrollContainer.setPadding(0, 0, 0, activity.selectTypeLayout.getMeasuredHeight());
			Editable editText = activity.contentInput.getText();
			int len = editText.length();
			if (len <= 0) {
				ReleaseDynamicActivity.setViewEnabled(((BaseActivity) activity).deleteButton, false);
			} else {
				ReleaseDynamicActivity.setViewEnabled(((BaseActivity) activity).deleteButton, true);
			}
			if (len > activity.recordInterval) {
				ToastUtils.showToast(activity.context, "超出最大长度限制:" + activity.recordInterval, Toast.LENGTH_SHORT);
				// The cursor end is saved before setText replaces the text, then clamped to the
				// new length; with a limit of 10 and the cursor at 12, it lands at 10.
				int selEndIndex = Selection.getSelectionEnd(editText);
				String text = editText.toString();
				String newStr = text.substring(0, activity.recordInterval);
				// setText fires this watcher again, but the new length equals the limit, so the
				// truncation branch does not run a second time.
				activity.contentInput.setText(newStr);
				editText = activity.contentInput.getText();
				int newLen = editText.length();
				if (selEndIndex > newLen) {
					selEndIndex = editText.length();
				}
				Selection.setSelection(editText, selEndIndex);
			}
		}

		final ReleaseDynamicActivity activity;

	}

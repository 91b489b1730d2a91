/*
 * Handles clicks on a RichEditText's children. In read-only mode it reports every image as a Pic,
 * together with the clicked view's position among them. In edit mode it moves input to the field
 * after the clicked view, creating that field when needed.
 */
package com.lordalor.chatbar.weight;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lordalor.chatbar.bean.FriendsDynamicEntity;
import com.lordalor.chatbar.util.InputMethodUtil;

import java.util.ArrayList;
import java.util.List;

final class RichEditClickListener implements View.OnClickListener {

	RichEditClickListener(RichEditText editor) {
		this.editor = editor;
	}

	public final void onClick(View view) {
		if (!editor.editable) {
			ArrayList<FriendsDynamicEntity.Pic> pics = new ArrayList<FriendsDynamicEntity.Pic>();
			List<ImageView> imgViews = new ArrayList<ImageView>();
			int length = editor.getChildCount();
			for (int i = 0; i < length; ++i) {
				View item = editor.getChildAt(i);
				if (item instanceof ImageView) {
					ImageView childAt = (ImageView) item;
					FriendsDynamicEntity.Pic pic = new FriendsDynamicEntity.Pic();
					// Each image child's tag must be a RichImage, whose uri string becomes the
					// Pic's file.
					pic.file = ((RichImage) childAt.getTag()).uri.toString();
					pics.add(pic);
					imgViews.add(childAt);
				}
			}
			if (editor.imageViewListener != null) {
				// indexOf yields -1 when the clicked view is not one of the collected images.
				editor.imageViewListener.onClick(pics, imgViews.indexOf(view));
			}
			return;
		}

		// For the last child this equals getChildCount, so the else branch appends a new empty
		// field at the end.
		int index = editor.indexOfChild(view) + 1;
		if (index < editor.getChildCount()) {
			View item = editor.getChildAt(index);
			if ((item instanceof ImageView)) {
				// An image directly after the clicked view gets an empty field inserted in front
				// of it.
				editor.addEditText(index, "");
			} else if ((item instanceof EditText)) {
				EditText editText = (EditText) item;
				editText.requestFocus();
				editText.setSelection(0);
				if (!InputMethodUtil.isSoftInputShowing(editText)) {
					InputMethodUtil.showSoftInput(editText);
				}
			}
		} else {
			editor.addEditText(index, "");
		}
	}

	final RichEditText editor;
}

/*
 * Opens the image viewer on the detail view's picture list, starting at the index stored in the
 * tapped view's tag.
 */
package com.lordalor.chatbar.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.lordalor.chatbar.activity.ImageShowActivity;

final class DynamicImageClickListener implements OnClickListener {
    final DynamicDetailView parent;

    DynamicImageClickListener(DynamicDetailView parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer index into parent.pics, or the cast fails.
        ImageShowActivity.startForResult(parent.hostActivity,
                parent.pics, (Integer) v.getTag(), 0);
    }

}

/*
 * Acts on the item picked from a dynamic's more-options menu, using the category and target fixed
 * at construction to decide what each position means. Collect actions go to the detail view's
 * addToCollection, and shares go to whichever host activity type is present. The remaining action
 * runs only after LoginUtils.checkLogin passes, and then reports targetId through onDynamicError.
 */
package com.lordalor.chatbar.view;

import android.widget.Toast;

import com.lordalor.chatbar.activity.BaseActivity;
import com.lordalor.chatbar.activity.BaseShareActivity;
import com.lordalor.chatbar.dialog.LongClickMenuCallback;
import com.lordalor.chatbar.util.LoginUtils;
import com.lordalor.chatbar.util.ToastUtils;

final class DynamicMoreOptionsListener implements LongClickMenuCallback {
    /**
     * Chooses which menu layout the positions belong to, and is also passed on to addToCollection.
     */
    private final int category;

    /**
     * Id forwarded to both addToCollection and onDynamicError.
     */
    private final String targetId;

    final DynamicDetailView parent;

    private final String title;

    private final String content;

    DynamicMoreOptionsListener(DynamicDetailView parent, int category,
            String targetId, String title, String content) {
        this.parent = parent;
        this.category = category;
        this.targetId = targetId;
        this.title = title;
        this.content = content;
    }

    @Override
    public void onItemSelected(int position) {
        // Category 0: 0 collect, 1 copy, 2 share, others login-checked error callback. Categories
        // 1, 2, 3, 5: 0 collect, 1 share, 2 login-checked callback. Category 4: 0
        // unsupported-collect toast, 1 share, 2 callback. Any other category does nothing.
        switch (category) {
        case 0:
            if (position == 0) {
                // Inside this case category is always 0, so addToCollection receives 0.
                parent.addToCollection(targetId, title, category, content);
            } else if (position == 1) {
                parent.copyToClipboard(content);
            } else if (position == 2) {
                // The share popup depends on the host type: BaseActivity needs only the share
                // data, BaseShareActivity also takes the container, and any other host shows
                // nothing.
                if (parent.hostActivity instanceof BaseActivity) {
                    ((BaseActivity) parent.hostActivity)
                            .showSharePopup(parent.buildShareData());
                } else if (parent.hostActivity instanceof BaseShareActivity) {
                    ((BaseShareActivity) parent.hostActivity).showSharePopup(
                            parent.buildShareData(), parent.container);
                }
            } else if (LoginUtils.checkLogin(parent.hostActivity)) {
                // Reached for any position above 2 or below 0, and only when checkLogin returns
                // true.
                parent.headClickCallback.onDynamicError(targetId);
            }
            break;
        case 1:
        case 2:
        case 3:
        case 5:
            if (position == 0) {
                // Here category is one of 1, 2, 3 or 5 and is forwarded unchanged.
                parent.addToCollection(targetId, title, category, content);
            } else if (position == 1) {
                if (parent.hostActivity instanceof BaseActivity) {
                    ((BaseActivity) parent.hostActivity)
                            .showSharePopup(parent.buildShareData());
                } else if (parent.hostActivity instanceof BaseShareActivity) {
                    ((BaseShareActivity) parent.hostActivity).showSharePopup(
                            parent.buildShareData(), parent.container);
                }
            } else if (position == 2) {
                // In these categories, positions above 2 do nothing, unlike category 0.
                if (LoginUtils.checkLogin(parent.hostActivity)) {
                    parent.headClickCallback.onDynamicError(targetId);
                }
            }
            break;
        case 4:
            // 暂时不支持整条动态的收藏
            if (position == 0) {
                ToastUtils.showToast(parent.getContext(), "暂时不支持整条动态的收藏",
                        Toast.LENGTH_SHORT);
            } else if (position == 1) {
                if (parent.hostActivity instanceof BaseActivity) {
                    ((BaseActivity) parent.hostActivity)
                            .showSharePopup(parent.buildShareData());
                } else if (parent.hostActivity instanceof BaseShareActivity) {
                    ((BaseShareActivity) parent.hostActivity).showSharePopup(
                            parent.buildShareData(), parent.container);
                }
            } else if (position == 2) {
                if (LoginUtils.checkLogin(parent.hostActivity)) {
                    parent.headClickCallback.onDynamicError(targetId);
                }
            }
            break;
        default:
            break;
        }
    }
}

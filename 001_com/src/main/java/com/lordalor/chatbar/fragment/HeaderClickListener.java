/*
 * Dispatches clicks in the fragment's header and title bar, using the ViewPager's current page as
 * context. On page 1 a tap on the title or its right view opens a dropdown of two choices and
 * stops there. Every other click is matched by view id to publish a dynamic, change the
 * background, open the avatar's target, or open the find-more screen.
 */
package com.lordalor.chatbar.fragment;

import android.view.View;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.FindMoreActivity;
import com.lordalor.chatbar.activity.HotMutiDynamicActivity;
import com.lordalor.chatbar.activity.ReleaseDynamicActivity;
import com.lordalor.chatbar.activity.friends.UserCenterActivity;
import com.lordalor.chatbar.dialog.MenuDialog;
import com.lordalor.chatbar.dialog.RadioPopupMenu;
import com.lordalor.chatbar.util.LoginUtils;

final class HeaderClickListener implements View.OnClickListener {

    DynamicListFragment fragment;

    HeaderClickListener(DynamicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Read once, so every branch below works on the same page.
        final int position = fragment.viewPager.getCurrentItem();
        if (view == fragment.getTitleView() || view == fragment.getTitleRightView()) {
            switch (position) {
                case 1: {
                    // The page's entry in tabFlags marks the preselected choice, and
                    // SortSelectListener receives the pick.
                    RadioPopupMenu.create(
                            fragment.getActivity(),
                            new String[] { "匿名动态", "我的匿名" },
                            fragment.tabFlags[fragment.viewPager
                                    .getCurrentItem()], new SortSelectListener(this), 0).showAsDropDown(fragment.getTitleView(), 0,-15);
                    // Returning here keeps a page-1 title tap from also being matched by view id;
                    // on other pages the tap falls through to the id switch.
                    return;
                }
                default: {
                    break;
                }
            }
        }
        switch (view.getId()) {
        case R.id.img_myRightBtn:
            if (LoginUtils.checkLogin(fragment.getActivity())) {
                // Publishing needs a login; the last argument is true only while page 1 is
                // showing.
                ReleaseDynamicActivity.startForContent(fragment.getActivity(), "", position == 1);
            }
            break;
        case R.id.img_dynamicHead_bg:
            // Only page 1 offers the background-change menu; on other pages this tap does nothing.
            switch (position) {
            case 1:
                new MenuDialog(fragment.getActivity(), new String[] { "更改背景图片" },
                        new BackgroundChoiceDialogListener(this)).show();
                break;
            }
            break;
        case R.id.img_dynamicHead_avatar:
            // The avatar's target follows pageTag, not the current page. A value of 1 opens
            // HotMutiDynamicActivity for the current user, 2 opens the user center for avatarUrl,
            // and any other value does nothing.
            switch (fragment.pageTag) {
            case 1:
                HotMutiDynamicActivity.start(fragment.getActivity(), fragment.currentUser.getUid(),
                        fragment.currentUser.getNickname(), fragment.currentUser.getMiddleface(),
                        fragment.currentUser.getBackground());
                break;
            case 2:
                UserCenterActivity.launch(fragment.getActivity(), fragment.avatarUrl + "");
                break;
            }
            break;
        case R.id.tvMore:
        	FindMoreActivity.start(fragment.getActivity());
        	break;
        }
    }
    
    

}

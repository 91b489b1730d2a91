/*
 * Handles a long press on a group-member row. When the viewer is logged in, is not that member,
 * and the member is not the owner, it picks a menu from the group's grade and the member's admin
 * flag. It then shows that menu as a dropdown placed relative to the pressed row, and menu picks
 * go to MemberMenuItemListener along with the row's holder.
 */
package com.lordalor.chatbar.activity;

import android.view.Gravity;
import android.view.View;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.dialog.DropDownMenu;
import com.lordalor.chatbar.util.LoginUtils;

final class ContainerLongClickListener implements View.OnLongClickListener {
    final GroupMemberAdapter owner;

    ContainerLongClickListener(GroupMemberAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The row view's tag must hold the MemberViewHolder2 that the adapter set up; any other
        // tag makes this cast fail.
        MemberViewHolder2 holder = (MemberViewHolder2)view.getTag();
        String menuItems[];
        boolean gradeNine;
        boolean gradeEight;
        boolean memberIsAdmin;
        switch(view.getId()) {
        default:
            break;

        case R.id.container: 
            // The member's numeric uid is turned into a string so it can be compared with the
            // stored user's string uid. Pressing your own row or the owner's row shows nothing.
            if(LoginUtils.isLoggedIn() && !MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid().equals((new StringBuilder(String.valueOf(holder.member.uid))).toString()) && !holder.member.isOwner()) {
                gradeNine = "9".equals(owner.activity.group.grade);
			   gradeEight = "8".equals(owner.activity.group.grade);
			   memberIsAdmin = holder.member.isAdmin();
			   // This stays null for any other grade, and for an admin under grade "8", so no menu
			   // appears in those cases.
			   menuItems = null;
			   // Grade "9" may kick and toggle admin; grade "8" may only kick non-admins
			   if (gradeNine) {
				   if (memberIsAdmin)
	                {
	                    menuItems = (new String[] {
	                        "\u8E22\u51FA\u7FA4\u7EC4", "\u64A4\u9500\u7BA1\u7406\u5458"
	                    });
	                } else
	                {
	                    menuItems = (new String[] {
	                        "\u8E22\u51FA\u7FA4\u7EC4", "\u5347\u4E3A\u7BA1\u7406\u5458"
	                    });
	                }
			   }  else if (gradeEight) {
				   if (!memberIsAdmin)
	                {
	                    menuItems = (new String[] {
	                        "\u8E22\u51FA\u7FA4\u7EC4"
	                    });
	                }
			   }
			   if(menuItems != null)
	            {
	                DropDownMenu menu = DropDownMenu.createBoxed(owner.context, menuItems, new MemberMenuItemListener(this, holder));
	                int location[] = new int[2];
	                view.getLocationOnScreen(location);
	                // Measuring with unspecified specs gives the menu's natural height before it
	                // is on screen, which the placement below needs.
	                menu.container.measure(0, 0);
	                // Subtracting the menu height puts it just above the pressed row
	                menu.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, location[0], location[1] - menu.container.getMeasuredHeight());
	            }
            }
            break;
        }
        // Returns true for every view id, so the long press is always consumed and no normal click
        // follows it.
        return true;
    }
}

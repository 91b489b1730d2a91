package com.lordalor.chatbar.activity;

import android.view.View;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.dialog.DropDownMenu;
import com.lordalor.chatbar.util.LoginUtils;

/**
 * Long-press handler for group member rows; shows a kick/admin menu depending on the group's grade
 * and the pressed member's role
 */
final class ContainerLongClickListener implements View.OnLongClickListener {
    final GroupMemberAdapter owner;

    ContainerLongClickListener(GroupMemberAdapter groupmemberadapter) {
        this.owner = groupmemberadapter;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The row's tag must be the MemberViewHolder2 set when the row was bound
        MemberViewHolder2 memberviewholder2 = (MemberViewHolder2)view.getTag();
        String as[];
        boolean flag;
        boolean flag1;
        boolean flag2;
        switch(view.getId()) {
        default:
            break;

        case R.id.container: 
            // The menu appears only when logged in, and never on your own row (uids compared as
            // strings) or on the owner's row
            if(LoginUtils.isLoggedIn() && !MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid().equals((new StringBuilder(String.valueOf(memberviewholder2.member.uid))).toString()) && !memberviewholder2.member.isOwner()) {
                flag = "9".equals(owner.activity.group.grade);
			   flag1 = "8".equals(owner.activity.group.grade);
			   flag2 = memberviewholder2.member.isAdmin();
			   as = null;
			   // Grade "9" may kick and toggle admin; grade "8" may only kick non-admins
			   if (flag) {
				   if (flag2)
	                {
	                    as = (new String[] {
	                        "\u8E22\u51FA\u7FA4\u7EC4", "\u64A4\u9500\u7BA1\u7406\u5458"
	                    });
	                } else
	                {
	                    as = (new String[] {
	                        "\u8E22\u51FA\u7FA4\u7EC4", "\u5347\u4E3A\u7BA1\u7406\u5458"
	                    });
	                }
			   }  else if (flag1) {
				   if (!flag2)
	                {
	                    as = (new String[] {
	                        "\u8E22\u51FA\u7FA4\u7EC4"
	                    });
	                }
			   }
			   // A null menu (grade "8" on an admin, or any other grade) shows nothing
			   if(as != null)
	            {
	                // Item order matters: MemberMenuItemListener treats index 0 as kick and index
	                // 1 as the admin toggle
	                DropDownMenu dropdownmenu = DropDownMenu.createBoxed(owner.context, as, new MemberMenuItemListener(this, memberviewholder2));
	                int ai[] = new int[2];
	                view.getLocationOnScreen(ai);
	                // Measured unbounded before showing, so its height is known for placement
	                dropdownmenu.container.measure(0, 0);
	                // Gravity 49 is TOP | CENTER_HORIZONTAL; subtracting the menu height puts it
	                // just above the pressed row
	                dropdownmenu.showAtLocation(view, 49, ai[0], ai[1] - dropdownmenu.container.getMeasuredHeight());
	            }
            }
            break;
        }
        // Always consumes the long press, even when no menu was shown
        return true;
    }
}

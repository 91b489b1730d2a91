/*
 * Callback for a tap on one of a user's services; it receives the tapped service bean.
 */
package com.lordalor.chatbar.activity.friends;

import com.lordalor.chatbar.bean.ServiceForUserinfoBean;

public interface ServiceClickListener2 {
	void onClick(ServiceForUserinfoBean service);
}

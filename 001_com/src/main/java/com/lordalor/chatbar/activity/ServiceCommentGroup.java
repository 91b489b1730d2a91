/*
 * Holds one comment group's raw JSON and parses it into ServiceCommentEntity objects on the first
 * getComments call, keeping the list. A parse failure is printed and returns null, and the next
 * call tries again.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.entity.ServiceCommentEntity;
import com.lordalor.chatbar.util.JsonUtil;

import java.util.List;

public class ServiceCommentGroup {
	public String json;
	private List<ServiceCommentEntity> comments;

	public final List<ServiceCommentEntity> getComments() {
		if (null == comments) {
			try {
				comments = JsonUtil.fromJson(json, List.class, ServiceCommentEntity.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return comments;
	}
}

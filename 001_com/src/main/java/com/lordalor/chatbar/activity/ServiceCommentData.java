/*
 * Keeps raw comment JSON and turns it into a ServiceCommentEntity list on the first getComments
 * call, caching the result.
 */
package com.lordalor.chatbar.activity;

import com.lordalor.chatbar.entity.ServiceCommentEntity;
import com.lordalor.chatbar.util.JsonUtil;

import java.util.List;

public class ServiceCommentData {

	public String jsonData;
	private List<ServiceCommentEntity> comments;
	
	public final List<ServiceCommentEntity> getComments() {
		// A failed parse leaves comments null, so the next call tries again. Changing jsonData
		// after a successful parse has no effect.
		if (comments == null) {
			try {
				comments = (List<ServiceCommentEntity>) JsonUtil.fromJson(jsonData, List.class,
						ServiceCommentEntity.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return comments;
	}
}

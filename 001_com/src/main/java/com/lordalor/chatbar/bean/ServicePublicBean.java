/*
 * Declares four request paths, each with the parameter names it expects, and registers every pair
 * in the inherited REQUEST_PARAMS_KEY map when the class loads.
 */
package com.lordalor.chatbar.bean;

import com.lordalor.chatbar.entity.BaseRequestParams;

public class ServicePublicBean extends BaseRequestParams {

	/**
	 * 采集服务
	 */
	public static String ADD_COLLECT = "chatbar_space.php?fffff=fffff";
	public static final String[] ADD_COLLECT_PARAMS = new String[] { "do", "op", "id", "colluid" };

	/**
	 * 获取采集服务列表
	 */
	public static String GET_COLLECT = "chatbar_space.php?hhhh=yyyy";
	public static final String[] GET_COLLECT_PARAMS = new String[] { "do", "op" };

	/**
	 * 服务点赞
	 */
	public static String CLICK_UP = "chatbar_cp.php?jjjj=kjjjj";
	public static final String[] CLICK_UP_PARAMS = new String[] { "ac", "id", "op", "clickid", "idtype" };

	public static String DEL_COLLECT = "chatbar_space.php?do=collect&op=delcollect&lbuid=298&id=6&kaaa=qqqqq";
	public static final String[] DEL_COLLECT_PARAMS = new String[] { "do", "op", "id" };

	static {
		// The map captures each path string at class load; since the path fields are not final,
		// reassigning one later does not update its entry.
		REQUEST_PARAMS_KEY.put(ADD_COLLECT, ADD_COLLECT_PARAMS);
		REQUEST_PARAMS_KEY.put(GET_COLLECT, GET_COLLECT_PARAMS);
		REQUEST_PARAMS_KEY.put(CLICK_UP, CLICK_UP_PARAMS);
		REQUEST_PARAMS_KEY.put(DEL_COLLECT, DEL_COLLECT_PARAMS);
	}
}

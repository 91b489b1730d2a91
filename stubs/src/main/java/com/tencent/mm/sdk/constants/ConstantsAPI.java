// Stand-in for WeChat's ConstantsAPI: the command types of requests and responses.
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
	int COMMAND_SENDAUTH = 1, COMMAND_SENDMESSAGE_TO_WX = 2, COMMAND_GETMESSAGE_FROM_WX = 3, COMMAND_SHOWMESSAGE_FROM_WX = 4, COMMAND_PAY_BY_WX = 5;
}

// Stand-in for WeChat's BaseReq: a request to the WeChat app.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	public String transaction, openId;
	public abstract int getType();
	@Override public String toString() { return getClass().getSimpleName() + "{type=" + getType() + ", transaction=" + transaction + "}"; }
}

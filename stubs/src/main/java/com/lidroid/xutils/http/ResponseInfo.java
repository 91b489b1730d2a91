// Replacement for xUtils ResponseInfo: status code and result of a finished request.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
	public final T result;
	public final int statusCode;
	public final String reasonPhrase;

	public ResponseInfo(T result, int statusCode, String reasonPhrase) {
		this.result = result;
		this.statusCode = statusCode;
		this.reasonPhrase = reasonPhrase;
	}
}

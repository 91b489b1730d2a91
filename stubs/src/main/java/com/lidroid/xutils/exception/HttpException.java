// Replacement for xUtils HttpException: a failed request, with the HTTP status code when there was one.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	private static final long serialVersionUID = 1L;
	private int exceptionCode;

	public HttpException(String msg) { super(msg); }
	public HttpException(Throwable cause) { super(cause); }
	public HttpException(int code, String msg) { super(msg); exceptionCode = code; }

	public int getExceptionCode() { return exceptionCode; }
}

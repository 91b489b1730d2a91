// Replacement for xUtils DbException: a failed database operation.
package com.lidroid.xutils.exception;

public class DbException extends Exception {
	private static final long serialVersionUID = 1L;

	public DbException(String msg) { super(msg); }
	public DbException(Throwable cause) { super(cause); }
}

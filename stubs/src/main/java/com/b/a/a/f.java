// Replacement for the cloud-storage client's response info: a = HTTP status, e = error text (null when none).
package com.b.a.a;

public final class f {
	public final int a;
	public final String e;

	public f(int statusCode, String error) { a = statusCode; e = error; }

	/** True when the upload succeeded. */
	public boolean a() { return a == 200 && e == null; }

	@Override
	public String toString() { return "{status:" + a + ", error:" + e + "}"; }
}

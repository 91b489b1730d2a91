// Stand-in for UnionPay's IInitCallback proxy: wraps a remote callback binder.
package com.unionpay.mobile.a.a;

import android.os.IBinder;

final class c implements a {
	private final IBinder remote;
	c(IBinder remote) { this.remote = remote; }
	@Override public IBinder asBinder() { return remote; }
}

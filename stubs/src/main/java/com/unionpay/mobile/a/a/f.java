// Stand-in for UnionPay's IRemoteApdu proxy: marshals the d calls over a remote binder in the order e unpacks them.
package com.unionpay.mobile.a.a;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class f implements d {
	private static final String DESCRIPTOR = "com.unionpay.mobile.tsm.connect.IRemoteApdu";
	private final IBinder remote;

	f(IBinder remote) { this.remote = remote; }
	@Override public IBinder asBinder() { return remote; }

	private Parcel start() { Parcel p = Parcel.obtain(); p.writeInterfaceToken(DESCRIPTOR); return p; }

	private Parcel call(int code, Parcel data) throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			remote.transact(code, data, reply, 0);
			reply.readException();
			return reply;
		} finally {
			data.recycle();
		}
	}

	@Override public String a(String apdu, int channel) throws RemoteException {
		Parcel p = start(); p.writeString(apdu); p.writeInt(channel);
		Parcel r = call(e.TRANSACTION_a, p); String s = r.readString(); r.recycle(); return s;
	}
	@Override public void a(int channel) throws RemoteException { Parcel p = start(); p.writeInt(channel); call(e.TRANSACTION_a2, p).recycle(); }
	@Override public void a() throws RemoteException { call(e.TRANSACTION_a3, start()).recycle(); }
	@Override public void a(a callback) throws RemoteException {
		Parcel p = start(); p.writeStrongBinder(callback == null ? null : callback.asBinder()); call(e.TRANSACTION_a4, p).recycle();
	}
}

/*
 * Binder base for a service that returns two strings. It registers itself under a fixed
 * descriptor, and onTransact answers code 1 with getFirstString and code 2 with getSecondString,
 * writing a no-exception marker before the string.
 */
package com.ixsavo.sso;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * This is Ipc interface between Sso Library and other App
 * 
 */
public abstract class RemoteSsoStub extends Binder implements RemoteSso {

	public RemoteSsoStub() {
		this.attachInterface(this, "com.sina.sso.RemoteSSO");
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION:
			reply.writeString("com.sina.sso.RemoteSSO");
			return true;
		case 1 : {
			// enforceInterface throws if the caller wrote a different descriptor, so this check
			// must come before the getter runs.
			data.enforceInterface("com.sina.sso.RemoteSSO");
			String _result = this.getFirstString();
			reply.writeNoException();
			reply.writeString(_result);
		}
			return true;
		case 2 : {
			data.enforceInterface("com.sina.sso.RemoteSSO");
			String _result = this.getSecondString();
			reply.writeNoException();
			reply.writeString(_result);
		}
			return true;
		}
		return super.onTransact(code, data, reply, flags);
	}

}

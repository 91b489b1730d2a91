// Stand-in for UnionPay's IRemoteApdu interface: send an APDU on a channel, close a channel, close all, register the init callback.
package com.unionpay.mobile.a.a;

import android.os.IInterface;
import android.os.RemoteException;

public interface d extends IInterface {
	String a(String apdu, int channel) throws RemoteException;
	void a(int channel) throws RemoteException;
	void a() throws RemoteException;
	void a(a callback) throws RemoteException;
}

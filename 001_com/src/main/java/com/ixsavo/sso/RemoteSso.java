package com.ixsavo.sso;

import android.os.IInterface;
import android.os.RemoteException;

/** The two strings the sign-in service hands another app over IPC (transactions 1 and 2 of RemoteSsoStub). */
public interface RemoteSso extends IInterface {
	String getFirstString() throws RemoteException;

	String getSecondString() throws RemoteException;
}

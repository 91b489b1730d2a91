/*
 * Binder base that unpacks incoming transactions and forwards them to the a overloads, which
 * subclasses implement. onTransact checks the interface descriptor, reads arguments from the
 * Parcel in the order the caller wrote them, calls the matching overload and writes the reply. The
 * static a(IBinder) gives a client either the local object or a new f built around a remote
 * binder.
 */
package com.unionpay.mobile.a.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class e extends Binder implements d {
    
    /**
     * Returns null for a null binder; a local object that implements d is returned as is, so calls
     * reach it directly without a Parcel.
     */
    public static d a(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj
        		.queryLocalInterface("com.unionpay.mobile.tsm.connect.IRemoteApdu");
        if (iin != null && iin instanceof d) {
            return (d) iin;
        }
        return new f(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
            // Replies with the descriptor so a caller can check which interface this binder
            // serves.
            case INTERFACE_TRANSACTION: {
                reply.writeString("com.unionpay.mobile.tsm.connect.IRemoteApdu");
                return true;
            }
            case TRANSACTION_a: {
                // enforceInterface throws SecurityException when the caller's interface token does
                // not match the descriptor.
                data.enforceInterface("com.unionpay.mobile.tsm.connect.IRemoteApdu");
                String _arg0;
                // Reads must follow the writer's order, a string and then an int; swapping them
                // breaks decoding.
                _arg0 = data.readString();
                int _arg1;
                _arg1 = data.readInt();
                String _result = a(_arg0, _arg1);
                // The no-exception header has to come before the result, because the reading side
                // reads that header first.
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            
            case TRANSACTION_a2: {
                data.enforceInterface("com.unionpay.mobile.tsm.connect.IRemoteApdu");
                int _arg0;
                _arg0 = data.readInt();
                a(_arg0);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_a3: {
                data.enforceInterface("com.unionpay.mobile.tsm.connect.IRemoteApdu");
                a();
                reply.writeNoException();
                return true;
            }
            
            case TRANSACTION_a4: {
                data.enforceInterface("com.unionpay.mobile.tsm.connect.IRemoteApdu");
                // A null binder is passed on as a null callback.
                IBinder callbackBinder = data.readStrongBinder();
                a _arg0;
                // use the local callback if it lives in this process, otherwise wrap the binder in a proxy
                if (callbackBinder == null) {
                    _arg0 = null;
                } else {
                    IInterface callbackIin = callbackBinder
                            .queryLocalInterface("com.unionpay.mobile.tsm.connect.IInitCallback");
                    _arg0 = callbackIin != null && callbackIin instanceof a ? (a) callbackIin : new c(callbackBinder);
                }
                a(_arg0);
                reply.writeNoException();
                return true;
            }
           
        }
        // Codes not listed here go to Binder's own handling.
        return super.onTransact(code, data, reply, flags);
    }

    /**
     * Codes start at FIRST_CALL_TRANSACTION and rise by one, so FIRST_CALL_TRANSACTION + 3
     * dispatches to the callback overload; the calling side must use the same numbering.
     */
    static final int TRANSACTION_a = (IBinder.FIRST_CALL_TRANSACTION);
    
    static final int TRANSACTION_a2 = (IBinder.FIRST_CALL_TRANSACTION + 1);
    
    static final int TRANSACTION_a3 = (IBinder.FIRST_CALL_TRANSACTION + 2);
    
    static final int TRANSACTION_a4 = (IBinder.FIRST_CALL_TRANSACTION + 3);
    
}

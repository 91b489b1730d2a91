// Stand-in for UnionPay's IInitCallback binder interface (the callback handed to the remote APDU service).
package com.unionpay.mobile.a.a;

import android.os.IInterface;

public interface a extends IInterface {
}

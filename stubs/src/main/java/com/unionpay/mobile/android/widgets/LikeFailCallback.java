// Stand-in for UnionPay plugin's LikeFailCallback marker: a page that reports failures through its own dialogs.
package com.unionpay.mobile.android.widgets;

public interface LikeFailCallback {
}

// Stand-in for UnionPay plugin's PageParams: values handed to a page when it is opened.
package com.unionpay.mobile.android.model;

import java.util.HashMap;

public class PageParams extends HashMap<String, Object> {
}

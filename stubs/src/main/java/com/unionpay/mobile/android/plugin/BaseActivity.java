// Stand-in for UnionPay plugin's host activity: holds the engine, pay data and dialog manager the pages look up, and the page stack; starts on page 2.
package com.unionpay.mobile.android.plugin;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.unionpay.mobile.android.model.PageParams;
import com.unionpay.mobile.android.model.PayData;
import com.unionpay.mobile.android.nocard.utils.UPPayEngine;
import com.unionpay.mobile.android.nocard.views.BaseView;
import com.unionpay.mobile.android.nocard.views.Page2View;
import com.unionpay.mobile.android.nocard.views.RootLayout;
import com.unionpay.mobile.android.pro.ui.ColorfulView;
import com.unionpay.mobile.android.pro.ui.RulesPayView;
import com.unionpay.mobile.android.widgets.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;

public class BaseActivity extends Activity {
	public static int instanceCount;
	public final ArrayList<BaseView> viewStack = new ArrayList<BaseView>();
	public RootLayout rootLayout;
	public Session session;
	public CallbackHolder callbackHolder;
	private final HashMap<String, Object> components = new HashMap<String, Object>();

	/** The plugin's connection state; closed when the plugin exits. */
	public static class Session { public boolean open = true; public void close() { open = false; } }

	/** Where results of the plugin's background work are delivered. */
	public static class CallbackHolder { public Handler handler; public Object listener; }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instanceCount++;
		PayData data = new PayData();
		data.result.requestType = 0;
		components.put(UPPayEngine.class.toString(), new UPPayEngine());
		components.put(null, data);
		components.put(DialogManager.class.toString(), new DialogManager(this));
		rootLayout = new RootLayout(this);
		rootLayout.owner = this;
		session = new Session();
		callbackHolder = new CallbackHolder();
		callbackHolder.handler = new Handler();
		showView(new Page2View(this, null));
	}

	public Object getComponent(String key) { return components.get(key); }

	public BaseView createView(int id, PageParams params) {
		return id == 15 ? new ColorfulView(this, params) : id == 16 ? new RulesPayView(this, params) : null;
	}

	public void showView(BaseView view) {
		viewStack.add(view);
		setContentView(view);
	}

	@Override
	public void onBackPressed() {
		if (viewStack.isEmpty()) super.onBackPressed(); else viewStack.get(viewStack.size() - 1).onBackPressed();
	}
}

/*
 * Runs a card-swipe payment through an external reader reached via the vipos manager b, showing
 * either a tip or a server-built form. The int state drives the flow: bindVipos sets 1, abortSwipe
 * sets 2 so a() reads swipe data as card fields, a rules request sets 3, the pay tap sets 4 so a()
 * reads the PIN reply, the pay request sets 5 and result polling sets 6, with 0 once the form is
 * shown or polling ends. onSuccess switches on the same state, so each send sets state before it
 * goes out. The ready flag, set in r() and cleared in p() and q(), gates rules requests, reply
 * handling and the custom error alert.
 */
package com.unionpay.mobile.android.pro.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mobile.android.nocard.views.BaseView;
import com.unionpay.mobile.android.nocard.views.RequestBuilder;
import com.unionpay.mobile.android.pro.vipos.b;
import com.unionpay.mobile.android.pro.vipos.a.c;
import com.unionpay.mobile.android.utils.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ColorfulView extends BaseView implements com.unionpay.mobile.android.rules.RulesListener, c {
	
	String title;
	String timeoutMsg;
	
	/**
	 * Parts of the rules reply saved in onSuccess case 3; the form is built only when both
	 * rulesButtonJson and rulesJson are present, and rulesButtonJson also gives the pay label and
	 * pay action.
	 */
	JSONObject rulesButtonJson;
	JSONArray rulesJson;
	JSONObject f55Json;
	JSONObject serviceCheckboxJson;
	
	/**
	 * Renames device card-field keys to request field names; only keys listed here reach the pay
	 * request, and a form field whose key equals a target name is skipped so it never repeats a
	 * device field.
	 */
	private static HashMap<String, String> keyMap = new HashMap<String, String>();
	static{
	    keyMap.put("tm","submit_time");
	    keyMap.put("randomNumber","dynamic_key_data");
	    keyMap.put("expiryDate","expiryDate");
	    keyMap.put("encTrack3","track3_data");
	    keyMap.put("encTrack2","track2_data");
	    keyMap.put("maskedPAN","pan");
	}

	private final String initTip = com.unionpay.mobile.android.resource.strings.UiStrings.tipSwipeInit;
	/**
	 * Field initializers run after the BaseView constructor returns, so payData.deviceJson must
	 * already be set by then.
	 */
	private final String queryTip = String.format(com.unionpay.mobile.android.resource.strings.UiStrings.tipDeviceFormat, com.unionpay.mobile.android.utils.JsonUtils.getString(payData.deviceJson, "label"));
	private final String retryTip = String.format(com.unionpay.mobile.android.resource.strings.UiStrings.tipStageFormat, com.unionpay.mobile.android.utils.JsonUtils.getString(payData.deviceJson, "label"));
	private final String errorTip = String.format(com.unionpay.mobile.android.resource.strings.UiStrings.tipDeviceFormat, com.unionpay.mobile.android.utils.JsonUtils.getString(payData.deviceJson, "label"));
	private final String failTip = com.unionpay.mobile.android.resource.strings.UiStrings.tipSwipeFailed;
	
	/**
	 * While false, card data sends no rules request, onSuccess drops every reply and
	 * showErrorByCode only logs.
	 */
	private boolean ready = false;
	
	b vipos = null;
	int state  = 0;
	
	/**
	 * Set to 20 once the pay reply has a query id and lowered by each sendQuery, so at most 20
	 * queries go out.
	 */
	private int retryCount = 0;
	
	private com.unionpay.mobile.android.widgets.ButtonBar inputView;
	private String pin;
	
	private int queryIndex = 0;
	
	private TipView tipView = null;
	private LinearLayout contentLayout2 = null;
	
	/**
	 * Card fields from the last swipe; tm goes to the device on the pay tap and the keyMap entries
	 * go into the pay request.
	 */
	HashMap<String, String> cardFields;
	
	com.unionpay.mobile.android.rules.RulesView rulesView;
	com.unionpay.mobile.android.upwidget.ServiceCheckbox checkboxView;
	
	private TextView payButton = null;
	
	String reqParam;
	
	/**
	 * Button for the alert after a failed rules request; dismissing also calls abortSwipe, so
	 * state returns to 2.
	 */
	final class CancelClickListener implements View.OnClickListener {

		@Override
		public final void onClick(View v) {
			dialogManager.dismiss();
			abortSwipe();
		}
		
	}
	
	final class RetryClickListener implements View.OnClickListener {

		@Override
        public final void onClick(View v) {
			navigateTo(16);
        }
		
	}
	
	final class CloseClickListener implements View.OnClickListener {

		@Override
		public final void onClick(View v) {
			dialogManager.dismiss();
		}
		
	}
	
	final class DismissClickListener implements View.OnClickListener {

		@Override
		public final void onClick(View v) {
			dialogManager.dismiss();
		}
		
	}
	
	/**
	 * Given to the service checkbox; ends editing and hides the keyboard before submitInput with
	 * the checkbox's name and link.
	 */
	final class NextClickListener implements View.OnClickListener {

		@Override
        public final void onClick(View v) {
			rulesView.endEditing();
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getWindowToken(), 0);
			submitInput(checkboxView.name, checkboxView.link);
        }
		
	}
	
	final class PayClickListener implements View.OnClickListener {

		@Override
        public final void onClick(View v) {
			// Taps are ignored while any dialog shows, such as the loading dialog from an earlier
			// tap.
			if (isDialogShowing()) {
				return;
			}
			
			rulesView.endEditing();
			
			com.unionpay.mobile.android.rules.RulesResult result;
			// On failure result.text is the message; on success that text, decoded with
			// payData.prefKey, goes to the active plugin page with the swipe's tm.
			result = rulesView.validate();
			if (!result.isValid()) {
				showErrorDialog(result.text, false);
				return;
			}
			if (checkboxView != null) {
				//判断勾选
				if(!checkboxView.isChecked()) {
					showErrorDialog(checkboxView.errorMessage, false);
					return;
				}
			}
			
			dialogManager.showLoading(com.unionpay.mobile.android.resource.strings.UiStrings.loading);
			// Makes the next a() callback be read as the PIN reply.
			state = 4;
			b manager = vipos;
			// manager.b keys the active page in the manager's map a; when it is null or empty
			// nothing is sent.
			if (manager.b != null && manager.b.length() > 0) {
				manager.a.get(manager.b).a(PreferenceUtils.decPrefData(result.text, payData.prefKey), cardFields.get("tm"));
			}
        }
		
	}
	
	/**
	 * tipView and inputView are used right after buildPage, so it must create them; the page
	 * starts on the initial tip with the bar hidden.
	 */
	public ColorfulView(Context context, com.unionpay.mobile.android.model.PageParams param) {
		super(context, param);
		
		pageId = 15;
		
		setBackgroundColor(-1052684);
		buildPage();
		tipView.setTip(initTip);
		inputView.setBarVisibility(View.GONE);
		
		switchView(true);
		vipos = b.a();
		
	    com.unionpay.mobile.android.utils.LogUtil.debug("uppay" ," UPViewColorful0 :"+this.toString());
	}
	
	/**
	 * true shows the tip and hides the form container, false the reverse; a view not yet created
	 * is skipped.
	 */
	private void switchView(boolean flag) {
		if(flag) {
			if(tipView != null) {
				if(tipView.getVisibility() == View.GONE) {
					tipView.setVisibility(View.VISIBLE);
				}	
			}
			
			if(contentLayout2 != null) {
				if(contentLayout2.getVisibility() == View.VISIBLE) {
					contentLayout2.setVisibility(View.GONE);
				}	
			}
			
		} else {
			if(tipView != null) {		
				if(tipView.getVisibility() == View.VISIBLE) {
					tipView.setVisibility(View.GONE);
				}	
			}
			
			if(contentLayout2 != null) {
				if(contentLayout2.getVisibility() == View.GONE) {
					contentLayout2.setVisibility(View.VISIBLE);
				}	
			}
		}
	}
	
	/**
	 * The parameter is kept only as queryIndex; state 6 routes the reply to onSuccess's polling
	 * branch, and each call spends one poll.
	 */
	private void sendQuery(int state) {
		this.state = 6;
		this.queryIndex = state;
		
		payEngine.send("query", payData.queryId, 3);
		retryCount--;
		
	}
	
	/**
	 * JSONObject.quote escapes and wraps the text in quotes, which the substring drops: ab"c comes
	 * back as ab\"c, and null becomes the text null.
	 */
	private static String escapeJson(Object value) {
		String quoted = JSONObject.quote(String.valueOf(value));
		return quoted.substring(1, quoted.length() - 1);
	}
	
	private final View.OnClickListener nextClickListener = new NextClickListener();
	private final View.OnClickListener payClickListener = new PayClickListener();
	
	@Override
	public final void onTextInput(String cardNumber) {}
	
	@Override
	public final void onPairInput(String phone, String name) {}
	
	@Override
	public final void onRulesResult(com.unionpay.mobile.android.rules.RulesResult message) {}
	
	/**
	 * Sets state 1, makes this view the manager's d and hands the manager to every page in its map
	 * a; runs on attach and from q().
	 */
	private void bindVipos() {
		state = 1;
		b manager = vipos;
		manager.d = this;
		if (manager.a != null) {
			for (Map.Entry<String, com.unionpay.mobile.android.pro.vipos.a.b> entry : manager.a.entrySet()) {
				entry.getValue().a(manager);
			}
		}
	}
	
	/**
	 * In state 2 the next a() callback is read as card fields.
	 */
	final void abortSwipe() {
		state = 2;
		vipos.b();
	}
	
	/**
	 * The bar is titled with the device label, or empty without payData.deviceJson, and stays
	 * hidden until r() shows it.
	 */
	@Override
	public final void onPrepare() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		String buttonTitle = null;

		buttonTitle = (payData.deviceJson != null) ? com.unionpay.mobile.android.utils.JsonUtils.getString(payData.deviceJson, "label") : "";
		
		inputView = new com.unionpay.mobile.android.widgets.ButtonBar(getContext(), buttonTitle,
				payData.deviceExtra, this);
		
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		topLayout.addView(inputView, lp);
		
		RetryClickListener retryListener = new RetryClickListener();
		if (inputView.button != null) {
			inputView.button.setOnClickListener(retryListener);
		}
		
	}
	
	/**
	 * Read according to state: in 4 the map is the PIN reply, in 2 the swipe's card fields; any
	 * other state ignores it.
	 */
	@Override
	public final void a(HashMap<String, String> params) {
		if (4 == state) {
			// The reply must end in 9000, which is cut off: ABCD9000 gives ABCD; a missing reply
			// or another ending shows the PIN error alert and state stays 4.
			pin = params.get("2");

			if (pin != null && pin.length() <= 4) {
			}
			
			boolean flag = false;
			if (pin != null && pin.endsWith("9000")) {
				pin = pin.substring(0, pin.length() - 4);
				flag = true;
			}
			if (!flag) {
				//pin验证错误
				dialogManager.setListeners(new DismissClickListener(), null);
				dialogManager.showAlert(com.unionpay.mobile.android.resource.strings.UiStrings.dialogTitle, String.format(com.unionpay.mobile.android.resource.strings.UiStrings.pinErrorFormat,
						com.unionpay.mobile.android.utils.JsonUtils.getString(payData.deviceJson, "label")), com.unionpay.mobile.android.resource.strings.UiStrings.dialogButton);
				return;
			}
			
			if (!dialogManager.isShowing()) {
				dialogManager.showLoading(com.unionpay.mobile.android.resource.strings.UiStrings.loading);
			}
			
			state = 5;
			// JSON members without enclosing braces; every append ends with a comma except
			// carrier_app_tp, so that one must stay last.
			StringBuffer buffer0 = new StringBuffer();
			buffer0.append("\"pay_type\":\"2\",\"pay_mode\":\"1\",");
			
			// Only keyMap-listed fields are sent, renamed, e.g. maskedPAN as pan; %s also turns
			// numbers into quoted strings like "carrier_tp":"3".
			for (Map.Entry<String, String> entry : cardFields.entrySet()) {
				if(keyMap.get(entry.getKey()) != null){
					buffer0.append(String.format("\"%s\":\"%s\",", keyMap.get(entry.getKey()), escapeJson(entry.getValue())));
				}
			}
			buffer0.append(String.format("\"%s\":\"%s\",", "pin", escapeJson(pin)));
			
			buffer0.append(String.format("\"%s\":\"%s\",", "carrier_tp", 3));
			buffer0.append(String.format("\"%s\":\"%s\",", "csn", escapeJson(vipos.c)));
			
			buffer0.append(String.format("\"%s\":\"%s\",", "sp_id", "8889"));
			
			// Form values come last; keys and values are escaped because they are user input.
			HashMap<String, Object> userInputParam = rulesView.getParams();
			if(userInputParam != null && userInputParam.keySet() != null && userInputParam.keySet().size() > 0) {
	            Set<String> keySet = userInputParam.keySet();
	            for(String key : keySet){
	            	if(keyMap.values() != null && keyMap.values().contains(key)){
	            		continue;
	            	}
	                buffer0.append(String.format("\"%s\":\"%s\",", escapeJson(key), escapeJson(userInputParam.get(key))));
	            }
			}
			
			buffer0.append(String.format("\"%s\":\"%s\"", "carrier_app_tp", 1));
			
			// The reply is handled in onSuccess case 5.
			String params1 = RequestBuilder.getAction(rulesButtonJson);
			payEngine.send(params1, buffer0.toString(), 0);
		} else if (2 == state) {
			// Any null or blank field fails the swipe: the fail tip shows and abortSwipe sets
			// state 2 again; an empty map passes.
			int len = 1;
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if(entry.getValue() == null || entry.getValue().trim().length() <= 0) {
					len = 0;
				}
			}
			
			if (0 == len) {
				com.unionpay.mobile.android.utils.LogUtil.error("uppay", "SWIPPER_TASK error!!!");
				tipView.setTip(failTip);
				abortSwipe();
				return;
			}
			
			//获取规则
			cardFields = params;
			String maskedPAN = params.get("maskedPAN");
				
			com.unionpay.mobile.android.utils.LogUtil.debug("uppay", "  startReq4Rule +++");

			// The fields are kept even when not ready, but no rules request goes out and state
			// stays 2.
			if (!ready) {
				tipView.setTip(errorTip);
				return;
			}
			
			dialogManager.showLoading(com.unionpay.mobile.android.resource.strings.UiStrings.loading);
			state = 3;

			String params1;
			// Only the masked PAN is sent, as one bare member "pan":"..."; the reply arrives in
			// onSuccess case 3.
			String params0 = "\"pan\":\""+escapeJson(maskedPAN)+"\"";
			params1 = RequestBuilder.buildRulesParams("0", params0, "2", "1");
			payEngine.send("rules", params1, 0);
				
			com.unionpay.mobile.android.utils.LogUtil.debug("uppay", "  startReq4Rule ---");
		}
		
	}
	
	/**
	 * Replies dispatch on state: 3 rules, 5 pay submission, 6 result query; other states ignore
	 * them.
	 */
	@Override
    public final void onSuccess(JSONObject jsonObj) {
		if (!ready) {
			com.unionpay.mobile.android.utils.LogUtil.debug("uppay", "parserParamJsonObj --- dev not ready!!!");
			return;
		}
		
		switch (state) {
		case 3:
		{
			dialogManager.dismiss();
			rulesJson = com.unionpay.mobile.android.utils.JsonUtils.getArray(jsonObj, "rules");
			f55Json = com.unionpay.mobile.android.utils.JsonUtils.getObject(jsonObj, "f55");
			rulesButtonJson = com.unionpay.mobile.android.utils.JsonUtils.getObject(jsonObj, "rules_button");
			title = com.unionpay.mobile.android.utils.JsonUtils.getString(jsonObj, "title");
			timeoutMsg = com.unionpay.mobile.android.utils.JsonUtils.getString(jsonObj, "timeout_msg");
			serviceCheckboxJson = com.unionpay.mobile.android.utils.JsonUtils.getObject(jsonObj, "service_checkbox");
		    // Without both parts vipos.b() is called, getErrorMessage(2) shows and state stays 3.
		    boolean valid = rulesButtonJson != null && rulesJson != null;
			if (!valid) {
				vipos.b();
				showErrorDialog(getErrorMessage(2), false);
				break;
			}

			//切换View
			switchView(false);
				
			// Cleared first so a repeated rules reply replaces the old form rather than adding a
			// second.
			contentLayout2.removeAllViews();
			rulesView = new com.unionpay.mobile.android.rules.RulesView(context, rulesJson,  payEngine.config, this, reqParam, false);
			
			LinearLayout.LayoutParams lp0;
			
			lp0 = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			//first view margin
			lp0.topMargin = com.unionpay.mobile.android.style.Dimens.margin;
			contentLayout2.addView(rulesView, lp0);
			if(serviceCheckboxJson != null){
				checkboxView = new com.unionpay.mobile.android.upwidget.ServiceCheckbox(context,serviceCheckboxJson, nextClickListener);
				contentLayout2.addView(checkboxView);
			}
			
			payButton = new TextView(context);
			payButton.setText(com.unionpay.mobile.android.utils.JsonUtils.getString(rulesButtonJson, "label"));
			payButton.setTextSize(com.unionpay.mobile.android.style.FontSizes.normal);
			
			payButton.setOnClickListener(payClickListener);
			payButton.setTextColor(getButtonColors());
			payButton.setGravity(Gravity.CENTER);
			
			boolean enabled = (rulesView == null  ? true : rulesView.isReady());
			payButton.setEnabled(enabled);
			//button default height
			int height = com.unionpay.mobile.android.style.Dimens.buttonHeight;
			Drawable imgAtOff = resourceManager.getDrawable(2008, -1, -1);
			payButton.setBackgroundDrawable(imgAtOff);
			
			lp0 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
			//second view margin
			lp0.topMargin = com.unionpay.mobile.android.style.Dimens.margin;
			lp0.leftMargin = lp0.rightMargin = com.unionpay.mobile.android.utils.DisplayUtil.dpToPx(context, 10);
			contentLayout2.addView(payButton, lp0);
			
			//state change to 0.
			state = 0;
		}
			break;
		case 5:
		{
			// Without a query id, showErrorByCode(2) runs in state 5, which goes to BaseView, and
			// no polling starts.
			payData.queryId = com.unionpay.mobile.android.utils.ResponseUtils.parseQueryId(jsonObj.toString());
			
			if (null == payData.queryId || payData.queryId.length() <= 0) { 
				showErrorByCode(2);
				return;
			}
			
			retryCount = 20;
			sendQuery(state);
		}
			break;
		case 6:
			{
				String respCode = com.unionpay.mobile.android.utils.JsonUtils.getString(jsonObj, "status");
				// 01 repeats the query while polls remain; anything else, or 01 after the last
				// poll, ends polling with state 0. E.g. the twentieth query answered 01 sees
				// retryCount 0 and shows timeoutMsg.
				if (retryCount > 0 && respCode.equalsIgnoreCase("01")) {
					sendQuery(queryIndex);
				} else {
					
					//state change to 0.
					state = 0;
					
					// 00 copies the result fields into payData, completes the form and moves on
					// with navigateTo(8).
					if (respCode.equalsIgnoreCase("00")) {
						
						dismissDialog();
						payData.payResult = com.unionpay.mobile.android.utils.JsonUtils.getArray(jsonObj, "result");

						payData.openUpgradeFlag = com.unionpay.mobile.android.utils.JsonUtils.getString(jsonObj, "openupgrade_flag");
						payData.temporaryPayFlag = com.unionpay.mobile.android.utils.JsonUtils.getString(jsonObj, "temporary_pay_flag");
						payData.temporaryPayInfo = com.unionpay.mobile.android.utils.JsonUtils.getString(jsonObj, "temporary_pay_info");

						payData.frontUrl = com.unionpay.mobile.android.utils.JsonUtils.getString(jsonObj, "front_url");
						payData.frontRequest = com.unionpay.mobile.android.utils.JsonUtils.getString(jsonObj, "front_request");

						payData.resultTitle = com.unionpay.mobile.android.utils.JsonUtils.getString(jsonObj, "title");
						payData.successInfo = com.unionpay.mobile.android.utils.JsonUtils.getString(jsonObj, "succ_info");

						com.unionpay.mobile.android.nocard.utils.ResultUtils.readDetails(jsonObj, payData);
						com.unionpay.mobile.android.nocard.utils.ResultUtils.readExtras(jsonObj, payData);
						
						if(rulesView != null){
							rulesView.complete();
						}
						
						navigateTo(8);
					} else if (respCode.equalsIgnoreCase("03")) {
						showErrorDialog(com.unionpay.mobile.android.utils.JsonUtils.getString(jsonObj, "fail_msg"), false);
					} else if (retryCount <= 0) {
						showErrorDialog(timeoutMsg, true);
					}
				}
			}
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public final void setPayEnabled(boolean enabled) {
		if(payButton != null){
			payButton.setEnabled(enabled);
		}
	}
	
	/**
	 * The tip view's id is its hash code so the form container can be placed BELOW it.
	 */
	@Override
	public final void onShow() {
		tipView = new TipView(this, context);
		tipView.setId(tipView.hashCode());
		RelativeLayout.LayoutParams lp0 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp0.leftMargin = lp0.rightMargin = com.unionpay.mobile.android.style.Dimens.margin;
		
		contentLayout.addView(tipView, lp0);
		
		contentLayout2 = new LinearLayout(context);
		contentLayout2.setOrientation(LinearLayout.VERTICAL);
		
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp1.addRule(RelativeLayout.BELOW, tipView.getId());
		
		contentLayout.addView(contentLayout2, lp1);
	}
	
	/**
	 * Only state 3 with a non-retry code raises this alert, whose button also calls abortSwipe;
	 * other cases go to BaseView.
	 */
	@Override
	public final void showErrorByCode(int errorCode) {
		com.unionpay.mobile.android.utils.LogUtil.error("uppay" ,  "doErrHappended +++");
		if (!ready) {
			com.unionpay.mobile.android.utils.LogUtil.debug("uppay", "doErrHappended---dev not ready!!!");
		} else {
			if ((3 == state) && !isRetryCode(errorCode)) {
				dialogManager.setListeners(new CancelClickListener(), null);
				dialogManager.showAlert(com.unionpay.mobile.android.resource.strings.UiStrings.dialogTitle, getErrorMessage(errorCode), com.unionpay.mobile.android.resource.strings.UiStrings.dialogButton);
				com.unionpay.mobile.android.utils.LogUtil.error("uppay" ,  "doErrHappended ---");
				return;
			}
		
			super.showErrorByCode(errorCode);
		}
	}
	
	@Override
	public final void goBack() {
		super.goBack();
		
		vipos.c();
	}
	
	@Override
	public final void g(int stage) {
		switch (stage) {
		case 1:
			tipView.setTip(retryTip);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Switches on the view's state, not on level; level -10 only swaps in errorTip in state 1.
	 * State 2 shows the fail tip and calls abortSwipe; state 4 shows the PIN error alert.
	 */
	@Override
	public final void h(int level) {
		switch (state) {
		case 1:
			String tip = String.format(com.unionpay.mobile.android.resource.strings.UiStrings.tipLevelFormat,
					com.unionpay.mobile.android.utils.JsonUtils.getString(payData.deviceJson, "label"));
			tip = (-10 == level) ? errorTip : tip;
			tipView.setTip(tip);
			break;
		case 2:
			tipView.setTip(failTip);
			abortSwipe();
			break;
		case 4:
			dialogManager.setListeners(new CloseClickListener(), null);
			dialogManager.showAlert(com.unionpay.mobile.android.resource.strings.UiStrings.dialogTitle,
					String.format(com.unionpay.mobile.android.resource.strings.UiStrings.pinErrorFormat,
							com.unionpay.mobile.android.utils.JsonUtils.getString(payData.deviceJson, "label")),
					com.unionpay.mobile.android.resource.strings.UiStrings.dialogButton);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Adds a ColorfulPluginPage under its c() key only if that key is free, then binds, setting
	 * state 1.
	 */
	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(vipos != null) {
			b manager = vipos;
			com.unionpay.mobile.android.pro.vipos.a.b page = new com.unionpay.mobile.android.pro.vipos.colorful.ColorfulPluginPage(context, this);
			if (!manager.a.containsKey(page.c())) {
				manager.a.put(page.c(), page);
			}
			bindVipos();
		}	
	}
	
	@Override
	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if(vipos != null){
			vipos.c();
		}
	}
	
	/**
	 * Clears ready and hides the bar; unless a rules or pay request is pending (state 3 or 5) the
	 * query tip returns, otherwise the page goes back with backTo(2), vipos.c() is called and
	 * state resets to 0.
	 */
	@Override
	public final void p() {
		com.unionpay.mobile.android.utils.LogUtil.debug("uppay" ," UPViewColorful1 :"+this.toString());
		
		ready = false;
		inputView.setBarVisibility(View.GONE);
		
		if (5 != state && 3 != state) {
			tipView.setTip(queryTip);
			
			switchView(true);
			
			if (dialogManager.isShowing()) {
				dialogManager.dismiss();
			}
		} else {
			if (dialogManager.isShowing()) {
				dialogManager.dismiss();
			}
			
			backTo(2);
			vipos.c();
			state = 0;
		}
	}
	
	@Override
	public final void q() {
		ready = false;
		inputView.setBarVisibility(View.GONE);
		tipView.setTip(initTip);
		
		bindVipos();
		
		if (dialogManager.isShowing()) {
			dialogManager.dismiss();
		}
	}
	
	/**
	 * Marks ready, shows the bar and calls abortSwipe, so state 2 now accepts card data.
	 */
	@Override
	public final void r() {
		ready = true;
		inputView.setBarVisibility(View.VISIBLE);
		abortSwipe();
	}
	
}

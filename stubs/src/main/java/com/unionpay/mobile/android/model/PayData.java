// Stand-in for UnionPay plugin's PayData: the state of one payment shared by its pages.
package com.unionpay.mobile.android.model;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayData {
	public String noticeText, tipText, submitKey, submitValue, confirmTitle, confirmMessage, confirmOkText, confirmCancelText;
	public String notifyUrl, notifyMsg, resultUrl, prefKey, queryId, openUpgradeFlag, temporaryPayFlag, temporaryPayInfo;
	public String frontUrl, frontRequest, resultTitle, successInfo, deviceExtra;
	public boolean notifyByServer, useNewCard, closeDisabled;
	public int orderMode, selectedCardIndex;
	public List<Card> cardList;
	public JSONArray orderItems, payResult, resultDetails;
	public JSONObject orderNote, deviceJson, resultExtras;
	public final Result result = new Result();

	/** A saved card. */
	public static class Card {
		public int type;
		public String number;
		public int getType() { return type; }
	}

	/** What is handed back to the caller when the plugin closes. */
	public static class Result {
		public String payResult = "", resultAction, tencentWid, tencentUid, bankInfo, cardType, cardNo;
		public int requestType;
	}
}

/*
 * Lists payment accounts with name, account, creation date and a button showing whether each is
 * the default withdrawal account. Non-default rows get a PayClickListener on that button.
 * showSetDefaultDialog opens a confirmation dialog for an account, and setDefaultAccount sends the
 * request that makes it the default, handing the response to SetDefaultAccountCallback. Both
 * static helpers take the adapter explicitly so the helper classes can reach its context.
 */
package com.lordalor.chatbar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.PayInfo;
import com.lordalor.chatbar.logic.RequestLogic;
import com.lordalor.chatbar.util.HttpUtil;
import com.lordalor.chatbar.util.MyRequestParams2;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
* 选择支付账号
*/
public final class PayAccountAdapter extends BaseAdapter {
	List<PayInfo> payInfos;
	private LayoutInflater inflater;
	Context context;
	/**
	 * Holder of the most recently bound row; overwritten on every getView call, so it need not
	 * belong to any particular account.
	 */
	TextViewHolder currentHolder;

	public PayAccountAdapter(List<PayInfo> payInfos, Context context) {
		this.payInfos = payInfos;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/** 请求将该账号设为默认提现账号 */
	static void setDefaultAccount(PayAccountAdapter adapter, PayInfo payInfo) {
		// The endpoint comes from RequestLogic.buildServerUrl, and the request carries the owner
		// uid as lbuid and the account id as apid.
		StringBuffer url = new StringBuffer(RequestLogic.buildServerUrl("ssbapi/index.php/purse/set_default_purse"));
		Map<String, Object> params = new HashMap<>();
		params.put("lbuid", payInfo.uid);
		params.put("apid", payInfo.apid);
		MyRequestParams2 requestParams = new MyRequestParams2(url, null, params);
		HttpUtil.request(url.toString(), requestParams, new SetDefaultAccountCallback(adapter, payInfo));
	}

	/** 弹出确认框，确认后再设为提现账号 */
	static void showSetDefaultDialog(PayAccountAdapter adapter, PayInfo payInfo, TextViewHolder holder) {
		new SetDefaultAccountDialog(adapter, adapter.context, "确定设置当前账号为提现账号吗?", payInfo,
				holder).show();
	}

	@Override
	public int getCount() {
		return payInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return payInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextViewHolder holder;
		if (convertView == null) {
			holder = new TextViewHolder(this);
			convertView = inflater.inflate(R.layout.item_account, null);
			holder.titleText = (TextView) convertView.findViewById(R.id.name);
			holder.subtitleText = (TextView) convertView.findViewById(R.id.account);
			holder.dateText = (TextView) convertView.findViewById(R.id.setTime);
			holder.countText = (TextView) convertView.findViewById(R.id.reset);
			convertView.setTag(holder);
		} else {
			holder = (TextViewHolder) convertView.getTag();
		}
		currentHolder = holder;
		PayInfo payInfo = (PayInfo) getItem(position);
		holder.titleText.setText(payInfo.name == null ? "" : payInfo.name);
		holder.subtitleText.setText(payInfo.account == null ? "" : payInfo.account);
		// Appending "000" as text multiplies the seconds value by 1000 to give milliseconds, e.g.
		// 1500000000 becomes 1500000000000; a value that is not all digits, including null, makes
		// parseLong throw NumberFormatException.
		String dateline = payInfo.dateline + "000";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		holder.dateText.setText(simpleDateFormat.format(Long.parseLong(dateline)));
		// use == 1 marks the default account: its button is greyed, labelled as default and made
		// inert by clearing the listener, which a recycled row could otherwise still hold from a
		// non-default account.
		if (payInfo.use == 1) { 
			holder.countText.setBackgroundResource(R.drawable.shape_default_edit_bg);
			holder.countText.setTextColor(context.getResources().getColor(R.color.color_828282));
			holder.countText.setText("默认账号");
			holder.countText.setOnClickListener(null);
		} else {
			holder.countText.setBackgroundResource(R.drawable.selector_orange_default_bg);
			holder.countText.setTextColor(context.getResources().getColor(R.color.white));
			holder.countText.setText("重设为提现账号");
			// A fresh listener per bind ties the button to this row's PayInfo.
			holder.countText.setOnClickListener(new PayClickListener(this, payInfo));
		}
		return convertView;
	}

}

/*
 * Shows a confirmation dialog before a paid call, and holds static helpers for placing calls and
 * keeping a phone contact. showCallDialog first checks the saved user's mobile number; when it is
 * empty it opens a PhoneUpdateDialog instead. Otherwise the dialog is built and onCreate fills in
 * the callee and per-minute fee text. The call button then hands the account and group id to
 * CallLogic, with a CallDialogHandler that refers back to this dialog. The contact helpers work
 * through the contacts provider, and syncPhoneContact runs a CallPhoneTask on TaskExecutor.
 */
package com.lordalor.chatbar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.dialog.PhoneUpdateDialog;
import com.lordalor.chatbar.logic.CallLogic;
import com.lordalor.chatbar.logic.ResultResponseHandler;
import com.lordalor.chatbar.util.DistanceFormatter;
import com.lordalor.chatbar.util.TaskExecutor;
import com.lordalor.chatbar.util.ToastUtils;

@SuppressLint("Instantiatable")
public class CallDialogActivity extends Dialog implements View.OnClickListener {
	@ViewInject(R.id.tv_content)
	private TextView contentText;
	@ViewInject(R.id.tv_fee)
	private TextView feeText;
	Activity activity;

	/**
	 * Shared by every dialog instance: once a SIM has been seen as ready, this stays true for the
	 * life of the process and the system check is not repeated.
	 */
	private static boolean simReady = false;
	/**
	 * Receives the result of CallLogic.getCall; each dialog gets its own handler holding a
	 * reference to that dialog.
	 */
	ResultResponseHandler callListener= new CallDialogHandler(this);
	private String account;
	private String calleeName;
	private String rate;
	private String groupId;

	public CallDialogActivity(Activity context, String account, String calleeName,
			String rate,String groupId) {
		super(context, R.style.Dialog);
		this.account = account;
		this.calleeName = calleeName;
		this.rate = rate;
		this.activity = context;
		this.groupId=groupId;
	}

	public static void showCallDialog(Activity context, String account,
			String calleeName, String rate,String groupId) {
		UserInfo info=MobileApplication.getInstance().getPrefsHelper().getUserInfo(false);
		String mobile = info.getMobile();
		// A null or empty mobile number sends the user to update it, and no call dialog is shown.
		if (mobile==null||"".equals(mobile)) {
			new PhoneUpdateDialog(context,info).show();
			return;
		}
		CallDialogActivity dialog = new CallDialogActivity(context, account, calleeName,
				rate,groupId);
		dialog.show();
	}

	public static void syncPhoneContact(Context context) {
		TaskExecutor.execute(new CallPhoneTask(context));
	}

	/**
	 * Makes sure some contact holds contactNumber. Matches on the number are read in order. A
	 * match whose display name equals the fixed label has its phone data rows deleted, and the
	 * scan continues. The first match under any other name ends the method with nothing inserted.
	 * Only when no other-named match turns up is a new contact created.
	 */
	public static void saveContact(Context context, String contactNumber) {
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = null;
		try {
			String[] projection = new String[] { ContactsContract.CommonDataKinds.Phone._ID,
					ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER };
			String selection = ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?";
			cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, selection,
					new String[] { String.valueOf(contactNumber) }, null);
			if(cursor!=null){
				int count=cursor.getCount();
				if(count>0){
					while (cursor.moveToNext()) {
						try {
							String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
							String id = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
							if ("音信电话".equals(name)) {
								// The delete is limited to phone-type data rows of that id, so the
								// rest of the matched contact's data is left alone.
								String selectStr = ContactsContract.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?";
								String[] args = new String[] { String.valueOf(id),Phone.CONTENT_ITEM_TYPE };
								// 删除该联系人的电话号码
								int deletedRows = resolver.delete(ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, Long.parseLong(id)), selectStr, args);
								LogUtils.d("update contact num:" + deletedRows);
								continue;
							}
							// 号码已存在于其他联系人中，不再插入
							return;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		} catch (Exception e) {
			// A query failure is logged and falls through to the insert below, as if no match had
			// been found.
			LogUtils.e("query contact error", e);
		} finally {

			if (cursor != null) {
				cursor.close();
			}
		}
		// The empty insert into RawContacts only obtains a new raw contact id. The name row and
		// the mobile phone row both point at that id through RAW_CONTACT_ID, and values is cleared
		// between rows so keys from one row do not carry into the next.
		try {
			// 创建一个空的ContentValues
			ContentValues values = new ContentValues();
			// 向RawContacts.CONTENT_URI空值插入
			// 先获取插入了一个raw_contact,  插入一个空值,  用来返回当前插入raw_contac后生产的id  
			Uri uri = resolver.insert(ContactsContract.RawContacts.CONTENT_URI, values);
			// 再根据插入时产生的rawContactID 组装成插入data表中的数据
			long id = ContentUris.parseId(uri);
			values.clear(); //先清除数据  
			// 往data表插入姓名数据  
			values.put(ContactsContract.Data.RAW_CONTACT_ID, id);
			values.put(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
			values.put(StructuredName.GIVEN_NAME, "时时宝电话"); // 联系人名字  
			resolver.insert(ContactsContract.Data.CONTENT_URI, values);
			// 往data表插入电话数据  
			values.clear();
			values.put(ContactsContract.Data.RAW_CONTACT_ID, id);
			values.put(Phone.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
			values.put(Phone.NUMBER, contactNumber);  // 联系人的电话号码
			values.put(Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
			resolver.insert(ContactsContract.Data.CONTENT_URI, values);
		} catch (Exception e) {
			LogUtils.e("init contact error", e);
		}
	}

	/**
	 * Any failure, for example a missing telephony service, is reported as not ready.
	 */
	private boolean isSimReady() {
		boolean status = false;
		try {
			TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
			status = TelephonyManager.SIM_STATE_READY == tm.getSimState();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * ACTION_CALL starts the call at once, and NEW_TASK lets a non-Activity context launch it.
	 * dialNumber instead only opens the dialer prefilled, and does nothing for an empty number.
	 */
	public static void callNumber(Context context, String number) {
		Uri uri = Uri.parse("tel:" + number);
		Intent it = new Intent(Intent.ACTION_CALL, uri);
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(it);
	}

	public static void dialNumber(Context context, String number) {
		if (!TextUtils.isEmpty(number)) {
			try {
				Uri uri = Uri.parse("tel:" + number);
				Intent it = new Intent(Intent.ACTION_DIAL, uri);
				context.startActivity(it);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	@OnClick({R.id.btn_call, R.id.btn_cancel})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_call:
			// The short-circuit skips the system query once simReady is true; after a failed check
			// the query runs again on the next press.
			if (simReady||(simReady=isSimReady()))
				CallLogic.getCall(callListener, this.account,groupId);
			else
				ToastUtils.showToast(activity, "目测手机没电话卡,检查一下再来看看", Toast.LENGTH_SHORT);
			break;
		// The cancel button, and any other id, just closes the dialog.
		default:
			dismiss();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_call_dialog);
		setCanceledOnTouchOutside(false);
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		int widthPixels = MobileApplication.getInstance().getPrefsHelper().getWindowWidth();
		// 90% of the stored window width, for example 1080 pixels gives 972.
		params.width = (int)(widthPixels * 0.9);
		ViewUtils.inject(this, this.findViewById(R.id.phone_call_layout));
		try {
			// An empty account shows a toast and closes the dialog before any text is filled in.
			if (TextUtils.isEmpty(account)) {
				ToastUtils.showToast(activity, "账户不能为空", Toast.LENGTH_LONG);
				dismiss();
			} else {
				// A rate that does not parse as a number throws here and is only logged, so the
				// text views keep whatever the layout gave them.
				double rates = Double.parseDouble(rate);
				contentText.setText("您现在要拨通" + calleeName + "吗？");
				feeText.setText("资费：" + DistanceFormatter.formatTenth(rates)+ "元/分钟");
			}

		} catch (Exception e) {
			LogUtils.d("init data error", e);
		}

	}

}

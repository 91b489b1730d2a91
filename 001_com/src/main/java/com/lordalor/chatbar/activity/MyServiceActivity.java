/*
 * Manages the user's own services, up to nine entries. onCreate posts a request for the current
 * user's services, and MyServiceRequestCallback can use parseServices and refreshList to add the
 * results to the shared services list and redraw the adapter. showAddServiceDialog opens a
 * CreateServiceDialog only while fewer than nine services exist, and addService posts the new one.
 * onActivityResult swaps in an edited service at the saved position, and onDestroy writes the
 * whole list to a cache file as a JSON array.
 */
package com.lordalor.chatbar.activity;

import org.json.JSONException;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.adapter.MyServiceAdapter;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.MyService;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.dialog.CreateServiceDialog;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.entity.ResultList;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.Const.FileNames;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.util.UserPrefs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的服务
 * 
 */
public class MyServiceActivity extends BaseActivity {

	/** 编辑服务请求Code */
	private final int editRequestCode = 123;

	/** 我的服务最大数目 */
	private final int maxServices = 9;

	/**
	 * 启动我的服务
	 * 
	 * @param activity
	 */
	public static void start(Activity activity) {
		Intent intent = new Intent(activity, MyServiceActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * 新增服务
	 */
	static void addService(MyServiceActivity activity, MyService service) {
		StringBuffer url = new StringBuffer();
		url.append(activity.app.serverAddress).append("chatbar_cp.php");
		Map<String, String> params = new HashMap<String, String>();
		Map<String, Object> postParams = new HashMap<String, Object>();
		params.put("ac", "service");
		params.put("op", "addservice");
		params.put("lbuid", activity.user.getUid());
		// Null title or note is sent as an empty string, while serviceid and price are always
		// turned into strings.
		postParams.put("serviceid", service.serviceid + "");
		postParams.put("title", service.title == null ? "" : service.title);
		postParams.put("note", service.note == null ? "" : service.note);
		postParams.put("price", service.price + "");
		MyRequestParams2 rp = new MyRequestParams2(url, params, postParams);
		HttpUtils2.sendPostRequest(url.toString(), rp, new MyServiceAddCallback(activity, service));
	}

	/**
	 * 解析服务列表并加入数据
	 */
	static void parseServices(MyServiceActivity activity, String json) throws JSONException {
		ResultEntity entity = JsonUtil.fromJson(json, ResultEntity.class);
		// Nothing is parsed when handleErrorCode returns true, which means the error code was
		// handled there.
		if (!MobileApplication.getInstance().handleErrorCode(activity, entity.error_code)) {
			// ret must be 1 for data to be used; any other value shows the server message as a
			// toast.
			if (entity.ret == 1) {
				ResultList resultList = entity.getResultListEntity();
				// A zero count or an empty list leaves services unchanged; the list is added to,
				// never cleared, so parsing twice would add duplicates.
				if (resultList.count != 0) {
					Collection list = resultList.getList(MyService.class);
					if (list != null && list.size() != 0) {
						activity.services.addAll(list);
					}
				}
			} else {
				ToastUtils.showToast(activity.getApplicationContext(), entity.msg, Toast.LENGTH_SHORT);
			}
		}
	}

	static void refreshList(MyServiceActivity activity) {
		// parseServices does not redraw the list, so this must be called after it for new data to
		// appear.
		activity.adapter.notifyDataSetChanged();
	}

	/**
	 * 未达到最大数目时弹出新增服务对话框
	 */
	static void showAddServiceDialog(MyServiceActivity activity) {
		// The limit counts the services in the list, so with nine entries, since 9 >= 9, a toast
		// is shown and no dialog opens.
		if (activity.services.size() >= activity.maxServices) {
			ToastUtils.showToastRes(activity.getApplicationContext(), R.string.service_size_exceed);
		} else {
			new CreateServiceDialog(activity, new MyServiceSelectListener(activity)).show();
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_CANCELED is handled; a null data intent is ignored.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			// 编辑我的服务
			case editRequestCode:
				if (data != null) {
					MyService ms = data.getParcelableExtra("myService");
					// The edited item replaces the old one at the same index, so position must
					// still point to the item that was opened for editing.
					services.remove(position);
					services.add(position, ms);
					adapter.notifyDataSetChanged();
				}
				break;
			}
		}
	}

	/** MobileApplication */
	MobileApplication app = MobileApplication.getInstance();

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.inflateContent(R.layout.activity_my_service);
		super.setTitle("我的服务");
		// The user info is read once here; addService and the load request both use its uid.
		user = userHelper.getUserInfo(false);
		this.listView = (ListView) findViewById(R.id.lv_my_services);

		this.adapter = new MyServiceAdapter(this, listView, services,
				new MyServiceListener(this));
		this.listView.setAdapter(adapter);
		StringBuffer url = new StringBuffer();
		url.append(app.serverAddress).append("chatbar_space.php");
		Map<String, String> params = new HashMap<String,String>();
		params.put("do", "myservice");
		params.put("op", "getmyservice");
		params.put("uid", user.getUid());
		MyRequestParams2 rp = new MyRequestParams2(url, params, null);
		HttpUtils2.sendPostRequest(url.toString(), rp, new MyServiceRequestCallback(this));
	}

	/** 当前位置 */
	int position;

	/** 我的服务数据 */
	List<MyService> services = new ArrayList<MyService>();

	/** 
	 *  UserPrefs
	 */
	private UserPrefs userHelper = app.getPrefsHelper();
	
	/** 
	 *  UserInfo
	 */
	UserInfo user ;

	/** 
	 *  ListView
	 */
	private ListView listView;

	/** ListAdapter */
	BaseAdapter adapter;

	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Builds a JSON array by hand, adding a comma after every item except the last: two
		// services give "[a,b]", and an empty list gives "[]".
		StringBuffer value = new StringBuffer();
		value.append("[");
		int i = 0;
		for (MyService myservice : services) {
			value.append(JsonUtil.toJson(myservice));
			if(i != services.size() -1){
				value.append(",");
			}
			i +=1;
		}
		value.append("]");
		MobileApplication.writeCacheFile(Const.getCacheFileName(FileNames.FILENAME_MY_SERVICE_LIST) , value.toString(), false);
	}

}

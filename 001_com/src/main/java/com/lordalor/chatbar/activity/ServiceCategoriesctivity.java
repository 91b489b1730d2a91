/*
 * Shows one of two category menus, chosen by the "type" extra: a value of 0 shows a fixed service
 * menu of text buttons, and any other value shows a three-column grid of twelve zodiac categories.
 * Both menus resolve a tap to a ServiceCategory and open ListByServiceCategoryActivity for it. If
 * the category reports isGuangchang, this activity is started again instead, and because that
 * intent has no "type" extra, the new screen opens the service menu. The "my service" entry is
 * shown only to logged-in users, and it asks for a phone number before it opens MyServiceActivity.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.adapter.ServiceAdapter;
import com.lordalor.chatbar.bean.ServiceCategory;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.dialog.PhoneUpdateDialog;
import com.lordalor.chatbar.util.LoginUtils;
import com.lordalor.chatbar.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ServiceCategoriesctivity extends BaseActivity implements
		View.OnClickListener {

	private GridView gridView;
	private ServiceAdapter adapter;
	public static int[] constellationImages = { 4, 5, 6, 7, 8, 9, 10, 11, 1, 2,
			12, 3 };

	private TextView xlfdView, flgwView, jkzxView, qgzxView, jyfdView, srdzView,
			qtfwView, myServiceView;

	List<ServiceCategory> categories = new ArrayList<ServiceCategory>();
	private HashMap<String, ServiceCategory> categoriesByKey = new HashMap<String, ServiceCategory>();
	
	/**
	 * Parallel to zodiacIcons; the build loop reads index 0 to 11 from both, so each must hold
	 * twelve entries in the same order.
	 */
	String[] zodiacNames = {"白羊座","金牛座","双子座","巨蟹座","狮子座","处女座","天秤座","天蝎座","摩羯座","水瓶座","射手座","双鱼座"};
	
	int[] zodiacIcons = {R.drawable.constellation_aries,
			R.drawable.constellation_taurus,
			R.drawable.constellation_gemini,
			R.drawable.constellation_cancer,
			R.drawable.constellation_leo,
			R.drawable.constellation_virgo,
			R.drawable.constellation_libra,
			R.drawable.constellation_scorpio,
			R.drawable.constellation_capricorn,
			R.drawable.constellation_aquarius,
			R.drawable.constellation_sagittarius,
			R.drawable.constellation_pisces
			};

	int type = 0;
	
	/**
	 * 
	 * @param activity
	 * @param type
	 *            type = 0 服务，其他值为星座搜索
	 */
	public static void start(Activity activity, int type) {
		// Records the "fx_fw" analytics event before the screen is launched.
		MobclickAgent.onEvent(activity, "fx_fw");
		Intent intent = new Intent(activity, ServiceCategoriesctivity.class);
		intent.putExtra("type", type);
		activity.startActivity(intent);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Defaults to 0, which selects the service menu.
		type = getIntent().getIntExtra("type", 0);
		
		/* 星座搜索 */
		if (type != 0) {
			super.inflateContent(R.layout.activity_service_categories);
			gridView = (GridView) findViewById(R.id.gv_servicecategories);
			adapter = new ServiceAdapter(this, categories, type);

			setTitle("星座搜索");
			gridView.setNumColumns(3);
			
			/* 创建星座主页 */

			for(int i = 0 ; i < 12 ; i++){
				categories
				.add(new ServiceCategory(i+1, i+1,zodiacNames[i],null,zodiacIcons[i],0));
			
			}

			String[] itemText = new String[categories.size()];
			Serializable[] itemValue = new Serializable[categories.size()];
			for (int i = 0; i < itemText.length; i++) {
				ServiceCategory category = categories.get(i);
				itemText[i] = category.toString();
				if (!TextUtils.isEmpty(category.imgsrc)) {
					itemValue[i] = category.imgsrc;
				} else {
					if (category.imgsrc2 != 0) {
						itemValue[i] = category.imgsrc2;
					}
				}
			}
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(itemClickListener);
		} else {
			/* 服务 */
			super.setTitle("服务");
			super.inflateContent(R.layout.activity_service_category);
			xlfdView = (TextView) findViewById(R.id.tv_xlfd);
			flgwView = (TextView) findViewById(R.id.tv_flgw);
			jkzxView = (TextView) findViewById(R.id.tv_jkzx);
			qgzxView = (TextView) findViewById(R.id.tv_qgzx);
			jyfdView = (TextView) findViewById(R.id.tv_jyfd);
			srdzView = (TextView) findViewById(R.id.tv_srdz);
			qtfwView = (TextView) findViewById(R.id.tv_qtfw);
			myServiceView = (TextView) findViewById(R.id.myService);

			xlfdView.setOnClickListener(this);
			flgwView.setOnClickListener(this);
			jkzxView.setOnClickListener(this);
			qgzxView.setOnClickListener(this);
			jyfdView.setOnClickListener(this);
			srdzView.setOnClickListener(this);
			qtfwView.setOnClickListener(this);
			myServiceView.setOnClickListener(this);
			// The "my service" entry is shown only when a user is logged in.
			if (!LoginUtils.isLoggedIn()) {
				myServiceView.setVisibility(View.GONE);
			} else {
				myServiceView.setVisibility(View.VISIBLE);
			}

			// The "qgzx" key is put twice with the same values, and the later put replaces the
			// earlier one; "srdz" uses id 47 but shares the education icon.
			categoriesByKey.put("qgzx", new ServiceCategory(4, 4, "情感咨询",null,R.drawable.service_category_4,0));

			categoriesByKey.put("xlfd", new ServiceCategory(5, 5, "心理辅导",
					null,R.drawable.service_category_5,0));
			categoriesByKey.put("jkzx", new ServiceCategory(1, 1, "健康咨询", null,R.drawable.service_category_1,0));
			categoriesByKey.put("flgw", new ServiceCategory(2, 2, "法律顾问", null,R.drawable.service_category_2,0));
			categoriesByKey.put("qgzx", new ServiceCategory(4, 4, "情感咨询", null,R.drawable.service_category_4,0));
			categoriesByKey.put("jyfd", new ServiceCategory(3, 3, "教育辅导", null,R.drawable.service_category_3,0));
			categoriesByKey.put("srdz", new ServiceCategory(47, 47, "私人定制", null,R.drawable.service_category_3,0));
			categoriesByKey.put("qtfw", new ServiceCategory(6, 6, "其他服务", null,R.drawable.service_category_6,0));
		}
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// The grid position indexes categories directly, since the adapter was built on the
			// same list.
			ServiceCategory category = categories.get(position);
			if(category!=null){
				if (category.isGuangchang()) {
					// The intent carries no "type" extra, so the new instance opens the service
					// menu.
					Intent intent = new Intent();
					intent.setClass(ServiceCategoriesctivity.this,
							ServiceCategoriesctivity.class);
					startActivity(intent);
					return;
				}
				
				ListByServiceCategoryActivity.start(ServiceCategoriesctivity.this,
						category);
			}else {
				ToastUtils.showToast(context, "数据有误!", Toast.LENGTH_SHORT);
			}
			
		}
	};

	@Override
	public void onClick(View v) {
		ServiceCategory category = null;
		// Each service view id maps to a key in categoriesByKey; an unmatched id leaves category
		// null, which leads to the error toast below.
		switch (v.getId()) {
		case R.id.tv_xlfd:
			category = categoriesByKey.get("xlfd");
			break;
		case R.id.tv_flgw:
			category = categoriesByKey.get("flgw");
			break;
		case R.id.tv_jkzx:
			category = categoriesByKey.get("jkzx");
			break;
		case R.id.tv_qgzx:
			category = categoriesByKey.get("qgzx");
			break;
		case R.id.tv_jyfd:
			category = categoriesByKey.get("jyfd");
			break;
		case R.id.tv_srdz:
			category = categoriesByKey.get("srdz");
			break;
		case R.id.tv_qtfw:
			category = categoriesByKey.get("qtfw");
			break;
		case R.id.myService:
			// The phone dialog opens only when the mobile number equals the empty string, so a
			// null number goes straight to MyServiceActivity; this case returns early and skips
			// the category handling below.
			if (LoginUtils.checkLogin(this)) {
				UserInfo info = app.getPrefsHelper().getUserInfo(false);
				if ("".equals(info.getMobile())) {
					new PhoneUpdateDialog(context, info).show();
				} else {
					Intent intent = new Intent();
					intent.setClass(ServiceCategoriesctivity.this,
							MyServiceActivity.class);
					startActivity(intent);
				}
			
			}
			return;
		default:
			break;
		}
		if (category != null) {
			if (category.isGuangchang()) {
				Intent intent = new Intent();
				intent.setClass(this, ServiceCategoriesctivity.class);
				startActivity(intent);
				return;
			}
			ListByServiceCategoryActivity.start(ServiceCategoriesctivity.this,
					category);
		} else {
			ToastUtils.showToast(context, "数据有误!", Toast.LENGTH_SHORT);

		}
	}

}

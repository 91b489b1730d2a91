/*
 * Lets the user pick a city, either from provinces shown as expandable groups or by typing a name
 * into an autocomplete field. The caller must pass a city map under "allCity" and a province list
 * under "provinces". returnSelectedCity sends selectedCity back in a "city" extra with result code
 * 1, or simply finishes when nothing is selected.
 */
package com.lordalor.chatbar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.adapter.CityClickCallback;
import com.lordalor.chatbar.adapter.CityExpandableAdapter;
import com.lordalor.chatbar.bean.City;
import com.lordalor.chatbar.bean.Province;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 所有城市列表界面
 * 
 */
public class CityListActivity2 extends Activity {
	private ExpandableListView expandableListView;
	private BaseExpandableListAdapter cityAdapter;
	// 用于显示搜索出来的城市名称

	/**
	 * 输入城市名显示结果
	 */
	AutoCompleteTextView cityNameInput;
	HashMap<String, City> allCities = new HashMap<String, City>();

	City selectedCity;
	private ArrayList<Province> provinces = new ArrayList<Province>();

	/**
	 * 把选中的城市返回给上一个界面，没有选中时直接关闭
	 */
	static void returnSelectedCity(CityListActivity2 activity) {
		// With no selection, setResult is never called, so the caller gets
		// Activity.RESULT_CANCELED.
		if (activity.selectedCity == null) {
			activity.finish();
		} else {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("city", activity.selectedCity);
			intent.putExtras(bundle);
			// The result code is 1 rather than RESULT_OK, so callers must test for 1.
			activity.setResult(1, intent);
			activity.finish();
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_city_list2);
		expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
		cityNameInput = (AutoCompleteTextView) findViewById(R.id.actv_cityName);
		// Suggestions appear as soon as one character is typed.
		cityNameInput.setThreshold(1);
		expandableListView.setGroupIndicator(null);
		cityNameInput.addTextChangedListener(cityNameWatcher);

		Bundle extras = getIntent().getExtras();
		// The extras "allCity" and "provinces" are required. With no extras at all, extras is null
		// and this throws.
		allCities = (HashMap<String, City>) extras.getSerializable("allCity");
		provinces = (ArrayList<Province>) extras.getSerializable("provinces");

		cityAdapter = new CityExpandableAdapter(CityListActivity2.this,
				provinces, cityGroupListener);
		expandableListView.setAdapter(cityAdapter);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				CityListActivity2.this, android.R.layout.simple_list_item_1);
		// Each key of allCities becomes a suggestion; because HashMap iteration order is
		// unspecified, so is the order of suggestions.
		for (String key : allCities.keySet()) {
			adapter.add(key);
		}
		cityNameInput.setAdapter(adapter);
	}

	/**
	 * Field initializers run during construction, before onCreate, so these listeners already
	 * exist when onCreate registers them.
	 */
	private TextWatcher cityNameWatcher = new CitySearchWatcher(
			CityListActivity2.this);
	private CityClickCallback cityGroupListener = new CityGroupListenerImpl(
			CityListActivity2.this);
	private View.OnClickListener cityClickListener = new CityItemClickListener(
			CityListActivity2.this);

}

/*
 * A dialog with linked province and city spinners that reports one chosen city. Its
 * package-private fields are shared state. ProvinceSelectedListener fills cityList and cityNames
 * from cityMap for the chosen province and shows the city spinner. CitySelectedListener stores the
 * picked City2 in selectedCity, and the confirm listener passes selectedCity to the callback.
 * onCreate loads the province-to-city map, puts 其他 ahead of the provinces, wires the listeners
 * and, given a starting city, selects its province.
 */
package com.lordalor.chatbar.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.City2;
import com.lordalor.chatbar.activity.WelcomeActivity;
import com.lordalor.chatbar.app.MobileApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 提供两个城市联动选择器 */
public final class CitySelectDialog extends Dialog {
	Context context;
	/** 当前选中的城市 */
	City2 selectedCity;
	private View positiveButton, negativeButton;
	private Spinner provinceSpinner;
	Spinner citySpinner;
	private LayoutInflater inflater;
	/** 非空，保证一开始有数据 */
	List<String> cityNames = new ArrayList<String>();
	List<String> provinceNames = new ArrayList<String>();
	/**
	 * Maps a province name to its cities, read from WelcomeActivity in onCreate; if it is null,
	 * the dialog is dismissed.
	 */
	Map<String, List<City2>> cityMap;
	private AdapterView.OnItemSelectedListener provinceListener = new ProvinceSelectedListener(this);
	private AdapterView.OnItemSelectedListener cityListener = new CitySelectedListener(this);
	OnCitySelectedCallback callback;
	/**
	 * Cities of the chosen province, null when 其他 is chosen; positions match cityNames and the
	 * city spinner.
	 */
	List<City2> cityList;

	/** 构造方法 */
	public CitySelectDialog(Context context, City2 selectedCity, OnCitySelectedCallback callback) {
		super(context, R.style.Dialog);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.selectedCity = selectedCity;
		this.callback = callback;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.dialog_select_city);
        Window window = getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = (int) (MobileApplication.getInstance().getPrefsHelper().getWindowWidth() * 0.9);
        window.setAttributes(attr);
		// 获取省-市映射关系
		this.cityMap = WelcomeActivity.getProvinceCities();
		// 获取省份列表信息
		if(cityMap == null) {
			this.dismiss();
		} else {
			// Index 0 is the no-province choice; the provinces follow in the map's key order.
			provinceNames.add("其他");
			provinceNames.addAll(cityMap.keySet());
		}
		// 初始化界面元素和响应事件
		provinceSpinner = (Spinner) super.findViewById(R.id.spinner_provinces);
		citySpinner = (Spinner) super.findViewById(R.id.spinner_cities);
		positiveButton = super.findViewById(R.id.textView_positive_button);
		negativeButton = super.findViewById(R.id.textView_negative_button);
		provinceSpinner.setAdapter(new ArrayAdapter<String>(context, R.layout.spinner_item, provinceNames));
		provinceSpinner.setOnItemSelectedListener(provinceListener);
		// The city spinner stays hidden until a province with cities is chosen.
		citySpinner.setVisibility(View.INVISIBLE);
		citySpinner.setOnItemSelectedListener(cityListener);
		positiveButton.setOnClickListener(new CityConfirmClickListener(this));
		negativeButton.setOnClickListener(new CityCancelClickListener(this));
		// 初始化县级市选择器
		if(selectedCity != null) {
			// Selecting the saved province lets the province listener rebuild the cities and
			// reselect the saved city.
			String province = selectedCity.provinceName;
			int index = provinceNames.indexOf(province);
			provinceSpinner.setSelection(index);
		}
	}
}

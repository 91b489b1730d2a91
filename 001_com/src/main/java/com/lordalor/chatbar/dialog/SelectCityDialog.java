/*
 * Lets the user pick a province and then a city from the province map that WelcomeActivity
 * supplies, and passes the chosen city, or null, to an OnCitySelectedListener when the positive
 * button is pressed. onCreate builds the province name list with an extra entry at position 0,
 * then initViews sets up the spinners. Choosing a province fills the city spinner, and choosing a
 * city sets currentCity, which the positive button hands on. The city given to the constructor
 * preselects its province, and the province listener then reselects that city by name.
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
import com.lordalor.chatbar.activity.WelcomeActivity;
import com.lordalor.chatbar.app.MobileApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectCityDialog extends Dialog {

	private Spinner spinner_provinces, spinner_cities;
	private LayoutInflater layoutInflater;
	private Context context;
	private View positive_button, negative_button;

	/**
	 * Maps each province name to its cities. It is loaded in onCreate, and its keys fill
	 * provinces_name from index 1 onward, in the map's iteration order.
	 */
	private Map<String, List<WelcomeActivity.City>> provinces;
	/**
	 * Holds the cities of the chosen province. City spinner positions index straight into this
	 * list, because currentCitiesNames is built from it in the same order.
	 */
	private List<WelcomeActivity.City> currentCities;
	private List<String> currentCitiesNames = new ArrayList<String>();
	private WelcomeActivity.City currentCity;
	/**
	 * Index 0 is an extra entry added before the map keys, so province spinner position p maps
	 * directly to provinces_name.get(p).
	 */
	List<String> provinces_name = new ArrayList<String>();

	private AdapterView.OnItemSelectedListener onProvincesItemClickListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Position 0 is the extra entry: the city spinner is hidden and the selection is
			// cleared, so confirming passes null.
			if (position == 0) {
				spinner_cities.setVisibility(View.INVISIBLE);
				currentCity = null;
				currentCities = null;
				return;
			}

			String province_name = provinces_name.get(position);
			currentCities = provinces.get(province_name);

			// A province with a missing or empty city list also hides the city spinner, so
			// confirming passes null.
			if (currentCities == null || currentCities.size() <= 0) {
				spinner_cities.setVisibility(View.INVISIBLE);
				currentCity = null;
				return;
			}
			// The name list is reused for every province, so it is cleared before refilling; this
			// keeps it the same length and order as currentCities.
			currentCitiesNames.clear();
			for (WelcomeActivity.City city : currentCities) {
				currentCitiesNames.add(city.name);
			}

			spinner_cities.setVisibility(View.VISIBLE);
			spinner_cities.setAdapter(new ArrayAdapter<String>(context, R.layout.spinner_item, currentCitiesNames));
			// The remembered city is reselected only when it belongs to this province. For
			// example, reopening with a city of province A selects A, then finds that city's name
			// in A's name list; if the name is absent, no reselection happens.
			if (currentCity != null && province_name.equals(currentCity.provinceName)) {
				int cityPosition = currentCitiesNames.indexOf(currentCity.name);
				if (cityPosition >= 0) {
					spinner_cities.setSelection(cityPosition);
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};
	private AdapterView.OnItemSelectedListener onCitiesItemClickListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// A null list means the extra entry was chosen; otherwise the spinner position indexes
			// the list directly.
			if (currentCities == null) {
				currentCity = null;
			} else {
				currentCity = currentCities.get(position);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};
	private OnCitySelectedListener mOnCitySelectedListener;

	public SelectCityDialog(Context context, WelcomeActivity.City currentCity, OnCitySelectedListener onCitySelectedListener) {
		super(context, R.style.Dialog);
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		// This value seeds both the province preselection in initViews and the city reselection in
		// the province listener.
		this.currentCity = currentCity;
		this.mOnCitySelectedListener = onCitySelectedListener;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.dialog_select_city);
		Window dialogWindow = getWindow();

		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // current dialog window attributes

		p.width = (int) (MobileApplication.getInstance().getSpUtil().getWindow() * 0.9); // 90% of the screen width

		dialogWindow.setAttributes(p);

		// A null map dismisses the dialog and leaves provinces_name empty, but initViews still
		// runs below.
		provinces = WelcomeActivity.getProvinces();
		if (provinces == null) {
			this.dismiss();
		} else {
			provinces_name.add("\u5176\u4ed6");
			provinces_name.addAll(provinces.keySet());
		}
		initViews();
	}

	private void initViews() {
		spinner_provinces = (Spinner) super.findViewById(R.id.spinner_provinces);
		spinner_cities = (Spinner) super.findViewById(R.id.spinner_cities);
		positive_button = super.findViewById(R.id.textView_positive_button);
		negative_button = super.findViewById(R.id.textView_negative_button);

		spinner_provinces.setAdapter(new ArrayAdapter<String>(context, R.layout.spinner_item, provinces_name));
		spinner_provinces.setOnItemSelectedListener(onProvincesItemClickListener);
		spinner_cities.setVisibility(View.INVISIBLE);
		spinner_cities.setOnItemSelectedListener(onCitiesItemClickListener);
		positive_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null listener is allowed, and the dialog closes either way; the city passed on
				// may be null.
				if (mOnCitySelectedListener != null) {
					mOnCitySelectedListener.onCitySelected(currentCity);
				}
				dismiss();
			}
		});
		negative_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// Selecting the province here triggers the province listener, which fills the city spinner
		// and reselects the remembered city.
		if (currentCity != null) {
			String province = currentCity.provinceName;
			int position = provinces_name.indexOf(province);
			spinner_provinces.setSelection(position);
		}
	}

	public interface OnCitySelectedListener {

		public abstract void onCitySelected(WelcomeActivity.City city);
	}
}

/*
 * Shows a picker for one search criterion, chosen by the "type" intent extra. Types 1 to 3 fill
 * three parallel arrays of values, labels and drawable icons from fixed tables (生肖, 星座, 血型). Type
 * 4 builds labels and values from the hobby list. A missing or unknown type finishes the activity.
 * The arrays are handed to ServiceCategoryView. Single-choice types act on an item click through
 * SearchCriteriaItemSelectListener. Hobbies are multi-select and are confirmed with a visible
 * button handled by SearchCriteriaConfirmListener.
 */
package com.lordalor.chatbar.activity;

import android.os.Bundle;
import android.view.View;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.adapter.CheckItem;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.view.ServiceCategoryView;

import java.io.Serializable;
import java.util.List;

public class SearchCriteriaActivity extends BaseActivity {
	ServiceCategoryView categoryView;
	private View confirmButton;
	/**当前选中项的序号*/
	int selectedIndex = 0;
	/**当前选中项的ID*/
	int selectedCategory = 0;
	/**当前选中项的值*/
	int selectedValue = 0;
	/**当前选中项的多选项*/
	int[] selectedValues = null;
	/** 搜索条目类型 生肖 星座 .. */
	int type;
	/**选中项值数组*/
	int[] values;
	/**选中项标题数组*/
	String[] labels;
	/**选中项图片数组*/
	private Serializable[] icons;
	/**爱好列表*/
	private List<CheckItem> hobbies;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.activity_search_criteria);
		type = getIntent().getIntExtra("type", -1);

		// -1 is the default when the extra is absent, so the activity finishes and none of the
		// view setup in the else branch runs.
		if (type == -1) {
			finish();
		}else{
			String title = null;
			labels = null;
			icons = null;
			switch(type){
			case 1:
				title = "生肖";
				// values[i], labels[i] and icons[i] describe the same entry, so the three arrays
				// must keep the same length and order. The values do not follow label order: index
				// 0 (鼠) carries value 5 and index 8 (猴) carries value 1.
				values = new int[]{5,6,7,8,9,10,11,12,1,2,3,4};
				labels = new String[]{"鼠","牛","虎","兔","龙","蛇","马","羊","猴","鸡","狗","猪"};
				icons = new Serializable[]{R.drawable.animal_mouse,R.drawable.animal_cattle,
											R.drawable.animal_tiger,R.drawable.animal_rabbit,
											R.drawable.animal_dragon,R.drawable.animal_snake,
											R.drawable.animal_horse,R.drawable.animal_sheep,
											R.drawable.animal_monkey,R.drawable.animal_chicken,
											R.drawable.animal_dog,R.drawable.animal_pig
											};
				break;
			case 2:
				title = "星座";
				values = new int[]{4,5,6,7,8,9,10,11,1,2,12,3};
				labels = new String[]{"白羊座","金牛座","双子座","巨蟹座",
										"狮子座","处女座","天秤座","天蝎座",
										"摩羯座","水瓶座","射手座","双鱼座"};
				icons = new Serializable[]{R.drawable.constellation_aries, R.drawable.constellation_taurus,
						R.drawable.constellation_gemini, R.drawable.constellation_cancer,
						R.drawable.constellation_leo, R.drawable.constellation_virgo,
						R.drawable.constellation_libra, R.drawable.constellation_scorpio,
						R.drawable.constellation_capricorn, R.drawable.constellation_aquarius,
						R.drawable.constellation_sagittarius, R.drawable.constellation_pisces};
				break;
			case 3:
				title = "血型";
				values = new int[]{1,2,4,3};
				labels = new String[]{"A型","B型","O型","AB型"};
				icons = new Serializable[]{R.drawable.blood_a,R.drawable.blood_b,R.drawable.blood_o,R.drawable.blood_ab};
				break;
			case 4:
				// Values and labels are taken in list order from each hobby's id and label. icons
				// stays null, so the view gets labels only.
				hobbies = UserInfo.getHobbies();
				values = new int[hobbies.size()];
				labels = new String[hobbies.size()];
				for (int i = 0; i < labels.length; i++) {
					CheckItem hobby = hobbies.get(i);
					labels[i] = hobby.label;
					values[i] = hobby.id;
				}
				title = "爱好";
				break;
			}
			// title is set only in cases 1 to 4, so any other type also ends in finish().
			if (title == null) {
				finish();
			} else {
				setTitle(title);

				categoryView = (ServiceCategoryView) findViewById(R.id.ll_items);
				confirmButton = findViewById(R.id.btn_confirm);
				// Hobbies are multi-select: the view is made checkable, and the confirm button is
				// shown and wired to submit the choice.
				if (type == 4) {
					categoryView.checkable = true;
					categoryView.selectedIndex = 5;
					categoryView.setItems(labels, icons);
					confirmButton.setVisibility(View.VISIBLE);

					confirmButton.setOnClickListener(clickListener);
				} else {
					// Single-choice types hide the confirm button, because a click on an item
					// completes the choice through SearchCriteriaItemSelectListener.
					confirmButton.setVisibility(View.GONE);
					categoryView.setItems(labels, icons);
					categoryView.setOnItemClickListener(new SearchCriteriaItemSelectListener(this));
				}
			}
		}
	}

	/*******
     * 确认按钮点击监听
     * @see SearchCriteriaConfirmListener#onClick(android.view.View)
     */
	private View.OnClickListener clickListener = new SearchCriteriaConfirmListener(this);
}

/*
 * Compound badge that inflates its own children and shows an age beside a sex icon on a coloured
 * rounded background.
 */
package com.lordalor.chatbar.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordalor.chatbar.R;

public class SexAndAgeView extends FrameLayout {
	private ViewGroup container;
	private ImageView sexIcon;
	private TextView ageText;

	public SexAndAgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with attachToRoot true puts the children inside this FrameLayout, so the
		// findViewById lookups below can find them.
		LayoutInflater.from(getContext()).inflate(R.layout.sex_and_age_view_children, this, true);
		container = (ViewGroup) findViewById(R.id.sex_and_age_container);
		ageText = (TextView) findViewById(R.id.tv_age);
		sexIcon = (ImageView) findViewById(R.id.iv_sex);
	}
	
	public final void setAgeAndSex(String age, String sex) {
		// A null or empty age is shown as 0.
		if (TextUtils.isEmpty(age)) {
			age = "0";
		}
		ageText.setText(age);
		// Only the string "1" selects the male icon and blue background; any other value, null
		// included, gets the female icon and pink.
		if ("1".equals(sex)) {//男
			sexIcon.setImageResource(R.drawable.icon_sex_male_white);
			container.setBackgroundResource(R.drawable.rounded_rectangle_blue);
		} else {
			sexIcon.setImageResource(R.drawable.icon_sex_female_white);
			container.setBackgroundResource(R.drawable.rounded_rectangle_pink);
		}
	}

}

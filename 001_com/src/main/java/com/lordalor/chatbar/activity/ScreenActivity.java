/*
 * Edits the user's filter criteria (sex, time, distance, constellation, blood type, age range and
 * zodiac animal) and keeps them per user in preferences. onCreate loads each criterion index from
 * UserPrefs for the current user id and binds the views, and applySelections renders them.
 * Listener classes and menu dialogs change the index fields; saveAndFinish writes them back under
 * keys ending in the user id and closes with RESULT_OK. In advanced mode the caller supplies the
 * constellation, which then can be neither edited nor saved.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.dialog.MenuDialog;
import com.lordalor.chatbar.util.UserPrefs;

/** 筛选 Activity，保存用户上次设置的筛选条件 */

public class ScreenActivity extends BaseActivity {

	/** 性别选择*/
	private RadioGroup sexGroup; 
	/** 时间选择*/
	private RadioGroup timeGroup; 
	/** 距离选择*/
	private RadioGroup distanceGroup;

	/** 星座*/
	public static int[] constellationIds = { 0, 4, 5, 6, 7, 8, 9, 10, 11, 1, 2, 12, 3 };
	
	/** 星座*/
	public static String[] constellationNames = {"不限", "白羊座", "金牛座", "双子座", "巨蟹座", 
							"狮子座", "处女座", "天秤座", "天蝎座", "摩羯座", "水瓶座", "射手座", "双鱼座"};
	/**
	 * Shows constellationNames[constellationIndex], or a dashed placeholder when the index is 0;
	 * both constellation arrays have 13 entries.
	 */
	private TextView constellationText;

	/** 血型*/
	public static int[] bloodTypeIds = new int[]{ 0, 1, 2, 4, 3 };
	
	/** 血型*/
	public static String[] bloodTypeNames = {"不限", "A型", "B型", "O型", "AB型"};

	/**
	 * Same display rule with bloodTypeNames. Both blood arrays have five entries and their orders
	 * differ: name index 3 ("O型") pairs with id 4.
	 */
	private TextView bloodText;

	/** 年龄*/
	private TextView ageText; 
	
	/** 属相*/
	public static int[] animalIds = new int[]{ 0, 5, 6, 7, 8, 9, 10, 11, 12, 1, 2, 3, 4 };
	
	/** 属相*/
	public static String[] animalNames = {"不限", "鼠", "牛", "虎", "兔", "龙", 
							"蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
	
	/**
	 * Same display rule with animalNames; index 0, "不限", is the unrestricted choice and shows the
	 * placeholder.
	 */
	private TextView animalText;
	
	/**
	 * Four entries, the same count as the time and distance choices handled in applySelections.
	 */
	public static int[] activeWindowMinutes = new int[]{ 0, 1, 5, 20 };

	/** 时间选择值*/
	public static int[] timeWindowMinutes = new int[]{ 0, 30, 1440, 4320 };

	/**
	 * These initialisers run when the activity is constructed, so the application instance and a
	 * stored UserInfo must already exist. userId then becomes the suffix of every preference key
	 * this screen reads or writes.
	 */
	private MobileApplication app = MobileApplication.getInstance();
	/** 缓存的筛选条件*/
	UserPrefs settings = app.getPrefsHelper();
	private UserInfo currentUser = settings.getUserInfo(false);
	String userId = currentUser.getUid();
	
	/** 性别*/
	int sexIndex;
	
	/** 时间*/
	int timeIndex;
	
	/** 距离*/
	int distanceIndex;
	
	/** 星座*/
	int constellationIndex;
	
	/** 血型*/
	int bloodIndex;
	
	/** 年龄起始*/
	int minAge;
	
	/** 年龄结束*/
	int maxAge;
	
	/** 属相*/
	int animalIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.inflateContent(R.layout.activity_screen);
		setTitle("筛选");
		deleteButton.setText("确定");
		deleteButton.setOnClickListener(clickListener);
		// Set before the loads below because it decides the constellation's source: the caller's
		// extra (default 0) in advanced mode, otherwise the saved preference.
		advanceFilter = this.getIntent().getBooleanExtra("isAdvanceFilter", false);
		if(advanceFilter){
			constellationIndex = getIntent().getIntExtra("constellation_index", 0);
		}
		sexIndex = settings.getCriterionSex(userId);
		timeIndex = settings.getCriterionTime(userId);
		distanceIndex = settings.getCriterionDistance(userId);
		if(!advanceFilter){
			constellationIndex = settings.getCriterionConstellation(userId);
		}
		bloodIndex = settings.getCriterionBlood(userId);
		minAge = settings.getCriterionMinAge(userId);
		maxAge = settings.getCriterionMaxAge(userId);
		animalIndex = settings.getCriterionAnimal(userId);
		sexGroup = (RadioGroup) findViewById(R.id.rg_sex);
		timeGroup = (RadioGroup) findViewById(R.id.rg_time);
		distanceGroup = (RadioGroup) findViewById(R.id.rg_distance);
		
		constellationText = (TextView) findViewById(R.id.tv_constellation);
		bloodText = (TextView) findViewById(R.id.tv_blood);
		ageText = (TextView) findViewById(R.id.tv_age);
		animalText = (TextView) findViewById(R.id.tv_animal);
		
		sexGroup.setOnCheckedChangeListener(checkListener);
		timeGroup.setOnCheckedChangeListener(checkListener);
		distanceGroup.setOnCheckedChangeListener(checkListener);

		constellationText.setOnClickListener(clickListener);
		bloodText.setOnClickListener(clickListener);
		ageText.setOnClickListener(clickListener);
		animalText.setOnClickListener(clickListener);
		
		/** 根据上次条件选择显示条件选项*/
		applySelections();
	}
	
	/** 显示上次选择的筛选条件，
	 * 未选择的条件显示为虚线框*/
	final void applySelections(){
		/** 性别*/
		switch(sexIndex)
		{
			// An index outside 0–2 matches no case and leaves no sex button checked.
			case 0:
				sexGroup.check(R.id.rb_sex_unlimited);
				break;
			case 1:
				sexGroup.check(R.id.rb_sex_male);
				break;
			case 2:
				sexGroup.check(R.id.rb_sex_female);
				break;
		}
			
		// Indexes 0–3 map in order to rb_time_1 through rb_time_4; the distance switch below
		// follows the same pattern. Any other value checks nothing.
		switch(timeIndex )//时间
		{
			case 0:
				timeGroup.check(R.id.rb_time_1);
				break;
			case 1:
				timeGroup.check(R.id.rb_time_2);
				break;
			case 2:
				timeGroup.check(R.id.rb_time_3);
				break;
			case 3:
				timeGroup.check(R.id.rb_time_4);
				break;
		}
		
		switch(distanceIndex )
		{
			case 0:
				distanceGroup.check(R.id.rb_distance_1);
				break;
			case 1:
				distanceGroup.check(R.id.rb_distance_2);
				break;
			case 2:
				distanceGroup.check(R.id.rb_distance_3);
				break;
			case 3:
				distanceGroup.check(R.id.rb_distance_4);
				break;
		}
		
		// Index 0 means no restriction and is drawn as the dashed placeholder; a chosen value is
		// drawn by name on the yellow background.
		if(constellationIndex != 0){
			// The index must stay within 0–12 for the 13-entry array; in advanced mode it comes
			// straight from the caller's extra.
			constellationText.setText(constellationNames[constellationIndex]);
			constellationText.setBackgroundColor(getResources().getColor(R.color.base_yellow));
		}
		else{
			constellationText.setText("星 座");
			constellationText.setBackgroundResource(R.drawable.shape_dash_border);
		}

		if(bloodIndex != 0){
			bloodText.setText(bloodTypeNames[bloodIndex]);
			bloodText.setBackgroundColor(getResources().getColor(R.color.base_yellow));
		}
		else{
			bloodText.setText("血 型");
			bloodText.setBackgroundResource(R.drawable.shape_dash_border);
		}
		
		if(animalIndex != 0){
			animalText.setText(animalNames[animalIndex]);
			animalText.setBackgroundColor(getResources().getColor(R.color.base_yellow));
		}else{
			animalText.setText("属 相");
			animalText.setBackgroundResource(R.drawable.shape_dash_border);
		}
		
		// 0 means unbounded at that end, e.g. minAge 0 and maxAge 30 display "不限~30". Only when
		// both are 0 does the placeholder appear.
		if(minAge != 0 || maxAge != 0){
			String minAgeStr = minAge == 0 ? "不限" : minAge + "";
			String maxAgeStr = maxAge == 0 ? "不限" : maxAge + "";
			
			ageText.setText(minAgeStr+"~"+maxAgeStr);
			ageText.setBackgroundColor(getResources().getColor(R.color.base_yellow));
		}else{
			ageText.setText("年 龄");
			ageText.setBackgroundResource(R.drawable.shape_dash_border);
		}
	}

	/** 保存当前筛选条件并关闭页面，高级筛选时不保存星座*/
	static void saveAndFinish(ScreenActivity activity) {
		// Each key is the criterion name plus the user id, e.g. "criterion_sex_" + "123", so each
		// account keeps its own criteria; commit writes each value synchronously.
		activity.settings.editor.putInt("criterion_sex_" + activity.userId, activity.sexIndex);
		activity.settings.editor.commit();
		activity.settings.editor.putInt("criterion_time_" + activity.userId, activity.timeIndex);
		activity.settings.editor.commit();
		activity.settings.editor.putInt("criterion_distance_" + activity.userId, activity.distanceIndex);
		activity.settings.editor.commit();
		// In advanced mode the constellation came from the caller, so the stored value is left
		// unchanged.
		if (!activity.advanceFilter) {
			activity.settings.editor.putInt("criterion_constellation_" + activity.userId, activity.constellationIndex);
			activity.settings.editor.commit();
		}
		activity.settings.editor.putInt("criterion_blood_" + activity.userId, activity.bloodIndex);
		activity.settings.editor.commit();
		activity.settings.editor.putInt("criterion_minAge_" + activity.userId, activity.minAge);
		activity.settings.editor.commit();
		activity.settings.editor.putInt("criterion_maxAge_" + activity.userId, activity.maxAge);
		activity.settings.editor.commit();
		activity.settings.editor.putInt("criterion_animal_" + activity.userId, activity.animalIndex);
		activity.settings.editor.commit();
		// The result intent carries no extras; the chosen criteria exist only in preferences.
		activity.setResult(RESULT_OK, new Intent());
		activity.finish();
	}

	/** 星座选择，高级筛选时不可选*/
	static void showConstellationDialog(ScreenActivity activity) {
		// In advanced mode tapping the constellation field does nothing.
		if (!activity.advanceFilter) {
			new MenuDialog(activity, constellationNames, new ScreenConstellationListener(activity)).show();
		}
	}

	static void showBloodDialog(ScreenActivity activity) {
		new MenuDialog(activity, bloodTypeNames, new ScreenBloodTypeListener(activity)).show();
	}

	static void showAgeDialog(ScreenActivity activity) {
		// The picker starts from the current bounds, where 0 means no bound at that end.
		new ScreenRangePickerDialog(activity, activity, activity.minAge, activity.maxAge).show();
	}

	static void showAnimalDialog(ScreenActivity activity) {
		new MenuDialog(activity, animalNames, new ScreenAnimalListener(activity)).show();
	}

	/**
	 * Created at construction around this activity; onCreate attaches them to the radio groups,
	 * text views and confirm button.
	 */
	private RadioGroup.OnCheckedChangeListener checkListener = new ScreenFilterCheckListener(this);
	private View.OnClickListener clickListener = new ScreenClickListener(this);
	

	
	/** 是否为高级筛选，高级筛选时星座由调用方传入*/
	boolean advanceFilter;

	/**
	 * 启动该页面的静态方法
	 * @param activity 触发启动该Activity的Activity
	 */
	public static void start(Activity activity,boolean isAdvanceFilter,int constellationIndex){
		// "constellation_index" is always sent, but onCreate reads it only when isAdvanceFilter is
		// true; the result comes back under request code 1.
		Intent intent = new Intent(activity,ScreenActivity.class);
		intent.putExtra("isAdvanceFilter", isAdvanceFilter);
		intent.putExtra("constellation_index", constellationIndex);
		activity.startActivityForResult(intent, 1);
	}
}

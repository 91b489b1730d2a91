/*
 * Shows a three-column grid of backgrounds fetched from the server and lets the user pick one. The
 * mode comes from the startType extra: group background (1), chat background (2) or group face
 * (3). The static launch helpers set that mode and a request code, and onCreate picks the title
 * and which list to request. onBackgroundSelected either returns the choice to the caller or, in
 * chat-background mode, asks for confirmation first.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.Background;
import com.lordalor.chatbar.entity.GroupEnttiy;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.util.UserPrefs;

import java.util.ArrayList;
import java.util.List;

public class ChoiceGroupBackgroundActivity extends BaseActivity{

	/**
	 * Read from the "parcelable" extra only in chat-background mode.
	 */
	private GroupEnttiy group;
     /**1 
     * 그룹 배경 선택 
     * 2 
     * 채팅 배경 선택 
     * 3 
     * 그룹 프로필 사진 선택 
     */  
    int startType;  
  
    /**grideView*/  
    private GridView gridView;  

    /**grideView adapter*/  
    BackgroundAdapter backgroundAdapter;  
  
    /**app*/  
    MobileApplication mobileApp;  
  
    /**背景数据*/  
    List<Background> backgrounds = new ArrayList<Background>();  
    
    
	private View.OnClickListener titleClickListener = new TitleClickListener(this);  
    
  
    /**
     * Modes and request codes differ. Group background uses mode 1 with request 1. Group face uses
     * mode 3 with request 2. Chat background uses mode 2 with request 3 and also passes the group.
     */
    public static void startGroupBackgroundPicker(Activity activity) {  
        launch(activity, null, 1, 1);  
    }  
  
    public static void startGroupFacePicker(Activity activity) {  
        launch(activity, null, 3, 2);  
    }  
  
    public static void startChatBackgroundPicker(Activity activity,  
            GroupEnttiy group) {  
        launch(activity, group, 2, 3);  
    }  
  
    /**
     * The group goes into the intent only when non-null, so the two pickers without a group send
     * no "parcelable" extra.
     */
    private static void launch(Activity activity, Parcelable parcelable,  
            int startType, int requesCode) {  
        Intent intent = new Intent(activity,  
                ChoiceGroupBackgroundActivity.class);  
        intent.putExtra("startType", startType);  
        if (parcelable != null) {  
            intent.putExtra("parcelable", parcelable);  
        }  
        activity.startActivityForResult(intent, requesCode);  
    } 

    /**
     * A null choice shows a toast and keeps the picker open. Modes 1 and 3 return the background
     * as RESULT_OK and finish. Mode 2 opens a confirmation dialog, so nothing is returned yet.
     */
    static void onBackgroundSelected(ChoiceGroupBackgroundActivity activity, Background background) {
        if (background == null) {
            ToastUtils.showToast(activity.context, "kong", Toast.LENGTH_SHORT);
        } else {
            switch (activity.startType) {
            case 1:
            case 3: {
                Intent intent = new Intent();
                intent.putExtra("background", background);
                activity.setResult(RESULT_OK, intent);
                activity.finish();
                break;
            }
            case 2:
                new BackgroundConfirmDialog(activity, activity, "设置为聊天背景?", background).show();
                break;
            default:
                break;
            }
        }
    }
    
    
    /**
     * Opens chat-background mode without a group and without asking for a result. Any choice made
     * there goes through the confirmation dialog instead of back to the caller.
     */
    public static void startChatBackground(Activity activity) {
		Intent intent = new Intent(activity,
				ChoiceGroupBackgroundActivity.class);
		intent.putExtra("startType", 2);
		activity.startActivity(intent);
	}
    /**
	 * 保存背景
	 */
	public final void saveBackgroundUrls() {
		// Joins the filepath of every item from index 1 onward, each followed by a comma. With
		// three items a, b and c it stores "b,c,"; item 0 is never stored. mobileApp is only set
		// in onCreate, so this must run after onCreate.
		Log.i("message", "data.size()======"+backgrounds.size());
		StringBuffer buffer = new StringBuffer();
		for (int i = 1; i < backgrounds.size(); i++) {
			Background item = backgrounds.get(i);
			String filepath = item.filepath;
			buffer.append(filepath + ",");
		}
		// 保存数据
		UserPrefs accountManager = mobileApp.getPrefsHelper();
		accountManager
				.saveString("chat_net_background_array", buffer.toString());
	}
  
    /**
     * startType must be present: a missing extra (-1) shows an error toast and finishes. A value
     * outside 1 to 3 passes that check but gets no title, no column setting and no list request.
     */
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
  
        super.inflateContent(R.layout.activity_choice_group_background);  
        Intent intent = getIntent();  
        if (intent == null) {  
        	ToastUtils.showToast(getApplicationContext(), "参数错误", Toast.LENGTH_SHORT);
            finish();  
            return;  
        }  
        startType = intent.getIntExtra("startType", -1);  
        if (startType == -1) {  
        	ToastUtils.showToast(getApplicationContext(), "参数错误", Toast.LENGTH_SHORT);
            finish();  
            return;  
        }  
  
        switch (startType) {  
        case 1: {  
            super.setTitle("选择群背景");  
            break;  
        }  
        case 2: {  
            super.setTitle("选择聊天背景");  
            this.group = intent.getParcelableExtra("parcelable");  
            break;  
        }  
        case 3: {  
            super.setTitle("选择群头像");  
            // Only group-face mode wires the title's right image to a click handler.
            super.showRightImage().setOnClickListener(titleClickListener);  
            break;  
        }  
        default:  
            break;  
        }  
        // Taken from getApplication here, so it is null until onCreate runs.
        mobileApp = (MobileApplication) this.getApplication();  
        gridView = (GridView) findViewById(R.id.gridView);  
  
        switch (startType) {  
        case 1: 
        case 2: 
        case 3: {  
            gridView.setNumColumns(3); 
            break;  
        }  
        default:  
            break;  
        }  
  
        backgroundAdapter = new BackgroundAdapter(this, this,  
                backgrounds);  
        gridView.setAdapter(backgroundAdapter);  
  
        // The loading indicator is shown before one of the three list requests, whose callback is
        // built with this activity.
        super.showLoading(); 
  
        BackgroundListCallback callback =new BackgroundListCallback(this);
        switch (startType) {  
        /** choice group background */  
        case 1: {  
            Background.requestGroupBackgroundList(callback);  
            break;  
        }  
        /** choice group chat background */  
        case 2: {  
            Background.requestGroupChatBackgroundList(callback);  
            break;  
        }  
        /** choice group face */  
        case 3: {  
            Background.requestGroupFaceList(callback);  
            break;  
        }  
        }  
    }  
}

/*
 * Shows a server-hosted page in a WebView. The page and title are picked from the integer status
 * extra set by startWithStatus or startWithShare. Statuses 0, 1, 4 and 6 load fixed pages under
 * the server address. Status 3 posts a fortune check request instead of loading a page here, and
 * status 5 loads the caller's absolute URL and turns the delete button into a share button. Any
 * other status, or status 5 with an empty URL, finishes the activity at once, and the share path
 * reads the event that only the status 5 branch fills in.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.ServiceForUserinfoBean;
import com.lordalor.chatbar.bean.ShareDate;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.util.UserPrefs;

import java.util.HashMap;
import java.util.Map;

public class HelpActivity extends BaseActivity {
	private int status;
	WebView webView;
	String url;
	MobileApplication mobileApp = MobileApplication.getInstance();
	/**
	 * Set only in the status 5 branch from the eventInfo extra; for every other status it stays
	 * null.
	 */
	TeamChatActivity.Event event;
	/**
	 * Share metadata filled from the intent extras; the picture is set only when an imgurl extra
	 * is present.
	 */
	private ServiceForUserinfoBean shareInfo;
	/**用户偏好*/
	private UserPrefs userManager = mobileApp.getPrefsHelper();
	
	private View.OnClickListener shareListener = new HelpShareClickListener(this);

	/** Builds the share content from the event passed to this page. */
	static ShareDate createShareDate(HelpActivity activity) {
		ShareDate date = new ShareDate();
		date.shareTitle = activity.event.extra;
		date.shareMessage = activity.event.content == null ? "" : activity.event.content;
		date.shareImgUrl = activity.event.url == null ? "file://" + activity.mobileApp.defaultImagePath : activity.event.url;
		date.shareAddress = activity.event.avatar;
		date.event = activity.event;
		return date;
	}

	public static void startWithStatus(Activity activity,int status){
		Intent intent = new Intent(activity,HelpActivity.class);
		intent.putExtra("status", status);
		activity.startActivity(intent);
	}
	
	public static void startWithShare(Activity activity,String url,String title,String imgurl,String content,TeamChatActivity.Event evnet){
		Intent intent = new Intent(activity,HelpActivity.class);
		// The caller's own window title goes under title and becomes this page's title, while the
		// share title goes under the separate titles key.
		intent.putExtra("title", activity.getTitle().toString());
		intent.putExtra("status",5);
		intent.putExtra("url", url);
		intent.putExtra("titles",title);
		intent.putExtra("imgurl", imgurl);
		intent.putExtra("content", content);
		intent.putExtra("eventInfo", evnet);
		activity.startActivity(intent);
	}
	
	@Override
	public void onBackPressed() {
		// Back walks the WebView history first and only leaves the activity once there is no
		// earlier page.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflateContent(R.layout.activity_help);
		// Defaults to -1 when no status extra is present, which reaches the default branch and
		// finishes.
		status = getIntent().getIntExtra("status", -1);
		shareInfo = new ServiceForUserinfoBean();
		shareInfo.setTitle(getIntent().getStringExtra("titles"));
		shareInfo.setNote(getIntent().getStringExtra("content"));
		String imgurl = getIntent().getStringExtra("imgurl");
		if(imgurl!=null){
			shareInfo.setPic(imgurl);
		}
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.setDownloadListener(new HelpDownloadListener(this));
		webView.setWebViewClient(new HelpWebViewClient(this));
		
		switch (status) {
		case 0:
			this.setTitle("用户帮助");
			url = "chatbar_help.php";
			break;
		case 1:
			this.setTitle("用户协议");
			url = "chatbar_protocol.php";
			break;
		case 3:
			this.setTitle("今日运势");
			// The fortune page is keyed by the current user's uid read from the preferences
			// helper.
			url = "chatbar_space.php?do=fortune&view=fortuneday&lbuid="+userManager.getUserInfo(false).getUid();
			// Zoom is switched fully off here, overriding the built-in zoom controls enabled
			// above.
			webView.getSettings().setSupportZoom(false);
			webView.getSettings().setBuiltInZoomControls(false);
			break;
		case 4:
			this.setTitle("认证帮助");
			url = "chatbar_authexplain.php";
			break;
		case 5:
			String title = getIntent().getStringExtra("title");
			setTitle(title==null?"":title);
			url = getIntent().getStringExtra("url");
			event = (TeamChatActivity.Event) getIntent().getSerializableExtra("eventInfo");
			shareInfo.setShareurl(getIntent().getStringExtra("url"));
			// An empty or missing URL shows an error toast and returns early, so neither the back
			// listener nor any page load is set up.
			if(TextUtils.isEmpty(url)){
				ToastUtils.showToast(getApplicationContext(), "参数错误", Toast.LENGTH_SHORT);
				finish();
				return;
			}
			this.deleteButton.setText("分享");
			this.deleteButton.setOnClickListener(shareListener);
			break;
		case 6:
			this.setTitle("聊天帮助");
			url = "chatbar_talkhelper.php";
			break;
		default:
			finish();
			return;
		}
		
		// Reached only for the statuses handled above, since the other paths have already
		// returned.
		backLayout.setOnClickListener(new HelpBackClickListener(this));
		
		if(status==3){
			// Builds a POST to chatbar_do.php with ac=fortune and view=isok; no page is loaded in
			// this method, the response goes to HelpRequestCallback.
			StringBuffer strBuf = new StringBuffer();
			strBuf.append(mobileApp.serverAddress+"chatbar_do.php");
			Map<String,String> paramMap = new HashMap<String,String>();
			HashMap<String, Object> entityMap = new HashMap<String,Object>();
			paramMap.put("ac", "fortune");
			paramMap.put("view", "isok");
			MyRequestParams2 params = new MyRequestParams2(strBuf, paramMap, entityMap);
			HttpUtils2.sendPostRequest(strBuf.toString(), params, new HelpRequestCallback(this));
		}else if(status==5){
			// The share URL is loaded as given, while the other statuses are resolved against the
			// server address.
			webView.loadUrl(url);
		}else{
			webView.loadUrl(MobileApplication.getInstance().serverAddress+url);
		}

	}
	
	
}

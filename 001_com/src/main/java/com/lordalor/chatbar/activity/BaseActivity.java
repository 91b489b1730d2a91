/*
 * Provides a shared screen frame for activities that extend it. onCreate installs the common
 * title-bar layout, looks up its title, back, delete, progress and loading views, registers the
 * activity in ActivityStack and sets up ShareSDK and Umeng analytics. Subclasses then call
 * inflateContent to place their own layout into the content container and inject views. Photo
 * popups launch the camera or album with request codes, and onActivityResult chains those results
 * into a crop step whose output file goes to an ImageSource callback. Share methods build
 * per-platform parameters from a ShareDate, and lifecycle callbacks keep the image loader,
 * currentUser, analytics and chat managers in step.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.easemob.chat.EMChatManager;
import com.lidroid.xutils.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.lordalor.chatbar.HX.EaseMobManager;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.adapter.SaveGridAdapter;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.app.helper.ChatSdkHelper;
import com.lordalor.chatbar.app.model.MessageNotifier;
import com.lordalor.chatbar.bean.ShareDate;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.dialog.PopupMenu;
import com.lordalor.chatbar.onekeyshare.OneKeyShareParams;
import com.lordalor.chatbar.util.ActivityStack;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.IntentUtils;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.weight.RecordCallback;
import com.lordalor.chatbar.weight.WaitingLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class BaseActivity extends Activity {
	
	/**
	 * Forwards a custom event name to Umeng analytics; it is static, so any Context can be passed
	 * without an instance of this class.
	 */
	public static void logEvent(Context context,String event){
		MobclickAgent.onEvent(context, event);
	}
	
	public MobileApplication app;
	
	public Context context;
	
	/**
	 * Holds the user loaded from preferences; it is kept null when the stored user has an empty
	 * uid, so null means no user is logged in.
	 */
	public UserInfo currentUser;
	
	public View titleBar;
	
	public LayoutInflater inflater;
	
	/**
	 * Shared by showUploadPopup, which reuses an existing window, and showSharePopup, which
	 * replaces it with a new window on every call.
	 */
	public PopupWindow popupWindow = null;  
	
	/**
	 * 显示一个"正在读取提示"
	 */
	private View loadingView;
	
	public View titleLayout;
	
	public TextView titleText;
	
	public LinearLayout backLayout;
	
	/**
	 * 返回的文字
	 */
	protected TextView backText;
	
	public ImageView rightImage;
	
	public ImageView baseImage;
	
	public Button deleteButton;
	
	private WaitingLayout waitingLayout;

	public ProgressBar progressBar;
	
	private ViewGroup contentContainer;
	
	private View inflatedContent;
	
	public View popupView; 
	
	protected NotificationManager notificationManager;
	
	private ImageView rightButtonImage;
	
	/**
	 * Storage directory taken from the application in onCreate; the camera's temp.jpg and every
	 * crop output file are written here.
	 */
	public  String imageDirPath;
	
	/**
	 * Guards ViewUtils.inject so that repeated inflateContent calls inject annotated views only
	 * once.
	 */
	private boolean viewInjected = false;
	
	/**
	 * Set by showPhotoPicker; it receives the cropped file on result 35009 and supplies the two
	 * size arguments for the 25293 and 36873 crops.
	 */
	private ImageSource photoCallback;
	
	/**
	 * Current crop output file; each pick result that starts a crop points it at a new timestamped
	 * file.
	 */
	File cameraFile;
	
	public File tempImageFile;
	
	public Bitmap cachedBitmap;
	
	/**
	 * Each crop output file created in onActivityResult is recorded here so that onDestroy can
	 * delete it.
	 */
	public List<File> tempFiles = new ArrayList<File>();
	
	Handler handler = new WeixinMessageHandler(this);
	
	int textLimit = 350;
	
	public void showUploadPopup(){
        inflater=(LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);  
        //引入窗口配置文件  
        popupView = inflater.inflate(R.layout.upload_pop, null); 
        // 窗口背景变黑
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Half alpha and dim while the popup shows; the dismiss listener set below restores both
        // to 1.
        lp.alpha = 0.5f;
        lp.dimAmount = 0.5f;
        getWindow().setAttributes(lp);
        
        // When popupWindow already exists, from an earlier upload or share popup, it is reused and
        // only its content view is swapped below.
        if (popupWindow == null) {
	        // 创建PopupWindow对象  
			popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			// 设置动画
			popupWindow.setAnimationStyle(R.style.popuStyle);  
			// 实例化一个透明的ColorDrawable  
			ColorDrawable dw = new ColorDrawable(0);  
			// 设置弹出窗体的背景  
			popupWindow.setBackgroundDrawable(dw);
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {  
			  
				// 在dismiss中恢复透明度  
				public void onDismiss() {  
					WindowManager.LayoutParams lp = getWindow().getAttributes();  
					lp.alpha = 1f;  
					lp.dimAmount = 1f;
					getWindow().setAttributes(lp);  
				}  
			});   
		}
        
        // Needed on reuse, because popupView is inflated again on every call and an existing
        // window would still show the old view.
        popupWindow.setContentView(popupView);
        TextView from_camera = (TextView)popupView.findViewById(R.id.tv_paiz); 
        TextView from_photos = (TextView)popupView.findViewById(R.id.tv_xiangce); 
        TextView clsoe = (TextView)popupView.findViewById(R.id.tv_clear); 
		
        from_camera.setOnClickListener(new View.OnClickListener() {  
		      
		    public void onClick(View v) {
		    	
		    	// 14482 and 14483 are the request codes that onActivityResult matches to continue
		    	// into cropping (result 14484); the 14482 branch reads temp.jpg in imageDirPath.
		    	IntentUtils.gotoCamera(BaseActivity.this, new File(imageDirPath, "temp.jpg"), 14482);
		    	
				popupWindow.dismiss();
		    }
		});
        
        // Request code 14483 resumes in onActivityResult, which crops the Uri the album returns.
        from_photos.setOnClickListener(new View.OnClickListener() {  
		      
		    public void onClick(View v) {
		    	// 开启选择相册的intent
		    	IntentUtils.gotoPhotoAlbum(BaseActivity.this, 14483);
		    	
				popupWindow.dismiss();
		    }
		});
        clsoe.setOnClickListener(new View.OnClickListener() {  
		      
		    public void onClick(View v) {
				popupWindow.dismiss();
		    }
		});
        
        // Anchored to the content_s view, which must exist in the current layout, and shown at the
        // bottom of the screen.
        popupWindow.showAtLocation((View) findViewById(R.id.content_s), Gravity.BOTTOM, 0, 0);
        
        
	}
	
	/**
	 * 供子类重写的空方法
	 */
	protected void onViewInflated(View view){}
	
	/**
	 * 加载子类布局到父类的ViewGroup中
	 * @param resource
	 */
	public final void inflateContent(int resource){
		// 对子类的View进行处理
		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so layout params are set explicitly to make the content fill
		// the container.
		inflatedContent = mInflater.inflate(resource, null);  
		
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		inflatedContent.setLayoutParams(lp);
		if(contentContainer != null) {
			// Inserted at index 0, before any children the container already has; nothing is added
			// when ly_content was not found.
			contentContainer.addView(inflatedContent, 0);
		}
		if(!viewInjected){
			viewInjected = true;
			// Injection runs after the content is attached, so annotated subclass fields can
			// resolve views from the inflated layout.
			ViewUtils.inject(this);
		}
		
		// Same lookup as onResume: an empty uid from preferences means nobody is logged in, so
		// currentUser stays null.
		if(currentUser == null){
			currentUser = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false);
			if("".equals(currentUser.getUid())) {
				currentUser = null;
			}
		}
	}
	
	protected final void bindClickListener(View view){
		// Every view bound here shares the single clickListener instance declared below.
		view.setOnClickListener(clickListener);
	}
	
	/**
	 * 点击事件的上次操作时间
	 */
	long lastClickTime = 0;
	
	/**
	 * 统一的点击事件监听
	 */
	private View.OnClickListener clickListener = new DebouncedClickListener(this);
	
	/**
	 * 显示进度条（发送中）
	 */
	public ProgressBar showProgressBar(){
		// The progress bar, right image and delete button share one title-bar slot; this method
		// and showRightImage each make exactly one of them visible.
		rightButtonImage.setVisibility(View.GONE);
		deleteButton.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		return progressBar;
	}
	
	/**
	 * 显示右侧按钮
	 */
	public ImageView showRightImage(){
		rightButtonImage.setVisibility(View.VISIBLE);
		deleteButton.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		return rightButtonImage;
	}
	
	/**
	 * 显示分享的popup
	 * @param shareDate
	 * 
	 */
	public void showSharePopup(ShareDate shareDate){
        inflater=(LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);  
        //引入窗口配置文件  
        popupView = inflater.inflate(R.layout.popwindow_share_button, null); 
        // 窗口背景变黑
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        lp.dimAmount = 0.5f;
        getWindow().setAttributes(lp);
        
		// 创建PopupWindow对象  
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 设置动画
		popupWindow.setAnimationStyle(R.style.popuStyle);  
		// 实例化一个透明的ColorDrawable  
		ColorDrawable dw = new ColorDrawable(0);  
		// 设置弹出窗体的背景  
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setOnDismissListener(new BaseActivityDismissListener(this));  
	        
		GridView gridView = (GridView) popupView.findViewById(R.id.gl_saveshare);
        setupShareGrid(gridView, shareDate);
        
		Button dialogCance = (Button) popupView.findViewById(R.id.btn_share_button_clear);
		dialogCance.setOnClickListener(new DialogDismissClickListener3(BaseActivity.this));
		
         popupWindow.showAtLocation((View) findViewById(R.id.content_s), Gravity.BOTTOM, 0, 0);  
		
	}
	
	/**
	 * 设置分享的动作
	 * @param gridView
	 * @param shareDate
	 */
	public final void setupShareGrid(GridView gridView , final ShareDate shareDate){
		  // Does nothing when the grid is null; otherwise shareDate must be non-null, because its
		  // dynamicEntity is read.
		  if (gridView != null) {  
	            //icon和iconName的长度是一样的  
	            int[] icon = { R.drawable.logo_qq, R.drawable.logo_qzone, R.drawable.logo_sinaweibo, R.drawable.logo_wechat, R.drawable.logo_wechatmoments, R.drawable.icon_chatbar_friends, R.drawable.icon_chatbar_space};  
	            String[] iconName = { "QQ好友", "QQ空间", "新浪微博", "微信好友", "微信朋友圈", "时时宝好友", "时时宝动态" };  
	  
	            ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>();  
	            // Builds one map per target with the keys img and value for SaveGridAdapter; icon
	            // and iconName must keep the same length and order.
	            for (int i = 0; i < icon.length; i++) {  
	                Map<String, Object> item = new HashMap<String, Object>();  
	                item.put("img", icon[i]);  
	                item.put("value", iconName[i]);  
	                data.add(item);  
	            }  
	            // Index 6 is the last of the seven entries, so content with a dynamicEntity shows
	            // six targets instead of seven.
	            if(shareDate.dynamicEntity != null){
    				data.remove(6);
	            }
	  
	            SaveGridAdapter simpleAdapter = new SaveGridAdapter(data, this);  
	            //配置适配器  
	            gridView.setAdapter(simpleAdapter);  
	            //设置监听事件  
	            gridView.setOnItemClickListener(new ShareItemClickListener(this, shareDate));  
	        }  
	}
	
	/**
	 * 弹出照片的选择
	 * @param imageSource
	 */
	public final void showPhotoPicker(ImageSource imageSource){
		
		// Stored before the menu opens so that onActivityResult can later hand the cropped file to
		// it.
		this.photoCallback = imageSource;
		
    	PopupMenu.create(BaseActivity.this, 
    		new String[]{"从相册中选择", "拍照"},
    		new ImagePickerHandler(this)
    	).showDimmed();
	}
	
	/**
	 * 通过微信去分享
	 */
	public final void shareToWechat(ShareDate shareDate, String shareImageUrl){
		
		Platform platform = ShareSDK.getPlatform(Wechat.NAME);
		Wechat.ShareParams sp = new Wechat.ShareParams();
		sp.setTitle(shareDate.shareTitle);
		sp.setText(shareDate.shareMessage);
		sp.setUrl(shareDate.shareAddress);
		
		// 分享类型
		sp.setShareType(4);
		//设置分享图片
		if(shareImageUrl != null && !shareImageUrl.equals("") && shareImageUrl.indexOf("file://") == -1) {
			sp.setImageUrl(shareImageUrl);
		}else {
			sp.setImageData(app.shareLogo);
		}
		
		platform.setPlatformActionListener(new ShareLogListener(this));
		platform.share(sp);
		
	}
	
	/**
	 * 通过朋友圈去分享
	 */
	public final void shareToWechatMoments(ShareDate shareDate, String shareImageUrl){
		
		Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
		WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
		sp.setTitle(shareDate.shareTitle);
		sp.setText(shareDate.shareMessage);
		sp.setUrl(shareDate.shareAddress);
		sp.setTitleUrl(shareDate.shareAddress);
		// 分享类型
		sp.setShareType(4);
		//设置分享图片
		if(shareImageUrl != null && !shareImageUrl.equals("") && shareImageUrl.indexOf("file://") == -1) {
			sp.setImageUrl(shareImageUrl);
		}else {
			sp.setImageData(app.shareLogo);
		}
		// For shares with a userInfo, the text set above is overwritten by the message with a
		// fixed prefix.
		if(shareDate.userInfo != null){
			sp.setText("时时宝："+shareDate.shareMessage);
		}
		
		platform.setPlatformActionListener(new ShareErrorDelayListener(this));
		platform.share(sp);
		
	}
	
	/**
	 * 分享到QQ去
	 */
	public final void shareToQQ(ShareDate shareDate, String shareImageUrl){
		
		QQ.ShareParams sp = new QQ.ShareParams();
		sp.setTitle(shareDate.shareTitle);
		sp.setTitleUrl(shareDate.shareAddress); // 标题的超链接
		sp.setText(shareDate.shareMessage);
		if(shareImageUrl != null && !shareImageUrl.equals("") && shareImageUrl.indexOf("file://") == -1) {
			sp.setImageUrl(shareImageUrl);
		}else {
			// QQ gets the logo as a file path from the app, while the WeChat methods pass the logo
			// bytes.
			sp.setImagePath(app.getShareLogoPath());
		}
		
		Platform qq = ShareSDK.getPlatform (QQ.NAME);
		qq.setPlatformActionListener(new ActivityShareListener(this));
		qq.share(sp);
		
	}
	
	
	public final void shareOneKey(ShareDate shareDate, String shareImageUrl){
		
		final OneKeyShareParams oks = new OneKeyShareParams();
		// 其他的位置显示一段文字
		oks.setText(shareDate.shareTitle + "\n" + shareDate.shareMessage + "@时时宝APP" + shareDate.shareAddress);
		// 添加连接
		oks.setUrl(shareDate.shareAddress);
		// title标签
		oks.setTitle(shareDate.shareTitle);
	    
	    oks.silent = false;
	    oks.setPlatform(SinaWeibo.NAME);
	    oks.editable = true;
	    // Precedence is dynamicEntity, then groupEnttiy, then chatRoom; only when all three are
	    // null is shareImageUrl used, with the same logo fallback as the other share methods.
	    if(shareDate.dynamicEntity != null){
	    	oks.setImagePath(app.getShareLogoPath());
	    	oks.setText(shareDate.dynamicEntity.getShareMessage() + "@时时宝APP" + shareDate.shareAddress);
	    }else {
	    	if(shareDate.groupEnttiy != null){
	    		oks.setText(shareDate.shareTitle + ":" + shareDate.shareMessage + "@时时宝APP" + shareDate.shareAddress);
	    	}else {
	    		if(shareDate.chatRoom != null){
	    			oks.setText(shareDate.shareTitle + ":" + shareDate.shareMessage + "@时时宝APP" + shareDate.shareAddress);
	    		}else {
	    			if(shareImageUrl != null && !shareImageUrl.equals("") && shareImageUrl.indexOf("file://") == -1) {
	    				oks.setImageUrl(shareImageUrl);
	    			}else {
	    				oks.setImagePath(app.getShareLogoPath());
	    			}
	    		}
	    	}
	    }
	    context.getResources().getString(
			R.string.app_name);
			oks.prepare();
			
			oks.callback = new ShareResultListener(BaseActivity.this);
			oks.show(context);
	}
	
	/**
	 * 隐藏标题栏
	 */
	public final void hideTitleBar(){
		// 如果titlebar存在，那么先隐藏掉
		if(this.titleBar != null){
			this.titleBar.setVisibility(View.GONE);
		}
	}
	
	public final void showBackText(String backStr){
		// Hides the back-arrow image and shows the given text in its place in the title bar.
		baseImage.setVisibility(View.GONE);
		backText.setVisibility(View.VISIBLE);
		backText.setText(backStr);
		
	}
	
	/**
	 * 隐藏删除按钮
	 */
	public final void hideDeleteButton(){
		// 如果删除按钮存在，那么先隐藏掉
		if(this.deleteButton != null){
			this.deleteButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 获取一个WaitingLayout，如果为空就会创建
	 * @return
	 */
	public final RecordCallback getWaitingLayout(){
		// Created lazily and added at index 0 of the content container, so onCreate must already
		// have found ly_content.
		if(waitingLayout == null) {
			
			waitingLayout = new WaitingLayout(BaseActivity.this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			waitingLayout.setLayoutParams(lp);
			contentContainer.addView(waitingLayout, 0);
			waitingLayout.setOnClickListener(new ActivityActionClickListener(this));
		}
		return waitingLayout;
	}
	
	public final void showWaiting(){
		if(waitingLayout == null) {
			getWaitingLayout();
		}
		// getWaitingLayout above guarantees a non-null layout before its waiting state is started.
		waitingLayout.onStart();
	}
	
	/**
	 * 已废弃的方法
	 * 
	 */
	@Deprecated
	public final void hideWaiting(){
		// Does nothing if showWaiting or getWaitingLayout was never called.
		if(waitingLayout != null) {
			waitingLayout.onCancel();
		}
	}
	
	/**
	 * 供子类重写的空方法
	 */
	public void onPrepare(){}
	
	/**
	 * 检查文本的长度
	 * @param desc
	 * @param lenMin
	 * @param lenMax
	 * @param alertMsg
	 * @param needCheck
	 * @return
	 */
	public final boolean checkInputLength(String desc, int lenMin, int lenMax, String alertMsg, boolean needCheck){
		// Counts characters with a code of 256 or more as two units and all others as one. For
		// example, "ab中" counts 1 + 1 + 2 = 4 units.
		boolean isValid = true;
		
		// A space anywhere rejects the input before its length is measured.
		if(desc != null && desc.contains(" ")) {
			ToastUtils.showToast(getApplicationContext(), alertMsg + "中不能包含空格", Toast.LENGTH_SHORT);
			return false;
		}
		
		int countLen = 0;
		for(int i = 0; desc != null && i < desc.length(); i++){
			if(desc.charAt(i) >= 256) {
				countLen += 2;
			}else countLen += 1;
		}
		
		// On entry lenMin and lenMax are integer resource ids; after these lines they hold the
		// resource values doubled. For example, values 2 and 10 give bounds of 4 and 20 units, and
		// the messages show both the unit count and half of it.
		lenMin = (getResources().getInteger(lenMin)) * 2;
		lenMax = (getResources().getInteger(lenMax)) * 2;
		
		// A null or empty desc counts 0 and gets the "cannot be empty" message whenever lenMin is
		// above zero.
		if(countLen < lenMin){
			if(countLen == 0){
				ToastUtils.showToast(getApplicationContext(), alertMsg + "不能为空", Toast.LENGTH_SHORT);
			}else {
				ToastUtils.showToast(getApplicationContext(), alertMsg + "不足" + lenMin + "个字符(" + (lenMin / 2) + "个汉字)", Toast.LENGTH_SHORT);
			}
			isValid = false;
		}else if(countLen > lenMax){
			ToastUtils.showToast(getApplicationContext(), alertMsg + "不能超过" + lenMax + "个字符(" + (lenMax / 2) + "个汉字)", Toast.LENGTH_SHORT);
			isValid = false;
		}else if(needCheck) {
			// 检测用户名的类型
			String regEx="[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
			// The special-character check runs only when the length is within bounds and needCheck
			// is true; one match anywhere fails it.
			Pattern p = Pattern.compile(regEx);
			if (p.matcher(desc).find()) {
			   Toast.makeText(BaseActivity.this, alertMsg + "不允许输入特殊符号！", Toast.LENGTH_LONG).show();
			   isValid = false;
			}
		}
		
		return isValid;
	}
	
	protected final void setDeleteEnabled(boolean on, int colorId){
		// colorId is a color resource id, resolved to a color here.
		deleteButton.setEnabled(on);
		deleteButton.setTextColor(getResources().getColor(colorId));
	}
	
	/**
	 * Requests a 1:1 crop scaled to Const.thumbWidth by Const.thumbHeight, with the bitmap
	 * returned in the result data. Its result code 14484 is not handled in onActivityResult here
	 * and reaches super, so a subclass override receives it.
	 */
	private void startCrop(Uri imageUri) {
		// 启动裁剪
		Intent intent = new Intent("com.android.camera.action.CROP");
		
		intent.setDataAndType(imageUri, "image/*");
		
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", Const.thumbWidth);
		intent.putExtra("outputY", Const.thumbHeight);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 14484);

	}
	
	public final void showLoading(){
		loadingView.setVisibility(View.VISIBLE);
	}
	
	public final void hideLoading(){
		loadingView.setVisibility(View.GONE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {
		
		// Cancelled results are ignored entirely, and super.onActivityResult is not called for
		// them.
		if(resultCode != RESULT_CANCELED){
			/************************************
			 * 
			 * 拍完照去截图片
			 *  
			 */
			if (requestCode == 14482) {
				// Reads back the temp.jpg that the upload popup's camera button asked the camera
				// to write.
				Uri imageUri = Uri.fromFile(new File(imageDirPath + "/temp.jpg"));
				startCrop(imageUri);
			}
			/************************************
			 * 
			 * 选完照片去截图片
			 *  
			 */
			if (requestCode == 14483) {
				// An album result without data is dropped, and this return also skips the super
				// call.
				if(imageReturnIntent == null){
					return;
				}
				startCrop(imageReturnIntent.getData());
			}
			// Restarts the application's location client when one exists.
			if (requestCode == 1688) {
				if(MobileApplication.getInstance().locationClient != null){
					MobileApplication.getInstance().locationClient.start();
				}
			}
			switch (requestCode) {
				case 25293:
					// Uses the previous cameraFile as the crop source, then points cameraFile at a
					// new timestamped file that receives the crop. When photoCallback is null, the
					// thumb constants give the two size arguments; otherwise its getImageIndex and
					// getImageCount values are passed.
					if(cameraFile != null && cameraFile.exists()){
						//调用系统截到图片
						Uri shareImageUri = Uri.fromFile(cameraFile);
						// 如果是个图片结果，设置上去
						cameraFile = new File(imageDirPath, System.currentTimeMillis() + ".jpg");
						try {
							cameraFile.createNewFile();
						} catch (IOException e) {
							e.printStackTrace();
							// Leaves without calling super when the output file cannot be created;
							// the album branch below uses break instead and still reaches super.
							return;
						}
						Uri newUri = Uri.fromFile(cameraFile);
						tempFiles.add(cameraFile);
						IntentUtils.startCrop(BaseActivity.this, shareImageUri, newUri, photoCallback == null ? Const.thumbWidth : photoCallback.getImageIndex(), photoCallback == null ? Const.thumbHeight : photoCallback.getImageCount(), 35009);
					}
					break;
				case 35009:
					// 传回到回调中
					if(photoCallback != null && cameraFile != null && cameraFile.exists()) {
						photoCallback.setImageFile(cameraFile);
					}
					break;
				case 36873:
					if (null != imageReturnIntent ) {
						if(imageReturnIntent.getData() != null){
							// 获取选中照的URI
							Uri selectedImage = imageReturnIntent.getData();
							// 获取选中照片对应的图片的路径
							String imagePath = IntentUtils.getRealPathFromUri(getApplicationContext(), selectedImage);
							Uri shareImageUri = Uri.fromFile(new File(imagePath));
							// 如果是个图片结果，设置上去
							cameraFile = new File(imageDirPath, System.currentTimeMillis() + ".jpg");
							try {
								cameraFile.createNewFile();
							} catch (IOException e) {
								e.printStackTrace();
								break;
							}
							Uri newUri = Uri.fromFile(cameraFile);
							tempFiles.add(cameraFile);
							IntentUtils.startCrop(BaseActivity.this, shareImageUri, newUri, photoCallback == null ? Const.thumbWidth : photoCallback.getImageIndex(), photoCallback == null ? Const.thumbHeight : photoCallback.getImageCount(), 35009);
						}
					}
					break;
			}
			// Reached for every non-cancelled result unless a branch returned earlier.
			super.onActivityResult(requestCode, resultCode, imageReturnIntent);

		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// common_title supplies the title bar, loading view, progress bar, right button and
		// ly_content container that the lookups below and inflateContent depend on.
		setContentView(R.layout.common_title);
		
		context = this;
		
		app = (MobileApplication) getApplication();
		
		// ShareSDK is initialised in each activity's onCreate, with connect and read timeouts of 5
		// and 10 seconds.
		ShareSDK.initSDK(this);
		ShareSDK.setConnTimeout(5000);
		ShareSDK.setReadTimeout(10000);
		
        
		titleBar = findViewById(R.id.titleView);
		titleLayout = titleBar.findViewById(R.id.ll_title); 
		
		titleText = (TextView)titleBar.findViewById(R.id.textView1);
		
		backText = (TextView)titleBar.findViewById(R.id.tv_back);
		rightImage=(ImageView) titleBar.findViewById(R.id.iv_title_right);
		baseImage = (ImageView) titleBar.findViewById(R.id.iv_base_img);
		rightImage.setVisibility(View.GONE);
		backLayout = (LinearLayout)titleBar.findViewById(R.id.base_back);
		deleteButton = (Button) titleBar.findViewById(R.id.my_noti_delete);
		
		// Stays hidden until showLoading is called.
		loadingView = findViewById(R.id.progress);
		loadingView.setVisibility(View.GONE);
		
		progressBar = (ProgressBar)findViewById(R.id.my_progressBar);
		contentContainer = (ViewGroup)findViewById(R.id.ly_content);
		
		// 获取通知管理对象
		notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);			
		//右侧按钮
		rightButtonImage = (ImageView)findViewById(R.id.img_myRightBtn);
		// Paired with removeActivity in onDestroy.
		ActivityStack.addActivity(this);
		
		imageDirPath = MobileApplication.getInstance().getStorageDir();
		
		// 默认增加返回的点击
		backLayout.setOnClickListener(new ActivityBackClickListener(this));
		
    	/******************开启友盟一些（手动）设置*************************/
    	MobclickAgent.setDebugMode( false );     //开启后，LogCat中会打印友盟Sdk日志。
    	// Automatic activity duration tracking is turned off, and onResume and onPause report page
    	// start and end under each subclass's simple name.
    	MobclickAgent.openActivityDurationTrack(false);   //关闭SDK对Activity时长的统计。
        MobclickAgent.setSessionContinueMillis(1000); //设置间隔时间1000ms。
        MobclickAgent.updateOnlineConfig(this);
    	/******************开启友盟一些（手动）设置over*************************/
        
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cameraFile is set whenever a crop output is added to tempFiles, so skipping this block
		// means the list is empty; exceptions are caught per file so one failure does not stop the
		// rest.
		if(cameraFile != null){
			// 删除缓存文件
			for(File tmp : tempFiles){
				if(tmp != null) {
					try {
						if(tmp.exists()){
							tmp.delete();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}	
				}
			}
		}
		// After recycle the bitmap's pixels are released, so cachedBitmap must not be drawn again.
		if(cachedBitmap != null){
			cachedBitmap.recycle();
		}
		ActivityStack.removeActivity(this);
		ImageLoader.getInstance().clearMemoryCache();
		System.gc();
		
	}
	
	
	
	@Override
	protected void onPause() {
		super.onPause();
		// 统计页面时长
		MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
		ImageLoader.getInstance().pause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		ImageLoader.getInstance().resume();
		if(currentUser == null) {
			currentUser = MobileApplication.getInstance().getPrefsHelper().getUserInfo(false);
			if("".equals(currentUser.getUid())) {
				currentUser = null;
			}
		}
		MobclickAgent.onPageStart(getClass().getSimpleName());
    	MobclickAgent.onResume(this); 
		// Errors from the chat helper are swallowed so that the remaining resume steps still run.
		try {
			// Clears unread state and cancels chat notifications whenever a screen comes to the
			// foreground.
			if(ChatSdkHelper.getInstance() != null) {
				MessageNotifier notifier = ChatSdkHelper.getInstance().getNotifier();
				notifier.clearUnread();
				notifier.cancelNotifications();
			}
			
		} catch (Exception e) {
		}
    	// The activity is added to EaseMobManager on resume and removed in onStop.
    	EMChatManager.getInstance().activityResumed();  
    	((EaseMobManager)EaseMobManager.getInstance()).addActivity(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		((EaseMobManager)EaseMobManager.getInstance()).removeActivity(this);
	}
	
	/**
	 * Appends at the end of the container, unlike inflateContent, which inserts at index 0;
	 * ignored when the container is missing.
	 */
	public void setContentLayout(View v){
		if(contentContainer != null) {
			contentContainer.addView(v);
		}
	}

	@Override
	public void setTitle(int titleId) {
		// Updates both the window title and the custom title-bar text.
		super.setTitle(titleId);
		titleText.setText(getString(titleId));
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		// The null check lets this run before onCreate has looked up titleText.
		if(titleText != null) {
			titleText.setText(title);
		}
	}


}

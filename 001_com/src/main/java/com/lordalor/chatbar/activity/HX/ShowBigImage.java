/*
 * Full-screen viewer for a chat image, set up from intent extras. If the uri extra names an
 * existing local file, the image comes from ImageCache or is loaded by ImageLoadTask, except in
 * read-once mode, which shows only a placeholder and a press-and-hold button. Otherwise, with a
 * remote path and a network, it opens a progress dialog, derives localPath from the remote name,
 * and downloads on a background thread through HttpFileManager with an OfflineImageCallback.
 * startCountdown later points imgeUri at the downloaded file. With neither, the default resource
 * is shown.
 */
package com.lordalor.chatbar.activity.HX;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatConfig;
import com.easemob.chat.EMChatManager;
import com.easemob.cloud.HttpFileManager;
import com.easemob.util.PathUtil;
import com.lordalor.chatbar.HX.cache.ImageCache;
import com.lordalor.chatbar.HX.task.ImageLoadTask;
import com.lordalor.chatbar.HX.photoview.PhotoView;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.BaseFragmentActivity;
import com.lordalor.chatbar.util.NetworkUtil;
import com.lordalor.chatbar.util.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载显示大图
 * 
 */
public class ShowBigImage extends BaseFragmentActivity {
	/**
	 * Set only in the download branch of onCreate: the image directory plus the last path segment
	 * of remotePath.
	 */
	String localPath;
	Bitmap bitmap;
	PhotoView photoView;
	ProgressBar loadingBar;
	ProgressDialog progressDialog;
	/**
	 * onCreate replaces this with the default_image extra, which falls back to the same avatar.
	 */
	int default_res = R.drawable.default_avatar;
	private int readfinshdefault = R.drawable.read_finsh_deful;// 只看一次的状态的默认大图
	private RelativeLayout rl_readfinsh_title;
	private TextView tv_readfinsh_head;
	private boolean isDelete;
	private SharedPreferences.Editor prefsEditor;
	private SharedPreferences prefs;
	private boolean xianshiImg;
	private boolean isreadfinsh;
	Button btn_longonclick_lock;
	TextView tv_readfinsh_shuom;
	boolean isDelete1;
	int flag = 1;
	ImageView iv_readfinsh_img;
	TextView tv_jishu_daoshu;
	private String msgId;
	Handler handler = new ShowBigImageHandler(this);
	private String username;
	/**
	 * Starts as the uri extra; startCountdown later replaces it with the uri of the downloaded
	 * file.
	 */
	Uri imgeUri;
	String remotePath;
	/**
	 * Sent as the share-secret header only when it is non-empty.
	 */
	String secret;

	/** After a download, points imgeUri at the downloaded file, which the read-once press-and-hold then shows. */
	static void startCountdown(ShowBigImage activity) {
		// Depends on localPath, which only the remote-download branch sets; before that, new
		// File(null) throws a NullPointerException.
		activity.imgeUri = Uri.fromFile(new File(activity.localPath));
	}

	@Override
	public void onBackPressed() {
		// When isDelete1 is false, the activity finishes without setting an explicit result.
		if (isDelete1) {
			setResult(RESULT_OK);
		}
		finish();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState){

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_big_image);

		photoView = (PhotoView) findViewById(R.id.image);
		loadingBar = (ProgressBar) findViewById(R.id.pb_load_local);
		default_res = getIntent().getIntExtra("default_image", R.drawable.default_avatar);
		xianshiImg = getIntent().getBooleanExtra("showAvator", false);
		username = getIntent().getStringExtra("username");
		isDelete = getIntent().getBooleanExtra("delete", false);
		// isreadfinsh selects read-once mode, which hides photoView and shows a placeholder image,
		// a title bar and the press-and-hold button instead.
		isreadfinsh = getIntent().getBooleanExtra("isreadfinsh", false);

		// Looked up in both modes, because the download branch writes its status text whatever the
		// mode.
		tv_readfinsh_shuom = (TextView) findViewById(R.id.tv_readfinsh_cshuom);

		if (isreadfinsh) {

			btn_longonclick_lock = (Button) findViewById(R.id.btn_longonclick_lock);
			tv_jishu_daoshu = (TextView) findViewById(R.id.tv_jishu_daoshu);
			iv_readfinsh_img = (ImageView) findViewById(R.id.iv_readfinsh_img);
			rl_readfinsh_title = (RelativeLayout) findViewById(R.id.rl_readfinsh_title);
			tv_readfinsh_head = (TextView) findViewById(R.id.tv_title);
			tv_readfinsh_shuom = (TextView) findViewById(R.id.tv_readfinsh_cshuom);
			msgId = getIntent().getStringExtra("msgid");
			// The message id is stored as true in the Chat_bar preferences only when online and
			// when the id is known, so an offline open records nothing.
			if (NetworkUtil.isNetworkAvailable(ShowBigImage.this)) {
				if (msgId != null) {
					prefs = getSharedPreferences("Chat_bar", MODE_PRIVATE);
					prefsEditor = prefs.edit();
					prefsEditor.putBoolean(msgId, true);
					prefsEditor.commit();
				}
			}
			rl_readfinsh_title.setVisibility(View.VISIBLE);// 显示标题栏
			btn_longonclick_lock.setVisibility(View.VISIBLE);
			btn_longonclick_lock.setOnTouchListener(new ImageTouchListener(
					ShowBigImage.this));
			tv_jishu_daoshu.setVisibility(View.VISIBLE);
			photoView.setVisibility(View.GONE);
			iv_readfinsh_img.setVisibility(View.VISIBLE);
			tv_readfinsh_shuom.setVisibility(View.VISIBLE);
			iv_readfinsh_img.setImageResource(readfinshdefault);// 显示只看一次默认大图

		} else {
			photoView.setVisibility(View.VISIBLE);
			// In normal mode this view is looked up only to hide it.
			iv_readfinsh_img=(ImageView) findViewById(R.id.iv_readfinsh_img);
			iv_readfinsh_img.setVisibility(View.GONE);//只看一次大图
		}

		imgeUri = getIntent().getParcelableExtra("uri");
		// An intent without any extras makes getExtras() return null, and this line throws.
		remotePath = getIntent().getExtras().getString("remotepath");
		secret = getIntent().getExtras().getString("secret");
		// 显示本地图片
		if (imgeUri != null && new File(imgeUri.getPath()).exists()) {
			// In read-once mode an existing local file is not drawn here; the placeholder stays.
			if (!isreadfinsh) {
				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);

				// The cache is keyed by file path. A hit is shown at once; a miss starts
				// ImageLoadTask with photoView and loadingBar.
				bitmap = ImageCache.getInstance().get(imgeUri.getPath());
				if (bitmap == null) {
					ImageLoadTask task = new ImageLoadTask(ShowBigImage.this,
							imgeUri.getPath(), photoView, loadingBar);
					// From API 11, execute() runs AsyncTasks one at a time, so the thread-pool
					// executor keeps this load from waiting behind other tasks.
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
						task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					} else {
						task.execute();
					}
				} else {
					photoView.setImageBitmap(bitmap);
				}
			}
			// 显示网络图片，从网络上加载下载图片
		} else if (remotePath != null) {
			System.err.println("download remote image");
			// The download headers hold a bearer token from the chat SDK, the share secret when
			// present, and a binary Accept type.
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("Authorization", "Bearer "
					+ EMChatManager.getInstance().getAccessToken());
			if (!TextUtils.isEmpty(secret))
				headers.put("share-secret", secret);
			headers.put("Accept", "application/octet-stream");
			if (NetworkUtil.isNetworkAvailable(ShowBigImage.this)) {

				String name = remotePath;
				progressDialog = new ProgressDialog(this);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				// The dialog starts at 0% and cannot be closed by touching outside it.
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setMessage("下载内容: 0%");
				progressDialog.show();
				tv_readfinsh_shuom.setText("图片获取中..");
				// Both branches build the same path, so showAvator does not change localPath. For
				// example, remotePath "chatfiles/abc123" gives imageDir + "/abc123", and a name
				// with no slash is appended whole.
				if (!xianshiImg) {
					if (name.contains("/")) {
						localPath = PathUtil.getInstance().getImagePath()
								.getAbsolutePath()
								+ "/"
								+ name.substring(name.lastIndexOf("/") + 1);
					} else {
						localPath = PathUtil.getInstance().getImagePath()
								.getAbsolutePath() + "/" + name;
					}

				} else {
					if (name.contains("/")) {
						localPath = PathUtil.getInstance().getImagePath()
								.getAbsolutePath()
								+ "/"
								+ name.substring(name.lastIndexOf("/") + 1);
					} else {
						localPath = PathUtil.getInstance().getImagePath()
								.getAbsolutePath() + "/" + name;
					}
				}

				// HttpFileManager is pointed at the storage URL configured in the SDK.
				HttpFileManager httpFileMgr = new HttpFileManager(this,
						EMChatConfig.getInstance().getStorageUrl());
				OfflineImageCallback offImgCallback = new OfflineImageCallback(this);

				// 在后台线程中下载图片
				new Thread(new ImageDownloadRunnable(this, httpFileMgr, name, headers,offImgCallback)).start();

			} else {
				// Without a network only this toast appears; the progress dialog never opens.
				ToastUtils.showToast(ShowBigImage.this, "没有可用网络,请检查网络！", Toast.LENGTH_SHORT);

			}
		} else {
			// Reached when there is neither an existing local file nor a remote path.
			photoView.setImageResource(default_res);
		}
		// Registered on every path, even in read-once mode, where photoView is hidden.
		photoView.setOnClickListener(new ShowBigImageCloseListener(this));
	}
}

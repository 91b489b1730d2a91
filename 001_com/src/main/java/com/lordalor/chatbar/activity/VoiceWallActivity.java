/*
 * Shows a pull-to-refresh voice wall list and lets signed-in users record a clip with
 * VoiceRecordActivity and upload it. loadVoices acts on loadMode: 1 fetches a page of the list, 2
 * sends an upvote, and 4 starts an upload. List and vote replies arrive through responseListener,
 * upload replies through uploadReceiver, and static helpers feed them into bindList,
 * saveCachedList and handleUploadResult. The last list reply is cached in SharedPreferences, so it
 * can be shown before the network answers. uploadReceiver is registered in onResume and
 * unregistered in onPause.
 */
package com.lordalor.chatbar.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alexbbb.uploadservice.AbstractUploadServiceReceiver;
import com.cb.recorder.RecorderUtils;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.login.LoginActivity;
import com.lordalor.chatbar.adapter.VoiceWallAdapter;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.entity.ResultEntity;
import com.lordalor.chatbar.entity.VoiceWallEntity;
import com.lordalor.chatbar.logic.RequestLogic;
import com.lordalor.chatbar.logic.VoiceWallLogic;
import com.lordalor.chatbar.util.FileUtils2;
import com.lordalor.chatbar.util.JsonUtil;
import com.lordalor.chatbar.util.LocationUtils;
import com.lordalor.chatbar.weight.LikeNeteasePull2RefreshListView;
import com.lordalor.chatbar.weight.RecordCallback;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class VoiceWallActivity extends BaseActivity implements
	View.OnClickListener, AdapterView.OnItemClickListener {

    private RelativeLayout enterRecordLayout;
    LikeNeteasePull2RefreshListView voiceList;
    private VoiceWallAdapter adapter;
    public int loadMode = 1;// 1,列表加载 2,支持 4,上传录音
    /**
     * Page requested from the server. Only bindList advances it, and only when load-more results
     * arrive.
     */
    int pageIndex = 1;
    boolean autoLoad = true;
    RecordCallback uploadHelper;
    String recordPath;
    /**
     * Created lazily by whichever of readCachedList or saveCachedList runs first.
     */
    SharedPreferences prefs;

    /**
     * Returns the cached list JSON, or an empty string when nothing has been cached.
     */
    private String readCachedList() {
	if (prefs == null) {
	    prefs = getSharedPreferences("VoiceWallActivity", MODE_PRIVATE);
	}
	return prefs.getString("VoiceWallActivity", "");
    }

    /**
     * A nonzero error_code shows the server message. If ret is 1, the local recording is copied to
     * the cache under the last segment of the returned filepath, and the list is reloaded in mode
     * 1. Any other reply, or JSON that fails to parse, shows the upload-failed message.
     */
    static void handleUploadResult(VoiceWallActivity activity, String content) {
	try {
	    ResultEntity result = JsonUtil.parseObject(content, ResultEntity.class);
	    if (result.error_code != 0) {
		Toast.makeText(activity, result.msg, Toast.LENGTH_SHORT).show();
	    } else if (result.ret == 1) {
		if (new File(activity.recordPath).exists()) {
		    String filePath = (String) result.get("filepath");
		    if (filePath != null && !filePath.isEmpty()) {
			// The name keeps its leading slash: for "a/b/c.aac" the name is "/c.aac".
			String fileName = filePath.substring(filePath.lastIndexOf("/"));
			try {
			    FileUtils2.copyToCache(activity.recordPath, fileName);
			} catch (IOException e) {
			    e.printStackTrace();
			}
		    }
		}
		activity.loadMode = 1;
		activity.showWaiting();
		activity.loadVoices(new Bundle());
	    } else {
		Toast.makeText(activity, "发布语音失败", Toast.LENGTH_SHORT).show();
	    }
	} catch (JSONException e) {
	    e.printStackTrace();
	    Toast.makeText(activity, "发布语音失败", Toast.LENGTH_SHORT).show();
	}
    }

    /**
     * The editor is cleared first, so the file only ever holds the latest list reply.
     */
    static void saveCachedList(VoiceWallActivity activity, String content) {
	if (activity.prefs == null) {
	    activity.prefs = activity.getSharedPreferences("VoiceWallActivity", MODE_PRIVATE);
	}
	SharedPreferences.Editor editor = activity.prefs.edit();
	editor.clear();
	editor.putString("VoiceWallActivity", content).commit();
    }

    /**
     * Fewer than 10 entries turns off load-more. The first reply creates the adapter. A load-more
     * reply is appended, and any other reply replaces the list and scrolls to the top.
     */
    private void bindList(String jsonStr) {
	voiceList.setVisibility(View.VISIBLE);
	try {
	    ResultEntity result = JsonUtil.parseObject(jsonStr, ResultEntity.class);
	    if (result.ret == 1) {
		List<VoiceWallEntity> entities = result.getResultListEntity().getList(
			VoiceWallEntity.class);
		if (entities != null && entities.size() < 10 && voiceList != null) {
		    voiceList.setCanLoadMore(false);
		}
		if (adapter == null) {
		    adapter = new VoiceWallAdapter(this, entities);
		    voiceList.setAdapter(adapter);
		} else {
		    if (loadingMore) {
			loadingMore = false;
			if (entities != null && !entities.isEmpty()) {
			    // Example: with pageIndex 1, the old entries are cleared, the new ones are added
			    // and pageIndex becomes 2. At page 2, new entries are only appended.
			    if (pageIndex == 0 || pageIndex == 1) {
				if (adapter.entities != null)
				    adapter.entities.clear();
			    }
			    pageIndex++;
			    adapter.entities.addAll(entities);
			    adapter.notifyDataSetChanged();

			} else {
			    voiceList.setCanLoadMore(false);
			    RecorderUtils.showToast(this, "没有更多的数据了");
			}
		    } else {
			adapter.entities = entities;
			adapter.notifyDataSetChanged();
			voiceList.setSelection(0);// 返回看第一条内容
		    }

		}

	    }

	} catch (Exception e) {
	    // Any parse or binding failure is only logged, and the list stays as it was.
	    e.printStackTrace();
	}
    }

    /**
     * Static bridges used by the request and list callbacks to reach this activity's state.
     */
    static void applyListResponse(VoiceWallActivity activity, String content) {
	activity.bindList(content);
    }

    static void disableAutoLoad(VoiceWallActivity activity) {
	activity.autoLoad = false;
    }

    static void clearFirstLoad(VoiceWallActivity activity) {
	activity.firstLoad = false;
    }

    static void markLoadingMore(VoiceWallActivity activity) {
	activity.loadingMore = true;
    }

    public final void loadVoices(Bundle bundle) {
	switch (loadMode) {
	case 1:// 默认数据刷新
	    // Mode 1 sends pageIndex together with the coordinates returned by LocationUtils.
	    String[] location = LocationUtils.getLocationCoordinates();
	    VoiceWallLogic.getVoiceList(responseListener, pageIndex, location[0], location[1]);
	    break;
	case 2:// 支持
	    // Mode 2 sends an empty id when the bundle has no voiceId.
	    String voiceId = bundle.containsKey("voiceId") ? bundle.getString("voiceId") : "";
	    VoiceWallLogic.voiceUp(responseListener, voiceId);
	    break;
	case 4:// 上传录音
	    // Mode 4 reads the extras returned by VoiceRecordActivity: the file path and
	    // resultDuration in whole seconds.
	    recordPath = bundle.getString("filePath");
	    bundle.getString("filName");
	    long duration = bundle.getLong("resultDuration");
	    try {
		// uploadHelper is only created at the end of onCreate, so mode 4 relies on loadMode being
		// set to 1 until then.
		uploadHelper.onStart();
		RequestLogic.startUploadWithType(this, ResultEntity.VOICE_WALL, 1,
			new Object[] { "upload", "add_audio_cdn", recordPath, String.valueOf(duration) });
	    } catch (Exception e) {
		e.printStackTrace();
		Toast.makeText(this, "录音文件找不到", Toast.LENGTH_SHORT).show();
	    }
	    break;
	default:
	    break;
	}

    }
    boolean loadingMore = false;
    boolean firstLoad = true;

    com.loopj.android.http.AsyncHttpResponseHandler responseListener = new VoiceWallRequestCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	super.inflateContent(R.layout.activity_voice_wall);
	setTitle("语音墙");
	voiceList = (LikeNeteasePull2RefreshListView) findViewById(R.id.lv_voice_items);
	voiceList.setVisibility(View.GONE);
	enterRecordLayout = (RelativeLayout) findViewById(R.id.rel_enter_voice_record);
	backLayout.setOnClickListener(this);
	enterRecordLayout.setOnClickListener(this);
	loadMode = 1;
	// A cached list is shown at once and a waiting indicator otherwise. In both cases a fresh load
	// follows.
	if (TextUtils.isEmpty(readCachedList())) {
	    showWaiting();
	} else {
	    bindList(readCachedList());
	}
	loadVoices(new Bundle());
	uploadHelper = new LoadingDialog(this);

    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
	voiceList = null;
	if (adapter != null && adapter.playerDialog != null) {
	    adapter.playerDialog.release();
	}

    }

    @Override
    public void onClick(View v) {
	if (v == backLayout) {
	    finish();
	} else {
	    Intent intent = new Intent();
	    switch (v.getId()) {
	    case R.id.rel_enter_voice_record:
		UserInfo info = MobileApplication.getInstance().getPrefsHelper()
			.getUserInfo(false);
		// Only a non-empty uid other than "0" may record; anyone else is sent to the login screen.
		if (info.getUid() != null && !info.getUid().isEmpty()
			&& !info.getUid().equals("") && !info.getUid().equals("0")) {
		    // Request code 12323 is the one onActivityResult treats as a finished recording.
		    VoiceRecordActivity.start(VoiceWallActivity.this, 2, 12323);
		} else {
		    startActivity(new Intent(this, LoginActivity.class));
		}
		break;

	    default:
		break;
	    }
	}

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected void onPause() {
	super.onPause();
	if (adapter != null && adapter.playerDialog != null) {
	    adapter.playerDialog.stop();
	}
	// Unregisters the receiver that onResume registers through uploadReceiver.a.
	unregisterReceiver(this.uploadReceiver);
    }

    @Override
    protected void onResume() {
	super.onResume();
	uploadReceiver.a(this);
	voiceList.setCanLoadMore(true);
	voiceList.setCanRefresh(true);
	voiceList.setAutoLoadMore(true);
	voiceList.setMoveToFirstItemAfterRefresh(false);
	voiceList.setDoRefreshOnUIChanged(false);
	voiceList.setOnLoadListener(new VoiceWallRefreshListener(this));
	voiceList.setOnRefreshListener(new VoiceWallLoadMoreListener(this));
	voiceList.setOnItemClickListener(this);
    }

    private String videoPath;
    private String imagePath;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	if (resultCode == RESULT_OK) {
	    // A finished recording switches to mode 4 and uploads it using the returned extras.
	    if (requestCode == 12323) {
		loadMode = 4;
		loadVoices(data.getExtras());
	    } else if (requestCode == 547) {
		if (-1 == resultCode) {
		    videoPath = data.getStringExtra("video_path");
		    imagePath = data.getStringExtra("image_path");
		    Intent intent = new Intent(this, FFmpegPreviewActivity.class);
		    intent.putExtra("video_path", videoPath);
		    intent.putExtra("image_path", imagePath);
		    startActivityForResult(intent, 530);
		}
	    }
	    super.onActivityResult(requestCode, resultCode, data);
	}

    }

    protected final AbstractUploadServiceReceiver uploadReceiver = new VoiceWallUploadReceiver(this);
    boolean pendingFlag = false;
}

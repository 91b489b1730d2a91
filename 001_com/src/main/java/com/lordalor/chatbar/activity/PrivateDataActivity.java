/*
 * Shows a user's private profile and lets the owner edit it. The profile has twelve EditText
 * fields: eight free-text answers and four pick-list values (revenue, stature, feeling, people
 * count) that are stored as indexes. onCreate reads the target UserInfo and the canEditable flag
 * from the launching Intent, finds the views and collects them in editViews. onResume then chooses
 * which PrivateData to show and calls bindPrivateData, which fills, hides or shows, and enables
 * the fields according to login state, ownership and edit mode. Helper listener, runnable and
 * callback classes reach back into the activity through the package-level static methods, which
 * record picker choices, mark changes and post the profile to the server.
 */
package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.PrivateData;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.util.HttpUtil;
import com.lordalor.chatbar.util.LoginUtils;
import com.lordalor.chatbar.util.MyRequestParams2;
import com.lordalor.chatbar.util.UserPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrivateDataActivity extends BaseActivity {

	
	/**
	 * Each picker index starts at -1, meaning nothing was picked in this session; savePrivateData
	 * copies only indexes >= 0, so an untouched picker keeps the value already held in
	 * privateData.
	 */
	int statureIndex = -1;
	int feelingIndex = -1;
	int revenueIndex = -1;
	int peoplenumIndex = -1;
	MobileApplication app = MobileApplication.getInstance();
	UserPrefs userService = app.getUserPrefs();
	/**
	 * Captured when the activity is constructed; onResume reads it again so that the latest stored
	 * profile is used each time the page returns to the foreground.
	 */
	UserInfo currentUser = userService.getUserInfo(false);
	/* 全局的页面信息控件 */
	List<EditText> editViews = new ArrayList<EditText>();// 用于保存所有EditText控件
	/* 私密档案的字段有更改 */
	boolean dataChanged = false;
	/* 控件是否已经完成初始化 */
	boolean initialized = false;
	/* 是否正在进行“保存/完成”操作 */
	boolean isSaving = false;
	/**
	 * Decides the result reported on back: null gives RESULT_CANCELED, while any Intent placed
	 * here is returned with RESULT_OK.
	 */
	Intent resultIntent = null;

	/* 当前页查看的用户信息 */
	UserInfo targetUser;
	/* 私密档案 */
	PrivateData privateData;
	/* 是否能编辑该页面 */
	private boolean canEditable;
	/* 是否在编辑 */
	boolean isEditing;
	/* 查看自己的私密档案 */
	private boolean ownProfile = false;
	/**
	 * Compares user ids, so the target counts as the viewer even when it is a different UserInfo
	 * object with the same uid.
	 */
	private boolean isViewingSelf() {
		return targetUser.getUid().equals(currentUser.getUid());
	}

	/**
	 * 配置控件{@link #editViews}的文本改变事件
	 */
	TextWatcher textWatcher = new PrivateDataTextWatcher(this);
	/**
	 * Handles the deleteButton in edit mode and the four picker fields set up in onCreate.
	 */
	private View.OnClickListener editClickListener = new PrivateDataEditClickListener(
			this);
	/**
	 * Replaces the click handler on every field when the page is read-only.
	 */
	private View.OnClickListener pickerClickListener = new PrivateDataClickListener(
			this);
	/** 积蓄、身高、感情、人数 */
	String[] pickerItems;
	/** 积蓄 */
	EditText revenueView;
	/** 身高 */
	EditText statureView;
	/** 感情 */
	EditText feelingView;
	/** 人数 */
	EditText peoplenumView;

	/* 控件 */
	/** 尴尬的事 */
	EditText embarrassingView;
	/** 做错的事 */
	EditText wrongdoingView;
	/** 疯狂的事 */
	EditText crazyView;
	/** 喜欢类型 */
	EditText liketypeView;
	/** 难忘的事 */
	EditText unforgettableView;
	/** 理想的爱情观 */
	EditText loveconceptView;
	/** 一人的时候 */
	EditText aloneView;
	/** 爱情宣言 */
	EditText lovedeclarView;

	
	@Override
	public void onBackPressed() {
		if (resultIntent == null) {
			this.setResult(RESULT_CANCELED);
		} else {
			this.setResult(RESULT_OK, resultIntent);
		}
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		/* 重新读取当前用户信息，绑定私密档案 */
		currentUser = userService.getUserInfo(false);
		// Your own profile is reloaded from the stored current user so that saved edits appear;
		// another user's profile keeps the object passed in the Intent.
		if (ownProfile) {
			privateData = currentUser.getUserprivateObject();
		}
		// An empty PrivateData lets bindPrivateData call every getter without null checks.
		if (privateData == null) {
			privateData = new PrivateData();
		}
		bindPrivateData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == RESULT_CANCELED)
			return;
		switch (requestCode) {
		// Stores the private data held in UserPrefs on currentUser and rebinds; Android calls
		// onActivityResult before onResume, so the onResume reload then sees the updated
		// currentUser.
		case 123:
			currentUser.setUserprivate(userService.getUserPrivate());
			bindPrivateData();
			break;
		}
	};

	/**
	 * 查看
	 * 
	 * @param activity
	 * @param uinfo
	 */
	public static void startReadOnly(Activity activity, UserInfo uinfo) {
		// Builds the same read-only Intent as openReadOnly, and no result is returned to the
		// caller.
		Intent intent = new Intent(activity, PrivateDataActivity.class);

		intent.putExtra("userInfo", uinfo);
		intent.putExtra("canEditable", false);

		activity.startActivity(intent);
	}

	/**
	 * 编辑
	 * 
	 * @param activity
	 * @param uinfo
	 * @param requestCode
	 */
	public static void startEditableForResult(Activity activity,
			UserInfo uinfo, int requestCode) {
		Intent intent = new Intent(activity, PrivateDataActivity.class);

		intent.putExtra("userInfo", uinfo);
		intent.putExtra("canEditable", true);

		// The caller's onActivityResult receives requestCode together with the result chosen in
		// onBackPressed.
		activity.startActivityForResult(intent, requestCode);
	}

	public static void openReadOnly(Activity activity, UserInfo userInfo) {
		Intent intent = new Intent(activity, PrivateDataActivity.class);
		intent.putExtra("userInfo", userInfo);
		intent.putExtra("canEditable", false);
		activity.startActivity(intent);
	}

	/**
	 * Re-enables the view after the read-only loop has disabled it, so the field can take clicks
	 * again while showing the lack message.
	 */
	private static void showLackMessage(TextView view) {
		view.setText(R.string.info_lack_msg2);
		view.setEnabled(true);
	}

	private void showLackMessageOnUi(final EditText editText) {
		// Hands the work to PrivateDataHintRunnable on the UI thread, because view changes must
		// happen there.
		this.runOnUiThread(new PrivateDataHintRunnable(this,editText));
	}

	/** 标记私密档案已被修改 */
	static void markDataChanged(PrivateDataActivity activity) {
		activity.dataChanged = true;
	}

	/** 选择积蓄、身高、感情或人数后更新对应的控件 */
	static void onPickerItemSelected(PrivateDataActivity activity, int index) {
		// pickerItems is compared by reference, so it must be set to one of these exact
		// PrivateData arrays for a selection to apply; for example, with statures and index 3,
		// statureIndex becomes 3 and the field shows getStatureValue(3). dataChanged is set even
		// when no branch matches.
		if (activity.pickerItems == PrivateData.revenues) {
			activity.revenueIndex = index;
			activity.revenueView.setText(PrivateData.getRevenueValue(index));
		} else if (activity.pickerItems == PrivateData.statures) {
			activity.statureIndex = index;
			activity.statureView.setText(PrivateData.getStatureValue(index));
		} else if (activity.pickerItems == PrivateData.feelings) {
			activity.feelingIndex = index;
			activity.feelingView.setText(PrivateData.getFeelingValue(index));
		} else if (activity.pickerItems == PrivateData.peoplenums) {
			activity.peoplenumIndex = index;
			activity.peoplenumView.setText(PrivateData.getPeoplenumValue(index));
		}
		activity.dataChanged = true;
	}

	private void setEditorsVisibility(final int visibility) {
		for (View view : editViews) {
			view.setVisibility(visibility);
		}
	}

	private void setEditorsEnabled(final boolean enabled) {
		for (View view : editViews) {
			view.setEnabled(enabled);
		}
	}

	/** 把页面中的私密档案提交到服务器 */
	static void savePrivateData(PrivateDataActivity activity) {
		// Appends the twelve views to editViews again, so later loops over the list visit each
		// view more than once.
		activity.editViews.add(activity.embarrassingView);
		activity.editViews.add(activity.wrongdoingView);
		activity.editViews.add(activity.crazyView);
		activity.editViews.add(activity.liketypeView);
		activity.editViews.add(activity.unforgettableView);
		activity.editViews.add(activity.loveconceptView);
		activity.editViews.add(activity.aloneView);
		activity.editViews.add(activity.lovedeclarView);
		activity.editViews.add(activity.revenueView);
		activity.editViews.add(activity.statureView);
		activity.editViews.add(activity.feelingView);
		activity.editViews.add(activity.peoplenumView);
		// Text is trimmed before it is stored, so "  hi " is saved as "hi".
		activity.privateData.setEmbarrassing(activity.embarrassingView.getText().toString().trim());
		activity.privateData.setWrongdoing(activity.wrongdoingView.getText().toString().trim());
		activity.privateData.setCrazy(activity.crazyView.getText().toString().trim());
		activity.privateData.setLiketype(activity.liketypeView.getText().toString().trim());
		activity.privateData.setUnforgettable(activity.unforgettableView.getText().toString().trim());
		activity.privateData.setLoveconcept(activity.loveconceptView.getText().toString().trim());
		activity.privateData.setAlone(activity.aloneView.getText().toString().trim());
		activity.privateData.setLovedeclar(activity.lovedeclarView.getText().toString().trim());
		if (activity.revenueIndex >= 0) {
			activity.privateData.setRevenue(activity.revenueIndex);
		}
		if (activity.statureIndex >= 0) {
			activity.privateData.setStature(activity.statureIndex);
		}
		if (activity.feelingIndex >= 0) {
			activity.privateData.setFeeling(activity.feelingIndex);
		}
		if (activity.peoplenumIndex >= 0) {
			activity.privateData.setPeoplenum(activity.peoplenumIndex);
		}
		// The URL is built in a StringBuffer because MyRequestParams2 takes the buffer itself
		// along with the two maps.
		StringBuffer buffer = new StringBuffer();
		// serverAddress is joined directly to the script name, so it must end with the path separator.
		buffer.append(new StringBuilder(String.valueOf(activity.app.serverAddress)).append("chatbar_cp.php").toString());
		Map<String, String> map = new HashMap<String, String>();
		// map carries the action parameters, profileFields the profile fields; numbers go as
		// decimal text, e.g. stature index 3 becomes "3".
		Map profileFields = new HashMap<String, String>();
		map.put("ac", "profile");
		map.put("op", "setprivateinfo");
		// lbuid is the uid of the profile shown, so the save targets that user, not necessarily
		// the logged-in one.
		map.put("lbuid", activity.targetUser.getUid());
		profileFields.put("embarrassing", activity.privateData.getEmbarrassing());
		profileFields.put("wrongdoing", activity.privateData.getWrongdoing());
		profileFields.put("crazy", activity.privateData.getCrazy());
		profileFields.put("liketype", activity.privateData.getLiketype());
		profileFields.put("unforgettable", activity.privateData.getUnforgettable());
		profileFields.put("loveconcept", activity.privateData.getLoveconcept());
		profileFields.put("alone", activity.privateData.getAlone());
		profileFields.put("lovedeclar", activity.privateData.getLovedeclar());
		profileFields.put("revenue", "" + activity.privateData.getRevenue());
		profileFields.put("stature", "" + activity.privateData.getStature());
		profileFields.put("feeling", "" + activity.privateData.getFeeling());
		profileFields.put("peoplenum", "" + activity.privateData.getPeoplenum());
		MyRequestParams2 params = new MyRequestParams2(buffer, map, profileFields);
		// Marked before the request starts; finishSaving clears it and is reachable from the
		// callback, which receives this activity.
		activity.isSaving = true;
		HttpUtil.request(buffer.toString(), params, new PrivateDataSaveCallback(activity));
	}

	/** 保存操作结束 */
	static void finishSaving(PrivateDataActivity activity) {
		activity.isSaving = false;
	}

	final void bindPrivateData() {
		// Every field is hidden first and only non-empty ones are shown again below; later
		// branches may make all of them visible.
		setEditorsVisibility(View.GONE);

		String embarrassing = privateData.getEmbarrassing();
		String wrongdoing = privateData.getWrongdoing();
		String crazy = privateData.getCrazy();
		String liketype = privateData.getLiketype();
		String unforgettable = privateData.getUnforgettable();
		String loveconcept = privateData.getLoveconcept();
		String alone = privateData.getAlone();
		String lovedeclar = privateData.getLovedeclar();
		String revenue = privateData.getRevenueValue();
		String stature = privateData.getStatureValue();
		String feeling = privateData.getFeelingValue();
		String peoplenum = privateData.getPeoplenumValue();

		final boolean embarrassingEmpty = privateData.isEmbarrassingEmpty(),
				wrongdoingEmpty = privateData.isWrongdoingEmpty(),
				crazyEmpty = privateData.isCrazyEmpty(),
				liketypeEmpty = privateData.isLiketypeEmpty(),
				unforgettableEmpty = privateData.isUnforgettableEmpty(),
				loveconceptEmpty = privateData.isLoveconceptEmpty(),
				aloneEmpty = privateData.isAloneEmpty(),
				lovedeclarEmpty = privateData.isLovedeclarEmpty(),
				revenueEmpty = privateData.isRevenueEmpty(),
				statureEmpty = privateData.isStatureEmpty(),
				feelingEmpty = privateData.isFeelingEmpty(),
				peoplenumEmpty = privateData.isPeoplenumEmpty();

		if (!embarrassingEmpty)
			embarrassingView.setVisibility(View.VISIBLE);
		if (!wrongdoingEmpty)
			wrongdoingView.setVisibility(View.VISIBLE);
		if (!crazyEmpty)
			crazyView.setVisibility(View.VISIBLE);
		if (!liketypeEmpty)
			liketypeView.setVisibility(View.VISIBLE);
		if (!unforgettableEmpty)
			unforgettableView.setVisibility(View.VISIBLE);
		if (!loveconceptEmpty)
			loveconceptView.setVisibility(View.VISIBLE);
		if (!aloneEmpty)
			aloneView.setVisibility(View.VISIBLE);
		if (!lovedeclarEmpty)
			lovedeclarView.setVisibility(View.VISIBLE);
		if (!revenueEmpty)
			revenueView.setVisibility(View.VISIBLE);
		if (!statureEmpty)
			statureView.setVisibility(View.VISIBLE);
		if (!feelingEmpty)
			feelingView.setVisibility(View.VISIBLE);
		if (!peoplenumEmpty)
			peoplenumView.setVisibility(View.VISIBLE);

		// On your own profile the stored value is shown as is; for someone else, a null answer is
		// replaced by the placeholder text.
		embarrassingView.setText((isViewingSelf() || embarrassing != null) ? embarrassing
				: "该用户未填写！");
		wrongdoingView.setText((isViewingSelf() || wrongdoing != null) ? wrongdoing
				: "该用户未填写！");
		crazyView.setText((isViewingSelf() || crazy != null) ? crazy : "该用户未填写！");
		liketypeView.setText((isViewingSelf() || liketype != null) ? liketype
				: "该用户未填写！");
		unforgettableView
				.setText((isViewingSelf() || unforgettable != null) ? unforgettable
						: "该用户未填写！");
		loveconceptView
				.setText((isViewingSelf() || loveconcept != null) ? loveconcept
						: "该用户未填写！");
		aloneView.setText((isViewingSelf() || alone != null) ? alone : "该用户未填写！");
		lovedeclarView
				.setText((isViewingSelf() || lovedeclar != null) ? lovedeclar
						: "该用户未填写！");
		// Picker fields show the display strings PrivateData derives from the stored indexes, with
		// no placeholder.
		revenueView.setText(revenue);
		statureView.setText(stature);
		feelingView.setText(feeling);
		peoplenumView.setText(peoplenum);

		/* 根据权限配置EditText控件和按钮 */
		if (!canEditable) {
			// 只读
			for (EditText v : editViews) {
				// Disabled and not focusable, so tapping opens no keyboard; the click goes to
				// pickerClickListener instead.
				v.setEnabled(false);
				v.setFocusable(false);

				v.setOnClickListener(pickerClickListener);
			}
			// An empty uid means no one is logged in, so every field shows the lack message
			// whatever the target has filled in.
			if (TextUtils.isEmpty(currentUser.getUid())) {
				/*
				 * 未登录：所有字段显示“匮乏信息”消息
				 */
				showLackMessage(embarrassingView);
				showLackMessage(wrongdoingView);
				showLackMessage(crazyView);
				showLackMessage(liketypeView);
				showLackMessage(unforgettableView);
				showLackMessage(loveconceptView);
				showLackMessage(aloneView);
				showLackMessage(lovedeclarView);
				showLackMessage(revenueView);
				showLackMessage(statureView);
				showLackMessage(feelingView);
				showLackMessage(peoplenumView);
			} else if (currentUser.getUid().equals(targetUser.getUid())) {
				// 当前登录用户为查看用户
				setEditorsVisibility(View.VISIBLE);
			} else {
				// 查看他人的私密档案
				setEditorsVisibility(View.VISIBLE);
				// A viewer sees the hint wherever their own profile lacks that field; for example,
				// a viewer with no stature sees the hint instead of the target's stature.
				PrivateData pdc = currentUser.getUserprivateObject();
				if (pdc == null)
					pdc = new PrivateData();
				// 当前用户自己未填写的字段显示提示
				if (pdc.isEmbarrassingEmpty())
					showLackMessageOnUi(embarrassingView);
				if (pdc.isWrongdoingEmpty())
					showLackMessageOnUi(wrongdoingView);
				if (pdc.isCrazyEmpty())
					showLackMessageOnUi(crazyView);
				if (pdc.isLiketypeEmpty())
					showLackMessageOnUi(liketypeView);
				if (pdc.isUnforgettableEmpty())
					showLackMessageOnUi(unforgettableView);
				if (pdc.isLoveconceptEmpty())
					showLackMessageOnUi(loveconceptView);
				if (pdc.isAloneEmpty())
					showLackMessageOnUi(aloneView);
				if (pdc.isLovedeclarEmpty())
					showLackMessageOnUi(lovedeclarView);
				if (pdc.isRevenueEmpty())
					showLackMessageOnUi(revenueView);
				if (pdc.isStatureEmpty())
					showLackMessageOnUi(statureView);
				if (pdc.isFeelingEmpty())
					showLackMessageOnUi(feelingView);
				if (pdc.isPeoplenumEmpty())
					showLackMessageOnUi(peoplenumView);
			}
		} else if (isEditing) {
			// 正在编辑
			deleteButton.setText("完成");
			// In edit mode the button reads "完成" (done) and every field is enabled and visible,
			// including empty ones.
			setEditorsEnabled(true);
			setEditorsVisibility(View.VISIBLE);
		} else {
			// 可编辑，但未处于编辑状态
			deleteButton.setText("编辑");
			// Editable but not yet editing: the button reads "编辑" (edit), and the fields stay
			// disabled with the visibility set by the empty checks above.
			setEditorsEnabled(false);
		}
		// Cleared last because the setText calls above can fire the TextWatcher attached in
		// onCreate; this way, loading data does not count as an edit.
		dataChanged = false;
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.inflateContent(R.layout.activity_private_data);
		super.setTitle("私密档案");

		Intent intent = PrivateDataActivity.this.getIntent();
		// Without this extra the activity closes at once through the else branch.
		targetUser = (UserInfo) intent.getSerializableExtra("userInfo");

		if (targetUser != null) {
			canEditable = intent.getBooleanExtra("canEditable", false);
			if (canEditable) {
				// Editing requires a login; if the check fails, the activity finishes before any
				// view is looked up.
				if (!LoginUtils.checkLogin(this)) {
					finish();
					return;
				}
				deleteButton
						.setOnClickListener(editClickListener);
			} else
				isEditing = false;
			// Fixed here for the life of the activity, and it decides whether onResume reloads the
			// profile from currentUser.
			if (targetUser.getUid().equals(currentUser.getUid())) {
				ownProfile = true;
			} else
				ownProfile = false;

			// Falls back to an empty profile when the target carries no private data.
			privateData = targetUser.getUserprivateObject();
			if (privateData == null)
				privateData = new PrivateData();

			embarrassingView = (EditText) findViewById(R.id.et_embarrassing);
			wrongdoingView = (EditText) findViewById(R.id.et_wrongdoing);
			crazyView = (EditText) findViewById(R.id.et_crazy);
			liketypeView = (EditText) findViewById(R.id.et_liketype);
			unforgettableView = (EditText) findViewById(R.id.et_unforgettable);
			loveconceptView = (EditText) findViewById(R.id.et_loveconcept);
			aloneView = (EditText) findViewById(R.id.et_alone);
			lovedeclarView = (EditText) findViewById(R.id.et_lovedeclar);
			revenueView = (EditText) findViewById(R.id.et_revenue);
			statureView = (EditText) findViewById(R.id.et_stature);
			feelingView = (EditText) findViewById(R.id.et_feeling);
			peoplenumView = (EditText) findViewById(R.id.et_peoplenum);

			/* 全局统一管理点击编辑按钮事件，配置页面中的EditText文本改变事件 */
			editViews.add(embarrassingView);
			editViews.add(wrongdoingView);
			editViews.add(crazyView);
			editViews.add(liketypeView);
			editViews.add(unforgettableView);
			editViews.add(loveconceptView);
			editViews.add(aloneView);
			editViews.add(lovedeclarView);
			editViews.add(revenueView);
			editViews.add(statureView);
			editViews.add(feelingView);
			editViews.add(peoplenumView);
			// Every field reports text changes through one shared watcher, including the setText
			// calls made while binding.
			for (EditText v : editViews)
				v.addTextChangedListener(textWatcher);
			/* 配置积蓄、身高、感情、人数的点击事件 */
			revenueView.setOnClickListener(editClickListener);
			statureView.setOnClickListener(editClickListener);
			feelingView.setOnClickListener(editClickListener);
			peoplenumView.setOnClickListener(editClickListener);

			// Set only after every view is found and wired, so code that checks it can rely on the
			// view fields being assigned.
			initialized = true;

		} else {
			// With no target user, the back path reports RESULT_CANCELED (resultIntent is still
			// null) and closes the page.
			onBackPressed();
		}
	}
}

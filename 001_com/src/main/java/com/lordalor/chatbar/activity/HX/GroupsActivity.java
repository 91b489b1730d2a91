/*
 * Lists the current user's groups. onCreate shows a progress dialog that cannot be dismissed by
 * touching outside it, then posts a grouplist request (do=mtag, op=grouplist) to
 * chatbar_space.php, and GroupListCallback handles the reply. The title bar's more icon is wired
 * to MoreClickListener, and list taps go to GroupItemClickListener.
 */
package com.lordalor.chatbar.activity.HX;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lordalor.chatbar.HX.adapter.GroupAdapter;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.BaseActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.entity.GroupEnttiy;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群组
 *
 */
public class GroupsActivity extends BaseActivity {

ListView groupList;
GroupAdapter groupAdapter;
ProgressDialog progressDialog;


List<GroupEnttiy> groups;

LinearLayout emptyLayout;

PopupWindow moreMenu;


/**
 * Created when the field is initialised, before onCreate, and holds this activity.
 */
private View.OnClickListener moreClickListener = new MoreClickListener(this);

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	inflateContent(R.layout.activity_group);
	setTitle("群组");
	showRightImage().setVisibility(View.VISIBLE);
	showRightImage().setImageResource(R.drawable.icon_more);
	showRightImage().setOnClickListener(moreClickListener);

	groupList = (ListView)findViewById(R.id.lv_group);

	emptyLayout = (LinearLayout)findViewById(R.id.ll_gourp);

	groupList.setOnItemClickListener(new GroupItemClickListener(this));

	progressDialog = new ProgressDialog(this);
	progressDialog.setMessage("获取中,请稍后！");
	progressDialog.setCanceledOnTouchOutside(false);
	progressDialog.show();

	StringBuffer sb = new StringBuffer();
	sb.append(MobileApplication.getInstance().serverAddress).append("chatbar_space.php");

	HashMap<String,String> header = new HashMap<String,String>();


	Map<String,Object> params = new HashMap<String,Object>();
	params.put("do", "mtag");
	params.put("op", "grouplist");
	// currentUser is dereferenced directly, so it must already be set when this activity is
	// created.
	params.put("lbuid", currentUser.getUid());
	MyRequestParams2 requestParams = new MyRequestParams2(sb, header, params);

	HttpUtils2.sendPostRequest(sb.toString(), requestParams, new GroupListCallback(this));

}
}

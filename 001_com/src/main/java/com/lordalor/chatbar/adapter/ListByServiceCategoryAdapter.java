/*
 * Lists the users of one service category with avatar, name, sex icon, age, distance and title,
 * plus a call button for users whose iscall flag is "1". The adapter itself listens to every call
 * button. Each bind stores the row's UserInfo in the button's tag, and onClick reads it back to
 * decide whether to open the call dialog. The logged-in user is read once, when the adapter is
 * built, and is used to block calling oneself.
 */
package com.lordalor.chatbar.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.activity.CallDialogActivity;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.bean.UserInfo;
import com.lordalor.chatbar.util.Const;
import com.lordalor.chatbar.util.ToastUtils;
import com.lordalor.chatbar.util.ValidateUtils;

import java.util.List;

public class ListByServiceCategoryAdapter extends BaseAdapter implements View.OnClickListener{
	private Activity context;
	private List<UserInfo> list;
	private LayoutInflater inflater;
	private ImageLoader imageLoader ;
	private DisplayImageOptions options;
	private UserInfo loginUser; 
	public ListByServiceCategoryAdapter(Activity context,List<UserInfo> list){
		this.context = context;
		this.list = list;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getInstance();
		options = Const.getDisplayImageOptionsOfRoundedRectangle();
		// Read only here, so onClick compares against this stored user even if the login changes
		// later.
		loginUser = MobileApplication.getInstance().getSpUtil().getUserInfo();
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserInfo item = list.get(position);
		ViewHolder viewHolder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.list_by_service_category_item, parent, false);
			viewHolder = new ViewHolder();
			
			viewHolder.iv_friends_head = (ImageView) convertView.findViewById(R.id.iv_friends_head);
			viewHolder.tv_friends_name = (TextView) convertView.findViewById(R.id.tv_friends_name);
			viewHolder.iv_friends_sex  = (ImageView)convertView.findViewById(R.id.iv_friends_sex); 
			viewHolder.tv_friends_age = (TextView) convertView.findViewById(R.id.tv_friends_age);
			viewHolder.tv_friend_distance = (TextView) convertView.findViewById(R.id.tv_friend_distance);
			viewHolder.tv_friends_explain = (TextView) convertView.findViewById(R.id.tv_friends_explain);
			viewHolder.iv_call =  convertView.findViewById(R.id.iv_call);
			// Set only when a row is inflated, since one listener serves every row; the user it
			// acts on comes from the tag that each bind sets.
			viewHolder.iv_call.setOnClickListener(this);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Retagged on every bind because a recycled row may now show a different user.
		viewHolder.iv_call.setTag(item);
		if("1".equals(item.getIscall())){
			viewHolder.iv_call.setVisibility(View.VISIBLE);
		}else{
			viewHolder.iv_call.setVisibility(View.GONE);
		} 
		imageLoader.displayImage(item.getSmallface(), viewHolder.iv_friends_head,options);
		viewHolder.tv_friends_name.setText(item.getNickname());
		
		// Reset to visible first, since a recycled row may have had the icon hidden for a user who
		// is neither male nor female.
		viewHolder.iv_friends_sex.setVisibility(View.VISIBLE);
		if(item.isMale()) {
			viewHolder.iv_friends_sex.setImageResource(R.drawable.icon_sex_male);
		}else if(item.isFemale()) {
			viewHolder.iv_friends_sex.setImageResource(R.drawable.icon_sex_female);
		}else{
			viewHolder.iv_friends_sex.setVisibility(View.GONE);
		}
		String age = "";
		// An empty age or "0" leaves the field blank; for example "0" shows nothing, while "25"
		// shows 25.
		if(!TextUtils.isEmpty(item.getAge()) && !"0".equals(item.getAge())){
			age = item.getAge();
		}
		viewHolder.tv_friends_age.setText(age);
		 
		viewHolder.tv_friend_distance.setText(item.getDistanceCalculated());
		viewHolder.tv_friends_explain.setText(item.getTitle());
		
		return convertView;
	}
	class ViewHolder{
		public ImageView iv_friends_head;
		public ImageView iv_friends_sex;
		public TextView tv_friends_name; 
		public TextView tv_friends_age;
		public TextView tv_friend_distance;
		public TextView tv_friends_explain; 
		public View iv_call; 
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_call:
			UserInfo item  = (UserInfo) v.getTag();
			
			// Compares with the user stored at construction; trying to call oneself only shows a
			// short toast.
			if(item.getUid().equals(loginUser.getUid())){
				ToastUtils.showShort(context, "不能拨打自己");
				break;  
			}
			// Nothing happens unless checkLogin passes. The iscall flag is then checked again, so
			// the call dialog opens only for users whose flag is "1", and any other user gets a
			// toast instead.
			if(ValidateUtils.checkLogin(context)){
				if("1".equals(item.getIscall())){
					CallDialogActivity.showCallDialog(context, item.getUid(),item.getNickname(),item.getPrice(),item.getId());
				}else{
					ToastUtils.showShort(context, "没有开通接电话功能");
				}
			}
			break;

		default:
			break;
		}
		
	}
}

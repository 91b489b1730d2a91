/*
 * Supplies rows for a list of group entries, and each row shows the entry's tagname and
 * announcement. Child views are looked up once per inflated row and kept in a holder stored as the
 * row's tag, so recycled rows skip the lookups.
 */
package com.lordalor.chatbar.HX.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.entity.GroupEnttiy;

import java.util.List;

/** 
* @ClassName: GroupAdapter 
* @Description: 环信 群组列表适配器
*/ 
public class GroupAdapter extends BaseAdapter{
	private List<GroupEnttiy> listEMGroup;
	private Context ct;
	private LayoutInflater inflater;
	
	public GroupAdapter(Context ct,List<GroupEnttiy> listEMGroup) {
		this.ct = ct;
		this.listEMGroup = listEMGroup;
		inflater= LayoutInflater.from(ct);
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows and shows an empty list instead of throwing.
		return listEMGroup == null ? 0:listEMGroup.size();
	}

	@Override
	public Object getItem(int position) {
		// Items are not exposed here, so a caller that needs an entry must read it by position
		// from the list it passed in.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder =null;
		// Only a fresh row is inflated and searched for its views; a recycled row gets back the
		// holder saved in its tag.
		if (convertView ==null) {
			holder =new ViewHolder();
			convertView=inflater.inflate(R.layout.adapter_group_item, null);
			holder.name =(TextView) convertView.findViewById(R.id.tv_group_name);
			holder.signature =(TextView) convertView.findViewById(R.id.tv_group_signature);
			holder.avatar =(ImageView) convertView.findViewById(R.id.img_avatar);
			convertView.setTag(holder);
		}else {
			holder =(ViewHolder) convertView.getTag();
		}
		
		if (listEMGroup!=null) {
			//名称
			holder.name.setText(listEMGroup.get(position).tagname);
			holder.signature.setText(listEMGroup.get(position).announcement);
		}
		
		return convertView;
	}
	private class ViewHolder {
        /** 群名称 */
        TextView name;
        /** 时间 */
        TextView time;
        /** 签名 */
        TextView signature;
        /** 未读数 */
        TextView unreadLabel;
        /** 头像 */
        ImageView avatar;
    }
}

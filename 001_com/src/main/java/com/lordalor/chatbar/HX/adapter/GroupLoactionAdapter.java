/*
 * Lists nearby points of interest, and each row shows a point's name and its straight-line
 * distance in whole metres from the fixed point p given at construction. A caller marks one row
 * with setSelectedPosition, and getView paints that row yellow1 and every other row white. The
 * adapter does not refresh itself, so the list must be redrawn after the selection changes for the
 * colour to move.
 */
package com.lordalor.chatbar.HX.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.lordalor.chatbar.R;

import java.util.List;

public class GroupLoactionAdapter extends BaseAdapter{
	private List<PoiInfo>poiList;
	private LatLng p;
	private Context ct;
	private LayoutInflater inflater;
	public GroupLoactionAdapter(Context ct,List<PoiInfo>poiList,LatLng p) {
		this.ct =ct;
		this.poiList =poiList;
		this.p =p;
		inflater =LayoutInflater.from(ct);
	}
	
	@Override
	public int getCount() {
		return poiList == null ? 0:poiList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	//选中的一行改变颜色
	private int selectedPosition =-1;
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContentLoaction contentLoaction=null;
		if (convertView==null) {
			contentLoaction =new ContentLoaction();
			convertView =inflater.inflate(R.layout.adapter_gourploaction, null);
			contentLoaction.tv_distance =(TextView) convertView.findViewById(R.id.tv_adapter_gourploaction_distance);
			contentLoaction.tv_name =(TextView) convertView.findViewById(R.id.tv_adapter_gourploaction_name);
			convertView.setTag(contentLoaction);
		}else {
			contentLoaction =(ContentLoaction) convertView.getTag();
		}
		// 设置数值
		if (poiList.get(position) != null) {
			contentLoaction.tv_name.setText(poiList.get(position).name);
			contentLoaction.tv_distance.setText(getdistance(poiList.get(position)));
		}

		// The colour is set in both branches because a recycled row may still carry the highlight
		// from its previous position.
		if (selectedPosition == position) {
			convertView.setBackgroundColor(ct.getResources().getColor(R.color.yellow1));
		} else {
			convertView.setBackgroundColor(ct.getResources().getColor(R.color.white));
		}
		
		return convertView;
	}
	
	//获取距离
	private String getdistance(PoiInfo poi) {
		// The cast drops the fraction, so 152.9 metres is shown as 152M.
		int distance =(int) DistanceUtil.getDistance(p, poi.location);
		return distance+"M";
	}
	
	private class ContentLoaction {
		public TextView tv_distance;
		public TextView tv_name;
	}
}

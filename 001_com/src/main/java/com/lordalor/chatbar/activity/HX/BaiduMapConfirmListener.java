/*
 * Confirm button for the place picker: hands the place chosen in the POI list back to the caller
 * as the activity result, or asks the user to pick one first.
 */
package com.lordalor.chatbar.activity.HX;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lordalor.chatbar.util.ToastUtils;

final class BaiduMapConfirmListener implements View.OnClickListener {
	final BaiduMapByGroupActivity activity;

	BaiduMapConfirmListener(BaiduMapByGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		// Name and address stay null until PoiItemClickListener fills them in. Until then a toast
		// is shown and the screen stays open.
		if ((activity.selectedName != null)
				&& (activity.selectedAddress != null)) {
			intent = new Intent();
			intent.putExtra("address", activity.selectedAddress);
			intent.putExtra("name", activity.selectedName);
			// Coordinates travel as strings because the item click stores them as text.
			intent.putExtra("longitude", activity.selectedLongitude);
			intent.putExtra("latitude", activity.selectedLatitude);
			activity.setResult(10, intent);
			activity.finish();
		} else {
			ToastUtils.showToast(activity, "请选择一个地址！", Toast.LENGTH_SHORT);
		}
	}
}

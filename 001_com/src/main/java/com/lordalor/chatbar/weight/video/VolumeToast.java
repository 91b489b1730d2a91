/*
 * Shows the current volume in a custom toast at the bottom, 100 px up. The toast and its
 * VolumnView are built on the first call and reused after that, so repeated calls update one
 * toast.
 */
package com.lordalor.chatbar.weight.video;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.lordalor.chatbar.R;

public final class VolumeToast {

	private Context context;
	private Toast toast;
	
	public VolumeToast(Context context){
		this.context = context;
	}
	
	private VolumnView volumeView;
	public final void showVolume(float currentVolume){
		if(toast == null){
			toast = new Toast(context);
			 LayoutInflater inflater = LayoutInflater.from(context);
	         View view = inflater.inflate(R.layout.vv, null);
	         volumeView = (VolumnView) view.findViewById(R.id.volumnView);
	         toast.setView(view);
			toast.setGravity(Gravity.BOTTOM, 0, 100);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		// Every call, including the first, pushes the new value before showing.
		volumeView.setProgress(currentVolume);
		toast.show();
	}
}

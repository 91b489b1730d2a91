/*
 * Shows a title-less confirmation dialog with OK and cancel buttons and reports the choice to the
 * hosting activity. The host is cast to OnDeleteSoundClickListener in onAttach, so it must
 * implement that interface. onCreateDialog strips the title, and onCreateView wires both buttons
 * to onClick, which dismisses the dialog after either tap.
 */
package com.lordalor.chatbar.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.lordalor.chatbar.R;

@SuppressLint("NewApi")
public class DeleteSoundFragment extends DialogFragment implements OnClickListener{
	Activity activity;
 
	public static DeleteSoundFragment newInstance() {
		return new DeleteSoundFragment();
	}
	
	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
		// A host that does not implement the interface fails here with a ClassCastException,
		// before any button can be pressed.
		this.onDeleteListener = (OnDeleteSoundClickListener) activity;
	}

	
	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		
	}
	
	@Override
	@SuppressLint("NewApi")
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_delete_dialog, container);
		Button btn_deleteDialog_ok=(Button) view.findViewById(R.id.btn_deleteDialog_ok);
		Button btn_deleteDialog_cancel=(Button) view.findViewById(R.id.btn_deleteDialog_cancel);
		
		btn_deleteDialog_ok.setOnClickListener(this);
		btn_deleteDialog_cancel.setOnClickListener(this);
		return view;
	}
	
	@Override
	public void onClick(View v) {
		// Only the OK button calls onDelete, always with true; cancel and any other id fall
		// through to dismiss without notifying the listener.
		switch (v.getId()) {
		case R.id.btn_deleteDialog_ok:
			onDeleteListener.onDelete(true);
			break;

		default:
			break;
		}
		this.dismiss();
	}
	
	public interface OnDeleteSoundClickListener{
		void onDelete(boolean isdelete);
	}
	OnDeleteSoundClickListener onDeleteListener;
	
}

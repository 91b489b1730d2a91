/*
 * Renders each "content" string of the update dialog's message list as one row. Row views are
 * reused by caching the TextView in the view's tag. getItem and getItemId return fixed
 * placeholders, so rows are reached only by position.
 */
package com.lordalor.chatbar.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordalor.chatbar.R;

import java.util.List;
import java.util.Map;

final class UpdateMessageAdapter extends BaseAdapter {

	final AppUpdateDialog dialog;
	private List<Map<String, Object>> items;

	UpdateMessageAdapter(AppUpdateDialog dialog, List<Map<String, Object>> items) {
		super();
		this.dialog = dialog;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final TextView message;
		if (convertView == null) {
			convertView = LayoutInflater.from(dialog.appContext).inflate(R.layout.update_app_message, null);
			message = (TextView) convertView.findViewById(R.id.tv_update_message);
			convertView.setTag(message);
		} else {
			message = (TextView) convertView.getTag();
		}
		// Each map must hold a non-null "content" entry, or toString throws.
		message.setText(items.get(position).get("content").toString());
		return convertView;
	}
}

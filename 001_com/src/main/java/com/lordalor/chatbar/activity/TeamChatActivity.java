package com.lordalor.chatbar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.db.JsonDatabase;
import com.lordalor.chatbar.util.HttpUtils2;
import com.lordalor.chatbar.util.MyRequestParams2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Team chat: the team's events and a question-and-answer chat with the team, kept locally. */
public class TeamChatActivity extends BaseActivity {

	/** A team event: content is the picture, extra the title, url the thumbnail, userName the remark, avatar the link. */
	public static class Event implements Serializable {
		public int id;
		public String content;
		public String extra;
		public String url;
		public String userName;
		public String avatar;
		public int startTime;
		public int endTime;
		public long updateTime;

		static String getTableName() {
			return TeamChatMessage.getTableName() + "_event";
		}

		public static List<Event> loadAll() {
			return JsonDatabase.loadAll(getTableName(), Event.class);
		}

		public void save() {
			JsonDatabase.save(getTableName(), Integer.toString(id), this);
		}
	}

	EditText inputEditText;
	ListView listView;
	List<TeamChatItem> chatItems = new ArrayList<TeamChatItem>();
	TeamChatAdapter chatAdapter;

	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, TeamChatActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.app_name);
		inflateContent(R.layout.activity_team_chat);
		hideDeleteButton();
		listView = (ListView) findViewById(R.id.listView);
		inputEditText = (EditText) findViewById(R.id.et_sendmessage);
		findViewById(R.id.btn_send).setOnClickListener(new SendClickListener(this));
		findViewById(R.id.ly_content).setVisibility(View.INVISIBLE);
		// Local events first; the history callback replaces those the server sends again.
		List<Event> events = Event.loadAll();
		for (Event event : events) {
			chatItems.add(new TeamChatItem(event));
		}
		chatAdapter = new TeamChatAdapter(this, this, chatItems);
		listView.setAdapter(chatAdapter);
		showLoading();
		HttpUtils2.sendPostRequest(url().toString(),
				new MyRequestParams2(url(), params("teamevent"), new HashMap<String, Object>()),
				new TeamChatHistoryCallback(this, events));
	}

	private StringBuffer url() {
		return new StringBuffer(MobileApplication.getInstance().serverAddress + "chatbar_do.php");
	}

	private Map<String, String> params(String action) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("ac", action);
		params.put("lbuid", MobileApplication.getInstance().getPrefsHelper().getUserInfo(false).getUid());
		return params;
	}

	/** Sends (or resends) a question; the answer arrives in TeamChatAnswerCallback. */
	void sendMessage(TeamChatMessage message) {
		message.status = 0;
		message.save();
		chatAdapter.notifyDataSetChanged();
		listView.setSelection(chatAdapter.getCount() - 1);
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("question", message.content);
		HttpUtils2.sendPostRequest(url().toString(),
				new MyRequestParams2(url(), params("teamchat"), data),
				new TeamChatAnswerCallback(this, message));
	}
}

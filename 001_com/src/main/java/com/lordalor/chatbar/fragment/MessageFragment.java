package com.lordalor.chatbar.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.lordalor.chatbar.HX.adapter.ConversationAdapter;
import com.lordalor.chatbar.R;
import com.lordalor.chatbar.app.MobileApplication;
import com.lordalor.chatbar.view.AssistantClickListener;
import com.lordalor.chatbar.view.ClearSearchClickListener;
import com.lordalor.chatbar.view.ConversationListPanel;
import com.lordalor.chatbar.view.ConversationLongClickListener;
import com.lordalor.chatbar.view.RefreshListener;
import com.lordalor.chatbar.view.SearchTextWatcher;
import com.lordalor.chatbar.view.TouchHideKeyboardListener;
import com.lordalor.chatbar.weight.LikeNeteasePull2RefreshListView;

import java.util.ArrayList;

/** The message tab of the main screen: the conversation list, shown through ConversationListPanel. */
public class MessageFragment extends Fragment {
	private static MessageFragment instance;
	ConversationListPanel panel;

	public static MessageFragment getInstance() {
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_chat, container, false);
		panel = new ConversationListPanel(getActivity(), inflater);
		panel.app = MobileApplication.getInstance();
		panel.inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		panel.listView = (LikeNeteasePull2RefreshListView) view.findViewById(R.id.lv_message_chat);
		panel.searchEditText = (EditText) view.findViewById(R.id.query);
		panel.clearSearchButton = (ImageButton) view.findViewById(R.id.search_clear);
		panel.avatarImage = (ImageView) view.findViewById(R.id.avatar);
		panel.unreadBadge = (TextView) view.findViewById(R.id.unread_msgandnoti_number);
		panel.headerView = view.findViewById(R.id.rl_newfriendsmsg_noti);
		panel.progressBar = new ProgressBar(getActivity());
		panel.progressBar.setVisibility(View.GONE);
		((ViewGroup) view).addView(panel.progressBar);
		panel.conversations = new ArrayList<EMConversation>(panel.loadConversations());
		panel.adapter = new ConversationAdapter(getActivity(), panel.conversations);
		panel.listView.setAdapter(panel.adapter);
		panel.listView.setOnItemClickListener(panel);
		panel.listView.setOnItemLongClickListener(new ConversationLongClickListener(panel));
		panel.listView.setOnRefreshListener(new RefreshListener(panel));
		panel.listView.setOnTouchListener(new TouchHideKeyboardListener(panel));
		panel.searchEditText.addTextChangedListener(new SearchTextWatcher(panel));
		panel.clearSearchButton.setOnClickListener(new ClearSearchClickListener(panel));
		panel.headerView.setOnClickListener(new AssistantClickListener(panel));
		instance = this;
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (instance == this)
			instance = null;
	}

	/** Reloads the conversations and the new-friends badge. */
	public void refresh() {
		if (panel == null)
			return;
		panel.refreshList();
		panel.updateUnreadBadge();
	}

	/** Reloads the conversations, newest first. */
	public void sortMessages() {
		if (panel != null)
			panel.refreshList();
	}
}

package com.lordalor.chatbar.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lordalor.chatbar.fragment.ContactsFragment;

/** Hosts ContactsFragment (the attention / fans lists) as a screen of its own, opened from the contacts tab. */
public class AttentionAndFansAndRecommendListActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A recreated activity gets its fragment back from the manager, so it is added only once.
		if (getSupportFragmentManager().findFragmentByTag("contacts") == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new ContactsFragment(), "contacts").commit();
		}
	}
}

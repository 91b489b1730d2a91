/*
 * Hosts an ImageGridFragment as the activity's whole content view.
 */
package com.lordalor.chatbar.activity.HX;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

public class ImageGridActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The tag lookup keeps a fragment the manager restored after recreation from being added a
		// second time.
		if (getSupportFragmentManager().findFragmentByTag("ImageGridActivity") == null) {
			final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(android.R.id.content, new ImageGridFragment(),"ImageGridActivity");
			ft.commitAllowingStateLoss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The support FragmentActivity passes results on to the fragment that started the request.
		super.onActivityResult(requestCode, resultCode, data);
	}


}

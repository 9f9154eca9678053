// Stand-in for Umeng's com.umeng.socialize.weixin.view.WXCallbackActivity, the WeChat share
// callback: it takes the intent it was started with and finishes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class WXCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("WXCallbackActivity", "share callback: " + getIntent());
		finish();
	}
}

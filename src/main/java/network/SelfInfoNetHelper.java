/*
 * Sets up a network helper bound to an activity, with no request methods of its own; its request
 * override has an empty body.
 */
package network;

import android.app.Activity;

import base.BaseJsonResponse;
import base.BaseNetHelper;
import base.BaseNetRequest;

public class SelfInfoNetHelper
		extends
		BaseNetHelper<BaseNetRequest, BaseJsonResponse> {
	private Activity mActivity;
	private String url, timestamp, nonce, appId, currentUserToken;

	public SelfInfoNetHelper(Activity activity) {
		super(activity);
		mActivity = activity;
	}

	@Override
	public void request(BaseNetRequest req) {
		
	}

}

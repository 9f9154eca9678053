/*
 * Sends the two login calls, an SMS request and a mobile token request, each signed in the same
 * way before it is posted. Every call takes a new timestamp and nonce, puts them into the URL with
 * appid and a signature computed from the app secret and those same two values, then gives the
 * request to the inherited requestNet as a JSON POST. Each call also overwrites the shared url,
 * timestamp, nonce and appId fields.
 */
package network;

import android.app.Activity;

import base.BaseConstant;
import base.BaseJsonResponse;
import base.BaseNetHelper;
import base.BaseNetRequest;

import net_request.GetMobileTokenRequest;
import net_request.SendSmsRequest;

import net_response.GetMobileTokenResponse;
import net_response.SendSmsResponse;

import tools.EncryptUtils;

public class LoginNetHelper extends BaseNetHelper<BaseNetRequest, BaseJsonResponse> {
	private Activity mActivity;
	private String url;
	private String timestamp;
	private String nonce;
	private String appId;
	private String currentUserToken;

	public LoginNetHelper(Activity activity) {
		super(activity);
		this.mActivity = activity;
	}

	@Override
	public void request(BaseNetRequest request) {

	}

	public void sendSms(SendSmsRequest request) {
		// A fresh timestamp and nonce per call keep every signed URL distinct, and both values
		// must be the ones passed into getSignature below.
		timestamp = EncryptUtils.getTimestamp();
		nonce = EncryptUtils.getNonce();
		appId = EncryptUtils.getAppId();

		url = BaseConstant.BASEURL_STRING + "/api/SendSms?" + "appid="
				+ EncryptUtils.getAppId() + "&nonce=" + nonce + "&timestamp="
				+ timestamp + "&signature="
				+ EncryptUtils.getSignature(EncryptUtils.getAppAecret(), timestamp, nonce);
		// The parsed reply is typed as SendSmsResponse, and since the method returns void it comes
		// back only through BaseNetHelper.
		requestNet(request, "POST", url, "application/json;charset=utf-8",
				SendSmsResponse.class);
	}

	/**
	 * Builds the URL the same way as sendSms, but for the GetMobileToken path.
	 */
	public void getMobileToken(final GetMobileTokenRequest request) {
		timestamp = EncryptUtils.getTimestamp();
		nonce = EncryptUtils.getNonce();
		appId = EncryptUtils.getAppId();

		url = BaseConstant.BASEURL_STRING + "/api/GetMobileToken?" + "appid="
				+ EncryptUtils.getAppId() + "&nonce=" + nonce + "&timestamp="
				+ timestamp + "&signature="
				+ EncryptUtils.getSignature(EncryptUtils.getAppAecret(), timestamp, nonce);

		// Names GetMobileTokenResponse as the type to parse the reply into.
		requestNet(request, "POST", url, "application/json;charset=utf-8",
				GetMobileTokenResponse.class);
	}
}

/*
 * Sends the start-city and destination-city queries to the server, with both replies typed as
 * QueryCityResponse. Each method draws a fresh timestamp and nonce, builds a URL that carries
 * appid, nonce, timestamp and a signature made from the app secret with that same timestamp and
 * nonce, and passes the request body to the inherited requestNet as a JSON POST. The url,
 * timestamp, nonce and appId fields are overwritten on every call.
 */
package network;

import android.app.Activity;
import android.util.Log;

import base.BaseConstant;
import base.BaseJsonResponse;
import base.BaseNetHelper;
import base.BaseNetRequest;

import net_request.QueryCityRequest;

import net_response.QueryCityResponse;

import tools.EncryptUtils;

public class BaseDataNetHelper extends
		BaseNetHelper<BaseNetRequest, BaseJsonResponse> {
	private Activity mActivity;
	private String url;
	private String timestamp;
	private String nonce;
	private String appId;
	private String currentUserToken;

	public BaseDataNetHelper(Activity activity) {
		super(activity);
		this.mActivity = activity;

	}

	@Override
	public void request(BaseNetRequest request) {

	}

	// 获取出发站参数的接口
	public void queryStartCity(QueryCityRequest startRequest) {
		// The timestamp and nonce go both into the query string and into getSignature, so the URL
		// must reuse these exact values for the signature to match them.
		timestamp = EncryptUtils.getTimestamp();
		nonce = EncryptUtils.getNonce();
		appId = EncryptUtils.getAppId();

		url = BaseConstant.BASEURL_STRING + "/api/QueryStartCity?" + "appid="
				+ EncryptUtils.getAppId() + "&nonce=" + nonce + "&timestamp="
				+ timestamp + "&signature="
				+ EncryptUtils.getSignature(EncryptUtils.getAppAecret(), timestamp, nonce);
		// Logs the full signed URL under the testInterface tag.
		Log.d("testInterface", "url=" + url);
		// The method returns void, so any parsed QueryCityResponse has to reach the caller through
		// BaseNetHelper.
		requestNet(startRequest, "POST", url, "application/json;charset=utf-8",
				QueryCityResponse.class);
	}

	// 获取目的地参数的接口
	public void queryEndCity(QueryCityRequest endRequest) {
		// Follows the same steps as queryStartCity, and only the QueryEndCity path differs.
		timestamp = EncryptUtils.getTimestamp();
		nonce = EncryptUtils.getNonce();
		appId = EncryptUtils.getAppId();

		url = BaseConstant.BASEURL_STRING + "/api/QueryEndCity?" + "appid="
				+ EncryptUtils.getAppId() + "&nonce=" + nonce + "&timestamp="
				+ timestamp + "&signature="
				+ EncryptUtils.getSignature(EncryptUtils.getAppAecret(), timestamp, nonce);
		Log.d("testInterface", "url=" + url);
		requestNet(endRequest, "POST", url, "application/json;charset=utf-8",
				QueryCityResponse.class);// 查询目的地参数
	}

}

/*
 * Issues the schedule queries with a signed URL but never reads or sends a user token, so none of
 * these calls depends on a logged-in user. Each method refreshes the timestamp and nonce, signs
 * them with the app secret, and posts the request as JSON to its endpoint along with the expected
 * response class.
 */
package network;

import android.app.Activity;

import base.BaseConstant;
import base.BaseJsonResponse;
import base.BaseNetHelper;
import base.BaseNetRequest;

import net_request.QueryRecommendScheduleRequest;
import net_request.QuerySchDetailRequest;
import net_request.QuerySchGPSRequest;
import net_request.QueryScheduleRequest;

import net_response.QueryRecommendScheduleResponse;
import net_response.QuerySchDetailResponse;
import net_response.QuerySchGPSResponse;
import net_response.QueryScheduleResponse;

import tools.EncryptUtils;

public class ScheduleNetHelper
		extends
		BaseNetHelper<BaseNetRequest, BaseJsonResponse> {
	private Activity mActivity;
	/**
	 * timestamp, nonce, appId and url are overwritten by each call and describe only the latest
	 * one.
	 */
	private String url, timestamp, nonce, appId, currentUserToken;

	public ScheduleNetHelper(Activity activity) {
		super(activity);
		mActivity = activity;
	}

	/**
	 * 查询运行区间站点和票价
	 */

	public void querySchedule(final QueryScheduleRequest request) {
		timestamp = EncryptUtils.getTimestamp();
		nonce = EncryptUtils.getNonce();
		appId = EncryptUtils.getAppId();
		// The query string is appid, nonce, timestamp and signature; the signature covers the
		// secret with this call's timestamp and nonce, so both must be taken in the same call.
		url = BaseConstant.BASEURL_STRING + "/api/QuerySchedule?"
				+"appid="+ EncryptUtils.getAppId() + "&nonce=" + nonce + "&timestamp="
				+ timestamp + "&signature="
				+ EncryptUtils.getSignature(EncryptUtils.getAppAecret(),
						timestamp, nonce);
		requestNet(request, "POST", url, "application/json;charset=utf-8",
				QueryScheduleResponse.class);
	}

	/**
	 * 获取推荐线路
	 */
	public void queryRecommendSchedule(final QueryRecommendScheduleRequest request) {
		timestamp = EncryptUtils.getTimestamp();
		nonce = EncryptUtils.getNonce();
		appId = EncryptUtils.getAppId();
		// The method name and the endpoint path differ: the server path is
		// /api/QueryRecommendLines.
		url = BaseConstant.BASEURL_STRING + "/api/QueryRecommendLines?"
				+"appid="+ EncryptUtils.getAppId() + "&nonce=" + nonce + "&timestamp="
				+ timestamp + "&signature="
				+ EncryptUtils.getSignature(EncryptUtils.getAppAecret(),
						timestamp, nonce);
		requestNet(request, "POST", url, "application/json;charset=utf-8",
				QueryRecommendScheduleResponse.class);
	}

	/**
	 * 班次详情
	 */
	public void querySchDetail(final QuerySchDetailRequest request) {
		timestamp = EncryptUtils.getTimestamp();
		nonce = EncryptUtils.getNonce();
		appId = EncryptUtils.getAppId();
		url = BaseConstant.BASEURL_STRING + "/api/QuerySchDetail?"
				+"appid="+ EncryptUtils.getAppId() + "&nonce=" + nonce + "&timestamp="
				+ timestamp + "&signature="
				+ EncryptUtils.getSignature(EncryptUtils.getAppAecret(),
						timestamp, nonce);
		requestNet(request, "POST", url, "application/json;charset=utf-8",
				QuerySchDetailResponse.class);
	}

	/**
	 * 车辆GPS查询
	 */
	public void querySchGPS(final QuerySchGPSRequest request) {
		timestamp = EncryptUtils.getTimestamp();
		nonce = EncryptUtils.getNonce();
		appId = EncryptUtils.getAppId();
		url = BaseConstant.BASEURL_STRING + "/api/QuerySchGPS?"
				+"appid="+ EncryptUtils.getAppId() + "&nonce=" + nonce + "&timestamp="
				+ timestamp + "&signature="
				+ EncryptUtils.getSignature(EncryptUtils.getAppAecret(),
						timestamp, nonce);
		requestNet(request, "POST", url, "application/json;charset=utf-8",
				QuerySchGPSResponse.class);
	}

	/**
	 * The query methods call requestNet directly instead of this override.
	 */
	@Override
	public void request(BaseNetRequest req) {

	}

}

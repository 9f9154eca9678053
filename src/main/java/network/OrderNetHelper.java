/*
 * Issues the order and ticket calls. Each public method reads the current user's access token and
 * makes a fresh timestamp and nonce. It builds a query string carrying the token, app id, nonce,
 * timestamp and a signature computed from the app secret with that timestamp and nonce. It then
 * passes the request body, HTTP method, URL, JSON content type and expected response class to the
 * inherited requestNet. The methods differ only in endpoint path, extra parameters, HTTP method
 * and response class, and each call overwrites the instance fields left by the previous one.
 */
package network;

import android.app.Activity;

import base.BaseConstant;
import base.BaseJsonResponse;
import base.BaseNetHelper;
import base.BaseNetRequest;

import net_request.GetRefundTextRequest;
import net_request.LockTicketRequest;
import net_request.OrderqeryRequest;
import net_request.QueryOrderDetailRequest;
import net_request.QueryOrderGPSRequest;
import net_request.QueryOrderListRequest;
import net_request.RefoundTicketRequest;
import net_request.UnLockTicketRequest;

import net_response.GetRefundTextResponse;
import net_response.LockTicket_AliPay_Response;
import net_response.LockTicket_WeiXIn_Response;
import net_response.OrderqeryResponse;
import net_response.QueryOrderDetailResponse;
import net_response.QueryOrderGPSResponse;
import net_response.QueryOrderListResponse;
import net_response.QueryUnCheckinTicketListResponse;

import tools.EncryptUtils;

/**
 * The generic parameters fix the request and response base types for BaseNetHelper; the concrete
 * response type is chosen per call by the class handed to requestNet.
 */
public class OrderNetHelper
		extends
		BaseNetHelper<BaseNetRequest, BaseJsonResponse> {
	private Activity mActivity;
	/**
	 * These are per-call scratch values: each method reassigns timestamp, nonce, appId and url,
	 * and all but queryOrderGPS reassign currentUserToken, so after a call they hold that call's
	 * values.
	 */
	private String url, timestamp, nonce, appId, currentUserToken;

	public OrderNetHelper(Activity activity) {
		super(activity);
		mActivity = activity;
	}

	/**
	 * Builds the same URL as lockTicketByAliPay; only the response class passed to requestNet
	 * differs, so a change to the LockTicket parameters must be made in both methods.
	 */
	public void lockTicketByWeinXin(final LockTicketRequest request,
			String paytype, String subject) {
		// This needs a logged-in user: if getCurrentUser returns null, this line throws
		// NullPointerException before any request is built.
		currentUserToken = BaseConstant.mUserManager.getCurrentUser()
				.getAccessToken();
		// The timestamp and nonce go both into the query string and into the signature, so they
		// must come from the same call; the signature covers exactly these two values plus the app
		// secret.
		timestamp = EncryptUtils.getTimestamp();
		nonce = EncryptUtils.getNonce();
		appId = EncryptUtils.getAppId();
		// The query order is token, appid, nonce, timestamp and signature, then paytype and
		// subject, which are appended exactly as passed in.
		url = BaseConstant.BASEURL_STRING + "/api/LockTicket?" + "token="+currentUserToken+"&appid="
				+ EncryptUtils.getAppId() + "&nonce=" + nonce + "&timestamp="
				+ timestamp + "&signature="
				+ EncryptUtils.getSignature(EncryptUtils.getAppAecret(),
						timestamp, nonce) + "&paytype=" + paytype
				+ "&subject=" + subject;
		requestNet(request, "POST", url, "application/json;charset=utf-8",
				LockTicket_WeiXIn_Response.class);
	}

	/**
	 * This is identical to lockTicketByWeinXin except that it expects LockTicket_AliPay_Response.
	 */
	public void lockTicketByAliPay(final LockTicketRequest request,
			String paytype, String subject) {
		currentUserToken = BaseConstant.mUserManager.getCurrentUser()
				.getAccessToken();
		timestamp = EncryptUtils.getTimestamp();
		nonce = EncryptUtils.getNonce();
		appId = EncryptUtils.getAppId();
		url = BaseConstant.BASEURL_STRING + "/api/LockTicket?" + "token="+currentUserToken+"&appid="
				+ EncryptUtils.getAppId() + "&nonce=" + nonce + "&timestamp="
				+ timestamp + "&signature="
				+ EncryptUtils.getSignature(EncryptUtils.getAppAecret(),
						timestamp, nonce) + "&paytype=" + paytype
				+ "&subject=" + subject;
		requestNet(request, "POST", url, "application/json;charset=utf-8",
				LockTicket_AliPay_Response.class);
	}

	/**
	 * Posts to /api/UnLockTicket with only the common signed parameters and reads the reply as a
	 * plain BaseJsonResponse.
	 */
	public void unLockTicket(final UnLockTicketRequest request) {
		currentUserToken = BaseConstant.mUserManager.getCurrentUser()
				.getAccessToken();
		timestamp = EncryptUtils.getTimestamp();
		nonce = EncryptUtils.getNonce();
		appId = EncryptUtils.getAppId();
		url = BaseConstant.BASEURL_STRING + "/api/UnLockTicket?" + "token="+currentUserToken+"&appid="
				+ EncryptUtils.getAppId() + "&nonce=" + nonce + "&timestamp="
				+ timestamp + "&signature="
				+ EncryptUtils.getSignature(EncryptUtils.getAppAecret(),
						timestamp, nonce);
		requestNet(request, "POST", url, "application/json;charset=utf-8",
				BaseJsonResponse.class);
	}

	public void orderqery(final OrderqeryRequest request) {
		currentUserToken = BaseConstant.mUserManager.getCurrentUser()
				.getAccessToken();
		timestamp = EncryptUtils.getTimestamp();
		nonce = EncryptUtils.getNonce();
		appId = EncryptUtils.getAppId();
		url = BaseConstant.BASEURL_STRING + "/api/Orderqery?" + "token="+currentUserToken+"&appid="
				+ EncryptUtils.getAppId() + "&nonce=" + nonce + "&timestamp="
				+ timestamp + "&signature="
				+ EncryptUtils.getSignature(EncryptUtils.getAppAecret(),
						timestamp, nonce);
		requestNet(request, "POST", url, "application/json;charset=utf-8",
				OrderqeryResponse.class);
	}

	/**
	 * 查询订单列表
	 */
	public void queryOrderList(final QueryOrderListRequest request) {
		currentUserToken = BaseConstant.mUserManager.getCurrentUser()
				.getAccessToken();
		timestamp = EncryptUtils.getTimestamp();
		nonce = EncryptUtils.getNonce();
		appId = EncryptUtils.getAppId();
		url = BaseConstant.BASEURL_STRING + "/api/QueryOrderList?" + "token="+currentUserToken+"&appid="
				+ EncryptUtils.getAppId() + "&nonce=" + nonce + "&timestamp="
				+ timestamp + "&signature="
				+ EncryptUtils.getSignature(EncryptUtils.getAppAecret(),
						timestamp, nonce);
		requestNet(request, "POST", url, "application/json;charset=utf-8",
				QueryOrderListResponse.class);
	}

	/**
	 * 订单详情
	 */
	public void queryOrderDetail(final QueryOrderDetailRequest request) {
		currentUserToken = BaseConstant.mUserManager.getCurrentUser()
				.getAccessToken();
		timestamp = EncryptUtils.getTimestamp();
		nonce = EncryptUtils.getNonce();
		appId = EncryptUtils.getAppId();
		url = BaseConstant.BASEURL_STRING + "/api/QueryOrderDetail?" + "token="+currentUserToken+"&appid="
				+ EncryptUtils.getAppId() + "&nonce=" + nonce + "&timestamp="
				+ timestamp + "&signature="
				+ EncryptUtils.getSignature(EncryptUtils.getAppAecret(),
						timestamp, nonce);
		requestNet(request, "POST", url, "application/json;charset=utf-8",
				QueryOrderDetailResponse.class);
	}

	/**
	 * 车辆GPS查询
	 */
	public void queryOrderGPS(final QueryOrderGPSRequest request) {
		// No access token is read or sent here, so this call does not depend on getCurrentUser
		// returning a user.
		timestamp = EncryptUtils.getTimestamp();
		nonce = EncryptUtils.getNonce();
		appId = EncryptUtils.getAppId();
		url = BaseConstant.BASEURL_STRING + "/api/QueryOrderGPS?"
				+"&appid="+ EncryptUtils.getAppId() + "&nonce=" + nonce + "&timestamp="
				+ timestamp + "&signature="
				+ EncryptUtils.getSignature(EncryptUtils.getAppAecret(),
						timestamp, nonce);
		requestNet(request, "POST", url, "application/json;charset=utf-8",
				QueryOrderGPSResponse.class);
	
	}

	public void queryUnCheckinTicketList() {
		currentUserToken = BaseConstant.mUserManager.getCurrentUser()
				.getAccessToken();
		timestamp = EncryptUtils.getTimestamp();
		nonce = EncryptUtils.getNonce();
		appId = EncryptUtils.getAppId();
		url = BaseConstant.BASEURL_STRING + "/api/QueryUnCheckinTicketList?"
				+ "token="+currentUserToken+"&appid=" + EncryptUtils.getAppId()
				+ "&nonce=" + nonce + "&timestamp=" + timestamp + "&signature="
				+ EncryptUtils.getSignature(EncryptUtils.getAppAecret(),
						timestamp, nonce);
		// Uses GET with a null body, so every input travels in the query string.
		requestNet(null, "GET", url, "application/json;charset=utf-8",
				QueryUnCheckinTicketListResponse.class);
	}
	/**
	 * 退票
	 * */

	public void refoundTicket(final RefoundTicketRequest request) {
		currentUserToken = BaseConstant.mUserManager.getCurrentUser()
				.getAccessToken();
		timestamp = EncryptUtils.getTimestamp();
		nonce = EncryptUtils.getNonce();
		appId = EncryptUtils.getAppId();
		url = BaseConstant.BASEURL_STRING + "/api/TicketRefund?" + "token="+currentUserToken+"&appid="
				+ EncryptUtils.getAppId() + "&nonce=" + nonce + "&timestamp="
				+ timestamp + "&signature="
				+ EncryptUtils.getSignature(EncryptUtils.getAppAecret(),
						timestamp, nonce);
		requestNet(request, "POST", url, "application/json;charset=utf-8",
				BaseJsonResponse.class);
	}
	/**
	 * 获取退票文字
	 */
	public void getRefundText(final GetRefundTextRequest request) {
		currentUserToken = BaseConstant.mUserManager.getCurrentUser()
				.getAccessToken();
		timestamp = EncryptUtils.getTimestamp();
		nonce = EncryptUtils.getNonce();
		appId = EncryptUtils.getAppId();
		url = BaseConstant.BASEURL_STRING + "/api/GetRefundText?" + "token="+currentUserToken+"&appid="
				+ EncryptUtils.getAppId() + "&nonce=" + nonce + "&timestamp="
				+ timestamp + "&signature="
				+ EncryptUtils.getSignature(EncryptUtils.getAppAecret(),
						timestamp, nonce);
		requestNet(request, "POST", url, "application/json;charset=utf-8",
				GetRefundTextResponse.class);
	}

	/**
	 * The public methods all call requestNet directly rather than going through this override.
	 */
	@Override
	public void request(BaseNetRequest req) {

	}

}

// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory. There is no WeChat
// app: sendReq hands a pay request straight to the app's <package>.wxapi.WXPayEntryActivity, and
// handleIntent answers it UNPAID (errCode -2, user cancelled) unless test code has set
// paidForTests.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

	/** Only test code may set this; then pay answers are paid (errCode 0). */
	public static boolean paidForTests = false;

	/** Intent extra that marks an intent as a WeChat answer; its value is the command type. */
	public static final String EXTRA_COMMAND_TYPE = "_wxapi_command_type";

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new WXApi(context);
	}

	private static class WXApi implements IWXAPI {
		private final Context context;

		WXApi(Context context) {
			this.context = context;
		}

		@Override
		public boolean registerApp(String appId) {
			// There is no WeChat app to register with.
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (!(req instanceof PayReq)) {
				return false;
			}
			PayReq pay = (PayReq) req;
			Intent intent = new Intent();
			intent.setClassName(context.getPackageName(), context.getPackageName()
					+ ".wxapi.WXPayEntryActivity");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(EXTRA_COMMAND_TYPE, ConstantsAPI.COMMAND_PAY_BY_WX);
			intent.putExtra("_wxapi_payreq_appid", pay.appId);
			intent.putExtra("_wxapi_payreq_partnerid", pay.partnerId);
			intent.putExtra("_wxapi_payreq_prepayid", pay.prepayId);
			intent.putExtra("_wxapi_payreq_packagevalue", pay.packageValue);
			intent.putExtra("_wxapi_payreq_noncestr", pay.nonceStr);
			intent.putExtra("_wxapi_payreq_timestamp", pay.timeStamp);
			intent.putExtra("_wxapi_payreq_sign", pay.sign);
			context.startActivity(intent);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			final int type = intent.getIntExtra(EXTRA_COMMAND_TYPE, 0);
			if (type != ConstantsAPI.COMMAND_PAY_BY_WX) {
				return false;
			}
			BaseResp resp = new BaseResp() {
				@Override
				public int getType() {
					return type;
				}
			};
			resp.errCode = paidForTests ? 0 : -2;
			handler.onResp(resp);
			return true;
		}
	}
}

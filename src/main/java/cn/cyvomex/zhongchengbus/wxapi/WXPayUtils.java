/*
 * Builds a WeChat PayReq from the prepay parameters a server returned and sends it through IWXAPI.
 * genPayReq fills the shared static req and msgApi, then calls sendPayReq, which depends on both
 * fields having been set that way.
 */
package cn.cyvomex.zhongchengbus.wxapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import model.WeiXInParaEntry;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import tools.MD5;

public class WXPayUtils {
	
	static IWXAPI msgApi;
	static PayReq req;
	
	private static String genNonceStr() {
		// Hashes the decimal text of a random integer from 0 to 9999 with MD5.
		return MD5.getMessageDigest(String.valueOf(new Random().nextInt(10000)).getBytes());
	}

	private static long genTimeStamp() {
		// Whole seconds since the epoch; e.g. 1500 ms gives 1.
		return System.currentTimeMillis() / 1000;
	}

	private static String genOutTradNo() {  
        return MD5.getMessageDigest(String.valueOf(new Random().nextInt(10000)).getBytes());  
    } 
	
	/**
	 * 用服务端返回的预付参数组装支付请求并发送
	 */
	public static void genPayReq(Context context, WeiXInParaEntry prepayEntry) {
		// One PayReq is kept across calls and every field below is overwritten each time.
		if (req == null) {
			req = new PayReq();
		}
		// A new IWXAPI is created on every call and replaces the shared one sendPayReq uses.
		msgApi = WXAPIFactory.createWXAPI(context, null);
		msgApi.registerApp("YOUR_WECHAT_APP_ID");
		req.prepayId=prepayEntry.getPaypara().getPrepayid();
		req.partnerId=prepayEntry.getPaypara().getPartnerid();
		req.appId=prepayEntry.getPaypara().getAppid();
		req.packageValue = prepayEntry.getPaypara().getPackage2();
		req.nonceStr=prepayEntry.getPaypara().getNoncestr();
		req.timeStamp=prepayEntry.getPaypara().getTimestamp();
		// The signature comes from the server as-is; this class does not compute it.
		req.sign=prepayEntry.getPaypara().getSign();
		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", req.appId));
		signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
		signParams.add(new BasicNameValuePair("package", req.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
		Log.d("test weixinpay", "req.appId="+req.appId);
		Log.d("test weixinpay", "req.partnerId="+req.partnerId);
		Log.d("test weixinpay", "req.prepayId="+req.prepayId);
		Log.d("test weixinpay", "req.nonceStr="+req.nonceStr);
		Log.d("test weixinpay", "req.timeStamp="+req.timeStamp);
		Log.d("test weixinpay", "req.packageValue="+req.packageValue);
		Log.d("test weixinpay", "req.sign="+req.sign);
		sendPayReq();
	}
	 /* 发送支付请求 */  
    private static void sendPayReq() {
    	Log.d("test weixinpay", "sendPayReq");
    	msgApi.registerApp("YOUR_WECHAT_APP_ID");
        msgApi.sendReq(req);  
    }
}

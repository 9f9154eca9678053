/*
 * Holds the WeChat pay parameters found under the reply's Paypara key, exposed through getters
 * only.
 */
package model;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付参数：服务器给出的 Paypara
 */
public class WeiXInParaEntry {

	private Para Paypara;

	public Para getPaypara() {
		return Paypara;
	}

	public static class Para {
		private String appid;
		private String partnerid;
		private String prepayid;
		/** package 是 Java 关键字，JSON 里的名字是 "package" */
		@SerializedName("package")
		private String package2;
		private String noncestr;
		private String timestamp;
		private String sign;

		public String getAppid() {
			return appid;
		}

		public String getPartnerid() {
			return partnerid;
		}

		public String getPrepayid() {
			return prepayid;
		}

		public String getPackage2() {
			return package2;
		}

		public String getNoncestr() {
			return noncestr;
		}

		public String getTimestamp() {
			return timestamp;
		}

		public String getSign() {
			return sign;
		}
	}

}

/*
 * Holds the Alipay pay page address that the server returns.
 */
package model;

/**
 * 支付宝支付参数：服务器给出的支付页面地址
 */
public class AliPayParaEntry {

	private String Payurl;

	public String getPayurl() {
		return Payurl;
	}

}

/*
 * Token reply data; Gson builds it through the default constructor, so LoginTime is the current
 * time unless the JSON being read holds a LoginTime key, which then replaces it.
 */
package response_data;

import base.BaseResponseData;

/**
 *      手机令牌 回执数据
 *
 */
public class GetMobileTokenData extends BaseResponseData {

	private String AccessToken;
	/** 令牌有效秒数 */
	private int ExpiresSec;
	/** 登录的手机号，由 LoginActivity 填入后随令牌一起存入数据库 */
	private String Phone;
	/**
	 * 收到令牌的时间（毫秒）。解析服务器回执时取当前时间；存入数据库的 JSON 带着它，
	 * 读回时保持原值，UserManager.getLocalUser 据此判断令牌是否过期。
	 */
	private long LoginTime = System.currentTimeMillis();

	public String getAccessToken() {
		return AccessToken;
	}

	public int getExpiresSec() {
		return ExpiresSec;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public long getLoginTime() {
		return LoginTime;
	}

}

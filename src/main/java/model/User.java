/*
 * Holds a logged-in user's name, mobile, password and token; loginTime starts at the moment the
 * object is created.
 */
package model;

/**
 * 登录用户。令牌在登录时间之后 ExpiresSec 秒过期。
 */
public class User {

	private String user_name;
	private String user_mobile;
	private String user_password;
	private String AccessToken;
	private int ExpiresSec;
	/** 登录时间（毫秒） */
	private long loginTime = System.currentTimeMillis();

	public User() {
	}

	/**
	 * loginTime keeps the construction time, so call setLoginTime afterwards when rebuilding a
	 * saved user.
	 */
	public User(String user_name, String user_mobile, String user_password,
			String AccessToken, int ExpiresSec) {
		this.user_name = user_name;
		this.user_mobile = user_mobile;
		this.user_password = user_password;
		this.AccessToken = AccessToken;
		this.ExpiresSec = ExpiresSec;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getUser_mobile() {
		return user_mobile;
	}

	public void setUser_mobile(String user_mobile) {
		this.user_mobile = user_mobile;
	}

	public String getAccessToken() {
		return AccessToken;
	}

	/** 本地保存的令牌恢复用户时，用当初的登录时间 */
	public void setLoginTime(long loginTime) {
		this.loginTime = loginTime;
	}

	/** 当前时间超过登录时间加 ExpiresSec 秒即过期 */
	public boolean isTimeout() {
		// The 1000L widens to long before the multiply, so a large ExpiresSec cannot overflow int;
		// for example, 7200 seconds makes the token expire 7,200,000 ms after login.
		return System.currentTimeMillis() > loginTime + ExpiresSec * 1000L;
	}

}

/*
 * Holds shared static settings: the server address (its port comes from the ticketserver.port
 * system property, else 18080), the app credentials, and the user manager and screen size that
 * MainActivity fills in.
 */
package base;

import model.UserManager;

public class BaseConstant {
	/** 服务器地址：本机的售票服务（端口由设置 ticketserver.port 给出） */
	public static String BASEURL_STRING = "http://127.0.0.1:"
			+ System.getProperty("ticketserver.port", "18080");
	public static String appid = "zcbus-app";
	public static String appsecret = "zcbus-secret-2016";
	/** MainActivity 启动时设置 */
	public static UserManager mUserManager;
	public static int windowWidth;
	public static int windowheight;
}

/*
 * Keeps the signed-in User in memory. The constructor tries to restore it from a stored token,
 * login replaces it, logout clears it, and isLogin drops it once its token has timed out. Only
 * this in-memory copy changes; none of these methods writes to DBManager.
 */
package model;

import android.content.Context;

import com.google.gson.Gson;

import database.DBManager;

import net_response.GetMobileTokenResponse;

import response_data.GetMobileTokenData;

public class UserManager {

	private User mUserCurrent;
	private Context context;

	public UserManager(Context context) {
		this.context = context;
		getLocalUser();
	}

	public boolean isLogin() {
		boolean islogin = false;
		if (mUserCurrent != null) {
			// 过期判断
			if (mUserCurrent.isTimeout()) {
				System.out.println("token超时");
				// Clearing on expiry means later getCurrentUser calls return null.
				mUserCurrent = null;
			} else {
				islogin = true;
			}
		}
		return islogin;
	}

	public User getCurrentUser() {

		// Returns the field as is, without a timeout check; call isLogin first to get expiry
		// handling.
		return this.mUserCurrent!=null? this.mUserCurrent :null;
	}

	public void login(String phone,String AccessToken, int ExpiresSec) {
		logout();
		User mUser=newUser(null, phone, null, AccessToken, ExpiresSec);
		this.mUserCurrent = mUser;
	}

	public void logout() {
		this.mUserCurrent = null;
	}

	public void getLocalUser() {
		byte[] token = DBManager.select(context, DBManager.TOKEN);
		if (token != null) {
			// The stored bytes are JSON of a GetMobileTokenResponse; malformed JSON makes Gson
			// throw out of the constructor.
			GetMobileTokenData data = new Gson().fromJson(new String(token), GetMobileTokenResponse.class).getData();
			User user = newUser(null, data.getPhone(), null, data.getAccessToken(), data.getExpiresSec());
			// Login time is taken from the stored data before isTimeout runs, so the check uses
			// it.
			user.setLoginTime(data.getLoginTime());
			if (!user.isTimeout()) {
				this.mUserCurrent = user;
			}
		}
	}

	
	// ----------------------------------------------------------------------
	// ! 新建新用户
	// ----------------------------------------------------------------------
	private User newUser(String user_name, String user_mobile,
			String user_password, String AccessToken, int ExpiresSec) {
		User user = new User(user_name, user_mobile, user_password, AccessToken,
				ExpiresSec);
		return user;
	}

}

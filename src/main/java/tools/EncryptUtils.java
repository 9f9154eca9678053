/*
 * Produces request-signing values: a timestamp in seconds, a random nonce, and the app id and
 * secret from BaseConstant. getSignature sorts the secret, timestamp and nonce, joins them in that
 * sorted order and returns the lowercase SHA-1 hex of the joined string.
 */
package tools;

import base.BaseConstant;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class EncryptUtils {
	/** 获取时间戳 */
	public static String getTimestamp(){
		// Dividing milliseconds by 1000 gives whole seconds since the epoch.
		return new Date().getTime()/1000 + "";
	}
	/** 获取随机数 */
	public static String getNonce(){
		// The nonce is the decimal text of a double in [0, 1).
		return new SecureRandom().nextDouble() + "";
	}
	/** 获取appid */
	public static String getAppId(){
		// A null id becomes "", so callers never receive null.
		return BaseConstant.appid==null ? "":BaseConstant.appid;
	}
	/** 获取appsecret */
	public static String getAppAecret(){
		return BaseConstant.appsecret==null ? "":BaseConstant.appsecret;
	}
	/** 获取传递签名 */
	public static String getSignature(String secret,String time, String random){
		//字符串数组
		ArrayList<String> strs = new ArrayList<String>();
		strs.add(secret);
		strs.add(time);
		strs.add(random);
		//1.将令牌、时间戳、随机串，3个参数的字符串进行字典序排序
		strs = sort(strs);
		//2.将3个字符串拼接成一个字符串进行sha1加密，加密后的字符串所有字母小写，得到signature
		String all = getAllString(strs);
		return getSHA1(all).toLowerCase();
	}
	/** 字典序排序 */
	private static ArrayList<String> sort(ArrayList<String> strs){
		// Sorts in place by String.compareTo, which compares UTF-16 code units.
		Collections.sort(strs);
		return strs;
	}
	private static String getAllString(ArrayList<String> strs){
		StringBuilder sbs = new StringBuilder("");
		for (int i = 0; i < strs.size(); i++) {
			sbs.append(strs.get(i));
		}
		return sbs.toString();
	}
	private static String getSHA1(String str){
		String reStr = null;
		try {
			MessageDigest sha   =   MessageDigest.getInstance("SHA-1");
			// getBytes uses the platform default charset.
			sha.update(str.getBytes());
			reStr = bytes2String(sha.digest());
		} catch (NoSuchAlgorithmException e) {
		}
		return reStr;
	}
	private static String bytes2String(byte[] bytes){
		String hash = "";
        for (int i = 0; i < bytes.length; i++) { 
                int temp; 
                // Maps a signed byte to 0–255: -1 becomes 255.
                if (bytes[i] < 0) 
                        temp = 256 + bytes[i]; 
                else 
                        temp = bytes[i]; 
                // Pads single digits, so 10 becomes "0a" and each byte always yields two
                // characters.
                if (temp < 16) 
                        hash += "0"; 
                hash += Integer.toString(temp, 16); 
        } 
		return hash.toUpperCase();
	}
}

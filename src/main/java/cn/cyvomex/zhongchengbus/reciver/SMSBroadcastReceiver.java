/*
 * Joins the parts of an incoming SMS into one text, takes its first run of four or more digits,
 * and passes that run to the listener; if there is no such run, nothing is sent.
 */
package cn.cyvomex.zhongchengbus.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Takes the verification code (the digits) out of an incoming SMS and hands it to the listener.
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {

	public interface MessageListener {
		void onReceived(String message);
	}

	private MessageListener listener;

	public void setOnReceivedMessageListener(MessageListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		StringBuilder body = new StringBuilder();
		// A long SMS arrives as several parts, so the bodies are joined before the search.
		for (SmsMessage sms : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
			body.append(sms.getMessageBody());
		}
		String code = getCode(body.toString());
		if (code != null && listener != null) {
			listener.onReceived(code);
		}
	}

	/** 短信里第一串至少 4 位的数字 */
	public static String getCode(String body) {
		// For example, "code 123456, valid 5 min" gives 123456, while "dial 110" has no four-digit
		// run and gives null.
		Matcher m = Pattern.compile("\\d{4,}").matcher(body);
		return m.find() ? m.group() : null;
	}

}

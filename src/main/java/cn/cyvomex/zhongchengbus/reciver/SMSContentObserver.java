/*
 * When the SMS store changes, reads the inbox newest first, takes the code from the top message
 * with SMSBroadcastReceiver.getCode, and passes the sender and that code to the listener.
 */
package cn.cyvomex.zhongchengbus.reciver;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

/**
 * On a change of the SMS store, reads the newest inbox message and hands its code to the listener.
 */
public class SMSContentObserver extends ContentObserver {

	public interface OnChangetListener {
		void onGet(String fromNum, String content);
	}

	private Context context;
	private OnChangetListener listener;

	public SMSContentObserver(Context context, Handler handler) {
		super(handler);
		this.context = context;
	}

	public void setListener(OnChangetListener listener) {
		this.listener = listener;
	}

	@Override
	public void onChange(boolean selfChange) {
		Cursor cursor = context.getContentResolver().query(Uri.parse("content://sms/inbox"),
				new String[] { "address", "body" }, null, null, "date desc");
		// The query can return null, and in that case nothing is reported.
		if (cursor == null) {
			return;
		}
		// Only the newest message is examined; an empty inbox reports nothing, and the cursor is
		// closed in both cases.
		if (cursor.moveToFirst()) {
			String code = SMSBroadcastReceiver.getCode(cursor.getString(cursor.getColumnIndex("body")));
			if (code != null && listener != null) {
				listener.onGet(cursor.getString(cursor.getColumnIndex("address")), code);
			}
		}
		cursor.close();
	}

}

/*
 * Reads phone-number rows from the device contacts provider into ContactsInfo objects, keeping
 * each row's number and display name, in localized sort-key order.
 */
package tools;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

import model.ContactsInfo;

public class PhoneInfoUtils {

	public static List<ContactsInfo> getLocalContactsInfos(Context context) {
		ContentResolver cr = context.getContentResolver();
		String[] projection = new String[] { "contact_id", "display_name", "data1",
				"photo_id", "sort_key_alt" };
		// Queries one row per phone number, so a contact with two numbers yields two entries;
		// reading the provider needs the READ_CONTACTS permission.
		Cursor cur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				projection, null, null, "sort_key COLLATE LOCALIZED asc");
		List<ContactsInfo> localList = new ArrayList<ContactsInfo>();
		// A null cursor leaves the list empty.
		if (cur != null) {
			while (cur.moveToNext()) {
				ContactsInfo contactsInfo = new ContactsInfo();
				contactsInfo.setContactsPhone(cur.getString(cur
						.getColumnIndex("data1")));
				contactsInfo.setContactsName(cur.getString(cur
						.getColumnIndex("display_name")));
				cur.getLong(cur.getColumnIndex("contact_id"));
				cur.getLong(cur.getColumnIndex("photo_id"));

				localList.add(contactsInfo);
			}
			cur.close();
		}
		return localList;
	}

}

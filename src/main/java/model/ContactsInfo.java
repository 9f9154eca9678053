/*
 * Holds one contact's name and phone number, each stored through its own setter.
 */
package model;

/**
 * 通讯录中的一个号码
 */
public class ContactsInfo {

	private String contactsName;
	private String contactsPhone;

	public void setContactsName(String contactsName) {
		this.contactsName = contactsName;
	}

	public void setContactsPhone(String contactsPhone) {
		this.contactsPhone = contactsPhone;
	}

}

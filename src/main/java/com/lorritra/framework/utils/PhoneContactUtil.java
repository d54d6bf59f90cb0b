package com.lorritra.framework.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.lorritra.framework.model.PhoneContact;
import com.lorritra.framework.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PhoneContactUtil {

    public static List<PhoneContact> getPhoneContacts() {
        return fetchContactAllPhone();
    }

    public static final String CONTACT_ID = ContactsContract.Contacts._ID;
    public static final String NUM = ContactsContract.CommonDataKinds.Phone.NUMBER;
    public static final String EMAIL = ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE;
    public static final String PHONE_CONTACT_ID = ContactsContract.CommonDataKinds.Phone.CONTACT_ID;
    public static final String NAME = ContactsContract.Contacts.DISPLAY_NAME;


    public static List<PhoneContact> fetchContactInformation() {
        List<PhoneContact> mContacts = new ArrayList<>();
        ContentResolver resolver = AppUtils.getApplication().getContentResolver();
        Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex(CONTACT_ID));
                String name = cursor.getString(cursor.getColumnIndex(NAME));
                String photo = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI));

                String num = "";
                Cursor numCursor = resolver.query(phoneUri, null, PHONE_CONTACT_ID + "=" + id, null, null);
                if (numCursor != null) {
                    while (numCursor.moveToNext()) {
                        num = numCursor.getString(numCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    }
                    numCursor.close();
                }

                String email = "";
                Cursor emailCursor = resolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, PHONE_CONTACT_ID + "=" + id, null, null);
                if (emailCursor != null) {
                    while (emailCursor.moveToNext()) {
                        email = emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA1));
                    }
                    emailCursor.close();
                }

                PhoneContact contact = new PhoneContact();
                contact.setId(id);
                contact.setRemark(name);
                contact.setPhone(num);
                contact.setEmail(email);
                contact.setPhoto(photo);
                if (StringUtils.isNotBlank(num)) {
                    mContacts.add(contact);
                }
            }
            cursor.close();
        }
        return mContacts;
    }

    public static List<PhoneContact> fetchContactAllPhone() {
        List<PhoneContact> contactList = new ArrayList<>();
        try {
            ContentResolver resolver = AppUtils.getApplication().getContentResolver();
            if (resolver != null) {
                Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int indexId = cursor.getColumnIndex(CONTACT_ID);
                    int indexName = cursor.getColumnIndex(NAME);

                    do {
                        String contactId = cursor.getString(indexId);
                        String name = cursor.getString(indexName);
                        if (cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
                            Cursor numCursor = resolver.query(phoneUri, null, PHONE_CONTACT_ID + " = " + contactId, null, null);
                            if (numCursor != null && numCursor.moveToFirst()) {
                                int indexPhone = numCursor.getColumnIndex(NUM);
                                do {
                                    String phoneNumber = numCursor.getString(indexPhone);

                                    boolean onlyNum = StringUtils.isBlank(name) || name.equals(phoneNumber);

                                    PhoneContact contact = new PhoneContact();
                                    contact.setRemark(onlyNum ? "" : name);
                                    contact.setPhone(numCursor.getString(indexPhone));
                                    contactList.add(contact);

                                } while (numCursor.moveToNext());

                                numCursor.close();
                            }
                        }
                    } while (cursor.moveToNext());

                    cursor.close();

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.i("fetchContactAllPhone --> 获取联系人:" + contactList.size());
        return contactList;
    }

    private static Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
    private static String[] projectionPhones = new String[]{
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY
    };
    private Context context;
}

package com.lorritra.global.ui.activity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorritra.global.R;
import com.lorritra.global.Replies;
import com.lorritra.global.TestServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Inviting people from the phone's address book by SMS or by email, and calling back friends who went quiet.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteJobTest {
    /**
     * Every API call in these tests goes to this local server, which answers through the Replies
     * dispatcher set in setUp.
     */
    @Rule
    public TestServer api = new TestServer();

    private Replies replies;

    /** The phone's address book: contact i is "Person i" with number +44 7700 9000ii. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Static and set by openAddressBook before the activity starts, because the provider
         * instance here is created by Robolectric, not the test.
         */
        static int size;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                // Every non-digit in the selection is stripped, so the contact id must be its only
                // digits: "contact_id = 3" gives 3. A selection with no digits throws
                // NumberFormatException.
                int i = Integer.parseInt(selection.replaceAll("\\D", ""));
                // The id is padded to two digits: 3 gives "+44 7700 900003". Ids above 99 give a
                // longer number.
                phones.addRow(new Object[]{String.format("+44 7700 9000%02d", i)});
                return phones;
            }
            MatrixCursor people = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER});
            for (int i = 1; i <= size; i++) {
                // 1 gives 'A' and 11 gives 'K'. Sizes over 26 run past 'Z'.
                people.addRow(new Object[]{i, "Person " + (char) ('A' + i - 1), 1});
            }
            return people;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        Replies.fresh();
        replies = new Replies().on("/api/short-url/getShortUrl", "{\"surl\":\"https://s.example/ab12\"}");
        api.server.setDispatcher(replies);
        TestServer.login("u1", "Mya");
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
    }

    private InviteBySMSActivity openAddressBook(int size) throws InterruptedException {
        PhoneBook.size = size;
        InviteBySMSActivity invite = Robolectric.buildActivity(InviteBySMSActivity.class).setup().get();
        RecyclerView rows = invite.findViewById(R.id.rv_create_list);
        // The adapter holds one row more than the contacts: position 0 is the email entry, so
        // contact i sits at position i. More than one child means at least one contact row is laid
        // out.
        assertTrue(Replies.await(() -> rows.getAdapter().getItemCount() == size + 1 && rows.getChildCount() > 1));
        return invite;
    }

    private static View row(InviteBySMSActivity invite, int position) throws InterruptedException {
        RecyclerView rows = invite.findViewById(R.id.rv_create_list);
        // findViewHolderForAdapterPosition is null for rows not laid out, so scroll first and
        // wait.
        rows.scrollToPosition(position);
        assertTrue(Replies.await(() -> rows.findViewHolderForAdapterPosition(position) != null));
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> names(InviteBySMSActivity invite) {
        RecyclerView rows = invite.findViewById(R.id.rv_create_list);
        List<String> names = new ArrayList<>();
        // Only attached children are read, so this sees just the rows on screen. Rows without
        // tv_name, such as the email entry, are skipped.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    @Test
    public void inviteTwoContactsBySms() throws Exception {
        InviteBySMSActivity invite = openAddressBook(3);
        assertEquals("Person A", ((TextView) row(invite, 1).findViewById(R.id.tv_name)).getText().toString());
        row(invite, 1).findViewById(R.id.ll_add_friend).performClick();
        row(invite, 3).findViewById(R.id.ll_add_friend).performClick();
        assertEquals("2", ((TextView) invite.findViewById(R.id.add_number)).getText().toString());
        invite.findViewById(R.id.ll_bottom).performClick();

        assertTrue(Replies.await(() -> shadowOf(invite).peekNextStartedActivity() != null));
        Intent sms = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // Numbers lose their spaces and are joined by ";" in the order they were picked: rows 1
        // and 3 give 900001 and 900003.
        assertEquals("smsto:+447700900001;+447700900003", sms.getDataString());
        // The body is ht_recommend filled with the short URL from the stubbed getShortUrl reply.
        assertEquals(invite.getString(R.string.ht_recommend, "https://s.example/ab12"), sms.getStringExtra("sms_body"));
    }

    @Test
    public void noMoreThanTenAtOnce() throws Exception {
        // Eleven contacts and eleven taps: the eleventh is refused, the count stays at 10 and a
        // toast explains why.
        InviteBySMSActivity invite = openAddressBook(11);
        for (int i = 1; i <= 11; i++) {
            row(invite, i).findViewById(R.id.ll_add_friend).performClick();
        }
        assertEquals("10", ((TextView) invite.findViewById(R.id.add_number)).getText().toString());
        assertTrue(Replies.awaitToast(invite.getString(R.string.max_select_ten_friend)));
    }

    @Test
    public void searchTheAddressBook() throws Exception {
        InviteBySMSActivity invite = openAddressBook(3);
        ((EditText) invite.findViewById(R.id.tv_search)).setText("Person B");
        assertTrue(Replies.await(() -> names(invite).size() == 1));
        assertEquals("Person B", names(invite).get(0));
    }

    @Test
    public void inviteByEmail() throws Exception {
        InviteBySMSActivity invite = openAddressBook(1);
        // Row 0 is the email entry; it opens CreateEmailActivity instead of selecting a contact.
        row(invite, 0).findViewById(R.id.tv_setting_title).performClick();
        Intent next = shadowOf(invite).getNextStartedActivity();
        assertEquals(CreateEmailActivity.class.getName(), next.getComponent().getClassName());

        CreateEmailActivity email = Robolectric.buildActivity(CreateEmailActivity.class, next).setup().get();
        TextView body = email.findViewById(R.id.et_email_area);
        assertTrue(Replies.await(() -> body.getText().toString().contains("https://s.example/ab12")));
        ((EditText) email.findViewById(R.id.et_input_email)).setText("ann@example.com");
        email.findViewById(R.id.iv_send_email).performClick();
        Replies.assertJson("[\"ann@example.com\"]", Replies.request(api.server, "/api/user/user/sendInviteEmail"));
        assertTrue(Replies.awaitToast(email.getString(R.string.sended)));
    }

    @Test
    public void callBackQuietFriends() throws Exception {
        replies.on("/api/user/recall/getReturnList", "[{\"name\":\"Cy\",\"phoneNumber\":\"447700900005\"},"
                + "{\"name\":\"Di\",\"phoneNumber\":\"447700900006\"}]");
        RecallActivity recall = Robolectric.buildActivity(RecallActivity.class, new Intent().putExtra(RecallActivity.SHARE_JSON,
                "{\"url\":\"https://www.chatapp.example/back?u=u1\",\"text\":\"Come back: \"}")).setup().get();
        RecyclerView rows = recall.findViewById(R.id.rv_create_list);
        assertTrue(Replies.await(() -> rows.getChildCount() == 2));
        // Child 1 is Di, so only Di's number goes into the smsto URI.
        rows.getChildAt(1).performClick();
        recall.findViewById(R.id.ll_bottom).performClick();

        // The share URL from SHARE_JSON is sent URL-encoded as the url query parameter.
        assertEquals("/api/short-url/getShortUrl?url=https%3A%2F%2Fwww.chatapp.example%2Fback%3Fu%3Du1",
                Replies.request(api.server, "/api/short-url/getShortUrl").getPath());
        assertTrue(Replies.await(() -> shadowOf(recall).peekNextStartedActivity() != null));
        Intent sms = shadowOf(recall).getNextStartedActivity();
        assertEquals("smsto:447700900006", sms.getDataString());
        // The body is the share text, then the short URL, then "。".
        assertEquals("Come back: https://s.example/ab12。", sms.getStringExtra("sms_body"));
    }

    @Test
    public void noOneToCallBackShowsTheHelper() throws Exception {
        replies.on("/api/user/recall/getReturnList", "[]");
        RecallActivity recall = Robolectric.buildActivity(RecallActivity.class).setup().get();
        // the helper shows from the start: wait for the answer, which hides the list
        assertTrue(Replies.await(() -> recall.findViewById(R.id.rv_create_list).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, recall.findViewById(R.id.id_helper_container).getVisibility());
    }
}

package com.lorritra.global.model.repository;

import com.lorritra.global.ChatTestSupport;
import com.lorritra.global.TestServer;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.dbmodel.blacklist.BlackListEntityDB;
import com.lorritra.global.model.dbmodel.message.MyMessageDB;
import com.lorritra.global.model.updatedb.DaoDbHelper;
import com.lorritra.global.utils.WeTalkCacheUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import static com.lorritra.global.ChatTestSupport.ME;
import static com.lorritra.global.ChatTestSupport.OTHER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * LocalRepository over the greenDAO tables of the logged-in user's own SQLite database (DaoDbHelper opens it on
 * the first use after a login): conversations and messages saved and read back.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalRepositoryTest {
    /**
     * Channel id of 24 hex digits, like the ids below.
     */
    private static final String CH = "5f3c9a2b7d1e4f6a8b0c2dc1";

    @Rule
    public TestServer api = new TestServer();

    @Before
    public void setUp() throws Exception {
        new ChatTestSupport(api);
    }

    @After
    public void tearDown() {
        ChatTestSupport.logout();
    }

    private static LocalRepository repo() {
        return LocalRepository.getInstance();
    }

    private static List<MyMessageDB> page(long before) {
        return repo().getMessageDBListBeforeCreatedAt(CH, before);
    }

    @Test
    public void eachUserHasTheirOwnDatabase() throws Exception {
        ChatTestSupport.saved(CH, "55", OTHER, 1, "for Mya");
        ChatTestSupport.keep(ChatTestSupport.conversation(CH, 1, "Bob"));
        // Each user's database is named "WeTalk_DB" plus their id.
        assertEquals("WeTalk_DB" + ME, DaoDbHelper.getInstance(RuntimeEnvironment.getApplication()).getDatabaseName());

        ChatTestSupport.logout();
        TestServer.login(OTHER, "Bob");
        assertEquals("WeTalk_DB" + OTHER, DaoDbHelper.getInstance(RuntimeEnvironment.getApplication()).getDatabaseName());
        // Long.MAX_VALUE asks for the newest page: Bob's database is empty.
        assertTrue(page(Long.MAX_VALUE).isEmpty());
        assertNull(SessionRepository.getInstance().querySessionById(CH));

        ChatTestSupport.logout();
        TestServer.login(ME, "Mya");
        // Mya's data is still there after logging back in.
        assertEquals("for Mya", page(Long.MAX_VALUE).get(0).getMessage());
        assertNotNull(repo().getConversationByID(CH));
    }

    @Test
    public void chatsComeBackWithTheirChannelNewestFirstArchivedAndBlockedApart() throws Exception {
        String[] ids = {"5f3c9a2b7d1e4f6a8b0c2da1", "5f3c9a2b7d1e4f6a8b0c2da2", "5f3c9a2b7d1e4f6a8b0c2da3", "5f3c9a2b7d1e4f6a8b0c2da4"};
        for (int i = 0; i < ids.length; i++) {
            BCConversation chat = ChatTestSupport.conversation(ids[i], 1, "Chat " + i);
            // sendAt 100..103 puts the newest first: ids[3], ids[2], ids[1], ids[0].
            chat.setSendAtLong(100 + i);
            // Targets end in e00..e03. Blocking e03 removes ids[3], and archiving ids[2] leaves
            // ids[1] then ids[0].
            chat.setTargetUserId("5f3c9a2b7d1e4f6a8b0c2e0" + i);
            chat.setMessageArchive(i == 2);
            ChatTestSupport.keep(chat);
        }
        BlackListEntityDB blocked = new BlackListEntityDB();
        blocked.setId("5f3c9a2b7d1e4f6a8b0c2e03");
        repo().addBlackList(blocked);

        List<BCConversation> chats = repo().getBCExcludeBLAndArch();
        assertEquals(2, chats.size());
        assertEquals(ids[1], chats.get(0).getChannelId());
        assertEquals("Chat 1", chats.get(0).getChannel().getName());
        assertEquals(ids[0], chats.get(1).getChannelId());
        List<BCConversation> archived = repo().getChatArchExcludeBL();
        assertEquals(1, archived.size());
        assertEquals(ids[2], archived.get(0).getChannelId());
    }

    @Test
    public void messagesAreKeptByLocalIdAndReadNewestFirstAPageAtATime() {
        MyMessage first = null;
        // 17 messages over pages of 15: a full page, then 2.
        for (int i = 0; i < 17; i++) {
            MyMessage message = ChatTestSupport.saved(CH, String.valueOf(100 + i), OTHER, 1, "m" + i);
            if (first == null) first = message;
        }
        first.setMessage("m0 edited");
        // Saving again by local id replaces the row, so the count stays 17.
        repo().saveOneMessage(first);

        List<MyMessageDB> newest = page(Long.MAX_VALUE);
        assertEquals(15, newest.size());
        assertEquals("m16", newest.get(0).getMessage());
        // Messages older than the last row of the first page: the other 2.
        List<MyMessageDB> older = page(newest.get(14).getCreatedAt());
        assertEquals(2, older.size());
        // The oldest comes last, with the edited text.
        assertEquals("m0 edited", older.get(1).getMessage());

        repo().deleteMessageDBList(Collections.singletonList(first.getLocalId()));
        assertNull(repo().getOneMessageDBByLocalId(first.getLocalId()));
        // Deleting the first by local id leaves one message on that page.
        assertEquals(1, page(newest.get(14).getCreatedAt()).size());
    }

    @Test
    public void unreadCountsOthersMessagesUntilReadUpToAnId() {
        ChatTestSupport.saved(CH, "10", OTHER, 1, "one");
        ChatTestSupport.saved(CH, "11", OTHER, 1, "two");
        // Messages sent by the logged-in user are not counted as unread.
        ChatTestSupport.saved(CH, "12", WeTalkCacheUtil.readPersonID(), 1, "mine");
        assertEquals(2, repo().getOneConversationUnReadNum(CH));
        assertEquals(2, repo().getAllUnReadNum());

        // Marks read up to and including "10", leaving "11" unread.
        repo().setOtherMsgIsReadBeforeByChatId(CH, "10");
        assertEquals(1, repo().getOneConversationUnReadNum(CH));
    }
}

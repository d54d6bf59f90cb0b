/*
 * Drives the main search results list, a mixed list of heads, result rows and foot rows of many
 * kinds, with each item class mapped to its own binder in the constructor. Every binder except the
 * two head binders gets a listener that forwards the tapped item to the matching method of
 * adapterListener, so one AdapterListener subclass receives all forwarded taps. adapterListener is
 * read at tap time, so it may be set or replaced after construction, and taps are dropped while it
 * is null.
 */
package com.lorritra.global.ui.adapter.search;

import com.lorritra.global.ui.adapter.search.ItemBinder.ChatsBinder;
import com.lorritra.global.ui.adapter.search.ItemBinder.ChatsFootBinder;
import com.lorritra.global.ui.adapter.search.ItemBinder.ContactsBinder;
import com.lorritra.global.ui.adapter.search.ItemBinder.ContactsFootBinder;
import com.lorritra.global.ui.adapter.search.ItemBinder.FileBinder;
import com.lorritra.global.ui.adapter.search.ItemBinder.FileFootBinder;
import com.lorritra.global.ui.adapter.search.ItemBinder.GroupChatBinder;
import com.lorritra.global.ui.adapter.search.ItemBinder.GroupChatFootBinder;
import com.lorritra.global.ui.adapter.search.ItemBinder.GroupParticipantBinder;
import com.lorritra.global.ui.adapter.search.ItemBinder.LocationBinder;
import com.lorritra.global.ui.adapter.search.ItemBinder.LocationFootBinder;
import com.lorritra.global.ui.adapter.search.ItemBinder.OfficialRobotBinder;
import com.lorritra.global.ui.adapter.search.ItemBinder.PrivateChatsBinder;
import com.lorritra.global.ui.adapter.search.ItemBinder.PrivateChatsFootBinder;
import com.lorritra.global.ui.adapter.search.ItemBinder.SearchResultHeadBinder;
import com.lorritra.global.ui.adapter.search.ItemBinder.SingleChatBinder;
import com.lorritra.global.ui.adapter.search.ItemBinder.SingleChatHeadBinder;
import com.lorritra.global.ui.adapter.search.bean.content.ChatsSearchResult;
import com.lorritra.global.ui.adapter.search.bean.content.ContactsSearchResult;
import com.lorritra.global.ui.adapter.search.bean.content.FileSearchResult;
import com.lorritra.global.ui.adapter.search.bean.content.GroupChatSearchResult;
import com.lorritra.global.ui.adapter.search.bean.content.GroupParticipantSearchResult;
import com.lorritra.global.ui.adapter.search.bean.content.LocationSearchResult;
import com.lorritra.global.ui.adapter.search.bean.content.OfficialRobotSearchResult;
import com.lorritra.global.ui.adapter.search.bean.content.PrivateChatsSearchResult;
import com.lorritra.global.ui.adapter.search.bean.content.SingleChatSearchResult;
import com.lorritra.global.ui.adapter.search.bean.headfoot.ChatsSearchResultFoot;
import com.lorritra.global.ui.adapter.search.bean.headfoot.ContactsSearchResultFoot;
import com.lorritra.global.ui.adapter.search.bean.headfoot.FileSearchResultFoot;
import com.lorritra.global.ui.adapter.search.bean.headfoot.GroupChatSearchResultFoot;
import com.lorritra.global.ui.adapter.search.bean.headfoot.LocationSearchResultFoot;
import com.lorritra.global.ui.adapter.search.bean.headfoot.PrivateChatsSearchResultFoot;
import com.lorritra.global.ui.adapter.search.bean.headfoot.SearchResultHead;
import com.lorritra.global.ui.adapter.search.bean.headfoot.SingleChatSearchResultHead;
import com.chad.library.adapter.base.BaseBinderAdapter;

import java.util.List;

public class SearchAdapter extends BaseBinderAdapter {

    /**
     * The single receiver for all forwarded taps; null until setAdapterListener is called, and
     * each binder lambda below checks it on every tap.
     */
    private AdapterListener adapterListener;
    /**
     * data is passed to BaseBinderAdapter, and each element is bound by the binder registered for
     * its class below.
     */
    public SearchAdapter(List<Object> data) {
        super(data);

        // One binder instance per item class; seventeen are built here, and each is registered
        // exactly once.
        SearchResultHeadBinder searchResultHeadBinder = new SearchResultHeadBinder();
        OfficialRobotBinder officialRobotBinder = new OfficialRobotBinder();
        ContactsBinder contactsBinder = new ContactsBinder();
        ContactsFootBinder contactsFootBinder = new ContactsFootBinder();
        PrivateChatsBinder privateChatsBinder = new PrivateChatsBinder();
        PrivateChatsFootBinder privateChatsFootBinder = new PrivateChatsFootBinder();
        GroupChatBinder groupChatBinder = new GroupChatBinder();
        GroupChatFootBinder groupChatFootBinder = new GroupChatFootBinder();
        ChatsBinder chatsBinder = new ChatsBinder();
        ChatsFootBinder chatsFootBinder = new ChatsFootBinder();
        SingleChatHeadBinder singleChatHeadBinder = new SingleChatHeadBinder();
        SingleChatBinder singleChatBinder = new SingleChatBinder();
        FileBinder fileBinder = new FileBinder();
        FileFootBinder fileFootBinder = new FileFootBinder();
        LocationBinder locationBinder = new LocationBinder();
        LocationFootBinder locationFootBinder = new LocationFootBinder();
        GroupParticipantBinder groupParticipantBinder = new GroupParticipantBinder();

        // The head binder gets no listener below, so taps on SearchResultHead rows are not
        // forwarded.
        addItemBinder(SearchResultHead.class,searchResultHeadBinder);
        addItemBinder(OfficialRobotSearchResult.class,officialRobotBinder);

        // Contacts, private chats, group chats and chats each register a result class and a foot
        // class, and each of the two gets its own click callback.
        addItemBinder(ContactsSearchResult.class,contactsBinder);
        addItemBinder(ContactsSearchResultFoot.class,contactsFootBinder);
        addItemBinder(PrivateChatsSearchResult.class,privateChatsBinder);
        addItemBinder(PrivateChatsSearchResultFoot.class,privateChatsFootBinder);
        addItemBinder(GroupChatSearchResult.class,groupChatBinder);
        addItemBinder(GroupChatSearchResultFoot.class,groupChatFootBinder);
        addItemBinder(ChatsSearchResult.class,chatsBinder);
        addItemBinder(ChatsSearchResultFoot.class,chatsFootBinder);

        // SingleChatSearchResultHead gets no listener either; files and locations then follow the
        // same result and foot pairing as the sections above.
        addItemBinder(SingleChatSearchResultHead.class,singleChatHeadBinder);
        addItemBinder(SingleChatSearchResult.class,singleChatBinder);
        addItemBinder(FileSearchResult.class,fileBinder);
        addItemBinder(FileSearchResultFoot.class,fileFootBinder);
        addItemBinder(LocationSearchResult.class,locationBinder);
        addItemBinder(LocationSearchResultFoot.class,locationFootBinder);
        // GroupParticipantSearchResult is registered with no foot class.
        addItemBinder(GroupParticipantSearchResult.class,groupParticipantBinder);

        // Each listener below has the same shape: it forwards only when adapterListener is
        // non-null at tap time.
        officialRobotBinder.setEventListener(officialRobotSearchResult -> {
            if (adapterListener != null){
                adapterListener.onClickOfficialRobot(officialRobotSearchResult);
            }
        });

        contactsBinder.setEventListener(contactsSearchResult -> {
            if (adapterListener != null){
                adapterListener.onClickContacts(contactsSearchResult);
            }
        });

        // Foot rows have their own callback, so a tap on a foot is never reported as a tap on a
        // result row of the same kind.
        contactsFootBinder.setEventListener(contactsSearchResultFoot -> {
            if (adapterListener != null){
                adapterListener.onClickContactsFoot(contactsSearchResultFoot);
            }
        });

        privateChatsBinder.setEventListener(privateChatsSearchResult -> {
            if (adapterListener != null){
                adapterListener.onClickPrivateChats(privateChatsSearchResult);
            }
        });

        privateChatsFootBinder.setEventListener(privateChatsSearchResultFoot -> {
            if (adapterListener != null){
                adapterListener.onClickPrivateChatsFoot(privateChatsSearchResultFoot);
            }
        });

        groupChatBinder.setEventListener(groupChatSearchResult -> {
            if (adapterListener != null){
                adapterListener.onClickGroupChat(groupChatSearchResult);
            }
        });

        groupChatFootBinder.setEventListener(groupChatSearchResultFoot -> {
            if (adapterListener != null){
                adapterListener.onClickGroupChatFoot(groupChatSearchResultFoot);
            }
        });

        // chatsBinder and chatsFootBinder are separate from the private and group chat binders, so
        // each section's taps reach a different callback.
        chatsBinder.setEventListener(chatsSearchResult -> {
            if (adapterListener != null){
                adapterListener.onClickChats(chatsSearchResult);
            }
        });

        chatsFootBinder.setEventListener(chatsSearchResultFoot -> {
            if (adapterListener != null){
                adapterListener.onClickChatsFoot(chatsSearchResultFoot);
            }
        });

        // Only the result rows of the single chat section are wired; its head binder from the
        // constructor stays without a listener.
        singleChatBinder.setEventListener(singleChatSearchResult -> {
            if (adapterListener != null){
                adapterListener.onClickSingleChat(singleChatSearchResult);
            }
        });

        fileBinder.setEventListener(fileSearchResult -> {
            if (adapterListener != null){
                adapterListener.onClickFile(fileSearchResult);
            }
        });

        fileFootBinder.setEventListener(fileSearchResultFoot -> {
            if (adapterListener != null){
                adapterListener.onClickFileFoot(fileSearchResultFoot);
            }
        });

        locationBinder.setEventListener(locationSearchResult -> {
            if (adapterListener != null){
                adapterListener.onClickLocation(locationSearchResult);
            }
        });

        locationFootBinder.setEventListener(locationSearchResultFoot -> {
            if (adapterListener != null){
                adapterListener.onClickLocationFoot(locationSearchResultFoot);
            }
        });

        // This is the last of fifteen wired binders; a new item class needs an addItemBinder call,
        // and for its taps to be forwarded, a listener here and a method in AdapterListener.
        groupParticipantBinder.setEventListener(groupParticipantSearchResult -> {
            if (adapterListener != null){
                adapterListener.onClickGroupParticipant(groupParticipantSearchResult);
            }
        });
    }

    /**
     * May be called before or after the list is shown; passing null stops forwarding of taps.
     */
    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    /**
     * A class with empty default methods rather than an interface, so a caller can override only
     * the taps it needs and leave the rest ignored.
     */
    public static class AdapterListener {

        /**
         * Each method below does nothing unless overridden, and each is called from exactly one
         * binder listener in the constructor.
         */
        public void onClickOfficialRobot(OfficialRobotSearchResult officialRobotSearchResult){

        }

        public void onClickContacts(ContactsSearchResult contactsSearchResult){

        }

        public void onClickContactsFoot(ContactsSearchResultFoot contactsSearchResultFoot){

        }

        public void onClickPrivateChats(PrivateChatsSearchResult privateChatsSearchResult){

        }

        public void onClickPrivateChatsFoot(PrivateChatsSearchResultFoot privateChatsSearchResultFoot){

        }

        public void onClickGroupChat(GroupChatSearchResult groupChatSearchResult){

        }

        public void onClickGroupChatFoot(GroupChatSearchResultFoot groupChatSearchResultFoot){

        }

        public void onClickChats(ChatsSearchResult chatsSearchResult){

        }

        public void onClickChatsFoot(ChatsSearchResultFoot chatsSearchResultFoot){

        }

        /**
         * There is no callback for SingleChatSearchResultHead, since its binder has no listener.
         */
        public void onClickSingleChat(SingleChatSearchResult singleChatSearchResult){

        }

        public void onClickFile(FileSearchResult fileSearchResult){

        }

        public void onClickFileFoot(FileSearchResultFoot fileSearchResultFoot){

        }

        public void onClickLocation(LocationSearchResult locationSearchResult){

        }

        public void onClickLocationFoot(LocationSearchResultFoot locationSearchResultFoot){

        }

        /**
         * Like onClickOfficialRobot and onClickSingleChat, it has no foot counterpart.
         */
        public void onClickGroupParticipant(GroupParticipantSearchResult groupParticipantSearchResult){

        }
    }

}

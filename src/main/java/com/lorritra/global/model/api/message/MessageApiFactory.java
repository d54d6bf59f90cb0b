/*
 * Builds request parameters for chat messages, read receipts and favorites, and passes them to the
 * MessageApiService implementation obtained once from ApiManager. Each public method fills a fresh
 * HashMap from its arguments and calls the matching service method. It returns that Observable
 * with subscribeOn applied, leaving the subscription and the observation thread to the caller.
 * Most calls subscribe on RxSchedulers.io(); the after-id, before-id and notify list fetches use
 * RxSyncMsgSchedulers.io() instead. The only shared state is the service reference fixed at
 * construction.
 */
package com.lorritra.global.model.api.message;

import com.lorritra.framework.rx.RxSchedulers;
import com.lorritra.framework.rx.RxSyncMsgSchedulers;
import com.lorritra.global.model.api.ApiManager;
import com.lorritra.global.model.bean.CheckTokenBean;
import com.lorritra.global.model.bean.CollectItemBean;
import com.lorritra.global.model.bean.CollectListBean;
import com.lorritra.global.model.bean.HistoryChatBean;
import com.lorritra.global.model.bean.ResponseResult;
import com.lorritra.global.model.bean.im.ChatMessageList;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.network.errorcode.HttpCodeResult;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageApiFactory {

    /**
     * Created eagerly when the class initializes, so the ApiManager lookup in the field below runs
     * at that moment and ApiManager must already be usable then.
     */
    private static final MessageApiFactory instance = new MessageApiFactory();
    /**
     * The constructor is private and only one instance exists, so every method shares this single
     * service reference.
     */
    private final MessageApiService mApiService = ApiManager.getInstance().getApiService(MessageApiService.class);

    public static MessageApiFactory getInstance() {
        return instance;
    }

    private MessageApiFactory() {

    }

    /**
     * The channel id and the search text both go into the POST body.
     */
    public Observable<HistoryChatBean> searchHistoryChat(String channelId, String message) {
        Map<String, Object> map = new HashMap<>();
        map.put("channelId", channelId);
        map.put("message", message);
        return mApiService.searchHistoryChat(map).subscribeOn(RxSchedulers.io());
    }

    /**
     * Posts an empty body to the same list-by-channel path that getMessageList reads with GET; the
     * two calls differ in HTTP method, payload and decoded type.
     */
    public Observable<CheckTokenBean> getChannelList() {
        HashMap<String, String> map = new HashMap<>();
        return mApiService.getChannelList(map).subscribeOn(RxSchedulers.io());
    }

    /**
     * The caller's map is passed through unchanged as the body, so the caller decides every key;
     * editMessage below works the same way.
     */
    public Observable<MyMessage> sendMessage(Map<String, Object> map) {
        return mApiService.sendMessage(map).subscribeOn(RxSchedulers.io());
    }

    public Observable<MyMessage> editMessage(Map<String, Object> map) {
        return mApiService.editMessage(map).subscribeOn(RxSchedulers.io());
    }

    /**
     * These entries become URL query parameters in their text form, so page 2 with size 20 sends
     * page=2&size=20 alongside sort=id,desc. Retrofit rejects a null value in a query map, so
     * channelId must not be null.
     */
    public Observable<ChatMessageList> getMessageList(String channelId, int page, int size) {
        Map<String, Object> map = new HashMap<>();
        map.put("channelId", channelId);
        map.put("page", page);
        map.put("size", size);
        map.put("sort", "id,desc");
        return mApiService.getMessageList(map).subscribeOn(RxSchedulers.io());
    }

    /**
     * Sends the same parameters as getMessageList plus the anchor id, but subscribes on
     * RxSyncMsgSchedulers.io(), the scheduler it shares with getMessageListBeforeId and
     * getNotifyMessageList.
     */
    public Observable<ChatMessageList> getMessageListAfterId(String channelId, String id, int page, int size) {
        Map<String, Object> map = new HashMap<>();
        map.put("channelId", channelId);
        map.put("id",id);
        map.put("page", page);
        map.put("size", size);
        map.put("sort", "id,desc");
        return mApiService.getMessageListAfterId(map).subscribeOn(RxSyncMsgSchedulers.io());
    }

    /**
     * Mirrors getMessageListAfterId against the before-id endpoint; both need a non-null id
     * because it goes into the query map.
     */
    public Observable<ChatMessageList> getMessageListBeforeId(String channelId, String id, int page, int size) {
        Map<String, Object> map = new HashMap<>();
        map.put("channelId", channelId);
        map.put("id",id);
        map.put("page", page);
        map.put("size", size);
        map.put("sort", "id,desc");
        return mApiService.getMessageListBeforeId(map).subscribeOn(RxSyncMsgSchedulers.io());
    }

    /**
     * Unlike the other list calls, this one sends no sort value and names its anchor messageId.
     * afterOrBefore travels as the text true or false.
     */
    public Observable<ChatMessageList> getNotifyMessageList(String channelId, String messageId , int page, int size, boolean afterOrBefore) {
        Map<String, Object> map = new HashMap<>();
        map.put("channelId", channelId);
        map.put("messageId", messageId);
        map.put("afterOrBefore",afterOrBefore);
        map.put("page", page);
        map.put("size", size);
        return mApiService.getNotifyMessageList(map).subscribeOn(RxSyncMsgSchedulers.io());
    }

    //删除消息
    public Observable<HttpCodeResult> deleteMessage (String channelId, List<String> chatIds,int type) {
        // The chatIds list goes into the POST body as a single list value, and type is forwarded
        // as given.
        Map<String, Object> map = new HashMap<>();
        map.put("channelId", channelId);
        map.put("chatIds", chatIds);
        map.put("type", type);
        return mApiService.deleteMessage(map).subscribeOn(RxSchedulers.io());
    }

    //拉取已删除
    public Observable<ResponseResult> syncDeletedMessage(String channelId, long chatId, int limit){
        // The channel, the chatId anchor and the limit are sent as query parameters with no page
        // or sort.
        Map<String, Object> map = new HashMap<>();
        map.put("channelId", channelId);
        map.put("chatId", chatId);
        map.put("limit", limit);
        return mApiService.syncDeletedMessage(map).subscribeOn(RxSchedulers.io());
    }

    //拉取已经撤回的通知消息列表
    public Observable<ResponseResult> syncRecallNotifyList(long messageId){
        // Page and size are fixed at 0 and 60, so only messageId varies between calls and callers
        // cannot request another page.
        Map<String, Object> map = new HashMap<>();
        map.put("messageId", messageId);
        map.put("page", 0);
        map.put("size", 60);
        return mApiService.syncRecallNotifyList(map).subscribeOn(RxSchedulers.io());
    }

    //清空聊天室消息
    public Observable<ResponseResult> clearMessageByChannelId (String channelId) {
        // The channel id is the only entry in the body.
        Map<String, Object> map = new HashMap<>();
        map.put("channelId", channelId);
        return mApiService.clearMessageByChannelId(map).subscribeOn(RxSchedulers.io());
    }

    //撤销消息
    public Observable<HttpCodeResult> recallMessage(String messageId){
        // The id is substituted into the {id} placeholder of the URL path instead of being placed
        // in a map.
        return mApiService.recallMessage(messageId).subscribeOn(RxSchedulers.io());
    }

    //拉取已经撤回和编辑的消息
    public Observable<ResponseResult> syncRecallAndEditMessage(String channelId, long chatId){
        // Only the channel and the chatId anchor are sent, with no paging values.
        Map<String, Object> map = new HashMap<>();
        map.put("channelId", channelId);
        map.put("chatId", chatId);
        return mApiService.syncRecallAndEditMessage(map).subscribeOn(RxSchedulers.io());
    }

    //上报已读位置，通知消息走通知接口
    public Observable<Map> setReadBeforeMsgId(String channelId, String chatId, boolean notify){
        // readTime is read from the device clock when this method runs, not when the returned
        // Observable is subscribed, so a delayed subscription reports the earlier time.
        Map<String, Object> map = new HashMap<>();
        map.put("channelId", channelId);
        map.put("chatId", chatId);
        map.put("readTime", System.currentTimeMillis());
        // Both branches send the identical map; the notify flag only selects the notify endpoint
        // instead of the chat read-before-id endpoint.
        if(notify){
            return mApiService.setNotifyReadBeforeMsgId(map).subscribeOn(RxSchedulers.io());
        }
        return mApiService.setReadBeforeMsgId(map).subscribeOn(RxSchedulers.io());
    }

    //获取收藏列表
    public Observable<CollectListBean> getCollectionList(){
        // Sends no query parameters, in contrast with getCollectionLists, which calls the same
        // path with sort, page and size.
        return mApiService.getCollectionList().subscribeOn(RxSchedulers.io());
    }

    //分页获取收藏列表
    public Observable<CollectListBean> getCollectionLists(int page,int size){
        // The sort is fixed at id,desc, while page and size come from the caller.
        Map<String, Object> map = new HashMap<>();
        map.put("sort", "id,desc");
        map.put("page", page);
        map.put("size", size);
        return mApiService.getCollectionLists(map).subscribeOn(RxSchedulers.io());
    }

    //根据id 获取收藏的详情
    public Observable<CollectItemBean> getCollectionById(String collectId){
        Map<String, Object> map = new HashMap<>();
        // The collectId is sent as a query parameter and must not be null, because Retrofit
        // rejects null values in a query map.
        map.put("collectId", collectId);
        return mApiService.getCollectionById(map).subscribeOn(RxSchedulers.io());
    }

    //批量删除收藏
    public Observable<Map> deleteCollection(List<String> ids){
        Map<String, Object> map = new HashMap<>();
        // The whole id list goes in one POST body, so a single request carries every id.
        map.put("ids", ids);
        return mApiService.deleteCollection(map).subscribeOn(RxSchedulers.io());
    }

    //向收藏夹中添加收藏
    public Observable<CollectItemBean> collectionAddItem(String channelId, List<Long> chatIds, String sourceName, String sourceRemark){
        // chatIds are Long values here, while deleteMessage takes its chat ids as strings.
        Map<String, Object> map = new HashMap<>();
        map.put("channelId",channelId);
        map.put("chatIds",chatIds);
        map.put("sourceName",sourceName);
        map.put("sourceRemark",sourceRemark);
        return mApiService.collectionAddItem(map).subscribeOn(RxSchedulers.io());
    }

    public Observable<Map> setVoiceMagRead(String channelId,String chatId){
        // Posts the channel id and chat id to the chat clicked endpoint.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("channelId",channelId);
        map.put("chatId",chatId);
        return mApiService.setVoiceMagRead(map).subscribeOn(RxSchedulers.io());
    }

    public Observable<Map> setMsgReceived(String chatId) {
        // Sends only chatId, subscribed on RxSchedulers.io() like most calls in this class.
        Map<String, Object> map = new HashMap<>();
        map.put("chatId", chatId);
        return mApiService.setMsgReceived(map).subscribeOn(RxSchedulers.io());
    }
}

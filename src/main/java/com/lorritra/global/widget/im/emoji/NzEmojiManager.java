/*
 * Holds the signed-in user's emoji state: an in-memory list of sticker packages, per-user
 * preference flags and recent emojis, the built-in emoji assets, and the downloading of package
 * archives. Package data comes from the server (syncMineEmojiPackage, addEmojiPackageNet) or the
 * local database (installAfterLoinAndToMain). It is saved through LocalRepository and then applied
 * to emojiPackageList in runnables posted to the main looper, and each add or removal posts an
 * EmojiEvent on the RxBus. startDownLoadEmoji reuses or creates a download Task. startDownLoad
 * runs it, and on completion unzips the archive into the package folder named by the task's
 * extraInfo.
 */
package com.lorritra.global.widget.im.emoji;

import android.os.Handler;
import android.os.Looper;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.base.callback.SimpleCallback1;
import com.lorritra.framework.base.callback.SimpleCallback2;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.AssetCopyer;
import com.lorritra.framework.utils.CacheAppData;
import com.lorritra.framework.utils.FilePathUtil;
import com.lorritra.framework.utils.FileUtil;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.framework.utils.log.LogUtil;
import com.lorritra.framework.view.emoji.EmojiManager;
import com.lorritra.framework.view.emoji.emoji.BaseEmoji;
import com.lorritra.framework.view.emoji.emoji.CommonEmoji;
import com.lorritra.framework.view.emoji.emoji.NzEmojiType;
import com.lorritra.framework.view.emoji.ios.NzEmoji;
import com.lorritra.framework.zip.MyZipUtils;
import com.lorritra.global.R;
import com.lorritra.global.event.model.EmojiEvent;
import com.lorritra.global.model.api.emoji.EmojiApiFactory;
import com.lorritra.global.model.bean.emoji.EmojiPackageBean;
import com.lorritra.global.model.bean.emoji.ShopEmoji;
import com.lorritra.global.model.bean.im.ChatType;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.dbmodel.emoji.EmojiPackageBeanDB;
import com.lorritra.global.model.dbmodel.emoji.ShopEmojiDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import zlc.season.rxdownload4.Progress;
import zlc.season.rxdownload4.RxDownloadKt;
import zlc.season.rxdownload4.downloader.DefaultDispatcher;
import zlc.season.rxdownload4.manager.BasicTaskLimitation;
import zlc.season.rxdownload4.manager.Completed;
import zlc.season.rxdownload4.manager.Downloading;
import zlc.season.rxdownload4.manager.EmptyNotification;
import zlc.season.rxdownload4.manager.RxDownloadManagerKt;
import zlc.season.rxdownload4.manager.Started;
import zlc.season.rxdownload4.manager.TaskManager;
import zlc.season.rxdownload4.recorder.RoomRecorder;
import zlc.season.rxdownload4.recorder.RxDownloadRecorder;
import zlc.season.rxdownload4.recorder.TaskEntity;
import zlc.season.rxdownload4.request.RequestImpl;
import zlc.season.rxdownload4.storage.SimpleStorage;
import zlc.season.rxdownload4.task.Task;
import zlc.season.rxdownload4.validator.SimpleValidator;
import zlc.season.rxdownload4.watcher.WatcherImpl;

public class NzEmojiManager {

  /**
   * Within this class, entries are added, removed or replaced only in runnables posted to the main
   * looper. getEmojiTypeList also reorders the list in place.
   */
  private List<EmojiPackageBean> emojiPackageList = new ArrayList<>();
  public List<EmojiPackageBean> getEmojiPackageList(){return emojiPackageList;}

  private OnEmojiClickListener mListener;
  private static NzEmojiManager sInstance;

  public static final String ARGS_EMOJI_TYPE = "args_nz_emoji_type";
  public static final String ARGS_NZ_EMOJI_ID = "args_nz_emoji_id";

  public static final String EMOJI_MAX_CREATETIME = "emojiMaxCreateTime";
  /**
   * Saved as JSON under the per-user Emoji_Recent key. getShopEmojiRecentList reads the same key
   * back as ShopEmoji objects.
   */
  public void SaveShopEmojiRecentList(List<BaseEmoji> recentEmojiList) {
    String key = getEmojiCacheKey(NzEmojiType.Emoji_Recent.getValue());
    CacheAppData.getInstance().keep(key, JSONUtil.toJson(recentEmojiList));
  }

  public List<ShopEmoji> getShopEmojiRecentList() {
    List<ShopEmoji> result = new ArrayList<>();
    String key = getEmojiCacheKey(NzEmojiType.Emoji_Recent.getValue());
    String emojiData = CacheAppData.getInstance().read(key);
    // A blank cache value or a JSON parse that yields null both give an empty list instead of
    // null.
    if (StringUtils.isNotBlank(emojiData)) {
      List<ShopEmoji> recentList = JSONUtil.toBean(emojiData,
              new TypeToken<List<ShopEmoji>>(){}.getType());
      if (recentList != null) {
        result = recentList;
      }
    }
    return result;
  }

  /**
   * Saves to the database at once, but changes the in-memory list on the main thread. An id that
   * is already present is not added twice, yet the add event is still posted.
   */
  private void addEmojiPackage(EmojiPackageBean bean){
    List<EmojiPackageBean> msgs = new ArrayList<>();
    msgs.add(bean);
    LocalRepository.getInstance().saveEmojiPackageBeanList(msgs);
    new Handler(Looper.getMainLooper()).post(() -> {
      if(getEmojiPackageBean(bean.getId())==null) {
        emojiPackageList.add(bean);
      }
      EmojiEvent event = new EmojiEvent(bean.getId());
      event.addEmoji = true;
      RxBus.getInstance().post(event);
    });
  }

  public void removeEmojiPackage(String packageId){
    // Both the package row and its detail rows are deleted, so no orphaned stickers remain in the
    // database.
    LocalRepository.getInstance().deleteEmojiPackage(packageId);
    LocalRepository.getInstance().deleteEmojiPackageDetail(packageId);

    new Handler(Looper.getMainLooper()).post(() -> {
      for (EmojiPackageBean bean:emojiPackageList) {
        if(packageId.equals(bean.getId())){
          emojiPackageList.remove(bean);
          // The break ends the for-each loop straight after remove. Continuing to iterate the
          // modified ArrayList would throw ConcurrentModificationException.
          break;
        }
      }
      EmojiEvent event = new EmojiEvent(packageId);
      event.delete = true;
      RxBus.getInstance().post(event);
    });
  }

  public static NzEmojiManager getInstance() {
    if (sInstance == null) {
      synchronized (NzEmojiManager.class) {
        if (sInstance == null) {
          sInstance = new NzEmojiManager();
        }
      }
    }
    return sInstance;
  }

  public void setEmojiClickListener(OnEmojiClickListener listener){
    mListener = listener;
  }

  public OnEmojiClickListener getListener(){
    return mListener;
  }


  public interface OnEmojiClickListener {

    void onEmojiClick(BaseEmoji baseEmoji);

    void onEmojiLongClick(BaseEmoji baseEmoji);
  }


  /**
   * Copies the bundled "emoji" assets to the download emoji folder on an io thread. The copy is
   * skipped when the folder check passes and the stored version is 1.
   */
  public static void install(){
    //首先检测数据资源是否安装
    int emojiVersion = CacheAppData.readInt(AppUtils.getApplication(), "emojiVersion", 0);
    // The version is written only after a successful copy, and the folder check catches files
    // deleted later, so both conditions must hold before the copy can be skipped.
    if(checkEmojiInstalled()&&1==emojiVersion){ //不需要安装
      return;
    }
    LogUtil.d("nzEmojiFolder installing");
    Single.create((SingleOnSubscribe<String>) emitter -> {
      File nzEmojiFolder = FilePathUtil.getDownloadEmojiFolder();
      try {
        AssetCopyer.releaseAssets(AppUtils.getApplication(),"emoji",nzEmojiFolder.getAbsolutePath());
        CacheAppData.keepInt(AppUtils.getApplication(), "emojiVersion", 1);
      } catch (Exception e) { //安装失败
        LogUtil.e("nzEmojiFolder installed fail",e);
        // The version flag is left unset, so the next install() call tries the whole copy again.
        FileUtil.deleteFile(nzEmojiFolder);
      }
      // Success is emitted even after a failure, and the subscriber does nothing with it.
      emitter.onSuccess("1");
    }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<String>() {
             @Override
             public void accept(String s) throws Exception {
           }
          });
  }

  /**
   * Rebuilds emojiPackageList from the database on an io thread, then starts a download for each
   * rebuilt package.
   */
  public static void installAfterLoinAndToMain(){
    LogUtil.d("nzEmojiFolder installing");
    Single.create((SingleOnSubscribe<String>) emitter -> {
      List<EmojiPackageBean> emojiPackageBeans=new ArrayList<>();
      List<EmojiPackageBeanDB> emojiPackageBeanDBS=LocalRepository.getInstance().getAllEmojiPackage();
      //过滤一下
      if(WeTalkCacheUtil.isLogin()==false) return;
      //给表情包排序
      sortDB(emojiPackageBeanDBS);
      for (EmojiPackageBeanDB emojiPackageBeanDB:emojiPackageBeanDBS) {
        List<ShopEmojiDB> shopEmojiDBs=emojiPackageBeanDB.getDetails();
        // A package with no detail rows is left out of both the rebuilt list and the downloads.
        if(shopEmojiDBs==null||shopEmojiDBs.size()==0){
          continue;
        }
        EmojiPackageBean emojiPackageBean= ObjUtil.convert(emojiPackageBeanDB);
        List<ShopEmoji> shopEmojis=new ArrayList<>();
        for (ShopEmojiDB shopEmojiDB:shopEmojiDBs) {
          ShopEmoji shopEmoji=ObjUtil.convert(shopEmojiDB);
          shopEmojis.add(shopEmoji);
        }
        emojiPackageBean.setDetails(shopEmojis);
        emojiPackageBeans.add(emojiPackageBean);
      }
      // The list is replaced in one posted runnable, so main-thread readers never see it half
      // cleared.
      new Handler(Looper.getMainLooper()).post(() -> {
        getInstance().getEmojiPackageList().clear();
        getInstance().getEmojiPackageList().addAll(emojiPackageBeans);
      });
      for (EmojiPackageBean bean:emojiPackageBeans) {
        // Runs on the io thread right after the post. Each call returns at once if the package
        // folder already exists.
        startDownLoadEmoji(bean);
      }
      emitter.onSuccess("1");
    }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<String>() {
              @Override
              public void accept(String s) throws Exception {
              }
            });
  }


  //下载表情
  private static void startDownLoadEmoji(EmojiPackageBean bean){
    startDownLoadEmoji(bean,null);
  }

  //下载表情
  public static void startDownLoadEmoji(EmojiPackageBean bean, SimpleCallback2<Long,Long> downChange){
    String emojiPackageFolder = EmojiManager.getInstance().getShopEmojiPackageFolder(bean.getId());
    // File.length() is 0 for a missing path, so a package whose folder was never created goes on
    // to download.
    if(new File(emojiPackageFolder).length()>0){
      return;
    }
    // A separate thread is used because blockingGet on the recorder query would block the caller.
    new Thread(()->{
      // Looks up a recorded task for the same zip url so that an earlier download is restarted
      // instead of a new temp file being created.
      TaskEntity buichuriBean = RxDownloadRecorder.INSTANCE.getTask(bean.getPicZip()).blockingGet();
      if(buichuriBean!=null){
        Task targetTask = buichuriBean.getTask();
        new Handler(Looper.getMainLooper()).post(()->{
          startDownLoad(targetTask,downChange);
        });
      }else{
        // The random UUID file name keeps concurrent package downloads in the temp folder from
        // overwriting each other.
        File packageSaveFolder = new File(FilePathUtil.getTempFolder()+"/"+ UUID.randomUUID().toString()+".zip");
        // extraInfo carries the package id, which startDownLoad later uses to choose the unzip
        // folder.
        Task task = new Task(
                bean.getPicZip(),                  // url
                packageSaveFolder.getName(),
                packageSaveFolder.getName(),
                packageSaveFolder.getParent(),
                bean.getEmojiPackageId() //表情包id
        );
        new Handler(Looper.getMainLooper()).post(()->{
          startDownLoad(task,downChange);
        });
      }
    }).start();
  }

  //下载表情
  public static void startDownLoad(Task task, SimpleCallback2<Long,Long> downChange){
    if(WeTalkCacheUtil.isLogin()==false) return;
    // Configures up to 3 concurrent range requests of 5*1024*1024 = 5,242,880 bytes each, a
    // RoomRecorder that persists the task, and BasicTaskLimitation.of(3), which lets at most 3
    // tasks run at once.
    TaskManager  manager = RxDownloadManagerKt.manager(
            task,
            RxDownloadKt.getRANGE_CHECK_HEADER(),
            3,
            5*1024*1024,
            DefaultDispatcher.INSTANCE,
            SimpleValidator.INSTANCE,
            SimpleStorage.INSTANCE,
            RequestImpl.INSTANCE,
            WatcherImpl.INSTANCE,
            EmptyNotification.INSTANCE,
            new RoomRecorder(),
            BasicTaskLimitation.Companion.of(3)
    );

    RxDownloadManagerKt.subscribe(manager,(status -> {
      Progress progress = status.getProgress();
      long downloadSize = progress.getDownloadSize();
      long totalSize = progress.getTotalSize();
      // downChange receives (total, downloaded), with the total first, for both Started and
      // Downloading statuses.
      if( (status instanceof Started)  || ( status instanceof Downloading)  ){
          if(downChange!=null) {
            downChange.onSuccess(totalSize, downloadSize);
          }
      }
      else if( status instanceof Completed ){
        // If the user logged out before completion, the archive is left unzipped in the temp
        // folder.
        if(WeTalkCacheUtil.isLogin()==false) return null;
        // The folder is derived from the package id stored in the task's extraInfo, not from the
        // save path.
        String emojiPackageFolder = EmojiManager.getInstance().getShopEmojiPackageFolder(task.getExtraInfo());
        //解压表情包
        try {
          MyZipUtils.decompressionFile(task.getSavePath()+"/"+task.getSaveName(),emojiPackageFolder,true);
          //通知表情包已添加
          EmojiEvent event = new EmojiEvent(task.getExtraInfo());
          event.addEmoji = true;
          RxBus.getInstance().post(event);
          //下载完成后删除资源
          FileUtil.deleteFile(task.getSavePath()+"/"+task.getSaveName());
          RxDownloadManagerKt.delete(manager);
          LogUtil.d("表情下载完成");
        } catch (Exception e) {
          LogUtil.d("表情下载失败");
          e.printStackTrace();
        }
      }
      return null;
    }));
    LogUtil.d("表情开始下载");
    RxDownloadManagerKt.start(manager);
  }

  /**
   * Treats the built-in set as installed only when the "emoji" subfolder exists, is a directory,
   * has a length above 1 and lists at least three entries.
   */
  private static boolean checkEmojiInstalled(){
    String emojiPath=FilePathUtil.getDownloadEmojiFolder().getAbsolutePath()+"/emoji";
    File emojiFolder=new File(emojiPath);
    String[] emojiList=emojiFolder.list();
    return  emojiFolder.exists() && emojiFolder.length() >1
            &&emojiFolder.isDirectory()
            && emojiList!=null && emojiList.length>=3;
  }

  /**
   * Builds the emojis for one tab type. The Gif type gives 20 generated names, for example i=7
   * gives "NZ-Emoji-2-007". The Interaction type gives "NZ-Emoji-3-001" to "NZ-Emoji-3-003". The
   * Package type copies the details of the first package with a matching id. Any other type, or a
   * blank package id, gives an empty list.
   */
  public List<BaseEmoji> getEmojiListByType(int recent, String emojiPackageId) {
    List<BaseEmoji> res = new ArrayList<>();
    if (recent == NzEmojiType.Emoji_Nz.getValue()) {
      BaseEmoji[] nzEmojiList = EmojiManager.getInstance().getNzEmojiList();
      res.addAll(Arrays.asList(nzEmojiList));
    } else if(recent == NzEmojiType.Emoji_Gif.getValue()){
      for (int i = 1; i <= 20; i++) {
        String resName = String.format(Locale.US, "NZ-Emoji-%1$d-%2$03d", 2, i);
        BaseEmoji emoji = new CommonEmoji(NzEmojiType.Emoji_Gif.getValue(),resName);
        res.add(emoji);
      }
    }else if(recent == NzEmojiType.Emoji_Interaction.getValue()){
      for (int i = 1; i <= 3; i++) {
        String resName = String.format(Locale.US, "NZ-Emoji-%1$d-%2$03d", 3, i);
        BaseEmoji emoji = new CommonEmoji(NzEmojiType.Emoji_Interaction.getValue(),resName);
        res.add(emoji);
      }
    }else if(recent == NzEmojiType.Emoji_Recent.getValue()){
      List<ShopEmoji> recentList = getShopEmojiRecentList();
      res.addAll(recentList);
    } else if(NzEmojiType.Emoji_Package.getValue()==recent){
        if(StringUtils.isNotBlank(emojiPackageId)){
          for (EmojiPackageBean bean:NzEmojiManager.getInstance().getEmojiPackageList()) {
            if(emojiPackageId.equals(bean.getId())){
              res.addAll(bean.getDetails());
              break;
            }
          }
        }
    }
    return res;
  }

  public List<BaseEmoji> getRecentEmojiListByType(int type) {
    List<BaseEmoji> res = new ArrayList<>();
    String key = getEmojiCacheKey(type);
    String emojiData = CacheAppData.getInstance().read(key);
    // Only type 0 is parsed, as NzEmoji. Every other type returns an empty list even when data is
    // cached.
    if (StringUtils.isNotBlank(emojiData) && type == 0) {
      List<NzEmoji> recentList = JSONUtil.toBean(emojiData,
          new TypeToken<List<NzEmoji>>(){}.getType());
      res.addAll(recentList);
    }
    return res;
  }

  public static String getEmojiCacheKey(int type) {
    // The type and the person id are appended without a separator, for example type 2 and person
    // "abc" give "args_nz_emoji_type2abc".
    return ARGS_EMOJI_TYPE + type + WeTalkCacheUtil.readPersonID();
  }

  /**
   * The tab order is always recent, then interaction, then the packages sorted newest first.
   * Packages can be appended because EmojiPackageBean is an EmojiType.
   */
  public List<EmojiType> getEmojiTypeList() {
    List<EmojiType> res = new ArrayList<>();
    EmojiType emojiRecent = new EmojiType();
    emojiRecent.setType(NzEmojiType.Emoji_Recent.getValue());
    emojiRecent.setIconSrcId(R.drawable.icon_emoji_recent);
    EmojiType emojiInteraction = new EmojiType();
    emojiInteraction.setType(NzEmojiType.Emoji_Interaction.getValue());
    emojiInteraction.setIconSrcId(R.drawable.icon_emoji_interaction);
    res.add(emojiRecent);
    res.add(emojiInteraction);
    sortEmojiPackageBean(emojiPackageList);
    res.addAll(emojiPackageList);
    return res;
  }

  /**
   * 表情包根据时间先进行排序
   */
  private void sortEmojiPackageBean(List<EmojiPackageBean> list){
    Collections.sort(list,(o1, o2) -> {
      if(o1.getUpdatedAtLong()==o2.getUpdatedAtLong()){
        return 0;
      }
      // Sorts in descending order, so a package updated at 200 comes before one updated at 100;
      // equal times keep their relative order, because Collections.sort is stable.
      return o1.getUpdatedAtLong()> o2.getUpdatedAtLong()?-1:1;
    });
  }


  public static boolean checkHasNewAllEmoji(){
    return false;

  }

  /**
   * 检测表情是否为最新
   */
  public static boolean checkIsNewByEmojiType(int type){

    // Non-negative types are never reported as new. Negative types read a per-user flag that
    // defaults to true until it is cleared or set.
    if(type>=0){
      return false;
    }
    return CacheAppData.readBoolean(AppUtils.getApplication(),"NzEmojiIsNew"+type+ WeTalkCacheUtil.readPersonID(),true);
  }

  public static void clearIsNewByEmojiType(int type){
    CacheAppData.keepBoolean(AppUtils.getApplication(),"NzEmojiIsNew"+type+WeTalkCacheUtil.readPersonID(),false);
  }

  public static void keepIsNewByEmojiType(int type,boolean flag){
    CacheAppData.keepBoolean(AppUtils.getApplication(),"NzEmojiIsNew"+type+WeTalkCacheUtil.readPersonID(),flag);
  }

  public static void keepLastSelected(int type){
    CacheAppData.keepInt(AppUtils.getApplication(),"NzEmoji_Last_Selected"+ WeTalkCacheUtil.readPersonID(),type);
  }
  public static int getLastSelected(){
    return CacheAppData.readInt(AppUtils.getApplication(),"NzEmoji_Last_Selected"+ WeTalkCacheUtil.readPersonID(),0);

  }



  public static boolean IsHudongEmoji(MyMessage myMessage){
    // Only EMOJI_CHAT messages are parsed. An interaction emoji is one whose JSON decodes to a
    // CommonEmoji with the Emoji_Interaction type.
    if (myMessage.getType() ==  ChatType.EMOJI_CHAT.getValue()) {
      CommonEmoji commonEmoji= JSONUtil.toBean(myMessage.getMessage(),CommonEmoji.class);
      if(commonEmoji!=null&&commonEmoji.getType()==NzEmojiType.Emoji_Interaction.getValue()){
        return true;
      }
    }
    return false;
  }


  /**
   * 表情消息内容(JSON)对应的图片：表情包里的用已下载的包中的文件(没有时用原图地址)，内置动图、互动表情按 identify
   */
  public static String getMessageEmojiPath(String message) {
    Map<String, Object> emoji = JSONUtil.toBean(message, new TypeToken<Map<String, Object>>(){}.getType());
    // A "url" key marks a package sticker, which is resolved through ShopEmoji. Without it, the
    // message is read as a built-in CommonEmoji.
    if (emoji.get("url") != null) {
      ShopEmoji shopEmoji = new ShopEmoji();
      shopEmoji.setStickerId((String) emoji.get("stickerId"));
      shopEmoji.setOrigPic((String) emoji.get("url"));
      return shopEmoji.getBigImagePath();
    }
    return JSONUtil.toBean(message, CommonEmoji.class).getBigImagePath();
  }

  /**
   * Linear search over the in-memory list that returns null when no match is found. The id must
   * not be null because equals is called on it.
   */
  public EmojiPackageBean getEmojiPackageBean(String emojiPacageId){
    for (EmojiPackageBean bean:emojiPackageList) {
      if(emojiPacageId.equals(bean.getId())){
        return bean;
      }
    }
    return null;
  }

  public boolean isInstalled(String emojiPacageId){
    EmojiPackageBean emojiPackageBean=getEmojiPackageBean(emojiPacageId);
    String emojiPackageFolder = EmojiManager.getInstance().getShopEmojiPackageFolder(emojiPacageId);
    // Installed requires both a non-empty package folder on disk and an entry in the in-memory
    // list.
    return new File(emojiPackageFolder).length()>0&&emojiPackageBean!=null;
  }

  public boolean isInstallIng(String emojiPacageId){
    EmojiPackageBean emojiPackageBean=getEmojiPackageBean(emojiPacageId);
    // Checks only list membership, so it also returns true for a package that has finished
    // installing.
    return emojiPackageBean!=null;
  }

  public  void syncMineEmojiPackage(){
    syncMineEmojiPackage(false);
  }


  //同步我的表情包
  public  void syncMineEmojiPackage(boolean isAfterLogin){
      // The pipeline is: read the newest update time from the database, fetch the user's packages
      // changed since then, save them and add each one, and then, after login, reload from the
      // database and refresh the red dot.
      Observable.create(new ObservableOnSubscribe<Object>() {
        @Override
        public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
          Object maxUpdateTime=LocalRepository.getInstance().getEmojiPackageMaxUpdateTime();
          emitter.onNext(maxUpdateTime);
        }
      })
              .flatMap((Function<Object, ObservableSource<List<EmojiPackageBean>>>) time -> EmojiApiFactory.getInstance().getMineEmojiPackage(String.valueOf(time)))
              .flatMap(emojiPackageBeans -> {
                if(emojiPackageBeans!=null){
                  LocalRepository.getInstance().saveEmojiPackageBeanList(emojiPackageBeans);
                  for (EmojiPackageBean bean:emojiPackageBeans) {
                    // Each bean is saved again and posted to the main thread individually, which
                    // posts one add event per package.
                    NzEmojiManager.getInstance().addEmojiPackage(bean);
                  }
                }
                return RxSchedulerUtils.createData(emojiPackageBeans);
              })
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Consumer<List<EmojiPackageBean>>() {
                @Override
                public void accept(List<EmojiPackageBean> emojiPackageBeans) throws Exception {
                  // Reloading after login lets installAfterLoinAndToMain rebuild the list from the
                  // rows saved above and start their downloads.
                  if(isAfterLogin){
                    installAfterLoinAndToMain();
                    getInstance().getMineEmojiPackageRed(null);
                  }
                }
              });
  }


  private void sort(List<EmojiPackageBean> emojiPackageBeans){
    Collections.sort(emojiPackageBeans, new Comparator<EmojiPackageBean>() {
      public int compare(EmojiPackageBean l1, EmojiPackageBean l2) {
        if(l1.getUpdatedAtLong()>l2.getUpdatedAtLong()){
          return 1;
        }else if(l1.getUpdatedAtLong()<l2.getUpdatedAtLong()){
          return -1;
        } else{
          return 0;
        }
      }
    });
  }


  /**
   * Sorts by update time in descending order, which matches the order used by
   * sortEmojiPackageBean.
   */
  private static void sortDB(List<EmojiPackageBeanDB> emojiPackageBeans){
    Collections.sort(emojiPackageBeans, new Comparator<EmojiPackageBeanDB>() {
      public int compare(EmojiPackageBeanDB l1, EmojiPackageBeanDB l2) {
        if(l1.getUpdatedAtLong()>l2.getUpdatedAtLong()){
          return -1;
        }else if(l1.getUpdatedAtLong()<l2.getUpdatedAtLong()){
          return 1;
        } else{
          return 0;
        }
      }
    });
  }

  public  void addEmojiPackageNet(String emojipackageId){
      // The package is first added on the server, then its details are fetched, and only then is
      // it added locally. The success callback does nothing more.
      EmojiApiFactory.getInstance()
              .addOneEmojiPackage(emojipackageId)
              .flatMap((Function<Map<String, String>, ObservableSource<EmojiPackageBean>>) stringObjectMap
                      -> EmojiApiFactory.getInstance()
                      .getEmojiPackageDetail(emojipackageId))
              .flatMap(new Function<EmojiPackageBean, ObservableSource<EmojiPackageBean>>() {
                @Override
                public ObservableSource<EmojiPackageBean> apply(EmojiPackageBean emojiPackageBean) throws Exception {
                  NzEmojiManager.getInstance().addEmojiPackage(emojiPackageBean);
                  return RxSchedulerUtils.createData(emojiPackageBean);
                }
              })
              .compose(RxSchedulerUtils::toSimpleSingle)
              .subscribe(new ResponseSubscriber<EmojiPackageBean>() {

                @Override
                protected void onSuccess(EmojiPackageBean emojiPackageBean) {
                }
              });
  }


  //拉取表情包红点状态
  public  void getMineEmojiPackageRed(SimpleCallback1<Boolean> readCallBack){
    // The per-user last-create-time key defaults to 0 and is only read in this class.
    long lastTIme=CacheAppData.getInstance().readLong(EMOJI_MAX_CREATETIME+WeTalkCacheUtil.readPersonID(),0L);
    EmojiApiFactory.getInstance().getMineEmojiPackageRed(lastTIme)
            .compose(RxSchedulerUtils::toSimpleSingle)
            .subscribe(new ResponseSubscriber<Map<String, Object>>() {
              @Override
              protected void onSuccess(Map<String,Object> mapFlag) {
                // The server flag is stored as the Emoji_Setting "new" flag before the callback is
                // told, and nothing happens when the key is absent.
                if(mapFlag!=null&&mapFlag.containsKey("flag")){
                  keepIsNewByEmojiType(NzEmojiType.Emoji_Setting.getValue(),(Boolean) mapFlag.get("flag"));
                  if(readCallBack!=null){
                    readCallBack.onSuccess((Boolean) mapFlag.get("flag"));
                  }
                }
              }
            });
  }

}

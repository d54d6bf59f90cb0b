package com.lorritra.global.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.lorritra.global.R;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.dbmodel.message.MyMessageDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.activity.search.groupinner.GroupInnerSearchActivity;
import com.lorritra.global.ui.adapter.search.bean.GroupInnerChatContent;
import com.lorritra.global.ui.adapter.search.bean.GroupInnerChatHead;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.utils.ResUtil;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * 群内搜索聊天记录：文字消息和文件名
 */
@SuppressLint("CheckResult")
public class GroupInnerSearchPresenter extends BasePresenter<GroupInnerSearchActivity> {

    public GroupInnerSearchPresenter(GroupInnerSearchActivity view) {
        this.view = view;
    }

    public void searchKeyWord(String channelId, String keyWord) {
        addDisposable(Single.fromCallable(() -> {
            List<Object> result = new ArrayList<>();
            if (TextUtils.isEmpty(keyWord.trim())) {
                return result;
            }
            for (MyMessageDB db : LocalRepository.getInstance().queryMessageByKey(channelId, keyWord)) {
                result.add(new GroupInnerChatContent(keyWord, ObjUtil.convert(db)));
            }
            for (MyMessageDB db : LocalRepository.getInstance().searchFileMessages(keyWord)) {
                if (TextUtils.equals(db.getChannelId(), channelId)) {
                    result.add(new GroupInnerChatContent(keyWord, ObjUtil.convert(db)));
                }
            }
            if (!result.isEmpty()) {
                result.add(0, new GroupInnerChatHead(ResUtil.getString(R.string.group_inner_search_chat_head)));
            }
            return result;
        }).compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(result -> {
                    if (view != null) {
                        view.onLoad(result);
                    }
                }, throwable -> {
                    if (view != null) {
                        view.onLoadFail(throwable.getMessage());
                    }
                }));
    }
}

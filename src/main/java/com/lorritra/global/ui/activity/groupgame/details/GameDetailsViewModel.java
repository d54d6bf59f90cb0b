/*
 * Builds the participant rows for one group game and publishes them through liveData, which the
 * details activity observes. The request result is mapped into one GameDetail per entry, adding
 * name and avatar from locally stored channel members and parsing each comma-separated result into
 * numbers and a total. LiveDataSubscriber writes the outcome into liveData.
 */
package com.lorritra.global.ui.activity.groupgame.details;

import androidx.lifecycle.MutableLiveData;

import com.lorritra.framework.api.NetResult;
import com.lorritra.framework.base.BaseViewModel;
import com.lorritra.framework.rx.RxSchedulers;
import com.lorritra.global.model.api.group.GroupApiFactory;
import com.lorritra.global.model.bean.group.GameDetail;
import com.lorritra.global.model.bean.group.GroupGameDetailsData;
import com.lorritra.global.model.dbmodel.user.ParticipantChannelDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.model.repository.UserRepository;
import com.lorritra.global.network.LiveDataSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameDetailsViewModel extends BaseViewModel {

    /**
     * Wraps the rows in a NetResult; the activity's UIObserver takes them from it.
     */
    public MutableLiveData<NetResult<List<GameDetail>>> liveData = new MutableLiveData<>();

    public void queryGroupGameDetails(GameDetail game) {
        GroupApiFactory.getInstance().queryGroupGameDetails(game.channelId, game.gameId)
                .map(data -> {
                    List<ParticipantChannelDB> users = LocalRepository.getInstance().getGroupUserList(data.channelId);

                    // Channel members keyed by userId, so each entry needs one lookup; with
                    // duplicate ids the last one is kept.
                    Map<String, ParticipantChannelDB> map = new HashMap<>();
                    for (ParticipantChannelDB user : users) {
                        map.put(user.getUserId(), user);
                    }

                    List<GameDetail> list = new ArrayList<>();

                    // One row per entry, in the order the server returned them; the activity
                    // re-sorts only when the sort button is tapped.
                    for (GroupGameDetailsData.DetailData detail : data.details) {
                        ParticipantChannelDB participantChannelDB = map.get(detail.userId);
                        GameDetail d = new GameDetail();
                        d.channelId = data.channelId;
                        d.gameId = String.valueOf(data.id);
                        d.userId = detail.userId;
                        // Entries without a matching local member keep a null avatar and name.
                        if (participantChannelDB != null) {
                            d.avatar = UserRepository.getInstance().queryUserById(participantChannelDB.getUserId()).getPhotoFileId();
                            d.name = participantChannelDB.getUserName();
                        }
                        d.desc = data.description;
                        d.createTime = data.createdAtLong;
                        d.joinTime = detail.createdAtLong;
                        d.duration = data.durationTime;
                        // gameType comes from the argument, not from the response.
                        d.gameType = game.gameType;
                        // "1,1,6" becomes [1, 1, 6] with totalNum 8.
                        List<Integer> results = parseResults(detail.gameResult);
                        d.totalNum = totalNum(results);
                        d.gameResults = results;
                        list.add(d);
                    }

                    return list;
                })
                .compose(RxSchedulers.io_main())
                .subscribe(new LiveDataSubscriber(liveData));
    }

    private int totalNum(List<Integer> data) {
        int temp = 0;
        for (int i : data) {
            temp += i;
        }
        return temp;
    }

    private List<Integer> parseResults(String result) {
        // A non-numeric piece makes Integer.parseInt throw, which the map stage turns into an
        // error for the subscriber.
        String[] res = result.split(",");
        List<Integer> list = new ArrayList<>();
        for (String s : res) {
            list.add(Integer.parseInt(s));
        }
        return list;
    }
}

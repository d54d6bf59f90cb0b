package com.lorritra.global.ui.activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorritra.framework.base.RxBus;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.event.model.RobotEvent;
import com.lorritra.global.model.api.session.SessionApiFactory;
import com.lorritra.global.model.bean.RobotAddItem;
import com.lorritra.global.model.bean.RobotBean;
import com.lorritra.global.model.bean.RobotLimitItem;
import com.lorritra.global.model.bean.RobotListDto;
import com.lorritra.global.model.dbmodel.user.ParticipantChannelDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.adapter.RobotListAdapter;
import com.lorritra.global.utils.WeTalkCacheUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 群机器人列表；群主、管理员可添加（每群最多 MAX_ROBOTS 个）
 */
public class GroupRobotActivity extends BaseMvpActivity<BasePresenter> {

    private static final int MAX_ROBOTS = 5;

    private String mChannelId;
    private final List<Object> items = new ArrayList<>();
    private RobotListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_robot;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void initData() {
        mChannelId = getIntent().getStringExtra("ChannelId");
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = findViewById(R.id.rv_robot);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RobotListAdapter(items);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        adapter.setAdapterListener(new RobotListAdapter.AdapterListener() {
            @Override
            public void onClickRobotItem(RobotBean robotBean) {
                openRobot(robotBean);
            }

            @Override
            public void onClickAddRobotItem() {
                createRobot();
            }
        });
        addDisposable(RxBus.getInstance().toObservable(RobotEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> loadData()));
    }

    @Override
    public void loadData() {
        SessionApiFactory.getInstance().getRobotList(mChannelId)
                .doOnNext(dto -> {
                    if (dto.robots != null) {
                        for (RobotBean robot : dto.robots) {
                            LocalRepository.getInstance().saveOneGroupRobot(robot);
                        }
                    }
                })
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<RobotListDto>() {
                    @Override
                    protected void onSuccess(RobotListDto dto) {
                        showRobots(dto.robots == null ? new ArrayList<>() : dto.robots);
                    }
                });
    }

    private void showRobots(List<RobotBean> robots) {
        items.clear();
        items.addAll(robots);
        ParticipantChannelDB me = LocalRepository.getInstance().getGroupUserByChannelIdAndUserId(mChannelId, WeTalkCacheUtil.readPersonID());
        if (me != null && (me.getOwner() == 1 || me.getAdmin() == 1)) {
            items.add(robots.size() < MAX_ROBOTS ? new RobotAddItem() : new RobotLimitItem());
        }
        adapter.notifyDataSetChanged();
    }

    private void createRobot() {
        SessionApiFactory.getInstance().createRobot(mChannelId, "", getString(R.string.robot_default_name), "", true)
                .doOnNext(robot -> LocalRepository.getInstance().saveOneGroupRobot(robot))
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<RobotBean>() {
                    @Override
                    protected void onSuccess(RobotBean robot) {
                        RobotEvent event = new RobotEvent();
                        event.addRobot = true;
                        RxBus.getInstance().post(event);
                        openRobot(robot);
                    }
                });
    }

    private void openRobot(RobotBean robot) {
        Intent intent = new Intent(this, RobotSettingActivity.class);
        intent.putExtra("RobotBean", robot);
        startActivityWithAnim(intent);
    }
}

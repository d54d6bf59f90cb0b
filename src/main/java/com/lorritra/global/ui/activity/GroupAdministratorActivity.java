package com.lorritra.global.ui.activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.utils.IOSDialogUtil;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.event.model.GroupInfoEditEvent;
import com.lorritra.global.model.api.group.GroupApiFactory;
import com.lorritra.global.model.bean.contact.ParticipantChannel;
import com.lorritra.global.model.dbmodel.user.ParticipantChannelDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.utils.ObjUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 群管理员：列出管理员，添加管理员，点一项确认后撤销
 */
public class GroupAdministratorActivity extends BaseMvpActivity<BasePresenter> {

    private String mChannelId;
    private final List<ParticipantChannelDB> admins = new ArrayList<>();
    private ParticipantRowAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_administrator;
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
        RecyclerView recyclerView = findViewById(R.id.rv_admin);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ParticipantRowAdapter(admins);
        adapter.setOnItemClickListener((a, view, position) -> {
            ParticipantChannelDB admin = admins.get(position);
            IOSDialogUtil.showAlert(this, null, getString(R.string.group_admin_remove_confirm, admin.getUserName()),
                    getString(R.string.cancel), (dialog, which) -> dialog.dismiss(),
                    getString(R.string.ok), (dialog, which) -> removeAdmin(admin.getUserId()), true);
        });
        recyclerView.setAdapter(adapter);
        showAdmins();
    }

    @Override
    public void initListener() {
        findViewById(R.id.ll_add_admin).setOnClickListener(v -> {
            Intent intent = new Intent(this, GroupAdminAddActivity.class);
            intent.putExtra("ChannelId", mChannelId);
            startActivityWithAnim(intent);
        });
        addDisposable(RxBus.getInstance().toObservable(GroupInfoEditEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (mChannelId != null && mChannelId.equals(event.channelId) && event.updateAdmin) {
                        showAdmins();
                    }
                }));
    }

    private void showAdmins() {
        admins.clear();
        for (ParticipantChannelDB member : LocalRepository.getInstance().getGroupUserList(mChannelId)) {
            if (member.getAdmin() == 1 && member.getOwner() != 1) {
                admins.add(member);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void removeAdmin(String userId) {
        GroupApiFactory.getInstance().removeAdmin(mChannelId, Collections.singletonList(userId))
                .doOnNext(map -> {
                    ParticipantChannelDB db = LocalRepository.getInstance().getGroupUserByChannelIdAndUserId(mChannelId, userId);
                    if (db != null) {
                        ParticipantChannel member = ObjUtil.convert(db);
                        member.setAdmin(false);
                        LocalRepository.getInstance().saveAllGroupUser(Collections.singletonList(member));
                    }
                })
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map>() {
                    @Override
                    protected void onSuccess(Map data) {
                        GroupInfoEditEvent event = new GroupInfoEditEvent(mChannelId);
                        event.updateAdmin = true;
                        RxBus.getInstance().post(event);
                    }
                });
    }
}

package com.lorritra.global.ui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorritra.framework.utils.IOSDialogUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.model.bean.BlackListUserBean;
import com.lorritra.global.model.bean.BlackUserBean;
import com.lorritra.global.model.dbmodel.blacklist.BlackListEntityDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.presenter.BlackListPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单：点一项确认后移出黑名单
 */
public class BlacklistActivity extends BaseMvpActivity<BlackListPresenter> implements LoadCallBack<List<BlackListUserBean>> {

    private final List<BlackListUserBean> blackList = new ArrayList<>();
    private BaseQuickAdapter<BlackListUserBean, BaseViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_blacklist;
    }

    @Override
    public BlackListPresenter setPresenter() {
        return new BlackListPresenter(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = findViewById(R.id.rv_black_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<BlackListUserBean, BaseViewHolder>(R.layout.item_contact, blackList) {
            @Override
            protected void convert(BaseViewHolder holder, BlackListUserBean item) {
                BlackUserBean user = item.getUser();
                GlideUtils.load(getContext(), GetFileUrlUtil.getFileUrl(user.getPhotoFileId()), holder.getView(R.id.riv_avatar), R.drawable.icon_default_avatar);
                holder.setText(R.id.tv_name, StringUtils.isNotBlank(user.getNickname()) ? user.getNickname() : user.getUsername());
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            BlackListUserBean item = blackList.get(position);
            IOSDialogUtil.showAlert(this, null, getString(R.string.blacklist_remove_confirm), getString(R.string.cancel),
                    (dialog, which) -> dialog.dismiss(), getString(R.string.ok),
                    (dialog, which) -> presenter.BlackContactRemove(item), true);
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        presenter.getBlackContactsFromNet();
    }

    @Override
    public void onLoad(List<BlackListUserBean> data) {
        blackList.clear();
        blackList.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFail(String msg) {
    }

    public void deleteBlackListSuccess(BlackListUserBean bean) {
        BlackListEntityDB db = LocalRepository.getInstance().getOneBlackList(bean.getUser().getId());
        if (db != null) {
            LocalRepository.getInstance().deleteBlackList(db);
        }
        blackList.remove(bean);
        adapter.notifyDataSetChanged();
    }

    public void deleteBlackListFail() {
    }
}

package com.lorritra.global.ui.activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.model.bean.ComplaintChildTypeBean;
import com.lorritra.global.model.bean.ComplaintTypeBean;
import com.lorritra.global.presenter.ComplaintPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报第 1 步：选择举报原因（有子类型时再选子类型）。complaint_type_by: 1 用户，2 群
 */
public class ComplaintActivity extends BaseMvpActivity<ComplaintPresenter> implements LoadCallBack<List<ComplaintTypeBean>> {

    public static final int BY_USER = 1;
    public static final int BY_GROUP = 2;

    private int complaintTypeBy;
    private final List<ComplaintTypeBean> types = new ArrayList<>();
    private ComplaintTypeBean selectedType;
    private final List<String> names = new ArrayList<>();
    private BaseQuickAdapter<String, BaseViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_complaint;
    }

    @Override
    public ComplaintPresenter setPresenter() {
        return new ComplaintPresenter(this);
    }

    @Override
    public void initData() {
        complaintTypeBy = getIntent().getIntExtra("complaint_type_by", BY_USER);
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = findViewById(R.id.rv_type);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_text, names) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
                holder.setText(R.id.tips_text, item);
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> onItemClick(position));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        if (complaintTypeBy == BY_GROUP) {
            presenter.getComplaintGroupTypes();
        } else {
            presenter.getComplaintTypes();
        }
    }

    private void onItemClick(int position) {
        if (selectedType == null) {
            ComplaintTypeBean type = types.get(position);
            if (type.getSubTypes() == null || type.getSubTypes().isEmpty()) {
                toCommit(type.getType(), 0, type.getName());
            } else {
                selectedType = type;
                names.clear();
                for (ComplaintChildTypeBean subType : type.getSubTypes()) {
                    names.add(subType.getName());
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            toCommit(selectedType.getType(), selectedType.getSubTypes().get(position).getSubType(), names.get(position));
        }
    }

    private void toCommit(int type, int subType, String reasonName) {
        Intent intent = new Intent(getIntent());
        intent.setClass(this, ComplaintCommitActivity.class);
        intent.putExtra("complaint_type", type);
        intent.putExtra("complaint_sub_type", subType);
        intent.putExtra("complaint_reason_name", reasonName);
        startActivityWithAnim(intent);
    }

    @Override
    public void onBackPressed() {
        if (selectedType != null) {
            selectedType = null;
            onLoad(new ArrayList<>(types));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onLoad(List<ComplaintTypeBean> data) {
        types.clear();
        types.addAll(data);
        names.clear();
        for (ComplaintTypeBean type : data) {
            names.add(type.getName());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFail(String msg) {
    }
}

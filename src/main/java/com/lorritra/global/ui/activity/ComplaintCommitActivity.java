package com.lorritra.global.ui.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.presenter.ComplaintCommitPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.fragment.feedback.SelectedMediaAdapter;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 举报第 2 步：补充说明和图片/视频证据后提交
 */
public class ComplaintCommitActivity extends BaseMvpActivity<ComplaintCommitPresenter> implements LoadCallBack<Map> {

    private static final int MAX_MEDIA = 4;
    private static final int REQUEST_CHOOSE = 1;
    private static final int REQUEST_PREVIEW = 2;
    // 仅举报，不做其他处理
    private static final int REPORT_MODE = 0;

    private EditText etReason;
    private final ArrayList<Item> selected = new ArrayList<>();
    private final List<String> hasUpload = new ArrayList<>();
    private SelectedMediaAdapter adapter;
    private int complaintTypeBy;
    private String channelId;
    private String userId;
    private int type;
    private int subType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_complaint_commit;
    }

    @Override
    public ComplaintCommitPresenter setPresenter() {
        return new ComplaintCommitPresenter(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        complaintTypeBy = intent.getIntExtra("complaint_type_by", ComplaintActivity.BY_USER);
        channelId = intent.getStringExtra("complaint_channel");
        userId = intent.getStringExtra("complaint_user");
        type = intent.getIntExtra("complaint_type", 0);
        subType = intent.getIntExtra("complaint_sub_type", 0);
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_reason_name)).setText(getIntent().getStringExtra("complaint_reason_name"));
        etReason = findViewById(R.id.et_reason);
        RecyclerView recyclerView = findViewById(R.id.rv_media);
        recyclerView.setLayoutManager(new GridLayoutManager(this, MAX_MEDIA));
        adapter = new SelectedMediaAdapter(selected);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent(this, MediaPreviewFBActivity.class);
            intent.putParcelableArrayListExtra("has_select_data", selected);
            intent.putExtra("current_position", position);
            intent.putExtra("ComplaintCommitActivity", ComplaintCommitActivity.class.getSimpleName());
            startActivityForResult(intent, REQUEST_PREVIEW);
        });
        findViewById(R.id.iv_add_media).setOnClickListener(v -> {
            if (selected.size() < MAX_MEDIA) {
                Matisse.from(this).choose(MimeType.ofAll()).maxSelectable(MAX_MEDIA - selected.size());
                startActivityForResult(new Intent(this, MatisseActivity.class), REQUEST_CHOOSE);
            }
        });
        findViewById(R.id.bt_commit).setOnClickListener(v -> {
            if (isFastClick()) {
                return;
            }
            String reason = etReason.getText().toString().trim();
            if (complaintTypeBy == ComplaintActivity.BY_GROUP) {
                presenter.commitMixReportGroup(channelId, selected, reason, subType, type, hasUpload);
            } else {
                presenter.commitMixReport(channelId, selected, REPORT_MODE, reason, userId, subType, type, hasUpload);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        List<Item> items = requestCode == REQUEST_CHOOSE ? Matisse.obtainResultItem(data)
                : data.getParcelableArrayListExtra(MediaPreviewFBActivity.PREVIEW_MOD_DATA);
        if (requestCode == REQUEST_PREVIEW) {
            selected.clear();
        }
        if (items != null) {
            selected.addAll(items);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoad(Map data) {
        ToastUtils.show(getString(R.string.complaint_success));
        AppUtils.getApplication().exitToActivityBefore(ComplaintActivity.class.getSimpleName());
    }

    @Override
    public void onLoadFail(String msg) {
    }
}

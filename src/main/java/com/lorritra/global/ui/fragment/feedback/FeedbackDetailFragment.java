package com.lorritra.global.ui.fragment.feedback;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorritra.framework.base.RxBus;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpFragment;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.ui.activity.FeedbackActivity;
import com.lorritra.global.ui.activity.MediaPreviewFBActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.ui.MatisseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈第 2 步：填写内容，可附图片、视频
 */
public class FeedbackDetailFragment extends BaseMvpFragment<BasePresenter> {

    static final int MAX_MEDIA = 4;
    private static final int REQUEST_CHOOSE = 1;
    private static final int REQUEST_PREVIEW = 2;

    private EditText etContent;
    private final ArrayList<Item> selected = new ArrayList<>();
    private SelectedMediaAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feedback_detail;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        etContent = requireView().findViewById(R.id.et_content);
        RecyclerView recyclerView = requireView().findViewById(R.id.rv_media);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, MAX_MEDIA));
        adapter = new SelectedMediaAdapter(selected);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateState();
            }
        });
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent(mContext, MediaPreviewFBActivity.class);
            intent.putParcelableArrayListExtra("has_select_data", selected);
            intent.putExtra("current_position", position);
            startActivityForResult(intent, REQUEST_PREVIEW);
        });
        requireView().findViewById(R.id.iv_add_media).setOnClickListener(v -> {
            if (selected.size() >= MAX_MEDIA) {
                return;
            }
            Matisse.from(mActivity).choose(MimeType.ofAll()).maxSelectable(MAX_MEDIA - selected.size());
            startActivityForResult(new Intent(mContext, MatisseActivity.class), REQUEST_CHOOSE);
        });
        addDisposable(RxBus.getInstance().toObservable(String.class)
                .filter(FeedbackActivity.FEEDBACK_EVENT_BACK::equals)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    etContent.setText("");
                    selected.clear();
                    adapter.notifyDataSetChanged();
                }));
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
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
        updateState();
    }

    private void updateState() {
        FeedbackActivity activity = (FeedbackActivity) mActivity;
        activity.hasDatas = etContent.length() > 0 || !selected.isEmpty();
        activity.setCommitStatus(etContent.getText().toString().trim().length() > 0);
    }

    public String getInputText() {
        return etContent.getText().toString().trim();
    }

    public List<Item> getSelected() {
        return selected;
    }
}

/*
 * Shows the files shared in one channel, grouped under heading rows. The channel id comes from the
 * intent in initData. loadData asks FileHistoryRepository for a map of group key to file entries,
 * flattens it into one list of heads and files, and shows either that list or the no-data page.
 * Tapping a file opens the file screen for its message, and a "refresh_delete_message" event runs
 * loadData again.
 */
package com.lorritra.global.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.repository.FileHistoryRepository;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.ui.adapter.search.ChannelInnerSearchAdapter;
import com.lorritra.global.ui.adapter.search.bean.ChannelFileContent;
import com.lorritra.global.ui.adapter.search.bean.ChannelFileContentHead;
import com.lorritra.global.utils.AppRouterUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChannelFileListActivity extends BaseMvpActivity {

    @BindView(R.id.rv_search_list)
    RecyclerView rvSearchList;
    @BindView(R.id.no_data_page)
    View noDataPage;

    private ChannelInnerSearchAdapter adapter;
    /**
     * Rows shown by the adapter, with ChannelFileContentHead and ChannelFileContent objects mixed
     * in one list; loadData refills this same list in place rather than assigning a new one.
     */
    private List<Object> sourceData;

    private String mChannelId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_channel_file_list;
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
        sourceData = new ArrayList<>();

        adapter = new ChannelInnerSearchAdapter(sourceData);
        rvSearchList.setLayoutManager(new LinearLayoutManager(rvSearchList.getContext()));
        rvSearchList.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        // Uses the adapter built in initView, so initView must have run before this.
        adapter.setAdapterListener(new ChannelInnerSearchAdapter.AdapterListener() {
            @Override
            public void onClickChannelFileContent(ChannelFileContent data) {
                super.onClickChannelFileContent(data);
                AppRouterUtil.toFileActivity(mActivity, data.getMyMessage());
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();

        FileHistoryRepository.getInstance().queryFileMessages(mChannelId)
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<Map<String, List<ChannelFileContent>>>() {
                    @Override
                    protected void onSuccess(Map<String, List<ChannelFileContent>> t) {
                        // Flattens the map in its iteration order, with each key's head directly
                        // before its files; for example {A:[f1,f2], B:[f3]} becomes [head A, f1,
                        // f2, head B, f3].
                        List<Object> temp1 = new ArrayList<>();
                        for (Map.Entry<String, List<ChannelFileContent>> item : t.entrySet()) {
                            temp1.add(new ChannelFileContentHead(item.getKey()));
                            temp1.addAll(item.getValue());
                        }

                        // Only an empty map gives an empty list; a key with no files still adds
                        // its head row, so the list stays visible.
                        if (temp1.isEmpty()) {
                            rvSearchList.setVisibility(View.INVISIBLE);
                            noDataPage.setVisibility(View.VISIBLE);
                            sourceData.clear();
                            adapter.notifyDataSetChanged();
                        } else {
                            rvSearchList.setVisibility(View.VISIBLE);
                            noDataPage.setVisibility(View.INVISIBLE);
                            sourceData.clear();
                            sourceData.addAll(temp1);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        // On failure the no-data page is shown, but sourceData keeps its old rows.
                        rvSearchList.setVisibility(View.INVISIBLE);
                        noDataPage.setVisibility(View.VISIBLE);
                    }
                });
    }


    @Override
    public <T>  void onMessageEvent(String tag, T data) {
        // Any other tag is ignored.
        switch (tag) {
            case "refresh_delete_message"://当前回话清除删除的消息，之后显示
                loadData();
                break;
        }
    }
}

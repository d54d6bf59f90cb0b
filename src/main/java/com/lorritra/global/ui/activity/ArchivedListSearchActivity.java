package com.lorritra.global.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.helper.GroupHelper;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.utils.AppRouterUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 在已归档的会话中按名称搜索
 */
public class ArchivedListSearchActivity extends BaseMvpActivity<BasePresenter> {

    private List<BCConversation> archived;
    private final List<BCConversation> results = new ArrayList<>();
    private ConversationRowAdapter adapter;
    private View noDataPage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_archived_list_search;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void initData() {
        archived = LocalRepository.getInstance().getChatArchExcludeBL();
    }

    @Override
    public void initView() {
        noDataPage = findViewById(R.id.no_data_page);
        RecyclerView recyclerView = findViewById(R.id.rv_search_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ConversationRowAdapter(results);
        adapter.setOnItemClickListener((a, view, position) -> AppRouterUtil.toChatActivity(this, results.get(position)));
        recyclerView.setAdapter(adapter);
        EditText etSearch = findViewById(R.id.et_search_text);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim().toLowerCase(Locale.ROOT));
            }
        });
        openKeyboard(etSearch);
        findViewById(R.id.bt_cancel).setOnClickListener(v -> finishActivityWithAnim());
    }

    private void search(String key) {
        results.clear();
        if (!key.isEmpty()) {
            for (BCConversation conversation : archived) {
                String name = BCConversation.isGroup(conversation)
                        ? GroupHelper.getGroupDisplayName(conversation.getChannelId()) : conversation.getTitle();
                if (name != null && name.toLowerCase(Locale.ROOT).contains(key)) {
                    results.add(conversation);
                }
            }
        }
        noDataPage.setVisibility(!key.isEmpty() && results.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }
}

package com.lorritra.global.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.dbmodel.message.BCConversationDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.utils.AppRouterUtil;
import com.lorritra.global.utils.ObjUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 在保存到通讯录的群聊中按名称搜索
 */
public class SearchSavedGroupChatActivity extends BaseMvpActivity<BasePresenter> {

    LinearLayout mLlTop;
    LinearLayout mClSearch;
    ImageView mIvSearch;
    EditText mEtSearchText;
    ImageView mIvClear;
    View noDataPage;
    RecyclerView mRvSearchList;

    private final List<BCConversation> results = new ArrayList<>();
    private ConversationRowAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_saved_group_chat;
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
        setTitleBarPadding(mLlTop);
        mRvSearchList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ConversationRowAdapter(results);
        adapter.setOnItemClickListener((a, view, position) -> AppRouterUtil.toChatActivity(this, results.get(position)));
        mRvSearchList.setAdapter(adapter);
        openKeyboard(mEtSearchText);
    }

    @Override
    public void initListener() {
        mEtSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString().trim());
            }
        });
    }

    private void search(String key) {
        results.clear();
        if (!key.isEmpty()) {
            for (BCConversationDB db : LocalRepository.getInstance().getChatGroupAddressBookListByKey(key)) {
                if (db.getSaveAddressBook() == 1) {
                    results.add(ObjUtil.convert(db));
                }
            }
        }
        mIvClear.setVisibility(key.isEmpty() ? View.GONE : View.VISIBLE);
        noDataPage.setVisibility(!key.isEmpty() && results.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_clear) {
            mEtSearchText.setText("");
        } else if (view.getId() == R.id.bt_cancel) {
            finishActivityWithAnim();
        }
    }
}

/*
 * Lists two fixed web games and opens the tapped one in a game screen, logging an enterGame event.
 * initView hides the top bar's back icon, puts a close label in the bar's right slot, and attaches
 * an adapter built over the games list. Close always finishes with a slide-out-top animation. Back
 * does the same unless the intent sets FinishTransitionSlideOutTop to false.
 */
package com.lorritra.global.ui.activity;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.global.AppManager;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.bean.GameEntrBean;
import com.lorritra.global.ui.adapter.MiniGameEntranceAdapter;
import com.lorritra.global.utils.AnalysisEvent;
import com.lorritra.global.utils.AppRouterUtil;
import com.lorritra.global.widget.TopBarView;

import java.util.ArrayList;
import java.util.List;

public class MiniGameEntranceActivity extends BaseMvpActivity {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.topBar)
    TopBarView mTopBarView;

    private MiniGameEntranceAdapter mAdapter;

    /**
     * Built when the activity instance is created, so each URL is the game host at that moment
     * plus a relative path. Adapter positions index directly into this list.
     */
    final List<GameEntrBean> games = new ArrayList<GameEntrBean>() {
        {
            add(new GameEntrBean(R.drawable.mini_game_flappy_bird, AppManager.getGameHostUrl() + "flyBird/index.html", "Flappy Bird"));
            add(new GameEntrBean(R.drawable.mini_game_2048, AppManager.getGameHostUrl() + "2048/index.html", "2048"));
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_mini_game_entrance;
    }

    @Override
    public void initData() {
        setSwipeBackEnable(false);
    }

    @Override
    public void initView() {
        // INVISIBLE rather than GONE keeps the back icon's space in the bar.
        mTopBarView.getIv_back().setVisibility(View.INVISIBLE);

        TextView ivClose = new TextView(this);
        ivClose.setOnClickListener(v -> {
            finish();
            overridePendingTransition(R.anim.hold, R.anim.slide_out_top);
        });
        ivClose.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_mini_game_close, 0, 0, 0);
        ivClose.setText(R.string.label_close);
        // The right slot is emptied first, so the close label becomes the only view in it.
        mTopBarView.getFl_right().removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = AppUtils.dip2px(12f);
        mTopBarView.getTv_title().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBarView.getFl_right().addView(ivClose, params);
        mTopBarView.getFl_right().setVisibility(View.VISIBLE);

        mAdapter = new MiniGameEntranceAdapter(games);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // position comes from the adapter built over games, so it indexes this same list.
            GameEntrBean gameEntrBean = games.get(position);

            AppRouterUtil.toGameActivity(this, gameEntrBean.getTitle(), gameEntrBean.getUrl());
            AnalysisEvent.post("enterGame");
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        // The default is true, so without the extra the exit matches the close label's
        // slide-out-top. Passing false gives slide-in-left and slide-out-right instead.
        if (getIntent().getBooleanExtra("FinishTransitionSlideOutTop", true))
            overridePendingTransition(R.anim.hold, R.anim.slide_out_top);
        else overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void initListener() {

    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }
}

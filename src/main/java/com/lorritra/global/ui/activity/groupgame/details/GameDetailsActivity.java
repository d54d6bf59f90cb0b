/*
 * Shows one group game's details: a header built from the GameDetail passed in the launching
 * intent, a list of every participant's results, and the viewer's own result drawn as emoji
 * images. initView reads the intent first, then sets up the list with a placeholder skeleton.
 * initData fills the header and asks the view model for the participants. The liveData observer
 * set in initListener hands the rows to loadData, which hides the skeleton, copies the viewer's
 * own results into gameDetail and fills the list. A sort button reorders rows by total points.
 */
package com.lorritra.global.ui.activity.groupgame.details;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorritra.framework.api.UIObserver;
import com.lorritra.framework.base.BaseMvvmActivity;
import com.lorritra.framework.view.emoji.EmojiManager;
import com.lorritra.global.R;
import com.lorritra.global.databinding.ActivityGameDetailsBinding;
import com.lorritra.global.model.bean.group.GameDetail;
import com.lorritra.global.utils.GlideUtils;
import com.lorritra.global.widget.ProgressHUD;
import com.lorritra.global.widget.im.GameType;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.Collections;
import java.util.List;

public class GameDetailsActivity extends BaseMvvmActivity<ActivityGameDetailsBinding, GameDetailsViewModel> {

    /**
     * Holds the list that the sort button reorders in place.
     */
    private GameDetailsAdapter gameAdapter;
    private KProgressHUD progressHUD;
    /**
     * Flipped on each tap of sortIv, so the first tap sorts descending and the next ascending.
     */
    private boolean isPointDescSort;
    /**
     * Game passed in through the intent; its userId picks out the viewer's own row, and loadData
     * overwrites its gameResults and totalNum.
     */
    private GameDetail gameDetail;
    private RecyclerViewSkeletonScreen skeletonScreen;


    @Override
    protected GameDetailsViewModel getViewModel() {
        return createViewModel(GameDetailsViewModel.class);
    }


    @Override
    public void initView() {
        // Must run first, because setMyGameUI and the adapter constructor both read gameDetail.
        parseArguments();
        // Draws the viewer's result at once if the passed-in detail already carries gameResults;
        // otherwise the section keeps its layout state until loadData.
        setMyGameUI();
        initTransition();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        binding.gameRv.setLayoutManager(linearLayoutManager);
        binding.gameRv.setHasFixedSize(true);
        gameAdapter = new GameDetailsAdapter(gameDetail.gameType);
        binding.gameRv.setAdapter(gameAdapter);
        // Placeholder rows from the shimmer item layout stand in for gameAdapter's rows until
        // loadData calls hide.
        skeletonScreen = Skeleton.bind(binding.gameRv)
                .adapter(gameAdapter)
                .shimmer(false)
                .load(R.layout.item_game_detai_shimmerl)
                .show();
    }

    /**
     * Names the three emoji views for shared-element matching, between postponing and resuming the
     * enter transition, on API 21 and later only.
     */
    private void initTransition() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            postponeEnterTransition();

            ViewCompat.setTransitionName(binding.emojiView1, "emojiView1");
            ViewCompat.setTransitionName(binding.emojiView2, "emojiView2");
            ViewCompat.setTransitionName(binding.emojiView3, "emojiView3");

            startPostponedEnterTransition();
        }
    }

    private void parseArguments() {
        // Expects the game serialized under "gameDetail" inside a bundle extra named "data";
        // without that bundle gameDetail stays null.
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            gameDetail = (GameDetail) bundle.getSerializable("gameDetail");
        }
    }

    @Override
    public void initListener() {
        binding.sortIv.setOnClickListener(v -> {
            isPointDescSort = !isPointDescSort;
            // Sorts the adapter's own list in place by totalNum, e.g. totals 7, 12, 3 become 12,
            // 7, 3 on the first tap and 3, 7, 12 on the second; the full refresh is needed because
            // the list was mutated directly.
            sortByNum(gameAdapter.getData(), isPointDescSort);
            gameAdapter.notifyDataSetChanged();
        });

        // Only successful results reach onSucceed.
        viewModel.liveData.observe(this, new UIObserver<List<GameDetail>>(this) {
            @Override
            protected void onSucceed(List<GameDetail> result) {
                loadData(result);
            }
        });
    }


    @Override
    public void initData() {
        binding.titleTv.setText(gameDetail.name);
        binding.contentTv.setText(gameDetail.desc);
        GlideUtils.load(this, gameDetail.avatar, binding.avatarIv, R.drawable.user_default_head);
        // Shows a count of 0 until the query returns.
        binding.gameNumberTv.setText(String.format("%s%s", 0, getString(R.string.take_game_number)));
        // Sorting by points is offered only for PlayDice games.
        binding.sortIv.setVisibility(gameDetail.gameType == GameType.PlayDice ? View.VISIBLE : View.GONE);
        // Rows arrive later through liveData, observed in initListener.
        viewModel.queryGroupGameDetails(gameDetail);
    }


    public void loadData(List<GameDetail> games) {
        // The skeleton is hidden for both empty and non-empty results.
        skeletonScreen.hide();
        if (games.size() > 0) {
            for (GameDetail detail : games) {
                // The first row whose userId matches the viewer's copies its results into
                // gameDetail, recomputes the total and redraws the "my result" section.
                if (TextUtils.equals(detail.userId, gameDetail.userId)) {
                    gameDetail.gameResults = detail.gameResults;
                    gameDetail.totalNum = totalNum(detail.gameResults);
                    setMyGameUI();
                    break;
                }
            }
            // The participant count is the number of rows returned.
            binding.gameNumberTv.setText(String.format("%s%s", games.size(), getString(R.string.take_game_number)));
            gameAdapter.setNewInstance(games);
        } else {
            // An empty result swaps the list for the "not joined" message.
            binding.gameRv.setVisibility(View.GONE);
            binding.noJoinGameTv.setVisibility(View.VISIBLE);
        }
    }


    private void setMyGameUI() {
        // The section is shown only when at least one result exists.
        if (gameDetail != null && gameDetail.gameResults != null && !gameDetail.gameResults.isEmpty()) {
            binding.myGameLl.setVisibility(View.VISIBLE);
            binding.myGameNameTv.setText(R.string.my_result);
            // One, two or three results fill that many emoji views and make views 2 and 3 visible
            // as needed; any other count leaves the emoji views as they are.
            int r = gameDetail.gameResults.size();
            if (r == 1) {
                GlideUtils.load(this, getEmoji(gameDetail.gameResults.get(0)), binding.emojiView1);
            } else if (r == 2) {
                binding.emojiView2.setVisibility(View.VISIBLE);
                GlideUtils.load(this, getEmoji(gameDetail.gameResults.get(0)), binding.emojiView1);
                GlideUtils.load(this, getEmoji(gameDetail.gameResults.get(1)), binding.emojiView2);
            } else if (r == 3) {
                binding.emojiView2.setVisibility(View.VISIBLE);
                binding.emojiView3.setVisibility(View.VISIBLE);
                GlideUtils.load(this, getEmoji(gameDetail.gameResults.get(0)), binding.emojiView1);
                GlideUtils.load(this, getEmoji(gameDetail.gameResults.get(1)), binding.emojiView2);
                GlideUtils.load(this, getEmoji(gameDetail.gameResults.get(2)), binding.emojiView3);
            }
        }
    }


    @Override
    protected boolean openEventBus() {
        return false;
    }

    @Override
    public void showLoading() {
        progressHUD = ProgressHUD.show(this, true);
    }

    @Override
    public void hideLoading() {
        if (progressHUD != null) {
            progressHUD.dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_details;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Sums the result values, e.g. [3, 5, 6] gives 14.
     */
    private int totalNum(List<Integer> data) {
        int temp = 0;
        for (int i : data) {
            temp += i;
        }
        return temp;
    }

    private void sortByNum(List<GameDetail> games, boolean desc) {
        // The comparator subtracts totals; desc swaps the operands so larger totals come first.
        Collections.sort(games, (t1, t2) -> desc ? t2.totalNum - t1.totalNum : t1.totalNum - t2.totalNum);
    }

    private void sortByTime(List<GameDetail> games, boolean desc) {
        Collections.sort(games, (t1, t2) -> {
            // Join times are long, so the difference is reduced to -1, 0 or 1 to fit the int
            // result, e.g. ascending 1000 vs 4000 gives -3000, then -1.
            long result = desc ? (t2.joinTime - t1.joinTime) : (t1.joinTime - t2.joinTime);
            return result > 0 ? 1 : (result == 0 ? 0 : -1);
        });
    }

    private String getEmoji(int num) {
        // Resolves a small emoji image path from the game type id and the result number.
        return EmojiManager.getInstance().getSmallNzEmojiPathByIdAndNum(gameDetail.gameType.type, num);
    }
}

package com.lorritra.global.ui.activity.groupgame.details;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorritra.framework.view.emoji.EmojiManager;
import com.lorritra.global.R;
import com.lorritra.global.model.bean.group.GameDetail;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.GlideUtils;
import com.lorritra.global.utils.TimeSwitchUtils;
import com.lorritra.global.widget.im.GameType;

/**
 * 群游戏参与者列表：头像、名字、参与时间、结果表情（骰子显示总点数）
 */
public class GameDetailsAdapter extends BaseQuickAdapter<GameDetail, BaseViewHolder> {

    private static final int[] RESULT_VIEWS = {R.id.iv_result1, R.id.iv_result2, R.id.iv_result3};
    private final GameType gameType;

    public GameDetailsAdapter(GameType gameType) {
        super(R.layout.item_game_detail);
        this.gameType = gameType;
    }

    @Override
    protected void convert(BaseViewHolder holder, GameDetail item) {
        GlideUtils.load(getContext(), GetFileUrlUtil.getFileUrl(item.avatar), holder.getView(R.id.riv_avatar), R.drawable.user_default_head);
        holder.setText(R.id.tv_name, item.name);
        holder.setText(R.id.tv_time, String.valueOf(TimeSwitchUtils.formatConversationTime(item.joinTime)));
        holder.setText(R.id.tv_total, gameType == GameType.PlayDice ? String.valueOf(item.totalNum) : "");
        for (int i = 0; i < RESULT_VIEWS.length; i++) {
            ImageView view = holder.getView(RESULT_VIEWS[i]);
            boolean has = item.gameResults != null && i < item.gameResults.size();
            view.setVisibility(has ? View.VISIBLE : View.GONE);
            if (has) {
                GlideUtils.load(getContext(), EmojiManager.getInstance()
                        .getSmallNzEmojiPathByIdAndNum(gameType.type, item.gameResults.get(i)), view, 0);
            }
        }
    }
}

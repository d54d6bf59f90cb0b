/*
 * Lets the user set up a group game of type 1, 2 or 3, read from the launching Intent, and submits
 * it. initData reads the type and a BCConversation extra, and initView fills labels and the
 * default selection through setViews. The click listeners keep count, duration and desc in step
 * with the highlighted tabs and the text box. The start button sends these through the presenter,
 * and onLoad returns the settings plus the returned id to the caller as JSON in an OK result. When
 * the conversation extra is absent, no request is sent and no result is set.
 */
package com.lorritra.global.ui.activity.groupgame;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.model.bean.GroupGameBean;
import com.lorritra.global.model.bean.group.CreateGroupGameBean;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.presenter.callback.LoadCallBack;

public class GroupGameSettingActivity extends BaseMvpActivity<GroupGamePresenter> implements LoadCallBack<CreateGroupGameBean> {

    @BindView(R.id.iv_cancels)
    ImageView ivCancels;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_dice)
    LinearLayout llDice;
    @BindView(R.id.ll_dice_one)
    LinearLayout llDiceOne;
    @BindView(R.id.ll_dice_two)
    LinearLayout llDiceTwo;
    @BindView(R.id.ll_dice_three)
    LinearLayout llDiceThree;
    @BindView(R.id.tv_dice_title)
    TextView tvDiceTitle;
    @BindView(R.id.tv_dice_title_two)
    TextView tvDiceTitleTwo;
    @BindView(R.id.tv_dice_title_three)
    TextView tvDiceTitleThree;
    @BindView(R.id.tv_setting_time)
    TextView tvSettingTime;
    @BindView(R.id.tv_game_time_a)
    TextView tvGameTimeA;
    @BindView(R.id.tv_game_time_b)
    TextView tvGameTimeB;
    @BindView(R.id.tv_game_time_c)
    TextView tvGameTimeC;
    @BindView(R.id.et_game_tips)
    EditText etGameTips;
    @BindView(R.id.bt_start)
    Button btStart;

    /**
     * Intent extra key for the game type; a missing key falls back to 1 in initData.
     */
    public static String GROUP_GAME_TYPE_LABEL = "group_game_type_label";
    /**
     * count and duration start at 3 and 120 to match the tabs that setViews highlights by default.
     */
    private int count = 3;//默认是骰子3
    private int duration = 120;//默认是120s
    /**
     * Seeded with the hint string by setViews and replaced only when the box holds non-blank text,
     * so a blank box resends the last stored value.
     */
    private String desc;
    private BCConversation bcConversation;
    /**
     * Only type 2 sends the real dice count and puts it in the returned bean.
     */
    private int groupGameType ;

    @Override public int getLayoutId() {
        return R.layout.activity_group_game_setting;
    }

    @Override public GroupGamePresenter setPresenter() {
        return new GroupGamePresenter(this);
    }

    @Override public void initData() {
        groupGameType = getIntent().getIntExtra(GROUP_GAME_TYPE_LABEL,1);
        // May be null; the start button and onLoad both do nothing useful without it.
        bcConversation = (BCConversation) getIntent().getSerializableExtra("BC_NEED");
    }

    @Override public void initView() {
        // setViews reads groupGameType, which initData fills in.
        setViews(groupGameType);
    }

    @Override public void initListener() {
        ivCancels.setOnClickListener(view -> finish());
        // Each dice tab highlights itself, clears the other two and records its number; tapping
        // the second tab sets count to 2.
        llDiceOne.setOnClickListener(view -> {
            setDiceSelected(true, false, false);
            count = 1;
        });
        llDiceTwo.setOnClickListener(view -> {
            setDiceSelected(false, true, false);
            count = 2;
        });
        llDiceThree.setOnClickListener(view -> {
            setDiceSelected(false, false, true);
            count = 3;
        });
        // The time tabs map to 30, 60 and 120 seconds, matching the labels that setViews writes.
        tvGameTimeA.setOnClickListener(view -> {
            setGameSelected(true, false, false);
            duration = 30;
        });
        tvGameTimeB.setOnClickListener(view -> {
            setGameSelected(false, true, false);
            duration = 60;
        });
        tvGameTimeC.setOnClickListener(view -> {
            setGameSelected(false, false, true);
            duration = 120;
        });
        btStart.setOnClickListener(view -> {
            //创建FG/骰子/币游戏
            if (StringUtils.isNotBlank(etGameTips.getText().toString())){
                desc = etGameTips.getText().toString();
            }
            // For type 2 the count goes as text, for example "2". Other types send "0", so the
            // dice tabs have no effect on them.
            if (null!=bcConversation){
                if (2 == groupGameType) {
                    presenter.createGroupGame(desc,duration,bcConversation.getChannelId(),String.valueOf(count),String.valueOf(groupGameType));
                }else {
                    presenter.createGroupGame(desc,duration,bcConversation.getChannelId(),String.valueOf(0),String.valueOf(groupGameType));
                }
            }
        });
    }

    /**
     * The result is built from this screen's fields, not from the reply, except for the game id. A
     * null reply still returns a result, only without the id.
     */
    @Override public void onLoad(CreateGroupGameBean bean) {
        GroupGameBean groupGameBean=new GroupGameBean();
        groupGameBean.setType(groupGameType);
        if (groupGameType == 2){
            groupGameBean.setCount(count);
        }
        groupGameBean.setDuration(duration);
        groupGameBean.setDesc(desc);
        if (null != bean){
            groupGameBean.setGameId(bean.getId());
        }
        if (null != bcConversation){
            Intent intent = new Intent();
            // The caller reads the whole bean back from the "GROUP_GAME_JSON" extra.
            intent.putExtra("GROUP_GAME_JSON", JSONUtil.toJson(groupGameBean));
            setResult(Activity.RESULT_OK,intent);
            finishActivityWithAnim();
        }
    }

    /**
     * On failure the screen stays open with its current selections, so tapping start again resends
     * them.
     */
    @Override public void onLoadFail(String msg) {
    }

    /**
     * Every type sets the same time labels, selects 120s and seeds desc with the title hint. Only
     * type 2 shows llDice and selects three dice, matching count's default of 3. Any other value
     * changes nothing, because there is no default branch.
     */
    private void setViews(int type){
        switch (type){
            case 3:
                tvTitle.setText(getString(R.string.coin_game));
                tvSettingTime.setText(getString(R.string.game_duration));
                tvGameTimeA.setText("30s");
                tvGameTimeB.setText("60s");
                tvGameTimeC.setText("120s");
                setGameSelected(false,false,true);
                etGameTips.setHint(getString(R.string.group_game_title));
                desc = getString(R.string.group_game_title);
                break;
            case 2:
                tvTitle.setText(getString(R.string.dice));
                tvSettingTime.setText(getString(R.string.game_duration));
                llDice.setVisibility(View.VISIBLE);
                tvDiceTitle.setText("1");
                tvDiceTitleTwo.setText("2");
                tvDiceTitleThree.setText("3");
                setDiceSelected(false,false,true);
                tvGameTimeA.setText("30s");
                tvGameTimeB.setText("60s");
                tvGameTimeC.setText("120s");
                setGameSelected(false,false,true);
                etGameTips.setHint(getString(R.string.group_game_title));
                desc = getString(R.string.group_game_title);
                break;
            case 1:
                tvTitle.setText(getString(R.string.fg_game));
                tvSettingTime.setText(getString(R.string.game_duration));
                tvGameTimeA.setText("30s");
                tvGameTimeB.setText("60s");
                tvGameTimeC.setText("120s");
                setGameSelected(false,false,true);
                etGameTips.setHint(getString(R.string.group_game_title));
                desc = getString(R.string.group_game_title);
                break;
        }
    }

    /**
     * Each caller passes exactly one true, so a single tab stays highlighted.
     */
    private void setDiceSelected(boolean one,boolean two,boolean three) {
        llDiceOne.setSelected(one);
        llDiceTwo.setSelected(two);
        llDiceThree.setSelected(three);
    }
    private void setGameSelected(boolean first,boolean second,boolean third) {
        tvGameTimeA.setSelected(first);
        tvGameTimeB.setSelected(second);
        tvGameTimeC.setSelected(third);
    }

}

/*
 * Shows the details of one stored group-join message and lets the user confirm it, in one of two
 * modes. An invitation shows the inviter avatar and name, the invitee count and an invitee grid; a
 * join application shows the applicant name and how they applied, with the grid hidden. initData
 * loads the message by the local id from the intent and picks the mode from its style; initView,
 * loadData and the confirm button then branch on or read that message. onLoad fills dataSource and
 * a trimmed displayDataSource that the grid adapter renders, and the reason and confirm callbacks
 * update the page. After a successful confirm, the stored message's style is rewritten and saved,
 * handed to StompWebSocketManger, and its local id is returned as the activity result.
 */
package com.lorritra.global.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.ToastUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.manager.StompWebSocketManger;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.model.bean.im.OperatorBean;
import com.lorritra.global.model.dbmodel.message.MyMessageDB;
import com.lorritra.global.model.dbmodel.user.MUserInfoDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.presenter.GroupInviteDetailPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.adapter.GroupInviteesAdapter;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.GlideUtils;
import com.lorritra.global.utils.ObjUtil;
import com.lorritra.global.widget.TopBarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GroupInviteDetailActivity extends BaseMvpActivity<GroupInviteDetailPresenter> implements LoadCallBack<List<OperatorBean>> {

    public static final int INVITE = 0;
    public static final int APPLY = 1;

    public static final String JOIN_WAY = "JOIN_WAY";
    /**
     * Intent extra key holding the message's local id; inviteConfirmSuccess returns the id under
     * the same literal key.
     */
    public static final String BC_MESSAGE_ID = "bc_message_id";

    @BindView(R.id.topBar)
    TopBarView topBarView;
    @BindView(R.id.iv_inviter_avatar)
    ImageView ivInviterAvatar;
    @BindView(R.id.tv_inviter_name)
    TextView tvInviterName;
    @BindView(R.id.tv_number_of_invitations)
    TextView tvNumberOfInvitations;
    @BindView(R.id.tv_invitation_reason)
    TextView tvInvitationReason;
    @BindView(R.id.fl_invitees)
    View flInvitees;
    @BindView(R.id.rv_invitees)
    RecyclerView rvInvitees;
    @BindView(R.id.btn_invite_confirm)
    TextView btnInviteConfirm;

    private GroupInviteesAdapter groupInviteesAdapter;

    //控制接口调用 视图显示
    private int jolinWay;
    /**
     * Every person list passed to onLoad is appended here; it is the full list shown after the
     * "more" cell is tapped.
     */
    private List<OperatorBean> dataSource;
    /**
     * The adapter is built on this very list, so it is only cleared and refilled in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<OperatorBean> displayDataSource;
    //消息
    private MyMessageDB mMessageDB;
    /**
     * Converted from mMessageDB and used for reading; mMessageDB is the record written back on
     * confirm.
     */
    private MyMessage mMyMessage;

    @Override
    public GroupInviteDetailPresenter setPresenter() {
        return new GroupInviteDetailPresenter(this);
    }

    @Override
    public void initData() {
        String localId = getIntent().getStringExtra(BC_MESSAGE_ID);
        mMessageDB = LocalRepository.getInstance().getOneMessageDBByLocalId(localId);
        // mMyMessage is dereferenced right below without a null check, so a stored message must
        // exist for the given id.
        mMyMessage = ObjUtil.convert(mMessageDB);

        // 85 / 90: 入群申请消息
        if (mMyMessage.getStyle() == 85 || mMyMessage.getStyle() == 90) {
            jolinWay = APPLY;
        } else {
            // Any style other than the two application styles is treated as an invitation.
            jolinWay = INVITE;
        }
    }

    @Override
    public void initView() {
        if (jolinWay == INVITE) {
            initInvitePage();
        } else {
            initApplyPage();
        }
    }

    /**
     * Fills the header for an invitation from the message alone and sets up the empty invitee
     * grid; the reason and the grid contents arrive later through getInviteReasonSuccess and
     * onLoad.
     */
    private void initInvitePage() {
        //邀请人头像
        if (mMyMessage != null && mMyMessage.getOperators() != null && mMyMessage.getOperators().getUserId() != null) {
            // The inviter's photo comes from the local user table, keyed by the operator's user
            // id; with no operator, id or local record, an empty url is passed with the default
            // avatar as placeholder.
            MUserInfoDB mUserInfoDB = LocalRepository.getInstance().getMUserInfoDB(mMyMessage.getOperators().getUserId());
            if (mUserInfoDB != null) {
                GlideUtils.load(mContext, GetFileUrlUtil.getFileUrl(mUserInfoDB.getPhotoFileId()), ivInviterAvatar, R.drawable.icon_default_avatar);
            } else {
                GlideUtils.load(mContext, "", ivInviterAvatar, R.drawable.icon_default_avatar);
            }
        } else {
            GlideUtils.load(mContext, "", ivInviterAvatar, R.drawable.icon_default_avatar);
        }
        //邀请人昵称
        if (mMyMessage != null && mMyMessage.getOperators() != null) {
            tvInviterName.setText(mMyMessage.getOperators().getUserName());
        } else {
            tvInviterName.setText("");
        }
        //几人邀请
        String invitations;
        if (mMyMessage != null && mMyMessage.getOperated() != null) {
            // The count is the size of the operated list, passed as text into the string resource;
            // three operated users give "3", and no list gives "0".
            invitations = String.format(Locale.US, getString(R.string.group_number_of_invitations), mMyMessage.getOperated().size() + "");
        } else {
            invitations = String.format(Locale.US, getString(R.string.group_number_of_invitations), "0");
        }
        tvNumberOfInvitations.setText(invitations);
        //邀请原因
        tvInvitationReason.setVisibility(View.GONE);
        tvInvitationReason.setText("");
        //邀请人名单
        initList();
    }

    /**
     * Application layout: the applicant is the first entry of operated, and its avatar is loaded
     * not here but in onLoad, from the first loaded person.
     */
    private void initApplyPage() {
        topBarView.getTv_title().setText(getString(R.string.into_the_group_of_validation));
        //申请人昵称
        if(mMyMessage != null && mMyMessage.getOperated() != null && !mMyMessage.getOperated().isEmpty()) {
            OperatorBean bean = mMyMessage.getOperated().get(0);
            tvInviterName.setText(bean.getUserName());
        } else {
            GlideUtils.load(mContext, "", ivInviterAvatar, R.drawable.icon_default_avatar);
            tvInviterName.setText("");
        }

        //几人申请
        if (mMyMessage.getStyle() == 85) {
            // Styles 85 and 90 pick different wording; no other style reaches this method, since
            // only those two set APPLY.
            String invitations = getString(R.string.search_group_num_apply_into_group);
            tvNumberOfInvitations.setText(invitations);
        } else if (mMyMessage.getStyle() == 90) {
            String invitations = getString(R.string.search_group_url_apply_into_group);
            tvNumberOfInvitations.setText(invitations);
        }

        //申请人名单
        initList();
        // The grid is still built because initListener and onLoad use the adapter and lists, but
        // its frame is made INVISIBLE, which keeps its space in the layout.
        flInvitees.setVisibility(View.INVISIBLE);
        // Only the label changes; the click still calls the same inviteConfirm.
        btnInviteConfirm.setText(getString(R.string.permission_remind_page_line_agree));
    }

    /**
     * 群员
     */
    private void initList() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
        rvInvitees.setLayoutManager(gridLayoutManager);
        rvInvitees.setHasFixedSize(true);
        // Subtracts twice dip2px(42) and five times dip2px(46) from the screen width and splits
        // the rest by 20; for a 1080px screen where those give 126 and 138, space is (1080 - 252 -
        // 690) / 20 = 6.
        int space = (AppUtils.getScreenWidth() - AppUtils.dip2px(42) * 2 - AppUtils.dip2px(46) * 5) / 20;
        rvInvitees.addItemDecoration(new SpaceItemDecoration(space, 5));
        // Each call makes new lists and a new adapter, so calling it again would drop people
        // already loaded.
        dataSource = new ArrayList<>();
        displayDataSource = new ArrayList<>();
        groupInviteesAdapter = new GroupInviteesAdapter(displayDataSource);
        rvInvitees.setAdapter(groupInviteesAdapter);
    }

    @Override
    public void initListener() {
        // Needs the adapter created in initList, so initView must run before this.
        groupInviteesAdapter.setEventListener(new GroupInviteesAdapter.EventListener() {
            @Override
            public void onClickParticipant(OperatorBean bean) {
                //点击头像
            }

            @Override
            public void onClickMore() {
                //点击更多
                displayDataSource.clear();
                // Tapping the more cell swaps the trimmed list for the full one, which also drops
                // the plus placeholder.
                displayDataSource.addAll(dataSource);
                groupInviteesAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        //网络请求邀请人名单
        if (jolinWay == INVITE) {
            // Both modes send the operated list, message text and channel id; an invitation also
            // sends the message's user id, while an application sends an empty string in that
            // place.
            presenter.getInviteeData(mMyMessage.getOperated(), mMyMessage.getMessage(),
                    mMyMessage.getChannelId(), mMyMessage.getUserId());
        } else {
            //入群申请查看备注
            presenter.getInviteeData(mMyMessage.getOperated(), mMyMessage.getMessage(),
                    mMyMessage.getChannelId(), "");
        }
    }

    private void setTestData() {
        String personalAvatar = LocalRepository.getInstance().getMUserInfoDB(mMyMessage.getOperators().getUserId()).getPhotoFileId();
        List<OperatorBean> chatGroupMembers = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            OperatorBean bean = new OperatorBean();
            bean.setPhotoFileId(personalAvatar);
            bean.setUserName(getString(R.string.display_name) + i);
            chatGroupMembers.add(bean);
        }

        String reason = getString(R.string.this_reason);
        getInviteReasonSuccess(reason);
        onLoad(chatGroupMembers);
    }

    /**
     * Both modes confirm with the same call, using only the message text and channel id.
     */
    @OnClick(R.id.btn_invite_confirm)
    public void inviteConfirm() {
        //确定按钮
        presenter.confirm(mMyMessage.getMessage(), mMyMessage.getChannelId());
    }

    /**
     * Adds a left gap that grows with the column index, so cells in later columns are pushed
     * further right.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private final int space;
        private final int column;

        public SpaceItemDecoration(int space, int column) {
            this.space = space;
            this.column = column;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Position 7 with 5 columns is column 2, giving a left offset of 2 × space; the other
            // three sides keep RecyclerView's default of zero.
            int currentColumn = position % column;

            outRect.left = space * currentColumn;
        }
    }

    /***************************************数据回调***************************************/

    @Override
    public void onLoad(List<OperatorBean> data) {
        // In application mode the applicant avatar is taken from the first loaded person's photo
        // id.
        if (jolinWay == APPLY && data != null && !data.isEmpty()) {
            OperatorBean bean = data.get(0);
            //申请人头像
            GlideUtils.load(mContext, GetFileUrlUtil.getFileUrl(bean.getPhotoFileId()), ivInviterAvatar, R.drawable.icon_default_avatar);
        }
        if (data != null && !data.isEmpty()) {
            // Appends rather than replaces, so the full list grows with each non-empty result.
            dataSource.addAll(data);
            //根据数据判定是否需要加号图标
            if (dataSource.size() > 10) {
                //加号图标
                displayDataSource.clear();
                // Past 10 people, only the first 9 are shown plus a placeholder of item type 1 for
                // the plus icon, keeping the grid at 10 cells; 30 people show 9 and the plus,
                // while exactly 10 are all shown.
                for (int i = 0; i < 9; i++) {
                    displayDataSource.add(dataSource.get(i));
                }
                OperatorBean bean = new OperatorBean();
                bean.setItemType(1);
                displayDataSource.add(bean);
            } else {
                displayDataSource.clear();
                displayDataSource.addAll(data);
            }

            groupInviteesAdapter.notifyDataSetChanged();
        } else {
            dataSource.clear();
            displayDataSource.clear();
            groupInviteesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadFail(String msg) {
    }

    /**
     * Rewrites the stored record's style to 30, saves it, passes its converted form to
     * StompWebSocketManger.handleMessage, then returns the local id with RESULT_OK under the
     * BC_MESSAGE_ID key and closes the page.
     */
    public void inviteConfirmSuccess() {
        mMessageDB.setStyle(30);
        LocalRepository.getInstance().saveOneMessageDB(mMessageDB);

        StompWebSocketManger.getInstance().handleMessage(ObjUtil.convert(mMessageDB));

        Intent intent = new Intent();
        intent.putExtra("bc_message_id", mMessageDB.getLocalId());
        setResult(RESULT_OK, intent);
        finishActivityWithAnim();
    }

    public void inviteConfirmFail(String message) {
        ToastUtils.show(message);
    }

    public void getInviteReasonSuccess(String reason) {
        if (TextUtils.isEmpty(reason)) {
            tvInvitationReason.setVisibility(View.GONE);
        } else {
            tvInvitationReason.setVisibility(View.VISIBLE);
            tvInvitationReason.setText(reason);
        }
    }

    //无内容时，不显示
    public void getInviteReasonFail(String message) {
        tvInvitationReason.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_invite_detail;
    }
}

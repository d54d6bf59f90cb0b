/*
 * Shows the user's contacts as a letter-grouped list with a side index bar and returns the chosen
 * contact's user info to the caller through setResult. initData must run before initView, because
 * the decoration, the index bar and the adapter are all built around the mUsers list that initData
 * creates. onLoad refills that same list in place and notifies the adapter. Tapping a row returns
 * that row's target user. Tapping the search header opens SearchContactActivity and forwards any
 * contact it returns.
 */
package com.lorritra.global.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorritra.framework.onActivityForResult.OnActivityForResultCallback;
import com.lorritra.framework.onActivityForResult.OnActivityForResultUtils;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.view.IndexBar.suspension.SuspensionDecoration;
import com.lorritra.framework.view.IndexBar.widget.IndexBar;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.model.bean.contact.ContentBean;
import com.lorritra.global.presenter.SelectContactPresenter;
import com.lorritra.global.presenter.callback.LoadCallBack;
import com.lorritra.global.ui.adapter.ContactAdapter;

import java.util.ArrayList;
import java.util.List;

/** 用户模块个人联系人 */
public class SelectContactActivity extends BaseMvpActivity<SelectContactPresenter>
    implements LoadCallBack<List<ContentBean>> {

  public static final int SELECTED_CONTACT = 1009;
  /**
   * Extra key used in two places: reading the contact that SearchContactActivity returns, and
   * writing the result of this screen. Both screens must use the same key.
   */
  public static final String SELECTED_CONTACT_RESULT = "selected_contact_result";

  @BindView(R.id.rv_create_list)
  RecyclerView mRecyclerView;
  @BindView(R.id.indexBarGroup)
  ViewGroup indexBarGroup;
  @BindView(R.id.indexBar)
  IndexBar mIndexBar;
  @BindView(R.id.tvSideBarHint)
  TextView mTvSideBarHint;
  @BindView(R.id.tv_cancels)
  TextView tvCancels;

  private LinearLayoutManager mLayoutManager;
  private SuspensionDecoration mDecoration;
  private List<ContentBean> mUsers;
  private ContactAdapter mContactAdapter;

  private LinearLayout mHeaderView;


  @Override
  public int getLayoutId() {
    return R.layout.activity_select_contact;
  }


  @Override
  public SelectContactPresenter setPresenter() {
    return new SelectContactPresenter(this);
  }


  @Override
  public void initData() {
    mUsers = new ArrayList<>();
  }

  @Override
  public void initView() {

    // 设置RecyclerView管理器
    mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
    mRecyclerView.setLayoutManager(mLayoutManager);
    mRecyclerView.setHasFixedSize(true);
    // 1.为RecyclerView添加ako悬浮Header的ItemDecoration,体验为通讯录分组ItemDecoration
    mDecoration = new SuspensionDecoration(mContext, mUsers, mIndexBar);
    // Set to 1 to match the single search header view that is added to the adapter below.
    mDecoration.setHeaderViewCount(1);
    mRecyclerView.addItemDecoration(mDecoration);

    // 2.初始化IndexBar
    mIndexBar
        .setmPressedShowTextView(mTvSideBarHint) // 设置HintTextView
        .setNeedRealIndex(true) // 设置需要真实的索引
        .setmLayoutManager(mLayoutManager) // 设置RecyclerView的LayoutManager
        .setIndexSpace(AppUtils.dip2px(8));

    mContactAdapter = new ContactAdapter(mUsers);
    // The header doubles as a search entry point; initListener attaches its click handler, so
    // initView must run first.
    mHeaderView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_chat_list_head, null);
    mContactAdapter.addHeaderView(mHeaderView);
    mRecyclerView.setAdapter(mContactAdapter);

  }

  @Override
  public void initListener() {
    mHeaderView.setOnClickListener(v->{
      Intent intent = new Intent();
      intent.setClass(mContext, SearchContactActivity.class);
      // Shared-element transitions need API 21. On older devices the search screen is started with
      // startActivityWithAnim, and no result callback is registered on that path.
      if (android.os.Build.VERSION.SDK_INT >= 21) {
        // The header, its search icon and its text are paired with transition names so the scene
        // transition can animate them into the search screen.
        Pair<View, String> pair = Pair.create(v, "ll_Search");
        View iv_search=v.findViewById(R.id.iv_search);
        View tv_search=v.findViewById(R.id.tv_search);
        Pair<View, String> pair1 = Pair.create(iv_search, "iv_Search");
        Pair<View, String> pair2 = Pair.create(tv_search, "tv_Search");
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(mActivity,
                pair ,pair1,pair2 );
        // Request code 1010. The callback object receives the search screen's outcome in place of
        // onActivityResult.
        OnActivityForResultUtils.startActivityForResult(mActivity,1010, intent, options.toBundle(), new OnActivityForResultCallback() {
          @Override
          public void success(Integer requestCode, Intent data) {
            // The contact is forwarded only when the value passed in equals Activity.RESULT_OK and
            // the extra holds a non-null MUserInfo; otherwise this screen stays open.
            if (requestCode == Activity.RESULT_OK){
              MUserInfo mUserInfo = (MUserInfo) data.getSerializableExtra(SELECTED_CONTACT_RESULT);;
              if (mUserInfo != null){
                Intent intent=new Intent();
                intent.putExtra(SELECTED_CONTACT_RESULT, mUserInfo);
                setResult(Activity.RESULT_OK, intent);
                finish();
              }
            }
          }

          @Override
          public void result(Integer resultCode, Intent data) {

          }

          @Override
          public void cancel(Intent data) {

          }
        });
        // Called right after starting, so these slide animations take the place of the default
        // window transition.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
      } else {
        startActivityWithAnim(intent);
      }
    });


    // The clicked position i is used directly as an index into mUsers.
    mContactAdapter.setOnItemChildClickListener((adapter, view, i) -> {
      int id = view.getId();
      if (id == R.id.ll_item){
        Intent intent=new Intent();
        // A row returns its contact's target user under the same key that the search path uses, so
        // the caller reads both cases the same way.
        intent.putExtra(SELECTED_CONTACT_RESULT, mUsers.get(i).getTargetUser());
        setResult(Activity.RESULT_OK, intent);
        SelectContactActivity.this.finish();
      }
    });

  }

  @Override
  public void loadData() {
    presenter.getContactsFromDB();
  }

  @Override
  public void onLoad(List<ContentBean> bodyList) {
    // clear plus addAll keeps the list object that the decoration and adapter already hold, so a
    // single notify refreshes the list.
    mUsers.clear();
    mUsers.addAll(bodyList);
    // The index bar is given the refreshed list so its letters follow the loaded contacts.
    mIndexBar.setmSourceDatas(mUsers);
    mContactAdapter.notifyDataSetChanged();
  }

  /**
   * A failed load is ignored; the list keeps its previous contents, which are empty on the first
   * load.
   */
  @Override
  public void onLoadFail(String error) {

  }

  @OnClick({R.id.tv_cancels})
  public void onViewClick(View view) {
    int id = view.getId();
    if (id == R.id.tv_cancels) {
      SelectContactActivity.this.finish();
    }
  }
}

package com.lorritra.global.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.lorritra.framework.base.BaseActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * MVP 页面基类：布局、ButterKnife 绑定、Presenter，依次调用 initData、initView、initListener、loadData
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity {

    private static final long FAST_CLICK_INTERVAL = 500;

    protected P presenter;
    protected BaseActivity mActivity;
    protected SwipeBackLayout mSwipeBackLayout;
    /**
     * 点在这些控件上不算“点击其他区域”（不收起键盘）
     */
    public final List<View> mObjects = new ArrayList<>();

    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private Unbinder mUnbinder;
    private long mLastClickTime;

    public abstract int getLayoutId();

    public abstract P setPresenter();

    public abstract void initData();

    public abstract void initView();

    public void initListener() {
    }

    public void loadData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(getLayoutId());
        mSwipeBackLayout = new SwipeBackLayout(this);
        mSwipeBackLayout.attachToActivity();
        mUnbinder = ButterKnife.bind(this);
        presenter = setPresenter();
        initData();
        initView();
        initListener();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        mCompositeDisposable.clear();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    public void addDisposable(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackLayout.setEnableGesture(enable);
    }

    public void switchContent(int containerId, Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment, tag).commitAllowingStateLoss();
    }

    public int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 页面铺到透明状态栏下面，标题栏加上状态栏高度的上边距
     */
    public void setTitleBarPadding(View titleBar) {
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + getStatusBarHeight(),
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }

    public boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - mLastClickTime < FAST_CLICK_INTERVAL;
        if (!fast) {
            mLastClickTime = now;
        }
        return fast;
    }

    public void openKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 点击了输入框和 mObjects 以外的区域
     */
    public void onClickOtherView() {
    }

    /**
     * 消息左滑回复
     */
    public void leftScrollReply(Object o) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View focus = getCurrentFocus();
            boolean inInput = focus instanceof EditText && isTouchIn(focus, ev);
            boolean inObjects = false;
            for (View view : mObjects) {
                inObjects |= isTouchIn(view, ev);
            }
            if (!inInput && !inObjects) {
                if (focus instanceof EditText) {
                    hideKeyboard(focus.getWindowToken());
                }
                onClickOtherView();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isTouchIn(View view, MotionEvent ev) {
        if (view == null || !view.isShown()) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = ev.getRawX();
        float y = ev.getRawY();
        return x >= location[0] && x < location[0] + view.getWidth()
                && y >= location[1] && y < location[1] + view.getHeight();
    }
}

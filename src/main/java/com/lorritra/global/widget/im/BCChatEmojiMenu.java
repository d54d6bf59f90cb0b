/*
 * Emoji panel for the chat input bar. It builds one tab and one EmojiFragment for each EmojiType
 * from NzEmojiManager, keeps the ViewPager2 and the TabLayout in step, and reopens on the last
 * chosen tab. An RxBus EmojiEvent subscription adds a sticker package tab at index 2 or removes a
 * tab. Emoji clicks arrive through the manager's listener: text emojis go into the edit text, and
 * other emojis are sent as JSON chat messages through chatInput. Showing and hiding resize the
 * parent FrameLayout to 328dp in step with the soft keyboard, so setBCChatInputMenu must be called
 * before show or any emoji click.
 */
package com.lorritra.global.widget.im;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.lorritra.framework.base.BaseActivity;
import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.base.callback.SimpleCallback1;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.utils.KeyBoardUtils;
import com.lorritra.framework.utils.StatusBarUtils;
import com.lorritra.framework.utils.TabLayoutUtils;
import com.lorritra.framework.view.emoji.Utils;
import com.lorritra.framework.view.emoji.emoji.BaseEmoji;
import com.lorritra.framework.view.emoji.emoji.CommonEmoji;
import com.lorritra.framework.view.emoji.emoji.Emoji;
import com.lorritra.framework.view.emoji.emoji.NzEmojiType;
import com.lorritra.framework.view.emoji.ios.NzEmoji;
import com.lorritra.global.R;
import com.lorritra.global.event.model.EmojiEvent;
import com.lorritra.global.model.bean.emoji.EmojiPackageBean;
import com.lorritra.global.model.bean.emoji.ShopEmoji;
import com.lorritra.global.model.bean.im.ChatType;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.ui.activity.emoji.EmojiShopActivity;
import com.lorritra.global.utils.GlideUtils;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.DotView;
import com.lorritra.global.widget.im.emoji.EmojiFragment;
import com.lorritra.global.widget.im.emoji.EmojiType;
import com.lorritra.global.widget.im.emoji.NzEmojiManager;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class BCChatEmojiMenu extends LinearLayout {

    private ViewPager2 mEmoji_viewpager;
    private TabLayout mEmoji_tabs;
    private View mEmoji_setting;
    /**
     * Unread dot on the settings entry; it is shown while the settings entry is flagged as new.
     */
    private DotView mEmoji_setting_setting;
    /**
     * Set only when the context is a BaseActivity; the adapter, keyboard closing, inset watching
     * and the shop launch all use it.
     */
    protected BaseActivity mActivity;
    protected Context mContext;
    private BCChatInputMenu chatInput;
    /**
     * Kept index-aligned with the tabs in mEmoji_tabs and with mFgList; every insert or removal
     * touches all three at the same index.
     */
    private List<EmojiType> mEmojiType;
    private ViewPagerAdapter mAdapter;
    /**
     * RxBus subscription for EmojiEvent, disposed in both onDetachedFromWindow and onDestroy.
     */
    private Disposable mDisposable;
    /**
     * Prebuilt pages handed to the adapter by reference, so edits to this list change what the
     * adapter reports.
     */
    private List<EmojiFragment> mFgList;

    private ViewPager2.OnPageChangeCallback mOnPageChangeCallback;


    public BCChatEmojiMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        // Delegates to the two-argument constructor, so init runs exactly once and defStyleAttr is
        // not passed on.
        this(context, attrs);
    }

    public BCChatEmojiMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BCChatEmojiMenu(Context context) {
        super(context);
        init(context);
    }

    public void setBCChatInputMenu(BCChatInputMenu input){
        this.chatInput=input;
    }



    /**
     * Order matters: the layout must be inflated before initView looks up views, and initData must
     * fill mEmojiType before initView builds one tab per entry.
     */
    private void init(Context context) {
        mContext = context;
        if(context instanceof BaseActivity){
            mActivity= (BaseActivity) context;
        }
        LayoutInflater inflater= LayoutInflater.from(context);
        inflater.inflate(R.layout.bc_emoji_menu,this);
        initData();
        initView();
        initListener();
    }

    /**
     * Copies the manager's list, so later inserts and removals here do not change the manager's
     * own list.
     */
    private void initData(){
        mEmojiType=new ArrayList<>();
        List<EmojiType> emojiTypeList= NzEmojiManager.getInstance().getEmojiTypeList();
        mEmojiType.addAll(emojiTypeList);
        mFgList = new ArrayList<>();

    }


    @SuppressLint("WrongConstant")
    private void initView(){
        mEmoji_tabs=findViewById(R.id.emoji_tabs);
        mEmoji_setting=findViewById(R.id.emoji_setting);
        mEmoji_setting_setting=findViewById(R.id.emoji_setting_unread);
        // The settings dot starts visible only while the manager still flags the settings entry as
        // new.
        if(NzEmojiManager.checkIsNewByEmojiType(NzEmojiType.Emoji_Setting.getValue())){
            mEmoji_setting_setting.setUnReadCount99(-1);
        }else{
            mEmoji_setting_setting.setVisibility(GONE);
        }
        mEmoji_viewpager=findViewById(R.id.emoji_viewpager);
        int lastSelected = NzEmojiManager.getLastSelected();
        // A saved index past the end falls back to the first tab; for example, a saved 5 with only
        // 3 types becomes 0.
        if(lastSelected>=mEmojiType.size()){
            lastSelected=0;
        }
        // Tabs are added with the selected flag so the restored tab is selected as it is created.
        for (int i = 0; i < mEmojiType.size(); i++) {
            if(i==lastSelected){
                mEmoji_tabs.addTab(mEmoji_tabs.newTab(),true);
            }else{
                mEmoji_tabs.addTab(mEmoji_tabs.newTab(),false);
            }
        }


        // Second pass: gives each tab its custom view and builds the matching page, so tab i and
        // fragment i describe the same EmojiType.
        for (int i = 0; i < mEmojiType.size(); i++) {
            TabLayout.Tab tab = mEmoji_tabs.getTabAt(i);
            FrameLayout emoji_row = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.item_tab_emoji, null);
            ImageView iv_emoji = emoji_row.findViewById(R.id.item_tab_emoji);
            ImageView iv_is_newEmoji = emoji_row.findViewById(R.id.iv_is_newEmoji);
            // The small new badge is shown until the tab is first selected, which clears the flag
            // in onTabSelected.
            if (NzEmojiManager.checkIsNewByEmojiType(mEmojiType.get(i).getType())) {
                iv_is_newEmoji.setVisibility(VISIBLE);
            } else {
                iv_is_newEmoji.setVisibility(GONE);
            }
            // Sticker packages load a remote cover through Glide; the other types use a bundled
            // drawable resource.
            if(mEmojiType.get(i).getType() == NzEmojiType.Emoji_Package.getValue()) {
                GlideUtils.load(mContext, mEmojiType.get(i).getCover(), iv_emoji);
            }else {
                iv_emoji.setImageDrawable(getResources().getDrawable(mEmojiType.get(i).getIconSrcId()));
            }
            ((TextView) emoji_row.findViewById(R.id.tv_tab_emoji)).setText(tabWord(mEmojiType.get(i)));
            tab.setCustomView(emoji_row);
            EmojiFragment fragment = EmojiFragment.newInstance(mEmojiType.get(i).getType(), mEmojiType.get(i).getEmojiPackageId());
            mFgList.add(fragment);
        }
        TabLayoutUtils.setScaledTabLayout(mEmoji_tabs, 0, 0, AppUtils.dip2px(44));
        mAdapter = new ViewPagerAdapter(mActivity, mFgList);
        mEmoji_viewpager.setAdapter(mAdapter);
        // A limit equal to the page count keeps every emoji page alive, so switching tabs does not
        // rebuild grids.
        mEmoji_viewpager.setOffscreenPageLimit(mFgList.size());
        //开始时定位到上一次点击的位置
        if(lastSelected>0) {
            // Selection is posted so it runs after layout; selecting the tab fires onTabSelected,
            // which moves the pager. Index 0 needs no post because the pager already starts there.
            final int position = lastSelected;
            mEmoji_tabs.post(() ->
                    mEmoji_tabs.getTabAt(position).select());
        }
    }


    /** 标签页下的字：表情包是包名，最近用过与互动表情各有名字 */
    private CharSequence tabWord(EmojiType type) {
        // Sticker packages show their own name; any other type shows the recent label when it is
        // the Recent type and the interactive label otherwise.
        if (type instanceof EmojiPackageBean) {
            return ((EmojiPackageBean) type).getName();
        }
        return mContext.getString(type.getType() == NzEmojiType.Emoji_Recent.getValue() ? R.string.label_recent : R.string.label_interactive);
    }

    @SuppressLint("WrongConstant")
    private void initListener(){
        mDisposable = RxBus.getInstance().toObservable(EmojiEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(emojiEvent -> {

                    // Delete: finds the tab whose package id matches. Position 0 also stands for
                    // "not found", so when nothing matches, or the match is the first tab, nothing
                    // is removed.
                    if (emojiEvent.delete) {
                        int position=0;
                        for (int i = 0; i < mEmojiType.size(); i++) {
                            EmojiType emojiType = mEmojiType.get(i);
                            if (emojiEvent.emojiPackageId.equals(emojiType.getEmojiPackageId())){
                                position=i;
                                break;
                            }
                        }
                        if (position==0){
                            return;
                        }
                        // The same index is removed from the type list, the tabs and the
                        // fragments, and the tab strip is rescaled before the adapter refreshes.
                        mEmojiType.remove(position);
                        TabLayout.Tab tab = mEmoji_tabs.getTabAt(position);
                        mEmoji_tabs.removeTab(tab);
                        TabLayoutUtils.setScaledTabLayout(mEmoji_tabs, 0, 0, AppUtils.dip2px(44));
                        mFgList.remove(position);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        if (emojiEvent.addEmoji) {
                            // Add: a package that already has a tab is ignored, so a repeated
                            // event cannot create a duplicate tab.
                            for (int i = 0; i < mEmojiType.size(); i++) {
                                EmojiType emojiType = mEmojiType.get(i);
                                if (emojiEvent.emojiPackageId.equals(emojiType.getEmojiPackageId())){
                                    return;
                                }
                            }
                            EmojiPackageBean emojiPackageBean = NzEmojiManager.getInstance().getEmojiPackageBean(emojiEvent.emojiPackageId);
                            // Gives up if the manager has no bean for the id.
                            if (emojiPackageBean == null)
                                return;
                            // New packages are always inserted at index 2, after the first two
                            // fixed tabs; List.add(2, ...) needs at least two existing entries.
                            mEmoji_tabs.addTab(mEmoji_tabs.newTab(), 2, false);
                            mEmojiType.add(2, emojiPackageBean);
                            TabLayout.Tab tab = mEmoji_tabs.getTabAt(2);
                            FrameLayout emoji_row = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.item_tab_emoji, null);
                            ImageView iv_emoji = emoji_row.findViewById(R.id.item_tab_emoji);
                            ImageView iv_is_newEmoji = emoji_row.findViewById(R.id.iv_is_newEmoji);
                            if (NzEmojiManager.checkIsNewByEmojiType(mEmojiType.get(2).getType())) {
                                iv_is_newEmoji.setVisibility(VISIBLE);
                            } else {
                                iv_is_newEmoji.setVisibility(GONE);
                            }

                            if(mEmojiType.get(2).getType() == NzEmojiType.Emoji_Package.getValue()) {
                                GlideUtils.load(mContext, mEmojiType.get(2).getCover(), iv_emoji);
                            }else {
                                iv_emoji.setImageDrawable(getResources().getDrawable(mEmojiType.get(2).getIconSrcId()));
                            }
                            ((TextView) emoji_row.findViewById(R.id.tv_tab_emoji)).setText(tabWord(mEmojiType.get(2)));
                            tab.setCustomView(emoji_row);
                            TabLayoutUtils.setScaledTabLayout(mEmoji_tabs, 0, 0, AppUtils.dip2px(44));
                            EmojiFragment emojiFragment = EmojiFragment.newInstance(mEmojiType.get(2).getType(), mEmojiType.get(2).getEmojiPackageId());
                            mFgList.add(2, emojiFragment);
                            // The adapter's ids come from fragment hash codes, so this refresh
                            // keeps existing pages bound to their fragments even though their
                            // positions shift.
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });

        mEmoji_tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Jumps to the page without smooth scrolling, then hides the tab's new badge and
                // clears its stored new flag.
                mEmoji_viewpager.setCurrentItem(tab.getPosition(),false);
                View rootView = tab.getCustomView();
                if (rootView != null) {
                    rootView.findViewById(R.id.iv_is_newEmoji).setVisibility(GONE);
                }
                if (mEmojiType.get(tab.getPosition())!=null){
                    NzEmojiManager.clearIsNewByEmojiType(mEmojiType.get(tab.getPosition()).getType());
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Keeps the tab in step when the user swipes, and saves the position that initView
        // restores next time.
        mOnPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                mEmoji_tabs.selectTab(mEmoji_tabs.getTabAt(position));
                NzEmojiManager.keepLastSelected(position);
            }
        };
        mEmoji_viewpager.registerOnPageChangeCallback(mOnPageChangeCallback);

        // Opening the shop clears the settings new flag and hides the dot first;
        // onWindowVisibilityChanged checks the flag again when the window returns.
        mEmoji_setting.setOnClickListener(v -> {
            NzEmojiManager.clearIsNewByEmojiType(NzEmojiType.Emoji_Setting.getValue());
            mEmoji_setting_setting.setVisibility(GONE);
            Intent intent = new Intent();
            intent.setClass(mActivity, EmojiShopActivity.class);
            mActivity.startActivityWithVerticalAnim(intent);
        });

        // The panel registers itself on the shared manager instance to receive taps from the emoji
        // pages. Taps go to sendEmoji, and long presses go to the input bar for a preview.
        NzEmojiManager.getInstance().setEmojiClickListener(new NzEmojiManager.OnEmojiClickListener() {
            @Override
            public void onEmojiClick(BaseEmoji emoji) {
                sendEmoji(emoji);
            }

            @Override
            public void onEmojiLongClick(BaseEmoji emoji) {
                chatInput.onLongClickEmoji(emoji);
            }
        });
    }

    /**
     * Hides only this view; the parent FrameLayout keeps whatever height it was last given.
     */
    public void dismiss() {
        setVisibility(GONE);
    }

    public void show() {
        if (!isShowing()) {
            // Threshold is the navigation bar height plus 150 px. With a 126 px bar, a keyboard
            // taller than 276 px counts as open: it is closed first, and the panel expands only
            // after it is gone. Otherwise the panel animates up at once and then watches for the
            // keyboard to reopen.
            if (KeyBoardUtils.getKeyboardHeight(chatInput.getEditText()) > StatusBarUtils.getNavigationBarHeight() + 150) {
                KeyBoardUtils.closeKeyboard(chatInput.getEditText(), mActivity);
                checkKeyBordClose();
            } else {
                playUpAnim();
                checkKeyBordOpen();
            }

        }
    }

    public boolean isShowing(){
        return getVisibility() == VISIBLE;
    }

    /**
     * Waits for the keyboard to close, then expands the panel without animation and starts
     * watching for the keyboard to reopen.
     */
    private void checkKeyBordClose() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            mActivity.getWindow().getDecorView().setOnApplyWindowInsetsListener(new OnApplyWindowInsetsListener() {
                int previousOffset;

                @Override
                public WindowInsets onApplyWindowInsets(View v,
                                                        WindowInsets insets) {
                    int newOffset;

                    // bottom inset without the stable part, i.e. roughly the keyboard height
                    if (insets.getSystemWindowInsetBottom() < insets.getStableInsetBottom())
                        newOffset = insets.getSystemWindowInsetBottom();
                    else
                        newOffset = insets.getSystemWindowInsetBottom() - insets.getStableInsetBottom();

                    // previousOffset starts at 0, so the extra newOffset==0 test still lets a
                    // first zero reading through. Example: system bottom 900 and stable 126 give
                    // 774 while the keyboard is up; once it drops to 126, the offset is 0, which
                    // is below 150, so the panel expands.
                    if (newOffset != previousOffset || newOffset==0) {
                        previousOffset = newOffset;
                        if (newOffset < 150) {
                            // The listener removes itself before expanding so the switch happens
                            // only once.
                            mActivity.getWindow().getDecorView().setOnApplyWindowInsetsListener(null);
                            playUpNoAnim();
                            checkKeyBordOpen();
                        }
                    }

                    // Hands the insets on to the decor view's default handling so normal window
                    // layout still takes place.
                    return mActivity.getWindow().getDecorView().onApplyWindowInsets(insets);
                }

            });
        } else {
            // Before Lollipop there is no insets listener, so the keyboard height is polled every
            // 50 ms instead.
            new Handler().postDelayed(progressRunnable,50);
        }
    }

    /**
     * Collapses the panel without animation once the keyboard opens over it, and stops listening
     * after that.
     */
    private void checkKeyBordOpen() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            mActivity.getWindow().getDecorView().setOnApplyWindowInsetsListener(new OnApplyWindowInsetsListener() {
                int previousOffset;

                @Override
                public WindowInsets onApplyWindowInsets(View v,
                                                        WindowInsets insets) {
                    int newOffset;
                    // bottom inset without the stable part, i.e. roughly the keyboard height
                    if (insets.getSystemWindowInsetBottom() < insets.getStableInsetBottom())
                        newOffset = insets.getSystemWindowInsetBottom();
                    else
                        newOffset = insets.getSystemWindowInsetBottom() - insets.getStableInsetBottom();

                    if (newOffset != previousOffset || newOffset==0) {
                        previousOffset = newOffset;
                        // Same threshold as show: an offset above the navigation bar height plus
                        // 150 px means a real keyboard, not just the navigation bar.
                        if (newOffset > StatusBarUtils.getNavigationBarHeight() + 150) {
                            playDownNoAnim();
                            mActivity.getWindow().getDecorView().setOnApplyWindowInsetsListener(null);
                        }
                    }

                    return mActivity.getWindow().getDecorView().onApplyWindowInsets(insets);
                }

            });
        } else {
            new Handler().postDelayed(progressRunnable2,50);
        }

    }

    private void sendEmoji(BaseEmoji baseEmoji){
        // Text emojis are typed into the edit text and not sent; CommonEmoji and ShopEmoji each
        // become an EMOJI_CHAT message with a 90x90 size.
        if (baseEmoji instanceof NzEmoji) {
            Utils.input(chatInput.getEditText(), (Emoji) baseEmoji);
        } else if (baseEmoji instanceof CommonEmoji) {
            MyMessage myMessage = new MyMessage();
            myMessage.setUser(WeTalkCacheUtil.readUserInfo());
            myMessage.setFileWidth(90);
            myMessage.setFileHeight(90);
            CommonEmoji commonEmoji= (CommonEmoji) baseEmoji;
            if (commonEmoji.getType()==NzEmojiType.Emoji_Interaction.getValue()){
                String str = commonEmoji.getIdentify();
                int identifyNum=1;
                // Interaction emojis get a random frame number from their identify suffix: "-001"
                // gives 1 to 3, "-002" gives 1 to 6, "-003" gives 1 to 2, and any other suffix
                // keeps 1. nextInt(3)+1, for example, yields 1, 2 or 3.
                if(str.endsWith("-001")){
                    identifyNum =  new Random().nextInt(3)+1;
                }else if(str.endsWith("-002")){
                    identifyNum =  new Random().nextInt(6)+1;
                }else if(str.endsWith("-003")){
                    identifyNum =  new Random().nextInt(2)+1;
                }
                commonEmoji.setNumber(identifyNum);
            }
            // The message body is the whole emoji object serialized to JSON, including the number
            // just set.
            myMessage.setMessage(JSONUtil.toJson(commonEmoji));
            myMessage.setType(ChatType.EMOJI_CHAT.getValue());
            chatInput.onSendMessage(myMessage,true);
        }
        // Shop stickers are sent as a hand-built map with keys type, url, stickerId, number and
        // identify, where number is always 1 and identify is the sticker uuid.
        if (baseEmoji instanceof ShopEmoji) {
            ShopEmoji shopEmoji = (ShopEmoji) baseEmoji;
            MyMessage myMessage = new MyMessage();
            myMessage.setUser(WeTalkCacheUtil.readUserInfo());
            myMessage.setFileWidth(90);
            myMessage.setFileHeight(90);
            Map<String, Object> map = new HashMap<>();
            map.put("type", NzEmojiType.Emoji_Package.getValue());
            map.put("url", shopEmoji.getOrigPic());
            map.put("stickerId",shopEmoji.getStickerId());
            map.put("number", 1);
            map.put("identify", shopEmoji.getUuid());
            myMessage.setMessage(JSONUtil.toJson(map));
            myMessage.setType(ChatType.EMOJI_CHAT.getValue());
            chatInput.onSendMessage(myMessage,true);
        }
    }


    /**
     * Fallback poll for checkKeyBordClose: it repeats every 50 ms while the keyboard is taller
     * than the navigation bar plus 150 px, then expands the panel and starts watching for the
     * keyboard to reopen.
     */
    public Runnable progressRunnable =new Runnable() {
        @Override
        public void run() {
            if (KeyBoardUtils.getKeyboardHeight(chatInput.getEditText()) > StatusBarUtils.getNavigationBarHeight()+150) {
                new Handler().postDelayed(progressRunnable,50);
            } else {
                playUpNoAnim();
                checkKeyBordOpen();
            }
        }

    };

    /**
     * Fallback poll for checkKeyBordOpen: it repeats every 50 ms while the keyboard is under 150
     * px, then collapses the panel. Unlike the insets path, it schedules no further watching.
     */
    public Runnable progressRunnable2 =new Runnable() {
        @Override
        public void run() {
            if (KeyBoardUtils.getKeyboardHeight(chatInput.getEditText()) < 150) {
                new Handler().postDelayed(progressRunnable2,50);
            } else {
                playDownNoAnim();
            }
        }

    };

    /**
     * The panel becomes visible first, then the parent FrameLayout grows from its current measured
     * height to 328dp over 300 ms. The parent must be a FrameLayout, or the casts fail.
     */
    public void playUpAnim(){
        setVisibility(VISIBLE);
        ViewGroup.LayoutParams lp = ((FrameLayout)getParent()).getLayoutParams();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(((FrameLayout)getParent()).getMeasuredHeight(), AppUtils.dip2px(328));
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Integer now = (Integer) valueAnimator.getAnimatedValue();
                lp.height = now;
                ((FrameLayout)getParent()).setLayoutParams(lp);

            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.start();

        // Each show asks the manager whether owned packages have news and sets the settings dot to
        // match.
        NzEmojiManager.getInstance().getMineEmojiPackageRed(new SimpleCallback1<Boolean>() {
            @Override
            public void onSuccess(Boolean isNew) {
                mEmoji_setting_setting.setVisibility(isNew?VISIBLE:GONE);
            }
        });


    }

    /**
     * Does nothing when already hidden. Otherwise the content hides at once while the parent
     * shrinks from a fixed 328dp, not its measured height, to 0.
     */
    public void playDownAnim() {
        if(!isShowing()){
            return;
        }
        setVisibility(GONE);
        ViewGroup.LayoutParams lp = ((FrameLayout)getParent()).getLayoutParams();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(AppUtils.dip2px(328),0);
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Integer now = (Integer) valueAnimator.getAnimatedValue();
                lp.height = now;
                ((FrameLayout)getParent()).setLayoutParams(lp);

            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.start();

    }

    /**
     * Instant collapse used when the keyboard takes the space: hides the panel and sets the parent
     * height to 0.
     */
    public void playDownNoAnim(){
        setVisibility(GONE);
        ViewGroup.LayoutParams lp = ((FrameLayout)getParent()).getLayoutParams();
        lp.height = 0;
        ((FrameLayout)getParent()).setLayoutParams(lp);
    }

    /**
     * Instant expand used once the keyboard has gone: the height is set before visibility so the
     * panel appears at full size, then the settings dot is refreshed.
     */
    public void playUpNoAnim(){
        ViewGroup.LayoutParams lp = ((FrameLayout)getParent()).getLayoutParams();
        lp.height = AppUtils.dip2px(328);
        ((FrameLayout)getParent()).setLayoutParams(lp);
        setVisibility(VISIBLE);
        NzEmojiManager.getInstance().getMineEmojiPackageRed(new SimpleCallback1<Boolean>() {
            @Override
            public void onSuccess(Boolean isNew) {
                mEmoji_setting_setting.setVisibility(isNew?VISIBLE:GONE);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Checks the settings dot again each time the window becomes visible, for example after
        // returning from the shop.
        if (visibility == VISIBLE) {
            if (NzEmojiManager.checkIsNewByEmojiType(NzEmojiType.Emoji_Setting.getValue())) {
                mEmoji_setting_setting.setUnReadCount99(-1);
            } else {
                mEmoji_setting_setting.setVisibility(GONE);
            }
        }
    }
    /**
     * Hosts call this on teardown to unregister the page callback and dispose the subscription.
     */
    public void onDestroy() {
        if (mOnPageChangeCallback != null) {
            mEmoji_viewpager.unregisterOnPageChangeCallback(mOnPageChangeCallback);
        }
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    //ViewPager的Adapter
    private class ViewPagerAdapter extends FragmentStateAdapter {
        /**
         * Same list object as mFgList, so changes made by the event handler are seen here.
         */
        private List<EmojiFragment> list;

        public ViewPagerAdapter(FragmentActivity fa, List<EmojiFragment> list) {
            super(fa);
            this.list = list;
        }

        @Override
        public Fragment createFragment(int position) {
            // Returns the prebuilt instance instead of creating one, so each position maps to a
            // fixed fragment.
            return  list.get(position);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public long getItemId(int position) {
            // Ids come from fragment hash codes, not positions, so inserting at 2 or removing a
            // page keeps other pages tied to their own fragments after notifyDataSetChanged.
            return list.get(position).hashCode();
        }

        @Override
        public boolean containsItem(long itemId) {
            // An id counts as present only while its fragment is still in the list, which lets the
            // adapter drop the state of removed pages.
            for (EmojiFragment emojiFragment : list) {
                if (emojiFragment.hashCode() == itemId) {
                    return true;
                }
            }
            return false;
        }

    }
}

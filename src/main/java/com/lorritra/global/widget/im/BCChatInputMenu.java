package com.lorritra.global.widget.im;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.KeyBoardUtils;
import com.lorritra.framework.view.emoji.emoji.BaseEmoji;
import com.lorritra.global.R;
import com.lorritra.global.model.bean.im.ChatType;
import com.lorritra.global.model.bean.im.MyMessage;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.im.widget.RecordLayout;

/**
 * 聊天输入栏：文字输入与发送，下方面板切换语音录制(RecordLayout)、表情(BCChatEmojiMenu)和扩展菜单(相册、拍照、位置、文件、名片)。
 * 要发送的消息和扩展菜单的点击交给 ChatInputMenuListener
 */
public class BCChatInputMenu extends LinearLayout {

    /**
     * Ids handed to onExtendMenuItemClick. They only need to stay distinct.
     */
    public static final int ITEM_ALBUM = 1;
    public static final int ITEM_CAMERA = 2;
    public static final int ITEM_LOCATION = 3;
    public static final int ITEM_FILE = 4;
    public static final int ITEM_CARD = 5;
    /**
     * Each row is {item id, label string}. Row order is the grid order.
     */
    private static final int[][] EXTEND_ITEMS = {
            {ITEM_ALBUM, R.string.widget_menu_album},
            {ITEM_CAMERA, R.string.widget_menu_camera},
            {ITEM_LOCATION, R.string.widget_menu_location},
            {ITEM_FILE, R.string.widget_menu_file},
            {ITEM_CARD, R.string.widget_menu_card},
    };
    /**
     * One height shared by the record and extend panels.
     */
    private static final int PANEL_HEIGHT_DP = 328;

    public interface ChatInputMenuListener {
        /**
         * @param isEmoji 是否从表情面板发出的表情消息
         */
        void onSendMessage(MyMessage message, boolean isEmoji);

        void onExtendMenuItemClick(int itemId);
    }

    private final EditText et_input;
    private final View iv_voice;
    private final View iv_more;
    private final View tv_send;
    private final FrameLayout fl_panel;
    private final BCChatEmojiMenu emojiMenu;
    private final RecordLayout recordLayout;
    private final GridLayout extendMenu;
    private ChatInputMenuListener listener;
    private PopupWindow emojiPreview;

    public BCChatInputMenu(Context context) {
        this(context, null);
    }

    public BCChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.widget_chat_input_menu, this);
        et_input = findViewById(R.id.et_input);
        iv_voice = findViewById(R.id.iv_voice);
        iv_more = findViewById(R.id.iv_more);
        tv_send = findViewById(R.id.tv_send);
        fl_panel = findViewById(R.id.fl_panel);
        emojiMenu = findViewById(R.id.emoji_menu);
        recordLayout = findViewById(R.id.record_layout);
        extendMenu = findViewById(R.id.extend_menu);
        // Children get a reference back to this menu before any listener can fire.
        emojiMenu.setBCChatInputMenu(this);
        recordLayout.setChatInput(this);
        // The record-time view lives in this layout, not inside RecordLayout.
        recordLayout.setLl_record_time(findViewById(R.id.ll_record_time));
        initExtendMenu();
        initListener();
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    public EditText getEditText() {
        return et_input;
    }

    private void initExtendMenu() {
        for (int[] item : EXTEND_ITEMS) {
            TextView view = new TextView(getContext());
            view.setText(item[1]);
            view.setTextSize(12);
            view.setGravity(Gravity.CENTER);
            view.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.widget_ic_menu_item, 0, 0);
            view.setCompoundDrawablePadding(AppUtils.dip2px(6));
            view.setPadding(0, AppUtils.dip2px(12), 0, AppUtils.dip2px(12));
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onExtendMenuItemClick(item[0]);
                }
            });
            // Column weight 1 with width 0 makes all columns share the width equally. The column
            // count comes from the layout.
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                    GridLayout.spec(GridLayout.UNDEFINED, 1f));
            lp.width = 0;
            extendMenu.addView(view, lp);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty: send is hidden and "more" shows.
                boolean hasText = s.toString().trim().length() > 0;
                tv_send.setVisibility(hasText ? VISIBLE : GONE);
                iv_more.setVisibility(hasText ? GONE : VISIBLE);
            }
        });
        // Tapping the input closes the panels so they don't stack under the keyboard. Returning
        // false lets the EditText still handle the touch.
        et_input.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                closePanels();
            }
            return false;
        });
        tv_send.setOnClickListener(v -> {
            String text = et_input.getText().toString();
            // Blank input is not sent. Otherwise the text is sent untrimmed, as typed.
            if (text.trim().isEmpty()) {
                return;
            }
            MyMessage message = new MyMessage();
            message.setUser(WeTalkCacheUtil.readUserInfo());
            message.setType(ChatType.TXT_CHAT.getValue());
            message.setMessage(text);
            // Cleared before dispatch. afterTextChanged then swaps send back to "more".
            et_input.setText("");
            onSendMessage(message, false);
        });
        iv_voice.setOnClickListener(v -> togglePanel(recordLayout));
        iv_more.setOnClickListener(v -> togglePanel(extendMenu));
        // Unlike togglePanel, this path neither checks recording, hides the keyboard, nor sets the
        // panel height here.
        findViewById(R.id.iv_emoji).setOnClickListener(v -> {
            if (emojiMenu.isShowing()) {
                closePanels();
                KeyBoardUtils.openKeybord(et_input, getContext());
            } else {
                recordLayout.setVisibility(GONE);
                extendMenu.setVisibility(GONE);
                emojiMenu.show();
            }
        });
    }

    private void togglePanel(View panel) {
        // Tapping the button of the open panel closes it and brings the keyboard back.
        if (panel.getVisibility() == VISIBLE) {
            closePanels();
            KeyBoardUtils.openKeybord(et_input, getContext());
            return;
        }
        // While recording, switching panels is ignored.
        if (recordLayout.isRecording()) {
            return;
        }
        KeyBoardUtils.closeKeyboard(et_input, getContext());
        // Exactly one child of fl_panel stays visible: the requested one.
        for (int i = 0; i < fl_panel.getChildCount(); i++) {
            View child = fl_panel.getChildAt(i);
            child.setVisibility(child == panel ? VISIBLE : GONE);
        }
        setPanelHeight(AppUtils.dip2px(PANEL_HEIGHT_DP));
    }

    private boolean closePanels() {
        if (recordLayout.isRecording()) {
            // A recording in progress is stopped before its panel hides.
            recordLayout.stopRecoverRecord();
        }
        // Read before the height is set to 0, so the result says whether a panel was open.
        boolean open = fl_panel.getLayoutParams().height > 0;
        for (int i = 0; i < fl_panel.getChildCount(); i++) {
            fl_panel.getChildAt(i).setVisibility(GONE);
        }
        setPanelHeight(0);
        return open;
    }

    private void setPanelHeight(int height) {
        ViewGroup.LayoutParams lp = fl_panel.getLayoutParams();
        // Set back through setLayoutParams so the new height is laid out.
        lp.height = height;
        fl_panel.setLayoutParams(lp);
    }

    /**
     * 收起键盘和下方面板；有面板收起时返回 true(返回键先收面板)
     */
    public boolean hidePanels() {
        KeyBoardUtils.closeKeyboard(et_input, getContext());
        return closePanels();
    }

    /**
     * 长按表情：在输入栏上方预览大图，点别处消失
     */
    public void onLongClickEmoji(BaseEmoji emoji) {
        String path = emoji.getBigImagePath();
        if (path == null) {
            return;
        }
        // Only one preview at a time.
        if (emojiPreview != null) {
            emojiPreview.dismiss();
        }
        ImageView imageView = new ImageView(getContext());
        Glide.with(imageView).load(path).into(imageView);
        int size = AppUtils.dip2px(120);
        emojiPreview = new PopupWindow(imageView, size, size);
        // Outside touch plus a background drawable lets taps outside dismiss the popup. Older
        // platforms need the background for this.
        emojiPreview.setOutsideTouchable(true);
        emojiPreview.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int[] location = new int[2];
        getLocationInWindow(location);
        // With TOP gravity the y offset counts from the window top. This view's top minus 120dp
        // puts the preview just above the bar.
        emojiPreview.showAtLocation(this, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, location[1] - size);
    }

    /**
     * 语音录制完成
     */
    public void onSend(MyMessage message) {
        // Voice messages are always reported with isEmoji false.
        onSendMessage(message, false);
    }

    public void onSendMessage(MyMessage message, boolean isEmoji) {
        if (listener != null) {
            listener.onSendMessage(message, isEmoji);
        }
    }
}

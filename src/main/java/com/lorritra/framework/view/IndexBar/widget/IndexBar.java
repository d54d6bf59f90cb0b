package com.lorritra.framework.view.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorritra.framework.utils.PinYinUtil;
import com.lorritra.framework.view.IndexBar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 通讯录右侧的字母索引条：按下/滑动时显示提示字母并把列表滚到该字母的第一项，
 * 当前列表顶部所在的字母高亮(由 SuspensionDecoration 通知)
 */
public class IndexBar extends View {
    public static final String[] INDEX_STRING = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private static final int TEXT_COLOR = 0xFF999999;
    private static final int SELECTED_COLOR = 0xFF29C449;

    //置顶项在前(保持原顺序)，字母项按拼音，"#" 在最后
    private static final Comparator<BaseIndexPinyinBean> PINYIN_COMPARATOR = (o1, o2) -> {
        int rank1 = rank(o1);
        int rank2 = rank(o2);
        if (rank1 != rank2 || rank1 == 0) {
            return Integer.compare(rank1, rank2);
        }
        return pinyinOf(o1).compareTo(pinyinOf(o2));
    };

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> mIndexDatas = new ArrayList<>(Arrays.asList(INDEX_STRING));
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private boolean isNeedRealIndex;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    private int mIndexSpace;
    private String mSelectedTag;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public IndexBar setmPressedShowTextView(TextView pressedShowTextView) {
        mPressedShowTextView = pressedShowTextView;
        return this;
    }

    //true: 索引只显示数据里出现过的 tag
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        isNeedRealIndex = needRealIndex;
        mIndexDatas.clear();
        if (!needRealIndex) {
            mIndexDatas.addAll(Arrays.asList(INDEX_STRING));
        }
        requestLayout();
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    //相邻两个索引字母之间的间距(px)
    public IndexBar setIndexSpace(int indexSpace) {
        mIndexSpace = indexSpace;
        requestLayout();
        return this;
    }

    /**
     * 设置数据源：补全拼音和索引 tag，原地排序(和列表 adapter 共用同一个 List)，需要时用数据的 tag 作索引
     */
    public void setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        mSourceDatas = sourceDatas;
        if (sourceDatas != null) {
            for (BaseIndexPinyinBean bean : sourceDatas) {
                if (!bean.isNeedToPinyin()) {
                    continue;
                }
                if (TextUtils.isEmpty(bean.getBaseIndexPinyin()) && bean.getTarget() != null) {
                    bean.setBaseIndexPinyin(PinYinUtil.getPinyin(bean.getTarget().trim()).toUpperCase(Locale.US));
                }
                String pinyin = pinyinOf(bean);
                String first = pinyin.isEmpty() ? "" : pinyin.substring(0, 1).toUpperCase(Locale.US);
                bean.setBaseIndexTag(first.matches("[A-Z]") ? first : "#");
            }
            Collections.sort(sourceDatas, PINYIN_COMPARATOR);
            if (isNeedRealIndex) {
                mIndexDatas.clear();
                for (BaseIndexPinyinBean bean : sourceDatas) {
                    String tag = bean.getBaseIndexTag();
                    if (tag != null && !mIndexDatas.contains(tag)) {
                        mIndexDatas.add(tag);
                    }
                }
            }
        }
        requestLayout();
        invalidate();
    }

    //高亮列表顶部当前所在的索引
    public void setSelectedTag(String tag) {
        if (!TextUtils.equals(mSelectedTag, tag)) {
            mSelectedTag = tag;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight() + (int) Math.ceil(textHeight());
        int height = getPaddingTop() + getPaddingBottom() + (int) Math.ceil(cellHeight() * mIndexDatas.size());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cellHeight();
        float top = contentTop();
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float cx = getPaddingLeft() + contentWidth / 2f;
        float radius = Math.min(textHeight(), contentWidth) / 2f;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < mIndexDatas.size(); i++) {
            String index = mIndexDatas.get(i);
            float cy = top + cell * i + cell / 2f;
            if (index.equals(mSelectedTag)) {
                mPaint.setColor(SELECTED_COLOR);
                canvas.drawCircle(cx, cy, radius, mPaint);
                mPaint.setColor(Color.WHITE);
            } else {
                mPaint.setColor(TEXT_COLOR);
            }
            canvas.drawText(index, cx, cy - (fm.ascent + fm.descent) / 2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (mIndexDatas.isEmpty()) {
                    return true;
                }
                int index = (int) ((event.getY() - contentTop()) / cellHeight());
                index = Math.max(0, Math.min(index, mIndexDatas.size() - 1));
                String tag = mIndexDatas.get(index);
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(VISIBLE);
                    mPressedShowTextView.setText(tag);
                }
                setSelectedTag(tag);
                int position = getPosByTag(tag);
                if (mLayoutManager != null && position != -1) {
                    mLayoutManager.scrollToPositionWithOffset(position, 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(GONE);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    //数据中第一个 tag 相同的位置
    int getPosByTag(String tag) {
        if (mSourceDatas == null || TextUtils.isEmpty(tag)) {
            return -1;
        }
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (tag.equals(mSourceDatas.get(i).getBaseIndexTag())) {
                return i;
            }
        }
        return -1;
    }

    private float textHeight() {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    private float cellHeight() {
        return textHeight() + mIndexSpace;
    }

    //索引整体在可用高度内竖直居中
    private float contentTop() {
        float free = getHeight() - getPaddingTop() - getPaddingBottom() - cellHeight() * mIndexDatas.size();
        return getPaddingTop() + Math.max(0, free / 2f);
    }

    private static int rank(BaseIndexPinyinBean bean) {
        if (!bean.isNeedToPinyin()) {
            return 0;
        }
        return "#".equals(bean.getBaseIndexTag()) ? 2 : 1;
    }

    private static String pinyinOf(BaseIndexPinyinBean bean) {
        return bean.getBaseIndexPinyin() == null ? "" : bean.getBaseIndexPinyin();
    }
}

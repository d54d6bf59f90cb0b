/*
 * Preview card for a forwarded collected file. The static factory classifies the file name with
 * FileMsgTypeUtil and returns a ForwardWebFragment for types 1 to 5, a ForwardPictureFragment for
 * type 6, and a plain ForwardFileFragment otherwise. Every variant gets the same arguments: the
 * file name, the type, and the URL taken from the bean's message. initData reads those arguments
 * and picks an icon drawable, and initView shows the name and the icon. Tapping the close icon
 * posts a "close_fragment" event on RxBus.
 */
package com.lorritra.global.ui.fragment.collection;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.utils.FileMsgTypeUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpFragment;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.model.bean.CollectionDetailBean;

public class ForwardFileFragment extends BaseMvpFragment {

    @BindView(R.id.iv_close_icon)
    ImageView ivCloseIcon;
    @BindView(R.id.iv_file_name)
    TextView ivFileName;
    @BindView(R.id.iv_file_icon)
    ImageView ivFileIcon;
    @BindView(R.id.file_container)
    FrameLayout fileContainer;

    /**
     * Drawable resource id chosen in initData and applied in initView.
     */
    protected int previewID;
    protected String fileName;
    protected String url;
    protected int fileMsgType;

    /**
     * The local variable holds ForwardFileFragment, so the two alternative fragments are
     * subclasses and receive the same bundle.
     */
    public static ForwardFileFragment getForwardFileFragment(CollectionDetailBean collectionDetailBean) {
        ForwardFileFragment fragment = new ForwardFileFragment();
        int fileMsgType = FileMsgTypeUtil.getFileMsgType(collectionDetailBean.getFileName());
        // 1-5: document types shown as web page, 6: picture
        switch (fileMsgType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                fragment = new ForwardWebFragment();
                break;
            case 6:
                fragment = new ForwardPictureFragment();
                break;
            default:
                break;
        }
        // The bundle keys must match the ones read in initData, whichever class was chosen above.
        Bundle bundle = new Bundle();
        bundle.putString("FILE_NAME", collectionDetailBean.getFileName());
        bundle.putInt("FILE_TYPE", fileMsgType);
        bundle.putString("URL", collectionDetailBean.getMessage());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        // Arguments must have been set, as the factory does; a fragment created directly has no
        // bundle, and reading from it throws.
        Bundle bundle = getArguments();
        fileName = bundle.getString("FILE_NAME");
        fileMsgType = bundle.getInt("FILE_TYPE");
        url = bundle.getString("URL");
        //处理类型
        previewID = 0;
        // Type 7 gets the music icon and type 8 the video icon; anything else, for example type 9
        // or 0, gets the unknown-file icon.
        switch (fileMsgType) {
            case 7:
                previewID = R.drawable.chat_file_music;
                break;
            case 8:
                previewID = R.drawable.chat_file_voideo;
                break;
            default:
                previewID = R.drawable.chat_file_unknown;
                break;
        }
    }

    @Override
    public void initView() {
       // A blank name leaves the text view as the layout inflated it.
       if (StringUtils.isNotBlank(fileName)) {
           ivFileName.setText(fileName);
       }
        ivFileIcon.setImageResource(previewID);
    }

    @Override
    public void initListener() {
        ivCloseIcon.setOnClickListener(view -> {
            // Closing is delegated: whatever subscribes to the "close_fragment" event on the bus
            // removes this card.
            RxBus.getInstance().post("close_fragment");
        });
        ivFileIcon.setOnClickListener(view -> {

        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_ios_card_forward_file;
    }

    @Nullable
    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setTitleBarPadding() {

    }
}

/*
 * Dialog that hosts CollectionForwardFragment for forwarding a saved collection item to a chosen
 * conversation. Callers set the collection id, the detail id and the target conversation through
 * the setters before the dialog is shown. onViewCreated hands these values to the child fragment
 * as arguments. It also registers a listener on the CollectionManager singleton, so that the
 * child's post or cancel callbacks close the dialog. onResume centres the window and makes it the
 * display width less 106 dp.
 */
package com.lorritra.global.ui.fragment.collection;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.global.R;
import com.lorritra.global.manager.CollectionManager;
import com.lorritra.global.model.bean.im.BCConversation;
import com.github.iielse.imageviewer.BaseDialogFragment;

import org.jetbrains.annotations.NotNull;

public class CollectionDialog extends BaseDialogFragment {

    public static final String COLLECTION_ID = "collection_Id";
    //收藏id
    private String collectionId;
    /**
     * Passed to the child fragment under the key "collection_detail_id".
     */
    private String collectionDetailId;
    //选择会话列表返回bean
    private BCConversation bcConversation;

    /**
     * Android recreates fragments through a public no-argument constructor, so the values are
     * supplied through the setters instead.
     */
    public CollectionDialog() {
    }
    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public void setBcConversation(BCConversation bcConversation) {
        this.bcConversation = bcConversation;
    }

    public void setCollectionDetailId(String collectionDetailId) {
        this.collectionDetailId = collectionDetailId;
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.collection_dialog_layout, container, false);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CollectionForwardFragment fragment = new CollectionForwardFragment();
        Bundle bundle = new Bundle();
        bundle.putString("collection_select", collectionId);
        bundle.putString("collection_detail_id", collectionDetailId);
        // The conversation travels to the child as a Serializable under "BC_LIST".
        bundle.putSerializable("BC_LIST", bcConversation);
        fragment.setArguments(bundle);
        // After recreation, the child fragment manager restores the existing child itself, so
        // adding it again here would stack a second copy in the same container.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .add(R.id.contentFL, fragment)
                    .commit();
        }

        // Both callbacks use dismissAllowingStateLoss, so a callback that arrives after the
        // activity saved its state closes the dialog instead of throwing IllegalStateException.
        CollectionManager.getInstance().setCollectionForwardClickListener(new CollectionManager.OnCollectionForwardClickListener() {
            @Override
            public void onPostClick() {
                dismissAllowingStateLoss();
            }

            @Override
            public void onCancel() {
                dismissAllowingStateLoss();
            }
        });
    }

    @NotNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog starts without a title bar and cannot be closed by an outside touch; onResume
        // later re-enables outside touches on every resume.
        Dialog dialog = new Dialog(requireActivity(), R.style.Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置居中
        lp.gravity = Gravity.CENTER;
        // Width is the display width minus AppUtils.dip2px(106): for example, if that call returns
        // 318 on a 1080-pixel display, the dialog is 762 pixels wide.
        lp.width = window.getWindowManager().getDefaultDisplay().getWidth() - AppUtils.dip2px(106);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Pushes the edited attributes back to the window so that the new gravity and size take
        // effect.
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
    }
}

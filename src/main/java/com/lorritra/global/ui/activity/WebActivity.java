/*
 * Shows a web page in a WebView, taking a URL, a title and an optional stored message id from the
 * launching intent, and lets the user forward that message or open its downloaded file. initData
 * reads the extras and looks up the message, and initView sets the title, may show the forward
 * button and configures the WebView. loadData then loads the URL, and the lifecycle overrides pass
 * resume, pause and destroy on to the WebView. A page's own title is used only when none was
 * passed, and an offline error hides the WebView and clears the title.
 */
package com.lorritra.global.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.lorritra.framework.utils.AppUtils;
import com.lorritra.framework.utils.FilePathUtil;
import com.lorritra.framework.utils.FileUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.manager.im.ChatManger;
import com.lorritra.global.model.bean.im.BCConversation;
import com.lorritra.global.model.dbmodel.message.MyMessageDB;
import com.lorritra.global.model.repository.LocalRepository;
import com.lorritra.global.ui.activity.forward.SelectRecentChatForwardActivity;
import com.lorritra.global.utils.GetFileUrlUtil;
import com.lorritra.global.utils.SheetDialogUtil;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.TopBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WebActivity extends BaseMvpActivity {
    @BindView(R.id.tbv_topbar)
    TopBarView mTbvTopbar;
      @BindView(R.id.ll_web)
    WebView webView;
    @BindView(R.id.web_progress)
    ProgressBar mWebProgress;
    /**
     * Both come from the "url" and "title" extras and are null when an extra is absent.
     */
    private String mTitle,mUrl;
    /**
     * Stays null unless the intent carried a non-blank message_localId; forward() reads it for
     * both of its choices.
     */
    private MyMessageDB mMessageDB;
    /**
     * Intent extra key for the local id of the message this page belongs to.
     */
    public static final String MESSAGE_LOCALID = "message_localId";
@Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void initData() {
        mUrl=getIntent().getStringExtra("url");
        mTitle=getIntent().getStringExtra("title");
        String localId = getIntent().getStringExtra(MESSAGE_LOCALID);
        if (StringUtils.isNotBlank(localId)) {
            mMessageDB = LocalRepository.getInstance().getOneMessageDBByLocalId(localId);
        }
    }

    @Override
    public void initView() {
        mTbvTopbar.getTv_title().setText(mTitle);

        BCConversation conversation = ChatManger.getInstance().getCurrentConversation();
        // The forward button appears only for a current conversation whose channel type is not 5,
        // and only when a message was found.
        if (conversation != null && conversation.getChannel() != null && conversation.getChannel().getType() != 5) {
            if (mMessageDB != null) {
                //转发
                mTbvTopbar.getTv_right().setVisibility(View.VISIBLE);
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_forward_enable);
                // Sizes the icon to 24dp square; setCompoundDrawables draws nothing for a drawable
                // without bounds.
                drawable.setBounds(0, 0, AppUtils.dip2px(24), AppUtils.dip2px(24));
                mTbvTopbar.getTv_right().setCompoundDrawables(drawable, null, null, null);
            }
        }
        settingWebView();
    }

    /**
     * webview设置
     */
    private void settingWebView(){
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(false);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);
        // Wide viewport plus overview mode lays the page out at its own width and zooms out to
        // fit; the initial scale starts the zoom at 25 percent.
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webView.setInitialScale(25);


        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setBlockNetworkImage(false);
        webSetting.setBlockNetworkLoads(false);
        webSetting.setAllowContentAccess(true);
        webSetting.setAllowFileAccess(true);
        // Pages loaded from file URLs may not read other file URLs or other origins, while file
        // and content URLs can still be loaded directly.
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setSaveFormData(false);
        // Cached copies are used even when expired; the network is used only when nothing is
        // cached.
        webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        if (Build.VERSION.SDK_INT >= 19) {

            WebView.setWebContentsDebuggingEnabled(false);
        }
        webSetting.setGeolocationEnabled(false);
        webSetting.setDefaultTextEncodingName("utf-8");
        // The person id is appended straight after the default agent with no separator, so for id
        // 42 the agent ends in "userId=42".
        webSetting.setUserAgentString(webSetting.getUserAgentString()+"userId="+ WeTalkCacheUtil.readPersonID());

//实现webview加载页面的操作
        webView.setWebViewClient(new WebViewClient() {


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The progress bar is only switched between visible and gone; onProgressChanged
                // does not drive it.
                mWebProgress.setVisibility(View.VISIBLE);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mWebProgress != null) {
                    mWebProgress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only the disconnected-network description hides the WebView and clears the
                // title; other errors change nothing here.
                if ("net::ERR_INTERNET_DISCONNECTED".contentEquals(description)) {
                    if (webView != null) {
                        webView.setVisibility(View.GONE);
                        mTbvTopbar.getTv_title().setText("");
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // The newer overload acts only on Android M and above, with the same disconnected
                // check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (webView != null) {
                        if ("net::ERR_INTERNET_DISCONNECTED".contentEquals(error.getDescription())) {
                            webView.setVisibility(View.GONE);
                            mTbvTopbar.getTv_title().setText("");
                        }
                    }
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page title is shown only when the intent gave a blank or missing title and
                // the activity is not finishing.
                if (!mActivity.isFinishing()) {
                    //如果没有传标题，就设置
                    if (StringUtils.isBlank(mTitle)) {
                        if (mTbvTopbar != null) {
                            if (mTbvTopbar.getTv_title() != null) {
                                mTbvTopbar.getTv_title().setText(title);
                            }
                        }

                    }
                }
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onCloseWindow(WebView window) {
                // A script closing its window finishes the whole activity.
                mActivity.finish();
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog,
                                          boolean isUserGesture, Message resultMsg) {
                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

    }

    @Override
    public void initListener() {

        // The right-hand top bar view opens the forward or open-with sheet.
        mTbvTopbar.getTv_right().setOnClickListener(view -> {
            forward();
        });
    }

    @Override
    public void loadData() {
      webView.loadUrl(mUrl);
    }
    @Override
    public void onResume() {
        // The WebView is resumed and paused together with the activity so its own processing
        // follows the screen's state.
        webView.onResume();
        super.onResume();
    }


    @Override
    public void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The WebView is torn down before super.onDestroy runs.
            destroyWebView(webView);
        }
        super.onDestroy();
    }


    private void destroyWebView(WebView webView) {

        try {

            // Loading stops before destroy; any exception is printed and swallowed so destruction
            // continues, and System.gc only requests a collection.
            webView.stopLoading();

            webView.destroy();

            System.gc();

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    /**
     * 转发webview中的文件
     */
    public void forward() {
        List<String> contents = new ArrayList<>();
        contents.add(getString(R.string.forward));
        contents.add(getResources().getString(R.string.other_open_file));
        // The cancel label is HTML font markup, size 16 in red, for the sheet dialog to render.
        String str_cancel = "<font size=" + "\"" + 16 + "\"" + " color=" + "\"" + "red" + "\"" + ">" + getResources().getString(R.string.cancel) + "</font>";

        SheetDialogUtil.showTextTitleAlert(mActivity, null, contents, str_cancel, which -> {
            // which is the index into contents: 0 forwards, 1 opens with another app; the cancel
            // button dismisses the dialog.
            switch (which) {
                case 0:
                    //转发
                    Intent srtfIntent = new Intent();
                    srtfIntent.setClass(mContext, SelectRecentChatForwardActivity.class);
                    //选择转发
                    srtfIntent.putExtra("BC_forward", mMessageDB.getLocalId());
                    startActivity(srtfIntent);
                    mActivity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
                    break;
                case 1:
                    //用其他方式打开
                    String path = FilePathUtil.getDownloadAttachFolder() + "/" + mMessageDB.getChannelId() + "/" + GetFileUrlUtil.getS3uuid(mMessageDB.getMessage());
                    FileUtil.openFileBySystem(new File(path));
                    break;
            }
        }, DialogInterface::dismiss);
    }
}

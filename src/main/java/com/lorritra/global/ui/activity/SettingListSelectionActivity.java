package com.lorritra.global.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorritra.framework.base.RxBus;
import com.lorritra.framework.utils.AppLanguageUtils;
import com.lorritra.framework.utils.CacheAppData;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.event.model.AutoDownloadConfigEvent;
import com.lorritra.global.event.model.RemindSettingNewDtoEvent;
import com.lorritra.global.model.api.user.UserApiFactory;
import com.lorritra.global.model.bean.LanguageOptionData;
import com.lorritra.global.model.bean.MUserInfo;
import com.lorritra.global.network.ResponseSubscriber;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.global.utils.WeTalkCacheUtil;
import com.lorritra.global.widget.ProgressHUD;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 单选设置列表。PageType: 1 语言，2 深色模式，3 媒体自动下载(WarningToneType 1 图片 2 视频 3 文件)
 */
public class SettingListSelectionActivity extends BaseMvpActivity<BasePresenter> {

    public static final String DARK_MODE = "dark_mode";
    private static final List<String> LANGUAGES = Arrays.asList("zh_CN", "zh_TW", "en_US", "ID", "my_ZG", "th_TH", "ja_JP");
    public static final int[] NIGHT_MODES = {AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM,
            AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.MODE_NIGHT_YES};

    private int pageType;
    private int warningToneType;
    private final List<String> names = new ArrayList<>();
    private int selected;
    private BaseQuickAdapter<String, BaseViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_list_selection;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void initData() {
        pageType = getIntent().getIntExtra("PageType", 1);
        warningToneType = getIntent().getIntExtra("WarningToneType", 1);
        if (pageType == 1) {
            LanguageOptionData data = new LanguageOptionData();
            for (String key : LANGUAGES) {
                names.add(data.getLanguageName(key));
            }
            selected = Math.max(0, LANGUAGES.indexOf(CacheAppData.read(this, "language")));
        } else if (pageType == 2) {
            names.add(getString(R.string.dark_mode_system));
            names.add(getString(R.string.dark_mode_off));
            names.add(getString(R.string.dark_mode_on));
            selected = CacheAppData.readInt(this, DARK_MODE, 0);
        } else {
            names.add(getString(R.string.auto_download_wifi_only));
            names.add(getString(R.string.auto_download_always));
            names.add(getString(R.string.auto_download_never));
            selected = currentDownloadOption();
        }
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("PageTitle"));
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_setting_selection, names) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
                holder.setText(R.id.tv_name, item);
                holder.setVisible(R.id.iv_check, holder.getAdapterPosition() == selected);
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> select(position));
        recyclerView.setAdapter(adapter);
    }

    private void select(int position) {
        if (position == selected) {
            return;
        }
        if (pageType == 1) {
            String language = LANGUAGES.get(position);
            CacheAppData.keep(this, "language", language);
            Resources resources = getApplication().getResources();
            Configuration configuration = AppLanguageUtils.attachBaseContext(this, language).getResources().getConfiguration();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            RxBus.getInstance().post(new RemindSettingNewDtoEvent());
            // 重建所有页面，按新语言显示
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else if (pageType == 2) {
            CacheAppData.keepInt(this, DARK_MODE, position);
            setSelected(position);
            RxBus.getInstance().post(new RemindSettingNewDtoEvent());
            AppCompatDelegate.setDefaultNightMode(NIGHT_MODES[position]);
        } else {
            saveDownloadOption(position);
        }
    }

    private void setSelected(int position) {
        selected = position;
        adapter.notifyDataSetChanged();
    }

    private int currentDownloadOption() {
        MUserInfo user = WeTalkCacheUtil.readUserInfo();
        if (user == null) {
            return 0;
        }
        return warningToneType == 1 ? user.getAutoImageDownload()
                : warningToneType == 2 ? user.getAutoVideoDownload() : user.getAutoFileDownload();
    }

    /**
     * 保存后重新取一次我的资料，缓存里的自动下载设置随之更新
     */
    private void saveDownloadOption(int option) {
        Observable<Map> request = warningToneType == 1 ? UserApiFactory.getInstance().setAutoImageDownload(option)
                : warningToneType == 2 ? UserApiFactory.getInstance().setAutoVideoDownload(option)
                : UserApiFactory.getInstance().setAutoFileDownload(option);
        KProgressHUD progressHUD = ProgressHUD.show(this);
        request.flatMap(map -> UserApiFactory.getInstance().checkUserChange(WeTalkCacheUtil.readPersonID()))
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(new ResponseSubscriber<MUserInfo>() {
                    @Override
                    protected void onSuccess(MUserInfo user) {
                        progressHUD.dismiss();
                        WeTalkCacheUtil.keepUserInfo(user);
                        setSelected(option);
                        RxBus.getInstance().post(new AutoDownloadConfigEvent());
                    }

                    @Override
                    protected void onFail(String message) {
                        super.onFail(message);
                        progressHUD.dismiss();
                    }
                });
    }
}

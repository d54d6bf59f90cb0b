package com.lorritra.global.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorritra.framework.base.adpter.BaseQuickAdapter;
import com.lorritra.framework.base.adpter.BaseViewHolder;
import com.lorritra.framework.utils.AssetCopyer;
import com.lorritra.framework.utils.CacheAppData;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.global.R;
import com.lorritra.global.model.bean.CountryBean;
import com.lorritra.global.ui.adapter.OnPickListener;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 选择国家/地区和电话区号，列表来自 assets/country.json，当前选中的打勾
 */
public class CountryPickerDialog extends Dialog {

    private CountryBean countryBean;
    private OnPickListener onPickListener;
    // 不显示中国(更换手机号时)
    private boolean removeCn;

    public CountryPickerDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public void setCountryBean(CountryBean countryBean) {
        this.countryBean = countryBean;
    }

    public void setOnPickListener(OnPickListener onPickListener) {
        this.onPickListener = onPickListener;
    }

    public void setRemoveCn(boolean removeCn) {
        this.removeCn = removeCn;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_country_picker);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        List<CountryBean> countries = loadCountries();
        RecyclerView rvCountry = findViewById(R.id.rv_country);
        rvCountry.setLayoutManager(new LinearLayoutManager(getContext()));
        CountryAdapter adapter = new CountryAdapter(countries);
        adapter.setOnItemClickListener((a, view, position) -> {
            if (onPickListener != null) {
                onPickListener.onPick(position, countries.get(position), this);
            } else {
                dismiss();
            }
        });
        rvCountry.setAdapter(adapter);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (onPickListener != null) {
                onPickListener.onCancel();
            }
            dismiss();
        });
    }

    private List<CountryBean> loadCountries() {
        List<CountryBean> countries = null;
        try {
            String json = new AssetCopyer(getContext()).getStringFromAssets("country.json");
            countries = JSONUtil.toBean(json, new TypeToken<List<CountryBean>>() {
            }.getType());
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (countries == null) {
            return new ArrayList<>();
        }
        if (removeCn) {
            for (Iterator<CountryBean> it = countries.iterator(); it.hasNext(); ) {
                if ("CN".equals(it.next().getIsoTwo())) {
                    it.remove();
                }
            }
        }
        return countries;
    }

    // 与登录页一致: 按应用语言显示中文/印尼文/英文名称
    private static String displayName(Context context, CountryBean country) {
        String language = CacheAppData.read(context, "language");
        if (TextUtils.isEmpty(language) || "zh_CN".equals(language)) {
            return country.getNameCn();
        }
        return "ID".equals(language) ? country.getNameId() : country.getName();
    }

    private class CountryAdapter extends BaseQuickAdapter<CountryBean, BaseViewHolder> {

        CountryAdapter(List<CountryBean> data) {
            super(R.layout.item_country, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CountryBean item) {
            helper.setText(R.id.tv_country_name, displayName(mContext, item));
            helper.setText(R.id.tv_calling_code, "+" + item.getCallingCode());
            helper.setGone(R.id.iv_selected, countryBean != null
                    && TextUtils.equals(countryBean.getCountryCode(), item.getCountryCode()));
        }
    }
}

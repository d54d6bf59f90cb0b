package com.lorritra.global.manager;

import com.lorritra.framework.utils.CacheAppData;
import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.framework.utils.StringUtils;
import com.lorritra.global.model.bean.CountryBean;
import com.lorritra.global.ui.activity.EmailLoginActivity;
import com.lorritra.global.ui.activity.LoginActivity;

/**
 * 登录页的选择和登录时选中的国家/地区
 */
public class LoginManager {

    private static final String LOGIN_COUNTRY = "login_country";

    /**
     * 上次选中的国家/地区，没有时为缅甸
     */
    public static CountryBean getCountryBean() {
        String json = CacheAppData.getInstance().read(LOGIN_COUNTRY, "");
        CountryBean countryBean = StringUtils.isNotBlank(json) ? JSONUtil.toBean(json, CountryBean.class) : null;
        if (countryBean == null) {
            countryBean = new CountryBean();
            countryBean.setCallingCode("95");
            countryBean.setName("Myanmar");
            countryBean.setNameCn("缅甸");
            countryBean.setNameId("Myanmar");
            countryBean.setCountryCode("104");
            countryBean.setChCountryShort("miandian");
            countryBean.setIsoTwo("MM");
        }
        return countryBean;
    }

    public static void setCountryBean(CountryBean countryBean) {
        CacheAppData.getInstance().keep(LOGIN_COUNTRY, JSONUtil.toJson(countryBean));
    }

    /**
     * 上次用邮箱登录（login_email 不为空）时进入邮箱登录页，否则进入手机号登录页
     */
    public static Class<?> getLoginActivityClass() {
        String loginEmail = CacheAppData.getInstance().read("login_email", "");
        return StringUtils.isNotBlank(loginEmail) ? EmailLoginActivity.class : LoginActivity.class;
    }
}

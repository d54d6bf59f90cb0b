package com.lorritra.framework.base;

import androidx.lifecycle.ViewModel;

/**
 * BaseMvvmActivity 的 ViewModel 基类
 */
public class BaseViewModel extends ViewModel {
}

package com.lorritra.framework.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.lorritra.framework.event.ScreenProtectionEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 维护 Activity 栈（栈顶在表头）并按用户设置给每个页面开关防截屏
 */
public abstract class BaseApplication extends Application {

    public static Context context;

    public final LinkedList<Activity> activitys = new LinkedList<>();

    public static Context getContext() {
        return context;
    }

    /**
     * 1 表示开启防截屏
     */
    public abstract int getScreenContentProtection();

    public abstract boolean isAppOnBackground();

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activitys.push(activity);
                applyScreenProtection(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activitys.remove(activity);
            }
        });
        RxBus.getInstance().toObservable(ScreenProtectionEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    for (Activity activity : activitys) {
                        applyScreenProtection(activity);
                    }
                });
    }

    public Activity getTopActivity() {
        return activitys.peek();
    }

    public boolean containsActivity(Class<? extends Activity> activityClass) {
        for (Activity activity : activitys) {
            if (activity.getClass() == activityClass) {
                return true;
            }
        }
        return false;
    }

    /**
     * 关闭栈中位于该页面之上的所有页面，回到该页面
     */
    public void exitToActivity(String activityName) {
        finishUntil(activityName, false);
    }

    /**
     * 关闭该页面及其之上的所有页面，回到它的前一个页面
     */
    public void exitToActivityBefore(String activityName) {
        finishUntil(activityName, true);
    }

    public void exit() {
        for (Activity activity : new ArrayList<>(activitys)) {
            activity.finish();
        }
    }

    private void finishUntil(String activityName, boolean inclusive) {
        List<Activity> stack = new ArrayList<>(activitys);
        for (int i = 0; i < stack.size(); i++) {
            if (stack.get(i).getClass().getSimpleName().equals(activityName)) {
                for (int j = 0; j < (inclusive ? i + 1 : i); j++) {
                    stack.get(j).finish();
                }
                return;
            }
        }
    }

    private void applyScreenProtection(Activity activity) {
        if (getScreenContentProtection() == 1) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}

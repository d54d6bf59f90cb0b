/*
 * Shows a mixed list of robots, an add entry and a limit entry, choosing a binder by each item's
 * class. Clicks are forwarded to one optional AdapterListener.
 */
package com.lorritra.global.ui.adapter;

import com.lorritra.global.model.bean.RobotAddItem;
import com.lorritra.global.model.bean.RobotBean;
import com.lorritra.global.model.bean.RobotLimitItem;
import com.lorritra.global.ui.adapter.robot.RobotAddItemBinder;
import com.lorritra.global.ui.adapter.robot.RobotItemBinder;
import com.lorritra.global.ui.adapter.robot.RobotLimitItemBinder;
import com.chad.library.adapter.base.BaseBinderAdapter;

import java.util.List;

public class RobotListAdapter extends BaseBinderAdapter {

    private AdapterListener adapterListener;

    public RobotListAdapter(List<Object> data) {
        super(data);
        RobotItemBinder robotItemBinder = new RobotItemBinder();
        RobotAddItemBinder robotAddItemBinder = new RobotAddItemBinder();
        RobotLimitItemBinder robotLimitItemBinder = new RobotLimitItemBinder();
        addItemBinder(RobotBean.class, robotItemBinder);
        addItemBinder(RobotAddItem.class, robotAddItemBinder);
        addItemBinder(RobotLimitItem.class, robotLimitItemBinder);

        // The listeners check the field at click time, so a listener set after construction is
        // used, and clicks before that are ignored.
        robotItemBinder.setEventListener(bean -> {
            if (null != adapterListener) {
                adapterListener.onClickRobotItem(bean);
            }
        });
        // The clicked add item is not passed on, since onClickAddRobotItem takes no arguments.
        robotAddItemBinder.setEventListener(item -> {
            if (null != adapterListener) {
                adapterListener.onClickAddRobotItem();
            }
        });
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    /**
     * Empty default methods let a host override only what it needs. The limit entry's binder gets
     * no listener, so its clicks never reach here.
     */
    public static class AdapterListener {
        public void onClickRobotItem(RobotBean robotBean) {
        }

        public void onClickAddRobotItem() {
        }
    }

}

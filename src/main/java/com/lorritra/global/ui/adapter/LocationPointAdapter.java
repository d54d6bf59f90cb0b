package com.lorritra.global.ui.adapter;

import com.lorritra.framework.base.adpter.BaseQuickAdapter;
import com.lorritra.framework.base.adpter.BaseViewHolder;
import com.lorritra.global.R;
import com.lorritra.global.network.maps.bean.NewVenueBean;

import java.util.List;

/**
 * 地图附近地点列表，选中的显示勾
 */
public class LocationPointAdapter extends BaseQuickAdapter<NewVenueBean, BaseViewHolder> {

    public LocationPointAdapter(List<NewVenueBean> data) {
        super(R.layout.item_location_point, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewVenueBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_address, item.getLocation() == null ? "" : item.getLocation().getAddress());
        helper.setGone(R.id.iv_selected_icon, item.isSelect());
        helper.addOnClickListener(R.id.sml_item);
    }
}

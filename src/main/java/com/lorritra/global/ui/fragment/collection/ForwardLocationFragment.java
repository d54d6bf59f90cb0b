package com.lorritra.global.ui.fragment.collection;

import android.content.Intent;
import android.widget.TextView;

import com.lorritra.framework.utils.JSONUtil;
import com.lorritra.global.R;
import com.lorritra.global.ui.activity.MapDetailActivity;
import com.lorritra.imui.commons.models.MLocation;

/**
 * 收藏的位置：名称、地址，点击在地图上查看
 */
public class ForwardLocationFragment extends ForwardPreviewFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forward_location;
    }

    @Override
    public void initView() {
        MLocation location = JSONUtil.toBean(requireArguments().getString("LOCATION_STR"), MLocation.class);
        if (location == null) {
            return;
        }
        ((TextView) requireView().findViewById(R.id.tv_location_name)).setText(location.getName());
        ((TextView) requireView().findViewById(R.id.tv_location_address)).setText(location.getAddress());
        requireView().findViewById(R.id.ll_location).setOnClickListener(v -> {
            Intent intent = new Intent(mContext, MapDetailActivity.class);
            intent.putExtra("location_info", location);
            startActivityWithAnim(intent);
        });
    }
}

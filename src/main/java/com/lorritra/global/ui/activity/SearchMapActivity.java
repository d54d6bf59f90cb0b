package com.lorritra.global.ui.activity;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorritra.global.R;
import com.lorritra.global.base.BaseMvpActivity;
import com.lorritra.global.base.BasePresenter;
import com.lorritra.global.network.RxSchedulerUtils;
import com.lorritra.imui.commons.models.MLocation;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 地图选点页的地点搜索：按关键字用系统地理编码查地点，选中后把 MLocation 返回给 MapsActivity
 */
public class SearchMapActivity extends BaseMvpActivity<BasePresenter> {

    /**
     * At most this many places are requested per lookup.
     */
    private static final int MAX_RESULTS = 20;
    // 以当前位置为中心的搜索范围（经纬度）
    private static final double SEARCH_SPAN = 1.0;

    private final List<MLocation> places = new ArrayList<>();
    private BaseQuickAdapter<MLocation, BaseViewHolder> adapter;
    private double lat;
    private double lng;
    private boolean hasCenter;
    private Disposable searchDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_map;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void initData() {
        // The extra is expected as "lat,lng", for example "31.2,121.5". Without a comma the search
        // is not limited to an area. A part that is not a number throws NumberFormatException.
        String latAndLng = getIntent().getStringExtra("com.lorritra.global.ui.activity.LATLNG_MESSAGE");
        if (latAndLng != null && latAndLng.contains(",")) {
            String[] parts = latAndLng.split(",");
            lat = Double.parseDouble(parts[0]);
            lng = Double.parseDouble(parts[1]);
            hasCenter = true;
        }
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = findViewById(R.id.rv_search_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<MLocation, BaseViewHolder>(R.layout.item_text, places) {
            @Override
            protected void convert(BaseViewHolder holder, MLocation item) {
                holder.setText(R.id.tips_text, item.getName() + "\n" + item.getAddress());
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            // The chosen MLocation is returned under the key LAT_LANG_ARRAY.
            setResult(RESULT_OK, new Intent().putExtra("LAT_LANG_ARRAY", places.get(position)));
            finish();
        });
        recyclerView.setAdapter(adapter);
        EditText etSearch = findViewById(R.id.et_search_text);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change starts a search, and search cancels the one before it.
                search(s.toString().trim());
            }
        });
        openKeyboard(etSearch);
        findViewById(R.id.bt_cancel).setOnClickListener(v -> finishActivityWithAnim());
    }

    private void search(String key) {
        // Disposing the previous lookup stops an older, slower result from replacing the list for
        // newer text.
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        // Empty text clears the list without doing a lookup.
        if (key.isEmpty()) {
            places.clear();
            adapter.notifyDataSetChanged();
            return;
        }
        // Geocoder calls block and can throw IOException. Errors are only printed, and the list
        // keeps its previous contents.
        searchDisposable = Single.fromCallable(() -> geocode(key))
                .compose(RxSchedulerUtils::toSimpleSingle)
                .subscribe(result -> {
                    places.clear();
                    places.addAll(result);
                    adapter.notifyDataSetChanged();
                }, Throwable::printStackTrace);
        addDisposable(searchDisposable);
    }

    private List<MLocation> geocode(String key) throws IOException {
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        // With the center at 31.2,121.5 the box spans latitude 30.2 to 32.2 and longitude 120.5 to
        // 122.5.
        List<Address> addresses = hasCenter
                ? geocoder.getFromLocationName(key, MAX_RESULTS, lat - SEARCH_SPAN, lng - SEARCH_SPAN, lat + SEARCH_SPAN, lng + SEARCH_SPAN)
                : geocoder.getFromLocationName(key, MAX_RESULTS);
        List<MLocation> result = new ArrayList<>();
        // A null result from getFromLocationName is treated as no results.
        if (addresses == null) {
            return result;
        }
        for (Address address : addresses) {
            MLocation location = new MLocation();
            // The typed key is used when there is no feature name. An empty address is used when
            // the Address has no lines, which means the index is -1.
            location.setName(address.getFeatureName() != null ? address.getFeatureName() : key);
            location.setAddress(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "");
            location.setLatitude(address.getLatitude());
            location.setLongitude(address.getLongitude());
            result.add(location);
        }
        return result;
    }
}

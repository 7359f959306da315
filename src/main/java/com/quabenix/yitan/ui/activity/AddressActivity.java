/*
 * Form for one saved address. initView fills the name and detail fields from the extra, or from an
 * empty MyAddress. useCurrentLocation copies LocationService's last coordinates into that object
 * and may replace the detail text. save sends the id, the typed texts and the object's coordinates
 * to saveLocation. An existing address therefore keeps its stored coordinates unless the
 * current-position button was pressed.
 */
package com.quabenix.yitan.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.amap.api.maps.model.LatLng;
import com.quabenix.yitan.R;
import com.quabenix.yitan.api.login.AppPrefs;
import com.quabenix.yitan.common.base.BaseActivity2;
import com.quabenix.yitan.constants.Payload;
import com.quabenix.yitan.entity.BaseResponse;
import com.quabenix.yitan.entity.MyAddress;
import com.quabenix.yitan.net.ResponseCallback;
import com.quabenix.yitan.network.ApiService;
import com.quabenix.yitan.network.HttpClient;
import com.quabenix.yitan.network.RequestBuilder;
import com.quabenix.yitan.ui.service.LocationService;
import com.quabenix.yitan.ui.view.ToastHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Edits the MyAddress passed as Serializable extra "address", or a new one (id 0) when absent.
 * A successful save posts Payload 106, which reloads the addresses tab.
 */
public class AddressActivity extends BaseActivity2 {

    private EditText editName;
    private EditText editAddress;
    /**
     * The one object whose id and coordinates save sends; the name and detail texts are taken from
     * the edit fields, not from here.
     */
    private MyAddress address;

    @Override
    public int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        tvTitle.setText(R.string.address_title);
        editName = findViewById(R.id.address_name);
        editAddress = findViewById(R.id.address_detail);

        address = (MyAddress) getIntent().getSerializableExtra("address");
        if (address == null) {
            address = new MyAddress();
        }
        editName.setText(address.getName());
        editAddress.setText(address.getAddress());

        findViewById(R.id.address_use_current).setOnClickListener(v -> useCurrentLocation());
        findViewById(R.id.address_save).setOnClickListener(v -> save());
    }

    /**
     * Takes the last position LocationService knows, with its address when there is one.
     */
    private void useCurrentLocation() {
        // Both are static values kept by LocationService from its latest fix, read here without
        // binding to the service.
        LatLng latLng = LocationService.getLastLatLng();
        String current = LocationService.getLastAddress();
        // Without a known position nothing changes, not even the detail text.
        if (latLng == null) {
            ToastHelper.with(this).show(R.string.location_unknown);
            return;
        }
        address.setLatitude(latLng.latitude);
        address.setLongitude(latLng.longitude);
        // When the Geocoder found no address, the typed detail text stays next to the new
        // coordinates.
        if (!TextUtils.isEmpty(current)) {
            editAddress.setText(current);
        }
    }

    private void save() {
        String name = editName.getText().toString().trim();
        String detail = editAddress.getText().toString().trim();
        // The name is checked before the detail, so only one toast shows at a time.
        if (TextUtils.isEmpty(name)) {
            ToastHelper.with(this).show(R.string.address_name_empty);
            return;
        }
        if (TextUtils.isEmpty(detail)) {
            ToastHelper.with(this).show(R.string.address_detail_empty);
            return;
        }
        // The id tells the server whether to update an entry or add a new one.
        RequestBuilder requestBuilder = new RequestBuilder()
                .put("token", AppPrefs.getInstance().getToken())
                .put("id", address.getId())
                .put("name", name)
                .put("address", detail)
                .put("latitude", address.getLatitude())
                .put("longitude", address.getLongitude());
        HttpClient.getInstance().createService(ApiService.class)
                .saveLocation(requestBuilder.toRequestBody())
                .enqueue(new ResponseCallback<Object>() {
                    @Override
                    public void onSuccess(BaseResponse<Object> response) {
                        if (response != null && response.isSuccess()) {
                            // Posted only on success; a refusal keeps the form open with the typed
                            // values.
                            EventBus.getDefault().post(new Payload(106));
                            finish();
                        } else {
                            showFailure(response);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Transport failures land here, separate from server refusals handled in
                        // onSuccess.
                        ToastHelper.with(getApplicationContext()).show(R.string.L_NetworkError);
                    }
                });
    }
}

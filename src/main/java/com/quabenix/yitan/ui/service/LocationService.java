/*
 * onStartCommand registers the service with the GPS and network providers through requestUpdates,
 * then feeds the newest known fix into onLocationChanged at once. Each fix updates the static last
 * position and address read by other screens, is posted on EventBus, and is handed to report.
 * report is the only place that re-arms the repeat, so the handler holds at most one pending
 * repeat. onDestroy removes both that repeat and the provider registration.
 */
package com.quabenix.yitan.ui.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.quabenix.yitan.api.login.AppPrefs;
import com.quabenix.yitan.app.utils.Logger;
import com.quabenix.yitan.constants.Payload;
import com.quabenix.yitan.entity.BaseResponse;
import com.quabenix.yitan.network.ApiService;
import com.quabenix.yitan.network.HttpClient;
import com.quabenix.yitan.network.RequestBuilder;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Follows the device position through the platform LocationManager. Each position is kept as the
 * last one (with its address when the Geocoder finds one), posted as Payload 101 and reported to
 * the backend when a token is stored; the last one is reported again whenever nothing has been
 * reported for getMustReportTime() ms. Started once location permission is granted.
 */
public class LocationService extends Service implements LocationListener {

    /**
     * Static so screens can read them without binding; they are written on each fix and are not
     * cleared when the service is destroyed.
     */
    private static LatLng lastLatLng;
    private static String lastAddress;

    private LocationManager locationManager;
    /**
     * One Geocoder for the service's life.
     */
    private Geocoder geocoder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The last location handed to report; reportAgain sends it again, and report sets it before
     * posting the repeat.
     */
    private com.quabenix.yitan.entity.Location lastReport;
    private final Runnable reportAgain = () -> report(lastReport);

    /**
     * The address of the last position; null until one arrives, or when the Geocoder found none.
     */
    public static String getLastAddress() {
        return lastAddress;
    }

    /**
     * Null until the first position arrives.
     */
    public static LatLng getLastLatLng() {
        return lastLatLng;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        geocoder = new Geocoder(this, Locale.getDefault());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        requestUpdates();
        // START_STICKY asks the system to restart the service after killing it, which calls
        // onStartCommand again and so registers the updates again.
        return START_STICKY;
    }

    /**
     * Registers again on every start, so the intervals from the latest configs apply: minTime
     * from locationTime (getMinimumPositionTime), minDistance from offsetMeters (getOffsetM).
     */
    private void requestUpdates() {
        // The manager is looked up once and kept across starts.
        if (locationManager == null) {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        }
        if (locationManager == null) {
            return;
        }
        // Removing first leaves a single registration per provider when onStartCommand runs again.
        locationManager.removeUpdates(this);
        long minTime = AppPrefs.getInstance().getMinimumPositionTime();
        float minDistance = AppPrefs.getInstance().getOffsetM();
        Location lastKnown = null;
        // Each provider is tried in turn: a disabled one is skipped, and a missing permission or
        // an unknown provider only logs and moves on to the next.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                if (!locationManager.isProviderEnabled(provider)) {
                    continue;
                }
                locationManager.requestLocationUpdates(provider, minTime, minDistance, this);
                Location known = locationManager.getLastKnownLocation(provider);
                // Keeps the fix with the later time, so a GPS fix at 5000 ms loses to a network
                // fix at 8000 ms.
                if (known != null && (lastKnown == null || known.getTime() > lastKnown.getTime())) {
                    lastKnown = known;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                Logger.debug("location", "no updates from " + provider + ": " + e.getMessage());
            }
        }
        if (lastKnown != null) {
            // Gives screens and the backend a position right away instead of waiting for the first
            // update.
            onLocationChanged(lastKnown);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        lastLatLng = new LatLng(latitude, longitude);
        // A missing address stays null in the payload; report sends it as an empty string.
        lastAddress = findAddress(latitude, longitude);

        com.quabenix.yitan.entity.Location data = new com.quabenix.yitan.entity.Location();
        data.setLatitude(latitude);
        data.setLongitude(longitude);
        data.setAddress(lastAddress);
        // Posted before report, whether or not a token is stored.
        EventBus.getDefault().post(new Payload(101, data));
        report(data);
    }

    /**
     * First address line from the platform Geocoder; null when there is none or it fails.
     */
    private String findAddress(double latitude, double longitude) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            // Asks for at most one result; only its first address line is used.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                return addresses.get(0).getAddressLine(0);
            }
        } catch (Exception e) {
            Logger.debug("location", "geocoder failed: " + e.getMessage());
        }
        return null;
    }

    /**
     * Fire-and-forget: failures are ignored, the next position or the repeat reports again.
     */
    private void report(com.quabenix.yitan.entity.Location data) {
        lastReport = data;
        // The repeat is re-armed even when there is no token, so a token stored later is used by
        // the next repeat without waiting for a new fix.
        handler.removeCallbacks(reportAgain);
        // For example, with getMustReportTime at 300000 and no new fix, the same position is sent
        // every 300000 ms, because each repeat calls report, which posts the next one.
        handler.postDelayed(reportAgain, AppPrefs.getInstance().getMustReportTime());
        String token = AppPrefs.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        RequestBuilder requestBuilder = new RequestBuilder()
                .put("token", token)
                .put("latitude", data.getLatitude())
                .put("longitude", data.getLongitude())
                .put("address", data.getAddress() == null ? "" : data.getAddress())
                .put("power", batteryLevel());
        HttpClient.getInstance().createService(ApiService.class)
                .reportLocation(requestBuilder.toRequestBody())
                .enqueue(new Callback<BaseResponse<Object>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<Object>> call, Response<BaseResponse<Object>> response) {
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<Object>> call, Throwable t) {
                    }
                });
    }

    /**
     * Battery charge in percent, 0 when unknown.
     */
    private int batteryLevel() {
        BatteryManager batteryManager = (BatteryManager) getSystemService(Context.BATTERY_SERVICE);
        if (batteryManager == null) {
            return 0;
        }
        // getIntProperty can return a negative value when the capacity is unsupported; max turns
        // that into 0.
        return Math.max(0, batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onDestroy() {
        // Removing both means no repeat report and no fix reaches the service after it is
        // destroyed.
        handler.removeCallbacks(reportAgain);
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null because the service is only started, never bound.
        return null;
    }
}

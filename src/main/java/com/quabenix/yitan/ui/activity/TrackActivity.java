/*
 * Shows where a phone number has been, on an AMap map: the latest position as a pulsing marker,
 * the history in the chosen time window as a green polyline, and, when the window is not empty, a
 * marker that slides along that polyline. setTimeRange sets the window and its labels. loadTrack
 * then sends the number, window and token to the server, and its callback feeds
 * showCurrentPosition and either drawTrack or the no-data path. Picking a preset from the list
 * parsed out of AppPrefs resets the window and reloads. EventBus Payload messages with code 101
 * move the current-position markers without a reload.
 */
package com.quabenix.yitan.ui.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.quabenix.yitan.R;
import com.quabenix.yitan.constants.Payload;
import com.quabenix.yitan.api.login.AppPrefs;
import com.quabenix.yitan.network.ApiService;
import com.quabenix.yitan.network.HttpClient;
import com.quabenix.yitan.network.RequestBuilder;
import com.quabenix.yitan.app.utils.DateFormatUtil;
import com.quabenix.yitan.common.base.BaseActivity2;
import com.quabenix.yitan.entity.BaseResponse;
import com.quabenix.yitan.entity.Friend;
import com.quabenix.yitan.entity.Location;
import com.quabenix.yitan.entity.Trajectory;
import com.quabenix.yitan.ui.view.LoadingDialog2;
import com.quabenix.yitan.ui.view.TimePickerDialog;
import com.quabenix.yitan.ui.view.ToastHelper;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.animation.AlphaAnimation;
import com.amap.api.maps.model.animation.AnimationSet;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.MovingPointOverlay;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrackActivity extends BaseActivity2 {

    @BindView(R.id.id_mapView2)
    MapView mapView;

    @BindView(R.id.id_activity_other_location_start_time)
    TextView idActivityOtherLocationStartTime;

    @BindView(R.id.id_activity_other_location_end_time)
    TextView idActivityOtherLocationEndTime;

    @BindView(R.id.rl_recent_track)
    RelativeLayout rlRecentTrack;


    private AMap aMap;
    private Polyline trackPolyline;
    /**
     * Bounds of the requested window in epoch milliseconds, both written together by setTimeRange;
     * drawTrack animates only while start is strictly below end.
     */
    private long endTimeMillis = 0;
    private long startTimeMillis = 0;
    /**
     * Phone number from the "mobile" intent extra; it is sent as the request key and shown in the
     * title.
     */
    private String mobile = "";
    /**
     * Last position the server returned; a null value stops loadTrack before any history is drawn.
     */
    private Location currentLocation;

    /**
     * Presets parsed from AppPrefs JSON; trajectoryNames holds their names in the same order, so a
     * picker index selects the matching entry in both.
     */
    private List<Trajectory> trajectories;
    private ArrayList<String> trajectoryNames;

    /**
     * The picker and both dialogs are created on first use and reused afterwards.
     */
    private TimePickerDialog timePicker;
    private AlertDialog noDataDialog;
    private LoadingDialog2 loadingDialog;

    /**
     * Created once by animateTrack and reused on every reload; movingMarker is the marker it
     * moves.
     */
    private MovingPointOverlay movingOverlay;
    private Marker movingMarker;
    private Marker centerMarker;
    /**
     * pulseMarker and centerMarker are created together, so pulseMarker being null means neither
     * exists yet.
     */
    private Marker pulseMarker;


    @Override
    public int getLayoutId() {
        return R.layout.activity_track_info;
    }

    @Override
    public void loadData() {
        // Does nothing unless initMap obtained a map, so initView must have run first.
        if (aMap == null) return;
        // Shows the preset row and parses the presets before the first request is sent.
        initTrajectories();
        loadTrack();
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {

        //获取地图控件引用
        initMap();

        mobile = getIntent().getStringExtra("mobile");
        // Titles the screen as the user's own track when the number equals the stored user phone;
        // otherwise the number is put into the title.
        if (mobile.equals(AppPrefs.getInstance().getUserPhone())) {
            tvTitle.setText("我的轨迹");
        } else {
            tvTitle.setText(String.format("%s的轨迹", mobile));
        }

        // Hidden here; initTrajectories makes the row visible again from loadData.
        rlRecentTrack.setVisibility(View.GONE);
        loadingDialog = new LoadingDialog2(this);
        // Default window of the last 5 hours, e.g. end = now and start = now − 18,000,000 ms, set
        // before loadData sends the first request.
        setTimeRange(5);
    }

    public void animateTrack(List<LatLng> points) {

        // Animates the camera to fit every point, with 200 px of padding.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(buildBounds(points), 200));

        // The overlay and its marker are built on the first call only; later calls reuse them with
        // new points.
        if (movingOverlay == null) {
            movingMarker = aMap.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.point))
                    .anchor(0.5f, 0.5f));
            movingOverlay = new MovingPointOverlay(aMap, movingMarker);
        }

        // 以列表的第一个点作为起点
        LatLng carLng = points.get(0);

        // 从轨迹上离起点最近的位置开始移动
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(points, carLng);
        // Overwrites the element at the found index in the caller's list, so drawTrack's list
        // changes; subList is a view on that same list, and the overlay moves over the points from
        // that index to the end.
        points.set(pair.first, carLng);
        List<LatLng> carPaths = points.subList(pair.first, points.size());

        movingOverlay.setPoints(carPaths);  //设置平滑移动的轨迹list
        // Gives the whole movement a fixed duration of 20, however long the track is.
        movingOverlay.setTotalDuration(20);
        movingOverlay.startSmoothMove();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView must be given every activity lifecycle call, starting with onCreate and the
        // saved state.
        mapView.onCreate(savedInstanceState);
        // Registers this activity so onMessageEvent gets Payload events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Removes the move listener and destroys the overlay before the map view is destroyed.
        if (null != movingOverlay) {
            movingOverlay.setMoveListener(null);
            movingOverlay.destroy();
        }
        mapView.onDestroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Payload payload) {
        if (payload == null){
            return;
        }

        // Only code 101 is acted on, and for it the first data element must be a Location, or the
        // cast throws.
        if (payload.getCode() == 101) {
            Location location = (Location) payload.getData()[0];
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            showCurrentPosition(latLng);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @OnClick(R.id.rl_recent_track)
    public void setStartTime() {
        // Clicks do nothing until initTrajectories has parsed presets; with no stored JSON they
        // never do anything.
        if (trajectories == null) {
            return;
        }

        // Built once, so its options stay the names from the first parse.
        if (timePicker == null) {
            timePicker = new TimePickerDialog(this);
            timePicker.setOptions(trajectoryNames);
            timePicker.setOnOptionSelectedListener((index) -> {
                // The chosen preset's value is used as a number of hours: the window is reset to
                // end now, and the track is loaded again.
                Trajectory trajectory = trajectories.get(index);
                setTimeRange(trajectory.getValue());
                loadTrack();
            });
        }

        timePicker.show();
    }


    /**
     * Turns the history into points and reuses one polyline across reloads, replacing its points
     * instead of adding another line.
     */
    private void drawTrack(List<Location> locations) {
        List<LatLng> points = toLatLngList(locations);

        // 画轨迹线
        if (this.trackPolyline == null) {
            trackPolyline = aMap.addPolyline(new PolylineOptions()
                    .addAll(points)
                    .color(getResources().getColor(R.color.text_green))
                    .useGradient(true)
                    .width(18));
        } else {
            trackPolyline.setPoints(points);
        }

        // Jumps the camera to the track at once; animateTrack then animates to the same bounds.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(buildBounds(points), 200));

        // True for any window longer than zero; a 0-hour preset gives equal bounds, so no marker
        // moves.
        if (startTimeMillis < endTimeMillis) {
            animateTrack(points);
        }
    }

    private void showCurrentPosition(LatLng latLng) {
        if (aMap == null || latLng == null) {
            return;
        }

        // Centres on the position at zoom 15.6 every time, including on EventBus updates.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.6f));

        // The pulse marker is at zIndex 1 and the solid marker at zIndex 2, so the solid dot stays
        // on top of the expanding ring.
        if (pulseMarker == null) {
            pulseMarker = aMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .zIndex(1)
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.point_blue)));

            centerMarker = aMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .zIndex(2)
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.point)));

            // Each 2000 ms cycle fades the pulse marker from alpha 1 to 0 while it grows from 1×
            // to 5×, linearly; a repeat count of -1 repeats it without end.
            AnimationSet animationSet = new AnimationSet(true);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setDuration(2000);
            alphaAnimation.setRepeatCount(-1);

            ScaleAnimation scaleAnimation = new ScaleAnimation(1, 5, 1, 5);
            scaleAnimation.setDuration(2000);
            scaleAnimation.setRepeatCount(-1);

            animationSet.addAnimation(alphaAnimation);
            animationSet.addAnimation(scaleAnimation);
            animationSet.setInterpolator(new LinearInterpolator());
            pulseMarker.setAnimation(animationSet);
            pulseMarker.startAnimation();
        } else {
            // Later calls only move both existing markers, so the animation is not started again.
            pulseMarker.setPosition(latLng);
            centerMarker.setPosition(latLng);
        }
    }


    /**
     * Builds bounds that contain every point, to be used for camera fitting.
     */
    private LatLngBounds buildBounds(List<LatLng> points) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        if (points == null) {
            return builder.build();
        }

        for (int i = 0; i < points.size(); i++) {
            builder.include(points.get(i));
        }

        return builder.build();
    }

    /**
     * Shows the loading dialog; the callbacks dismiss it, except when the activity is finishing or
     * the response is null.
     */
    private void loadTrack() {
        loadingDialog.show();

        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.put("mobile", mobile);
        requestBuilder.put("begin", DateFormatUtil.formatDateTimeSeconds(startTimeMillis));
        requestBuilder.put("end", DateFormatUtil.formatDateTimeSeconds(endTimeMillis));
        requestBuilder.put("token", AppPrefs.getInstance().getToken());
        // The result comes back asynchronously in the callbacks below, so the map is only changed
        // from there.
        HttpClient.getInstance().createService(ApiService.class).getFriend(requestBuilder.toRequestBody()).enqueue(new Callback<BaseResponse<Friend>>() {
            @Override
            public void onResponse(Call<BaseResponse<Friend>> call, Response<BaseResponse<Friend>> response) {
                // Stops once the activity is finishing, so dialogs and map objects of a closing
                // screen are not touched.
                if (isFinishing()){
                    return;
                }

                if (response != null){
                    loadingDialog.dismiss();
                    BaseResponse<Friend> resp = response.body();
                    if (resp == null) {
                        return;
                    }

                    Friend data = resp.getData();
                    if (data == null) {
                        return;
                    }

                    // Stored in the field before the null check, so a missing location also clears
                    // the stored one.
                    currentLocation = data.getLocation();
                    if (currentLocation == null) {
                        return;
                    }

                    LatLng latLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                    showCurrentPosition(latLng);
                    List<Location> history = data.getHistory();
                    // A non-empty history is drawn. Otherwise the old polyline is removed, so a
                    // track from an earlier window is not left on the map, and the no-data dialog
                    // is shown.
                    if (history != null && history.size() > 0) {
                        drawTrack(history);
                    } else {
                        if (trackPolyline != null) {
                            trackPolyline.remove();
                            trackPolyline = null;
                        }
                        showNoDataDialog();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<Friend>> call, Throwable t) {
                if(isFinishing()){
                    return;
                }
                loadingDialog.dismiss();
                // Every transport failure shows the same toast and leaves the current map drawing
                // as it is.
                ToastHelper.with(TrackActivity.this.getBaseContext()).show(R.string.clock_in_failed);
            }
        });
    }

    private void initTrajectories() {
        // Shown even if no presets are stored, so the row can appear while clicks on it do
        // nothing.
        rlRecentTrack.setVisibility(View.VISIBLE);
        String json = AppPrefs.getInstance().getTrajectory();
        if (TextUtils.isEmpty(json)) {
            return;
        }

        Gson gson = new Gson();
        // Parses the JSON into a list of Trajectory; a JSON null gives null, which leaves both
        // lists unset.
        trajectories = gson.fromJson(json, new TypeToken<ArrayList<Trajectory>>() {
        }.getType());
        if (trajectories == null) {
            return;
        }

        trajectoryNames = new ArrayList<>();
        for (Trajectory trajectory : trajectories) {
            trajectoryNames.add(trajectory.getName());
        }
    }

    /**
     * Copies only latitude and longitude, in the same order; the list and its elements must not be
     * null.
     */
    private List<LatLng> toLatLngList(List<Location> locations) {
        List<LatLng> points = new ArrayList<>();
        for (int i = 0; i < locations.size(); i++) {
            Location location = locations.get(i);
            LatLng p = new LatLng(location.getLatitude(), location.getLongitude());
            points.add(p);
        }

        return points;
    }

    private void setTimeRange(int hours) {
        endTimeMillis = System.currentTimeMillis();
        // The product is int arithmetic done before the subtraction from the long, and it is exact
        // only for hours up to 596; 5 hours gives 18,000,000 ms.
        startTimeMillis = endTimeMillis - hours * 60 * 60 * 1000;

        // The labels show the same two instants that loadTrack later sends at seconds precision.
        idActivityOtherLocationStartTime.setText(DateFormatUtil.formatDateTime(startTimeMillis));
        idActivityOtherLocationEndTime.setText(DateFormatUtil.formatDateTime(endTimeMillis));
    }

    private void initMap() {
        this.aMap = mapView.getMap();
        if (aMap != null) {
            // Turns on the zoom buttons only when the map exists; otherwise aMap stays null and
            // loadData does nothing.
            aMap.getUiSettings().setZoomControlsEnabled(true);
        }
    }

    private void showNoDataDialog() {
        // Built once and not cancelable, so it closes only through its single button, which has no
        // listener and just dismisses it.
        if (noDataDialog == null) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle(R.string.title_tips);
            dialogBuilder.setMessage(R.string.no_track);
            dialogBuilder.setPositiveButton("我知道了", null);
            dialogBuilder.setCancelable(false);
            noDataDialog = dialogBuilder.create();
        }

        noDataDialog.show();
    }
}

/*
 * Drives LocationService and the friends and map tabs end to end. A test creates MainActivity,
 * grants location permission through the shadow application and feeds the permission result for
 * request 1003 to the friends fragment, which starts the service. runService builds that started
 * intent into a live service and, via reflection, sets what its private geocoder answers. fix
 * injects GPS locations through the shadow LocationManager and settles, after which the tests read
 * LocationService's static last position and address, the fragments' text, and the backend's
 * records through api(). runService must run before geocode, because geocode reads the service it
 * stores.
 */
package com.quabenix.yitan;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.quabenix.yitan.api.login.AppPrefs;
import com.quabenix.yitan.entity.MeInfo;
import com.quabenix.yitan.network.RequestBuilder;
import com.quabenix.yitan.ui.activity.AddFriendActivity;
import com.quabenix.yitan.ui.activity.LoginActivity;
import com.quabenix.yitan.ui.activity.MainActivity;
import com.quabenix.yitan.ui.activity.TrackActivity;
import com.quabenix.yitan.ui.service.LocationService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * LocationService and the map tab.
 */
public class LocationTest extends AppTestBase {

    /**
     * Its shadow records granted permissions and the services and activities the app starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by runService; geocode reads its private geocoder field.
     */
    private LocationService service;

    /** The friends tab answers request 1003 as the system does after the user's choice. */
    private void answer(MainActivity main, int result) {
        // Calls the fragment's callback directly, as the system would after its dialog; 0 is
        // PERMISSION_GRANTED and -1 is PERMISSION_DENIED.
        main.getSupportFragmentManager().findFragmentByTag("friend")
                .onRequestPermissionsResult(1003, new String[]{ACCESS_FINE_LOCATION}, new int[]{result});
    }

    /** Runs the service the app asked for, with the geocoder knowing the address (null: none). */
    private void runService(String address) throws Exception {
        // getNextStartedService pops the intent the app passed to startService; create then
        // startCommand runs onCreate followed by onStartCommand with flags 0 and start id 1.
        service = Robolectric.buildService(LocationService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        geocode(address);
    }

    private void geocode(String line) throws Exception {
        // Reflection on the private field name, so renaming "geocoder" breaks these tests.
        Field field = LocationService.class.getDeclaredField("geocoder");
        field.setAccessible(true);
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, line);
        shadowOf((Geocoder) field.get(service)).setFromLocation(line == null ? new ArrayList<>() : Collections.singletonList(address));
    }

    private void fix(double latitude, int second) {
        // Longitude is always 116.4, so only the latitude varies between fixes.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(116.4);
        // The second becomes the fix's elapsed-realtime stamp, e.g. 5 gives 5 000 000 000 ns,
        // which the interval cases below rely on.
        location.setElapsedRealtimeNanos(second * 1_000_000_000L);
        // Delivers the fix to the app's registered listeners; settle then lets the geocoding and
        // upload it triggers finish.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        settle();
    }

    private static String text(Fragment fragment, int id) {
        // The fragment must already have its view, or getView returns null.
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void grantedPermissionStartsTrackingThatReachesScreensAndBackend() throws Exception {
        String token = loginPhone(newPhone());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        answer(main, 0);
        runService("北京市东城区长安街1号");
        fix(39.9, 1);

        assertEquals(new LatLng(39.9, 116.4), LocationService.getLastLatLng());
        assertEquals("北京市东城区长安街1号", text(main.getSupportFragmentManager().findFragmentByTag("friend"), R.id.tv_user_address));
        // The upload is asynchronous, so the test waits until the backend holds the address.
        idleUntil(() -> "北京市东城区长安街1号".equals(me(token).getAddress()));
        assertEquals(39.9, me(token).getLocation().getLatitude(), 1e-9);
    }

    private static MeInfo me(String token) {
        try {
            // execute() runs the call synchronously on the test thread.
            return api().getMeInfo(new RequestBuilder().put("token", token).toRequestBody()).execute().body().getData();
        } catch (Exception e) {
            // Wrapping checked and runtime failures as AssertionError lets this helper be used
            // inside the idleUntil lambdas.
            throw new AssertionError(e);
        }
    }

    private static List<com.quabenix.yitan.entity.Location> history(String token) {
        try {
            // Reads the position history the backend has stored for this user.
            return api().getFriend(new RequestBuilder().put("token", token).toRequestBody()).execute().body().getData().getHistory();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void stillPhoneReportsItsPositionAgainAfterTheReportTime() throws Exception {
        String token = loginPhone(newPhone());
        MainActivity main = startMain();
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        answer(main, 0);
        runService("北京市东城区长安街1号");
        fix(39.9, 1);
        idleUntil(() -> history(token).size() == 1);

        // One millisecond short of the report time, so no second report may be sent yet, even
        // though no new fix arrives.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(AppPrefs.getInstance().getMustReportTime() - 1));
        settle();
        assertEquals(1, history(token).size());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        // The last millisecond triggers a repeat report of the unchanged position.
        idleUntil(() -> history(token).size() == 2);
        assertEquals(39.9, history(token).get(1).getLatitude(), 1e-9);
    }

    @Test
    public void serviceFollowsPermissionIntervalsAndNamesEachFixAfresh() throws Exception {
        String token = loginPhone(newPhone());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        answer(controller.get(), -1);
        // After a denial no service is started.
        assertNull(shadowOf(app).getNextStartedService());

        // Granted in the system settings: the next resume starts the service.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        // The resume check sees the new grant and starts the service.
        controller.pause().resume();
        runService("上海市黄浦区中山东一路");
        fix(31.0, 1);
        // From here the geocoder finds no address for any fix.
        geocode(null);
        // Rejected: 4 s have passed since the accepted fix at second 1.
        fix(31.1, 5);      // 11 km, but within the 10 s interval
        // 0.0002 degrees of latitude is about 22 m.
        fix(31.0002, 20);  // 22 m, within the 50 m offset
        assertEquals(new LatLng(31.0, 116.4), LocationService.getLastLatLng());
        // Created just before the accepted fix, so events.last holds what is posted for it.
        Events events = new Events();
        // Accepted: 11 km away and 19 s after the fix at second 1, so both checks pass.
        fix(31.1, 20);
        assertEquals(new LatLng(31.1, 116.4), LocationService.getLastLatLng());
        // The Geocoder cannot name this fix: it is posted and reported without the previous address.
        assertNull(LocationService.getLastAddress());
        assertNull(((com.quabenix.yitan.entity.Location) events.last.getData()[0]).getAddress());
        idleUntil(() -> history(token).size() == 2);
        // The backend stores the missing address as an empty string.
        assertEquals("", history(token).get(1).getAddress());
    }

    @Test
    public void mapTabShowsPositionFriendsAndOpensTrackAndAddFriend() throws Exception {
        String friend = newPhone();
        String me = newPhone();
        // Links the two users; the MainActivity built next opens as the second phone.
        befriend(friend, me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.ivMap).performClick();
        settle();
        Fragment map = main.getSupportFragmentManager().findFragmentByTag("location");
        assertTrue(map.isVisible());
        RecyclerView strip = map.getView().findViewById(R.id.recycler_view);
        // The strip is laid out by hand so its rows exist for getChildAt.
        strip.layout(0, 0, 1000, 300);
        // The strip's first row names the friend by phone number.
        assertEquals(friend, ((TextView) strip.getChildAt(0).findViewById(R.id.tvUserName)).getText().toString());

        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        answer(main, 0);
        runService("广州市天河区体育西路");
        fix(23.1, 1);
        assertEquals("广州市天河区体育西路", text(map, R.id.tv_user_address));
        // Only checks that a time was shown, not its value.
        assertTrue(text(map, R.id.tv_location_time).length() > 0);

        map.getView().findViewById(R.id.btn_my_track).performClick();
        Intent track = shadowOf(app).getNextStartedActivity();
        assertEquals(TrackActivity.class.getName(), track.getComponent().getClassName());
        // The track page opens for the signed-in user's own phone.
        assertEquals(me, track.getStringExtra("mobile"));
        // Lets the first click's posted work finish before the next button is pressed.
        shadowOf(main.getMainLooper()).idle();
        map.getView().findViewById(R.id.btn_add_friends).performClick();
        assertEquals(AddFriendActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main.getMainLooper()).idle();
        map.getView().findViewById(R.id.btn_location).performClick();
        // The locate button keeps the map tab in view.
        assertTrue(map.isVisible());
    }

    @Test
    public void mapTabSendsAGuestToLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.ivMap).performClick();
        settle();
        View view = main.getSupportFragmentManager().findFragmentByTag("location").getView();
        view.findViewById(R.id.btn_my_track).performClick();
        settle();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Without a login the friend strip has no rows.
        assertEquals(0, ((RecyclerView) view.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}

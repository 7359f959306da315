/*
 * Robolectric tests of the track screen, reached either through the main screen's map tab and its
 * my-track button or directly with a friend's number in the intent. open() first reports positions
 * to the server under a fresh login, so the screen's first load has known points. points() and
 * hours() then read the drawn polyline and the shown time range. choose() taps the recent-track
 * row and one option of the dialog it opens, which reloads the track. Private fields of
 * TrackActivity are read by reflection, so renaming them breaks these tests.
 */
package com.quabenix.yitan;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.quabenix.yitan.constants.Payload;
import com.quabenix.yitan.entity.Location;
import com.quabenix.yitan.network.HttpClient;
import com.quabenix.yitan.network.RequestBuilder;
import com.quabenix.yitan.ui.activity.MainActivity;
import com.quabenix.yitan.ui.activity.TrackActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The track screen.
 */
public class TrackTest extends AppTestBase {

    /**
     * Reads a private field of the activity by reflection; getDeclaredField throws
     * NoSuchFieldException if the field is renamed.
     */
    private static Object field(TrackActivity track, String name) throws Exception {
        Field field = TrackActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(track);
    }

    /**
     * Counts the drawn track points; a null polyline, as before any track is drawn, counts as
     * zero.
     */
    private static int points(TrackActivity track) throws Exception {
        Polyline line = (Polyline) field(track, "trackPolyline");
        return line == null ? 0 : line.getPoints().size();
    }

    /**
     * Parses both shown time labels with the same pattern and divides their millisecond gap by
     * 3,600,000, so a gap of 18,000,000 ms gives 5; integer division drops any leftover minutes.
     */
    private static long hours(TrackActivity track) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return (format.parse(text(track, R.id.id_activity_other_location_end_time)).getTime()
                - format.parse(text(track, R.id.id_activity_other_location_start_time)).getTime()) / 3600_000;
    }

    private static String text(TrackActivity track, int id) {
        return ((TextView) track.findViewById(id)).getText().toString();
    }

    /**
     * Logs in, reports the given number of positions, then walks the UI from the main screen to
     * the track screen and builds it from the intent that the last tap started.
     */
    private static TrackActivity open(String phone, int positions) throws Exception {
        String token = loginPhone(phone);
        for (int i = 0; i < positions; i++) {
            // For three positions the latitudes are 39.90, 39.91 and 39.92, so the points are
            // distinct; the double literal keeps i / 100.0 from truncating to zero.
            api().reportLocation(new RequestBuilder().put("token", token).put("latitude", 39.9 + i / 100.0)
                    .put("longitude", 116.4).put("address", "北京").toRequestBody()).execute();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.ivMap).performClick();
        settle();
        // The track button lives in the fragment tagged location, which the map tap has just
        // shown.
        main.getSupportFragmentManager().findFragmentByTag("location").getView().findViewById(R.id.btn_my_track).performClick();
        // Building the activity from the started intent keeps whatever extras the button set.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(TrackActivity.class, intent).setup().get();
    }

    private static void choose(TrackActivity track, int option) {
        track.findViewById(R.id.rl_recent_track).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_time_options)).getChildAt(option).performClick();
        // Lets the reload started by the option finish before the caller counts points.
        settle();
    }

    @Test
    public void myTrackShowsRecentHistoryAndLivePosition() throws Exception {
        TrackActivity track = open(newPhone(), 3);
        settle();
        assertEquals("我的轨迹", text(track, R.id.tv_title));
        // The default range spans five hours, while option 1 below spans twelve.
        assertEquals(5, hours(track));
        assertEquals(3, points(track));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        Location here = new Location();
        here.setLatitude(30);
        here.setLongitude(120);
        // Posting code 101 with a location moves the pulse marker to it without any server call.
        EventBus.getDefault().post(new Payload(101, here));
        assertEquals(new LatLng(30, 120), ((Marker) field(track, "pulseMarker")).getPosition());
    }

    @Test
    public void rangeChoiceReloadsAndAnEmptyRangeSaysSo() throws Exception {
        String phone = newPhone();
        TrackActivity track = open(phone, 2);
        settle();
        assertEquals(2, points(track));
        // Moves this phone's stored positions back by 6, so option 0's range then holds none while
        // option 1's twelve-hour range still holds both.
        server.backdateTrack(phone, 6);
        choose(track, 0);
        // Read right after the choice, so the later checks refer to this dialog and not one shown
        // afterward.
        AlertDialog noData = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(0, points(track));
        assertTrue(noData.isShowing());
        assertEquals("该时间段内没有轨迹记录", shadowOf(noData).getMessage().toString());
        // Dismissing the no-data dialog here is what the final not-showing check relies on.
        noData.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        choose(track, 1);
        assertEquals(12, hours(track));
        assertEquals(2, points(track));
        assertTrue(!noData.isShowing());
    }

    @Test
    public void friendsTrackTitleAndFailedLoad() {
        loginPhone(newPhone());
        // Pointing the client at an unreachable server makes the track load fail.
        System.setProperty(HttpClient.SERVER_PROPERTY, "http://127.0.0.1:9/");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrackActivity.class).putExtra("mobile", "13800000000");
        TrackActivity track = Robolectric.buildActivity(TrackActivity.class, intent).setup().get();
        // Waits for the failed request's toast before checking both the title and the message.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("13800000000的轨迹", text(track, R.id.tv_title));
        assertEquals("获取轨迹失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}

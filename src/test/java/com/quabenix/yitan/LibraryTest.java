/*
 * Exercises helper classes and list adapters on their own under Robolectric: segment-wise version
 * comparison, MD5 hex digests, the three date formats, multipart SMS sending, the analytics calls,
 * the persisted AppPrefs singleton, and three RecyclerView adapters bound inside a bare Activity.
 * Before SmsSender runs, the SMS test registers a stub ISms binder with the shadow service manager
 * so SmsManager has an in-process service to reach, and then reads what was sent back from
 * ShadowSmsManager. The adapter test shares one tap list across all three adapters, so its index
 * assertions depend on the order of the clicks.
 */
package com.quabenix.yitan;

import android.app.Activity;
import android.os.Binder;
import android.os.IBinder;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.quabenix.yitan.api.login.AppPrefs;
import com.quabenix.yitan.app.utils.AnalyticsEvents;
import com.quabenix.yitan.app.utils.DateFormatUtil;
import com.quabenix.yitan.app.utils.Md5Util;
import com.quabenix.yitan.app.utils.SmsSender;
import com.quabenix.yitan.app.utils.VersionUtil;
import com.quabenix.yitan.entity.Friend;
import com.quabenix.yitan.list.adapter.FriendListAdapter;
import com.quabenix.yitan.list.adapter.FriendMobileAdapter;
import com.quabenix.yitan.list.adapter.PoiAdapter;
import com.quabenix.yitan.list.base.BaseRecyclerAdapter;

import com.android.internal.telephony.ISms;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The utilities and the adapters no screen uses yet. */
public class LibraryTest extends AppTestBase {

    @Test
    public void versionsCompareBySegment() {
        // Segments must compare as integers: 10 > 9 makes "1.10.0" newer, whereas a string
        // comparison would rank "1.10" below "1.9".
        assertTrue(VersionUtil.isNewerVersion("1.10.0", "1.9.0"));
        assertFalse(VersionUtil.isNewerVersion("1.9.0", "1.10.0"));
        assertFalse(VersionUtil.isNewerVersion("1.2.3", "1.2.3"));
        // A longer version is newer than its prefix only when the extra segment is nonzero; the
        // next line shows "1.2.0" equals "1.2", so a missing segment acts as 0.
        assertTrue(VersionUtil.isNewerVersion("1.2.1", "1.2"));
        assertFalse(VersionUtil.isNewerVersion("1.2.0", "1.2"));
        assertFalse(VersionUtil.isNewerVersion("1.2", "1.2.1"));
        assertTrue(VersionUtil.isNewerVersion("2", "1.9"));
        // Empty or null input yields false rather than throwing.
        assertFalse(VersionUtil.isNewerVersion("", "1.0"));
        assertFalse(VersionUtil.isNewerVersion("1.0", null));
    }

    @Test
    public void hashesDatesSmsAndEvents() {
        // Results are 32-character lowercase hex; the non-ASCII case also pins the byte encoding
        // Md5Util uses.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5("abc"));
        assertEquals("26e5808cb480ee1fcacb4673bb3d297b", Md5Util.md5("易寻"));
        assertNull(Md5Util.md5(null));

        // Calendar months are zero-based, so 0 is January; the expected strings assume the
        // formatters read the millis in the same default time zone the calendar used.
        long t = new GregorianCalendar(2024, 0, 2, 15, 4, 5).getTimeInMillis();
        assertEquals("01-02 15:04", DateFormatUtil.formatMonthDayTime(t));
        assertEquals("2024-01-02 15:04", DateFormatUtil.formatDateTime(t));
        assertEquals("2024-01-02 15:04:05", DateFormatUtil.formatDateTimeSeconds(t));

        // 200 characters is more than one SMS segment holds, so sendSms has to split the body into
        // several parts.
        char[] body = new char[200];
        Arrays.fill(body, 'x');
        Binder binder = new Binder();
        // Stub service whose asBinder returns the binder below; attachInterface then makes that
        // binder hand this same object back on a local interface lookup, so SmsManager calls the
        // stub directly.
        ISms sms0 = new ISms.Default() {
            @Override
            public IBinder asBinder() {
                return binder;
            }
        };
        binder.attachInterface(sms0, ISms.class.getName());
        ShadowServiceManager.addBinderService("isms", ISms.class, sms0);
        SmsSender.getInstance().sendSms("13900000001", new String(body));
        ShadowSmsManager.TextMultipartParams sms = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        assertEquals("13900000001", sms.getDestinationAddress());
        assertEquals(new String(body), String.join("", sms.getParts()));
        // Each part needs its own sent and delivery PendingIntent.
        assertEquals(sms.getParts().size(), sms.getSentIntents().size());
        assertEquals(sms.getParts().size(), sms.getDeliveryIntents().size());
        // Android 12+ refuses a PendingIntent that states no mutability.
        assertTrue(shadowOf(sms.getSentIntents().get(0)).isImmutable());
        // Index 1 exists only because the body was split into at least two parts.
        assertTrue(shadowOf(sms.getDeliveryIntents().get(1)).isImmutable());

        // These calls are only checked not to throw.
        AnalyticsEvents.trackEnterLoginPage();
        AnalyticsEvents.trackEnterMainPage();
        AnalyticsEvents.trackInitiatePayment();
        AnalyticsEvents.trackLoginSuccess();
        AnalyticsEvents.trackOpenInvitePage();
        AnalyticsEvents.trackOpenRechargePage();
        AnalyticsEvents.trackRechargeSuccess();
    }

    @Test
    public void settersAndGettersShareKeys() {
        // The first assertion checks the fresh default before any setter runs.
        AppPrefs p = AppPrefs.getInstance();
        assertTrue(p.isFirstEnter());
        p.setFirstEnter(false);
        p.setNeedForceLogin(true);
        p.setPhoneLogin(true);
        p.setVip(true);
        p.setPrivacyAccepted(true);
        p.setMinimumPositionTime(7);
        p.setMustReportTime(8);
        p.setOffsetM(9);
        p.setWechatPayAppid("wx9");
        p.setToken("tk");
        p.setUserPhone("u");
        p.setTrajectory("[]");
        // Each getter returning its setter's value shows that each pair reads and writes the same
        // key; isLoggedIn is never set directly, so it is derived from the state set above.
        assertFalse(p.isFirstEnter());
        assertTrue(p.isNeedForceLogin() && p.isPhoneLogin() && p.isVip() && p.isPrivacyAccepted() && p.isLoggedIn());
        assertEquals(7, p.getMinimumPositionTime());
        assertEquals(8, p.getMustReportTime());
        assertEquals(9, p.getOffsetM());
        assertEquals("wx9", p.getWechatPayAppid());
        assertEquals("tk", p.getToken());
        assertEquals("u", p.getUserPhone());
        assertEquals("[]", p.getTrajectory());
    }

    /** Shows the adapter's rows in a list on a screen and returns the list. */
    private static RecyclerView show(Activity activity, BaseRecyclerAdapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // Attaching the list to the window lets it be measured and laid out.
        activity.setContentView(list);
        // Runs the posted layout pass so row views exist before getChildAt.
        shadowOf(getMainLooper()).idle();
        return list;
    }

    /**
     * An id of 0 means the row view itself is the TextView, as in the mobile-number rows.
     */
    private static String text(RecyclerView list, int row, int id) {
        View view = list.getChildAt(row);
        return ((TextView) (id == 0 ? view : view.findViewById(id))).getText().toString();
    }

    @Test
    public void adaptersBindRowsAndReportTaps() {
        Friend a = new Friend();
        a.setId(7);
        a.setMobile("13900000007");
        Friend b = new Friend();
        b.setId(8);
        b.setMobile("13900000008");
        List<Friend> friends = Arrays.asList(a, b);
        List<Object> taps = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        FriendListAdapter friendList = new FriendListAdapter(activity);
        friendList.setOnFriendActionListener(taps::add);
        friendList.setData(friends);
        RecyclerView list = show(activity, friendList);
        // No name is set on the friends, so the label comes from the position (row 1 gives 2), not
        // from the id 8.
        assertEquals("好友2", text(list, 1, R.id.tvName));
        assertEquals("13900000008", text(list, 1, R.id.tvMobile));
        // The edit button reports the friend's id, so 8 becomes the first tap.
        list.getChildAt(1).findViewById(R.id.ibEdit).performClick();

        FriendMobileAdapter mobiles = new FriendMobileAdapter(activity);
        mobiles.setData(friends);
        list = show(activity, mobiles);
        // A click before any listener is set must record nothing and must not crash.
        list.getChildAt(0).performClick();
        mobiles.setOnFriendClickListener(taps::add);
        assertEquals("13900000007", text(list, 0, 0));
        list.getChildAt(0).performClick();
        // Only the edit tap (the id) and the second mobile-row click (the Friend object) were
        // recorded.
        assertEquals(Arrays.asList(8, a), taps);

        PoiItem poi = new PoiItem("p1", new LatLonPoint(30, 120), "西湖", "北山街");
        poi.setDistance(350);
        poi.setCityName("杭州市");
        poi.setAdName("西湖区");
        PoiAdapter pois = new PoiAdapter(activity);
        pois.setOnPoiClickListener(taps::add);
        // The same item appears twice, so any highlighting must follow the position rather than
        // the item.
        pois.setData(new ArrayList<>(Arrays.asList(poi, poi)));
        list = show(activity, pois);
        assertEquals("西湖", text(list, 0, R.id.tvName));
        assertEquals("350米", text(list, 0, R.id.tvDistance));
        // City, district and snippet are joined with no separator.
        assertEquals("杭州市西湖区北山街", text(list, 0, R.id.tvAddress));
        list.getChildAt(1).performClick();
        // Lets any work the click posted finish before the tap list is read.
        shadowOf(getMainLooper()).idle();
        assertSame(poi, taps.get(2));
        // The clicked row takes the highlight colour while the other row keeps a white background.
        assertEquals(0xFFF0F1F8, ((android.graphics.drawable.ColorDrawable) list.getChildAt(1).getBackground()).getColor());
        assertEquals(0xFFFFFFFF, ((android.graphics.drawable.ColorDrawable) list.getChildAt(0).getBackground()).getColor());
    }
}

/*
 * Robolectric tests of the friends tab: its header address, its rows, the per-friend settings
 * dialog and the taps that open a friend's track. Accounts are created and linked through the
 * server, and friendsOf reads a user's friend list straight from the API to check what the server
 * stored after each UI action. The first test walks a VIP and a non-VIP through the tab, a remark,
 * shielding and deletion. The second checks that a refused or unsent remark leaves the row alone,
 * and the third binds FriendManageAdapter rows directly to check the display rules.
 */
package com.quabenix.yitan.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quabenix.yitan.AppTestBase;
import com.quabenix.yitan.R;
import com.quabenix.yitan.api.login.AppPrefs;
import com.quabenix.yitan.app.utils.DateFormatUtil;
import com.quabenix.yitan.constants.Payload;
import com.quabenix.yitan.entity.Friend;
import com.quabenix.yitan.holder.ViewCacheHolder;
import com.quabenix.yitan.list.adapter.FriendManageAdapter;
import com.quabenix.yitan.network.ApiService;
import com.quabenix.yitan.network.HttpClient;
import com.quabenix.yitan.network.RequestBuilder;
import com.quabenix.yitan.ui.activity.LoginActivity;
import com.quabenix.yitan.ui.activity.MainActivity;
import com.quabenix.yitan.ui.activity.TrackActivity;
import com.quabenix.yitan.ui.service.LocationService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FriendsTabTest extends AppTestBase {

    /**
     * Calls getFriends with the token and unwraps the body to the friend list; the added friend
     * sits at index 1, and one entry remains after a deletion, so the list holds one entry beyond
     * the friends.
     */
    private static List<Friend> friendsOf(String token) throws Exception {
        return HttpClient.getInstance().createService(ApiService.class)
                .getFriends(new RequestBuilder().put("token", token).toRequestBody()).execute().body().getData().getFriendlist();
    }

    /**
     * The settings button of the first row opens a dialog, which is then the latest one.
     */
    private static Dialog openSettings(RecyclerView list) {
        list.getChildAt(0).findViewById(R.id.tvSetting).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Waits until the latest toast equals the given text exactly, so an older toast with other
     * text does not end the wait.
     */
    private static void toast(String text) {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The friends tab of a VIP and of a non-VIP, the settings and the taps. */
    @Test
    public void friendsTabShowsSetsAndOpensFriends() throws Exception {
        String a = newPhone(), b = newPhone();
        String tokB = loginPhone(b), tokA = loginPhone(a);
        makeVip();
        befriend(tokA, tokB, b);
        // B reports a position with power 45, which the row shows with the battery_50 icon.
        HttpClient.getInstance().createService(ApiService.class).reportLocation(new RequestBuilder().put("token", tokB)
                .put("latitude", 30.2).put("longitude", 120.1).put("address", "西湖路1号").put("power", 45).toRequestBody()).execute();

        MainActivity main = startMain();
        View tab = main.getSupportFragmentManager().findFragmentByTag("friend").getView();
        // Before any location event, the header shows the locating placeholder.
        assertTrue(visibleTexts(tab).contains("正在定位…"));
        setStatic(LocationService.class, "lastAddress", "文三路8号");
        // Posting code 101 makes the header reread LocationService's last address.
        EventBus.getDefault().post(new Payload(101));
        assertTrue(visibleTexts(tab).contains("文三路8号"));
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        // post_at is in seconds, so it is multiplied by 1000 before formatting, the same as the
        // row does.
        String time = DateFormatUtil.formatMonthDayTime(friendsOf(tokA).get(1).getPost_at() * 1000);
        assertEquals(Arrays.asList(b, "设置", "西湖路1号", time, "查看轨迹"), visibleTexts(list));
        assertEquals(R.drawable.battery_50, shadowOf(list.getChildAt(0).findViewById(R.id.ivBattery).getBackground()).getCreatedFromResId());
        // A VIP tapping a row opens TrackActivity with the friend's number as the mobile extra.
        list.getChildAt(0).performClick();
        Intent track = shadowOf(main).getNextStartedActivity();
        assertEquals(TrackActivity.class.getName(), track.getComponent().getClassName());
        assertEquals(b, track.getStringExtra("mobile"));

        // B, not VIP: the VIP-only text, a tap asks to log in; B sets a remark and hides from A.
        useAccount(tokB, b);
        // Showing another tab and then the friends tab again rebuilds the rows for the switched
        // account.
        showTab(main, R.id.ll_message, "message");
        showTab(main, R.id.ll_home, "friend");
        List<String> row = visibleTexts(list);
        // Index 1 of the row is the settings label, so only the name and the status text are
        // compared.
        assertEquals(Arrays.asList(a, "开通会员后可查看好友位置"), Arrays.asList(row.get(0), row.get(2)));
        list.getChildAt(0).performClick();
        settle();
        // For a non-VIP, a row tap opens the login screen rather than the track.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Dialog settings = openSettings(list);
        ((EditText) settings.findViewById(R.id.et_setting_remark)).setText("老王");
        settings.findViewById(R.id.btn_setting_save).performClick();
        toast("备注修改成功");
        assertEquals("老王", visibleTexts(list).get(0));
        // The remark is stored on B's own entry for A, so it is read back with B's token.
        assertEquals("老王", friendsOf(tokB).get(1).getRemark());
        settings = openSettings(list);
        assertEquals("老王", ((EditText) settings.findViewById(R.id.et_setting_remark)).getText().toString());
        settings.findViewById(R.id.switch_setting_shield).performClick();
        toast("屏蔽成功");
        // Shielding shows on A's side as be_shield on A's entry for B.
        assertTrue(friendsOf(tokA).get(1).isBe_shield());
        assertTrue(((Switch) openSettings(list).findViewById(R.id.switch_setting_shield)).isChecked());
        ShadowDialog.getLatestDialog().dismiss();

        // A, VIP again: the shielded text and dialog; A deletes B.
        useAccount(tokA, a);
        // The VIP flag is set again after switching back to A, since the row text and the tap
        // depend on it.
        AppPrefs.getInstance().setVip(true);
        showTab(main, R.id.ll_message, "message");
        showTab(main, R.id.ll_home, "friend");
        // The shielded friend's row shows the shielded message in place of the address.
        assertEquals("Ta设置了对您不可见，请您沟通让Ta开启", visibleTexts(list).get(2));
        list.getChildAt(0).performClick();
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("您已被您的好友屏蔽，暂时无法查看好友的位置轨迹！"));
        ShadowDialog.getLatestDialog().dismiss();
        openSettings(list).findViewById(R.id.btn_setting_delete).performClick();
        toast("已解除好友关系");
        settle();
        // Deleting removes the row locally and leaves B's server list with only the entry beyond
        // friends.
        assertEquals(0, list.getChildCount());
        assertEquals(1, friendsOf(tokB).size());
    }

    /** A remark the server refuses or never gets leaves the row as it was, with the reason. */
    @Test
    public void refusedOrUnsentRemarkLeavesRowUnchanged() throws Exception {
        String a = newPhone(), b = newPhone();
        String tokB = loginPhone(b), tokA = loginPhone(a);
        befriend(tokA, tokB, b);
        MainActivity main = startMain();
        RecyclerView list = main.getSupportFragmentManager().findFragmentByTag("friend").getView().findViewById(R.id.recycler_view);
        // B drops the friendship through the API behind the UI's back, so A's row still shows but
        // the server refuses A's remark.
        api().breakOff(new RequestBuilder().put("token", tokB).put("mobile", a).toRequestBody()).execute();
        Dialog settings = openSettings(list);
        ((EditText) settings.findViewById(R.id.et_setting_remark)).setText("老李");
        settings.findViewById(R.id.btn_setting_save).performClick();
        // Server refusals show as toasts that begin with the error prefix; String.valueOf keeps a
        // null toast from throwing.
        idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("错误："));
        assertEquals(b, visibleTexts(list).get(0));

        // Pointing the client at an unreachable server makes the next save fail without a reply,
        // which shows the network-error toast.
        System.setProperty(HttpClient.SERVER_PROPERTY, "http://127.0.0.1:9/");
        shadowOf(getMainLooper()).idle();
        settings = openSettings(list);
        ((EditText) settings.findViewById(R.id.et_setting_remark)).setText("老李");
        settings.findViewById(R.id.btn_setting_save).performClick();
        toast("网络错误，请检查网络后重试");
        assertEquals(b, visibleTexts(list).get(0));
    }

    /** Row rules: remark over mobile, an unknown address, battery thresholds, time from post_at. */
    @Test
    public void rowsFollowRemarkAddressBatteryAndTime() {
        // VIP is set first because non-VIP rows replace the location details with the membership
        // text.
        AppPrefs.getInstance().setVip(true);
        MainActivity main = startMain();
        FriendManageAdapter adapter = new FriendManageAdapter(main);
        // Gson reads the unquoted keys and single-quoted strings leniently; entries without an
        // address or a remark exercise the fallbacks.
        adapter.setData(Arrays.asList(new Gson().fromJson("[{mobile:'13900000001',power:19,post_at:1700000000,address:'X'},"
                + "{mobile:'13900000002',remark:'R',power:20},{power:50},{power:80}]", Friend[].class)));
        // Expected icons for power 19, 20, 50 and 80: below 20 gives battery_20, 20 (like 45
        // above) gives battery_50, 50 gives battery_80 and 80 gives battery_full.
        int[] batteries = {R.drawable.battery_20, R.drawable.battery_50, R.drawable.battery_80, R.drawable.battery_full};
        for (int i = 0; i < 4; i++) {
            // Each row gets its own holder and parent, so no binding carries over from the
            // previous row.
            ViewCacheHolder row = (ViewCacheHolder) adapter.onCreateViewHolder(new FrameLayout(main), 0);
            adapter.onBindViewHolder(row, i);
            assertEquals(batteries[i], shadowOf(row.findView(R.id.ivBattery).getBackground()).getCreatedFromResId());
            List<String> texts = visibleTexts(row.itemView);
            if (i == 0) {
                assertEquals(Arrays.asList("13900000001", "设置", "X", DateFormatUtil.formatMonthDayTime(1700000000000L)),
                        texts.subList(0, 4));
            } else if (i == 1) {
                // A remark replaces the mobile, and a friend with no address shows the
                // fetching-position text.
                assertEquals(Arrays.asList("R", "设置", "正在获取位置…"), texts.subList(0, 3));
            }
        }
    }
}

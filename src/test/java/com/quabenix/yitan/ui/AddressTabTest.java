/*
 * Robolectric tests of the urgent tab, which lists saved addresses and lets the user add or edit
 * one through AddressActivity. Adding passes gates in a fixed order: a logged-out user goes to
 * login, a user with no friends gets an add-friend dialog, a non-VIP with friends goes to
 * recharge, and only a VIP reaches the editor. tap drains earlier started screens so that it
 * returns only what the tap opened. save returns the toast from the editor's save, or null when
 * none shows. The second test also covers the editor's local checks, filling the address from
 * LocationService's last fix, and a backend refusal.
 */
package com.quabenix.yitan.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.quabenix.yitan.AppTestBase;
import com.quabenix.yitan.R;
import com.quabenix.yitan.api.login.AppPrefs;
import com.quabenix.yitan.entity.Friend;
import com.quabenix.yitan.entity.MyAddress;
import com.quabenix.yitan.ui.activity.AddFriendActivity;
import com.quabenix.yitan.ui.activity.AddressActivity;
import com.quabenix.yitan.ui.activity.LoginActivity;
import com.quabenix.yitan.ui.activity.MainActivity;
import com.quabenix.yitan.ui.activity.RechargeActivity;
import com.quabenix.yitan.ui.fragment.FriendFragment;
import com.quabenix.yitan.ui.service.LocationService;
import com.quabenix.yitan.ui.view.LoadingDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressTabTest extends AppTestBase {

    /** Taps the view and returns the intent of the screen it opened, or null. */
    private static Intent tap(MainActivity main, View view) {
        shadowOf(getMainLooper()).idle();
        // Each call pops one queued intent, so the loop ends once none remain.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drops the screens started before
        }
        view.performClick();
        settle();
        return shadowOf(main).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static String save(Activity editor, String name, String address) {
        ShadowToast.reset();
        ((EditText) editor.findViewById(R.id.address_name)).setText(name);
        ((EditText) editor.findViewById(R.id.address_detail)).setText(address);
        editor.findViewById(R.id.address_save).performClick();
        settle();
        // Null means the save showed no toast, which is how a successful save appears here.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logged out, then logged in without a friend, then with a friend, then as VIP: saves an address. */
    @Test
    public void addressTabThroughItsGatesSavesAnAddress() throws Exception {
        String a = newPhone(), b = newPhone();
        String tokB = loginPhone(b), tokA = loginPhone(a);
        MainActivity main = startMain();
        // Logging out from the mine tab and confirming puts the urgent tab into its logged-out
        // form.
        showTab(main, R.id.ll_mine, "mine").findViewById(R.id.rl_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_ok).performClick();
        View tab = showTab(main, R.id.ll_urgent, "urgent");
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        View add = tab.findViewById(R.id.btn_address_add);
        // Logged out, the tab shows three placeholder rows and the add button.
        assertEquals(Arrays.asList("常用地址", "家", "点击设置地址", ">", "公司", "点击设置地址", ">", "其他", "点击设置地址", ">", "添加地址"),
                visibleTexts(tab));
        // Tapping a placeholder row while logged out also goes to login.
        assertEquals(LoginActivity.class.getName(), screen(tap(main, list.getChildAt(1))));

        useAccount(tokA, a);
        // Switching away and back shows the tab again, so it reflects the account that was just
        // set.
        showTab(main, R.id.ll_home, "friend");
        showTab(main, R.id.ll_urgent, "urgent");
        assertEquals(0, list.getChildCount());
        // No screen opens; a dialog offers to add a friend first instead.
        assertNull(screen(tap(main, add)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("您还没有好友，先添加好友吧", "添加好友"), visibleTexts(dialog.getWindow().getDecorView()));
        dialog.findViewById(R.id.btn_add_friend_first).performClick();
        assertEquals(AddFriendActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        befriend(tokA, tokB, b);
        showTab(main, R.id.ll_home, "friend");
        showTab(main, R.id.ll_urgent, "urgent");
        // With a friend but without VIP, the add button opens the recharge screen.
        assertEquals(RechargeActivity.class.getName(), screen(tap(main, add)));

        makeVip();
        Activity editor = launch(tap(main, add));
        assertNull(save(editor, "家", "西湖路1号"));
        assertTrue(editor.isFinishing());
        // After saving, the placeholder rows give way to the saved address.
        assertEquals(Arrays.asList("家", "西湖路1号"), visibleTexts(list).subList(0, 2));
        // Tapping the saved row reopens the editor filled with its name and address, and saving
        // again updates the same row rather than adding one.
        editor = launch(tap(main, list.getChildAt(0)));
        assertEquals(Arrays.asList("编辑地址", "名称", "家", "地址", "西湖路1号"), visibleTexts(editor.getWindow().getDecorView()).subList(0, 5));
        assertNull(save(editor, "家", "西湖路2号"));
        assertEquals(Arrays.asList("家", "西湖路2号", ">"), visibleTexts(list));
    }

    /** Gate order: login before friends before VIP; the editor's own checks and the backend's refusal. */
    @Test
    public void gatesInOrderAndEditorChecks() throws Exception {
        MainActivity main = startMain();
        idleUntil(() -> AppPrefs.getInstance().isLoggedIn());
        AppPrefs.getInstance().setToken("");
        // The token is cleared while the VIP flag and a friend are set, which shows that login is
        // checked first.
        AppPrefs.getInstance().setVip(true);
        FriendFragment.getFriendList().add(new Friend());
        View add = showTab(main, R.id.ll_urgent, "urgent").findViewById(R.id.btn_address_add);
        assertEquals(LoginActivity.class.getName(), screen(tap(main, add)));

        loginPhone(newPhone());
        AppPrefs.getInstance().setVip(true);
        FriendFragment.getFriendList().clear();
        // Logged in and VIP but with an empty friend list, the tap opens no screen and shows a
        // loading dialog instead.
        assertNull(screen(tap(main, add)));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        FriendFragment.getFriendList().add(new Friend());
        assertEquals(AddressActivity.class.getName(), screen(tap(main, add)));

        MyAddress missing = new MyAddress();
        // An id the server does not hold, so the editor runs as an edit whose save the backend
        // refuses.
        missing.setId(99999);
        Activity editor = launch(new Intent(main, AddressActivity.class).putExtra("address", missing));
        // The backend would answer 请选择地址.
        assertEquals("请输入详细地址", save(editor, "公司", ""));
        editor.findViewById(R.id.address_use_current).performClick();
        // With no last location stored, using the current position only shows a toast.
        assertEquals("暂未获取到当前位置", ShadowToast.getTextOfLatestToast());
        // Once both statics are set, the button copies the last address into the detail field.
        setStatic(LocationService.class, "lastLatLng", new LatLng(30.2, 120.1));
        setStatic(LocationService.class, "lastAddress", "文三路8号");
        editor.findViewById(R.id.address_use_current).performClick();
        assertEquals("文三路8号", ((EditText) editor.findViewById(R.id.address_detail)).getText().toString());
        // The backend refuses the unknown id, and the editor stays open.
        assertEquals("地址不存在", save(editor, "公司", "文三路8号"));
        assertFalse(editor.isFinishing());
    }
}

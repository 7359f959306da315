/*
 * Drives the messages tab and its notification adapter against the test backend and checks what
 * each row shows and what its buttons do. The first two tests create two phone accounts, send an
 * invite through the API, open the main screen and follow the row, the toast and the friend list
 * after each answer. The third test feeds the adapter hand-made rows and binds them one after
 * another into a single reused holder. Changes the tab makes are checked both on screen and
 * through the API.
 */
package com.quabenix.yitan.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quabenix.yitan.AppTestBase;
import com.quabenix.yitan.R;
import com.quabenix.yitan.api.login.AppPrefs;
import com.quabenix.yitan.entity.Friend;
import com.quabenix.yitan.entity.MessageData;
import com.quabenix.yitan.holder.ViewCacheHolder;
import com.quabenix.yitan.list.adapter.NotificationAdapter;
import com.quabenix.yitan.network.RequestBuilder;
import com.quabenix.yitan.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessagesTabTest extends AppTestBase {

    /**
     * Returns the friend list size minus one, so a list of two entries gives 1; the tests expect 1
     * after an accepted invite and 0 after a refusal.
     */
    private static int friendCount(String token) throws Exception {
        List<Friend> list = api().getFriends(new RequestBuilder().put("token", token).toRequestBody()).execute()
                .body().getData().getFriendlist();
        return list.size() - 1;
    }

    /** B sees A's invite in the messages tab, agrees, and both are friends. */
    @Test
    public void inviteeAgreesAndBothBecomeFriends() throws Exception {
        String a = newPhone(), b = newPhone();
        String tokA = loginPhone(a), tokB = loginPhone(b);
        // The invite is sent before the main screen starts, so the tab's first load already
        // contains it.
        api().invite(new RequestBuilder().put("token", tokA).put("mobile", b).toRequestBody()).execute();
        MainActivity main = startMain();
        View tab = showTab(main, R.id.ll_message, "message");
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        View row = list.getChildAt(0);
        // Index 0 of the row's visible texts is the category label; indexes 2 to 4 are the invite
        // text and the two buttons.
        assertEquals("好友消息", visibleTexts(row).get(0));
        assertEquals(Arrays.asList(a + "邀请您成为好友", "同意", "拒绝"), visibleTexts(row).subList(2, 5));
        assertEquals(View.VISIBLE, row.findViewById(R.id.ivUnread).getVisibility());
        row.findViewById(R.id.tvOption1).performClick();
        // The answer goes to the backend asynchronously, so the looper runs until the agreed toast
        // appears, not for a fixed time.
        idleUntil(() -> "已同意好友邀请".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        // The row is fetched again because the list reloads after answering and the old child view
        // may no longer be bound to the first row.
        row = list.getChildAt(0);
        assertEquals("已同意", visibleTexts(row).get(3));
        // Answering also clears the unread dot on the row.
        assertEquals(View.GONE, row.findViewById(R.id.ivUnread).getVisibility());
        assertEquals(1, friendCount(tokA));
        // The invitee's friend tab now lists the inviter's phone number.
        assertTrue(visibleTexts(showTab(main, R.id.ll_home, "friend")).contains(a));
    }

    /** The empty view without notifications or without phone login; the second button refuses. */
    @Test
    public void emptyViewAndRefusal() throws Exception {
        String a = newPhone(), b = newPhone();
        String tokA = loginPhone(a), tokB = loginPhone(b);
        MainActivity main = startMain();
        View tab = showTab(main, R.id.ll_message, "message");
        View empty = tab.findViewById(R.id.emptyView);
        // Neither account has a notification yet, so the empty view is showing with only its text
        // and the empty-message icon.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(Arrays.asList("暂无消息"), visibleTexts(empty));
        ImageView icon = empty.findViewById(R.id.iv_multi_image);
        assertEquals(R.drawable.icon_empty_message, shadowOf(icon.getDrawable()).getCreatedFromResId());

        api().invite(new RequestBuilder().put("token", tokA).put("mobile", b).toRequestBody()).execute();
        // Leaving the tab and coming back makes it reload, which picks up the invite sent just
        // before.
        showTab(main, R.id.ll_home, "friend");
        showTab(main, R.id.ll_message, "message");
        assertEquals(View.GONE, empty.getVisibility());
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        list.getChildAt(0).findViewById(R.id.tvOption2).performClick();
        idleUntil(() -> "已拒绝好友邀请".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        assertEquals("已拒绝", visibleTexts(list.getChildAt(0)).get(3));
        // After the refusal the invitee still has no friends, since the list size is only its one
        // extra entry.
        assertEquals(0, friendCount(tokB));

        // With phone login turned off the tab shows the empty view and no rows, even though the
        // server still holds the refused invite.
        AppPrefs.getInstance().setPhoneLogin(false);
        showTab(main, R.id.ll_home, "friend");
        showTab(main, R.id.ll_message, "message");
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(0, list.getChildCount());
    }

    /** Rows the backend does not send: a system message, show_type 1, a single option on a reused row. */
    @Test
    public void rowsFollowTypeAndShowType() {
        MainActivity main = startMain();
        NotificationAdapter adapter = new NotificationAdapter(main);
        // A one-element array lets the anonymous listener record the last answer where the test
        // can read it.
        int[] answered = new int[1];
        adapter.setOnNotificationOptionListener(new NotificationAdapter.OnNotificationOptionListener() {
            @Override
            public void onOptionOneClick(int option, int extraId, int businessId) {
                // Packs all three arguments into one number, so option 1, extra id 2 and business
                // id 3 give 123.
                answered[0] = option * 100 + extraId * 10 + businessId;
            }

            @Override
            public void onOptionTwoClick(int option, int extraId, int businessId) {
                // Option two records only the negated option id, so option 5 gives -5.
                answered[0] = -option;
            }
        });
        // Gson accepts the unquoted keys and single quotes here; the four rows are a system
        // message with show_type 1, a friend message with one option, a show_type 3 row with only
        // a description, and a show_type 2 row with two options.
        adapter.setData(Arrays.asList(new Gson().fromJson("[{type:1,status:1,created_at:'t',detail:{subject:'S',show_type:1,"
                + "select_desc:'E',options:[{option_id:1,option_content:'O'}]}},{type:2,extra_id:2,business_id:3,"
                + "detail:{subject:'S',show_type:2,options:[{option_id:1,option_content:'O'}]}},"
                + "{detail:{subject:'S',show_type:3,select_desc:'D'}},{detail:{subject:'S',show_type:2,"
                + "options:[{option_id:4,option_content:'P'},{option_id:5,option_content:'Q'}]}}]",
                MessageData.NotificationsBean[].class)));
        // One holder is created and bound to several positions in turn, so each bind must reset
        // what an earlier bind made visible.
        ViewCacheHolder row = (ViewCacheHolder) adapter.onCreateViewHolder(new FrameLayout(main), 0);
        // Row 3's second option has id 5, so clicking it records -5.
        adapter.onBindViewHolder(row, 3);
        row.findView(R.id.tvOption2).performClick();
        assertEquals(-5, answered[0]);
        // The show_type 3 row shows its description and no buttons, although the holder had two
        // buttons from row 3.
        adapter.onBindViewHolder(row, 2);
        assertEquals(Arrays.asList("好友消息", "S", "D"), visibleTexts(row.itemView));
        // A type 1 row is labelled as a system message and shows its created_at time and subject;
        // its description and option are not visible.
        adapter.onBindViewHolder(row, 0);
        assertEquals(Arrays.asList("系统消息", "t", "S"), visibleTexts(row.itemView));
        // Row 1 shows its single option, and the second button left over from row 3 is hidden.
        adapter.onBindViewHolder(row, 1);
        assertEquals(Arrays.asList("好友消息", "S", "O"), visibleTexts(row.itemView));
        // Row 1 has extra_id 2 and business_id 3, and its option id 1 gives 1*100 + 2*10 + 3 =
        // 123.
        row.findView(R.id.tvOption1).performClick();
        assertEquals(123, answered[0]);
    }
}

/*
 * Opens WebActivity with different TAG extras and checks the title, the loaded address, JavaScript
 * and the tutorial's JavaScript bridge. An unknown tag falls back to the agreement page, a stored
 * privacy_url replaces the privacy address, and the custom page loads the clickUrl extra and keeps
 * followed links in the same WebView. chooseFile plays the page's file request and the picker's
 * answer through the shadow activity. The page field holds the activity last opened, which title()
 * and the checks read.
 */
package com.quabenix.yitan.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.quabenix.yitan.AppTestBase;
import com.quabenix.yitan.MainApp;
import com.quabenix.yitan.R;
import com.quabenix.yitan.app.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebActivityTest extends AppTestBase {

    private WebActivity page;

    /**
     * Builds the activity, keeps it in page and returns the shadow of its WebView so loaded URLs
     * and clients can be read.
     */
    private ShadowWebView open(Intent intent) {
        page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        return shadowOf((WebView) page.findViewById(R.id.webView));
    }

    private ShadowWebView open(int tag) {
        return open(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("TAG", tag));
    }

    private String title() {
        return visibleTexts(page.findViewById(R.id.tv_title)).toString();
    }

    /** Lets the page ask for a file and the picker answer; returns what the page received. */
    private Uri[] chooseFile(ShadowWebView web, int resultCode, Intent data) {
        // The reference starts as an empty array, not null, so a cancelled pick visibly sets it to
        // null.
        AtomicReference<Uri[]> chosen = new AtomicReference<>(new Uri[0]);
        // The chooser must return true, meaning the page takes charge of the callback.
        assertTrue(web.getWebChromeClient().onShowFileChooser(null, chosen::set, null));
        IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        // The picker asks for images with request code 10000, and the result is delivered back
        // with that intent.
        assertEquals(10000, picker.requestCode);
        shadowOf(page).receiveResult(picker.intent, resultCode, data);
        return chosen.get();
    }

    @Test
    public void feedbackPageFromSettingsGetsThePickedImage() {
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.setting_feedback).performClick();
        ShadowWebView web = open(shadowOf(setting).getNextStartedActivity());
        assertEquals("[意见反馈]", title());
        assertEquals("http://FORM_ID.mikecrm.com/FORM_PATH", web.getLastLoadedUrl());

        Uri image = Uri.parse("content://media/external/images/media/7");
        // An OK result passes the picked image's URI to the page as a one-element array.
        assertArrayEquals(new Uri[]{image}, chooseFile(web, Activity.RESULT_OK, new Intent().setData(image)));
        // A cancelled pick calls back with null.
        assertNull(chooseFile(web, Activity.RESULT_CANCELED, null));
    }

    @Test
    public void eachPageHasItsTitleAndAddress() throws Exception {
        Object[][] pages = {
                {WebActivity.PAGE_PRIVACY, "[隐私政策]", "http://www.app-site.example/h5/privacy.html"},
                {WebActivity.PAGE_AGREEMENT, "[用户协议]", "http://www.app-site.example/h5/agreement.html"},
                {WebActivity.PAGE_DESTROY, "[注销账号]", "http://www.app-help.example/h5/destroy.html"},
                {WebActivity.PAGE_TUTORIAL, "[使用教程]", "http://www.app-help.example/h5/tutorial.html"},
                {99, "[用户协议]", "http://www.app-site.example/h5/agreement.html"},
        };
        for (Object[] p : pages) {
            ShadowWebView web = open((Integer) p[0]);
            assertEquals(p[1], title());
            assertEquals(p[2], web.getLastLoadedUrl());
            assertTrue(((WebView) page.findViewById(R.id.webView)).getSettings().getJavaScriptEnabled());
            // Only the tutorial page exposes the "easyfind" bridge; every page has JavaScript
            // enabled.
            assertEquals(p[0].equals(WebActivity.PAGE_TUTORIAL), web.getJavascriptInterface("easyfind") != null);
        }

        SpUtil.putString(MainApp.getAppContext(), "privacy_url", "http://privacy.example/p");
        // A privacy_url saved in SpUtil takes the place of the default privacy address.
        assertEquals("http://privacy.example/p", open(WebActivity.PAGE_PRIVACY).getLastLoadedUrl());

        ShadowWebView custom = open(new Intent(page, WebActivity.class).putExtra("TAG", WebActivity.PAGE_CUSTOM)
                .putExtra("clickUrl", "http://ads.example/a"));
        // The custom page has an empty title and loads the URL given in clickUrl.
        assertEquals("[]", title());
        assertEquals("http://ads.example/a", custom.getLastLoadedUrl());
        // Links open inside the page.
        assertTrue(custom.getWebViewClient().shouldOverrideUrlLoading((WebView) page.findViewById(R.id.webView), "http://ads.example/b"));
        assertEquals("http://ads.example/b", custom.getLastLoadedUrl());

        // The tutorial's share button calls the bridge from JavaScript.
        Object bridge = open(WebActivity.PAGE_TUTORIAL).getJavascriptInterface("easyfind");
        Method doShare = bridge.getClass().getMethod("doShare");
        assertTrue(doShare.isAnnotationPresent(JavascriptInterface.class));
        // setAccessible lets the reflective call go through even if the bridge's class is not
        // public.
        doShare.setAccessible(true);
        doShare.invoke(bridge);
        // settle runs whatever the share call posted, so errors in it surface in this test.
        settle();
    }
}

/*
 * Shows one page in a WebView, chosen by the int "TAG" extra, which also sets the screen title.
 * Links are loaded into the same WebView. For the feedback page, the page's file chooser opens the
 * system image picker, and the chosen URIs are returned through onActivityResult and
 * handleFileResult. For the tutorial page, a JavaScript object named "easyfind" is exposed, and
 * its doShare call runs on the main thread.
 */
package com.quabenix.yitan.ui.activity;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.quabenix.yitan.R;
import com.quabenix.yitan.api.login.AppPrefs;
import com.quabenix.yitan.app.utils.WeChatShare;
import com.quabenix.yitan.common.base.BaseActivity2;

public class WebActivity extends BaseActivity2 {

    @BindView(R.id.webView)
    WebView webView;

    /**
     * Values of the "TAG" extra; initView sets the title and page address from them.
     */
    public static int PAGE_AGREEMENT = 100;
    public static int PAGE_PRIVACY = 101;
    public static int PAGE_FEEDBACK = 102;
    public static int PAGE_DESTROY = 103;
    public static int PAGE_TUTORIAL = 104;
    public static int PAGE_CUSTOM = 105;

    private String pageUrl;
    private int pageType;
    /**
     * Created when the activity is constructed, so posts from JsBridge run on the main thread.
     */
    private Handler handler = new Handler();

    private ValueCallback<Uri> fileCallback;
    private ValueCallback<Uri[]> filesCallback;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // With no "TAG" extra, the privacy page is shown.
        this.pageType = getIntent().getIntExtra("TAG", PAGE_PRIVACY);

        if (pageType == PAGE_PRIVACY) {
            tvTitle.setText(R.string.privacy);
            // A privacy address stored in AppPrefs wins; the fixed address is used only when none
            // is stored.
            String url = AppPrefs.getInstance().getPrivacyUrl();
            if (TextUtils.isEmpty(url)) {
                pageUrl = "http://www.app-site.example/h5/privacy.html";
            } else {
                pageUrl = url;
            }
        } else if (pageType == PAGE_AGREEMENT) {
            tvTitle.setText(R.string.agreemnt);
            pageUrl = "http://www.app-site.example/h5/agreement.html";
        } else if (pageType == PAGE_FEEDBACK) {
            tvTitle.setText(R.string.feedback);
            pageUrl = "http://FORM_ID.mikecrm.com/FORM_PATH";
        } else if (pageType == PAGE_DESTROY) {
            tvTitle.setText(R.string.destroy_message);
            pageUrl = "http://www.app-help.example/h5/destroy.html";
        } else if (pageType == PAGE_TUTORIAL) {
            tvTitle.setText(R.string.tutorial);
            pageUrl = "http://www.app-help.example/h5/tutorial.html";
        } else if (pageType == PAGE_CUSTOM) {
            tvTitle.setText("");
            // The custom page takes its address from the "clickUrl" extra and shows an empty
            // title.
            pageUrl = getIntent().getStringExtra("clickUrl");
        } else {
            // Any unknown TAG value falls back to the agreement page.
            tvTitle.setText(R.string.agreemnt);
            pageUrl = "http://www.app-site.example/h5/agreement.html";
        }

        initWebView();
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Keeps pages loaded from file URLs from reading other files or other origins; these
            // setters are only called from JELLY_BEAN on.
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            // Both overloads load the requested URL into this WebView and return true, so every
            // link stays inside the activity.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.loadUrl(request.getUrl().toString());
                }

                return true;
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                view.loadUrl(url);

                return true;
            }
        });

        // Only the feedback page gets a chrome client, so file inputs on other pages do not open a
        // picker.
        if (pageType == PAGE_FEEDBACK){
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    // Returning true means this callback must be answered later; it is kept until
                    // onActivityResult answers it.
                    filesCallback = filePathCallback;
                    openFilePicker();
                    return true;
                }
            });
        }

        if (pageType == PAGE_TUTORIAL) {
            // Exposed only on the tutorial page, under the name "easyfind".
            this.webView.addJavascriptInterface(new JsBridge(), "easyfind");
        }

        webView.loadUrl(pageUrl);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileResult(int requestCode,int resultCode, Intent data) {
        if(requestCode==10000 && filesCallback!=null){
            Uri[] results = null;
            if(resultCode == RESULT_OK && data!=null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if(dataString!=null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
            filesCallback.onReceiveValue(results);
            // Cleared so one chooser request is never answered twice.
            filesCallback = null;
        }
    }

    private void openFilePicker() {
        // Asks for images only, using the request code 10000 that onActivityResult and
        // handleFileResult check for.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setType("image/*");
        startActivityForResult(intent, 10000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10000){
            // Ignores a result for code 10000 when no chooser is waiting.
            if (fileCallback == null && filesCallback == null){
                return;
            }

            Uri uri = data != null && resultCode == RESULT_OK ? data.getData() : null;
            // A waiting multi-file callback is answered first through handleFileResult.
            if (filesCallback != null){
                handleFileResult(requestCode,resultCode,data);
            } else if (fileCallback != null){
                fileCallback.onReceiveValue(uri);
                fileCallback = null;
            }
        }
    }

    private class JsBridge {

        /**
         * Called from page JavaScript off the main thread, so the share is posted to the
         * main-thread handler.
         */
        @JavascriptInterface
        public void doShare() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    WeChatShare.shareWebpage(false);
                }
            });
        }
    }
}

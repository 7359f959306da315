/*
 * Chooses the first screen. onCreate either schedules a finish for a return from the background,
 * or checks the privacy flag and either waits for consent or goes on to afterConsent. afterConsent
 * shows the guide pager on first enter; otherwise it schedules enterMain after SPLASH_DELAY. Every
 * delayed step runs on one main-thread Handler that onDestroy empties, so none fires after the
 * screen is gone.
 */
package com.quabenix.yitan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.quabenix.yitan.R;
import com.quabenix.yitan.api.login.AppPrefs;
import com.quabenix.yitan.app.utils.IntentUtil;
import com.quabenix.yitan.list.adapter.GuideAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Launcher: privacy consent on first run, the guide pages on first enter, then the main screen.
 * Started by ForegroundWatcher with "reForeground" it only shows briefly and goes back.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Milliseconds, used both for the return-from-background finish and for the normal wait before
     * the main screen.
     */
    private static final long SPLASH_DELAY = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private View consentPanel;
    private RecyclerView guideView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        consentPanel = findViewById(R.id.splash_consent);
        guideView = findViewById(R.id.splash_guide);

        // Back from the background: finishing returns the user to where they were.
        if (getIntent().getBooleanExtra("reForeground", false)) {
            handler.postDelayed(this::finish, SPLASH_DELAY);
            // Returning here skips the consent and guide checks entirely.
            return;
        }

        if (AppPrefs.getInstance().isPrivacyAccepted()) {
            afterConsent();
        } else {
            showConsent();
        }
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message, including both kinds of delayed
        // step.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 同意 stores the consent and continues; 不同意 leaves the app.
     */
    private void showConsent() {
        consentPanel.setVisibility(View.VISIBLE);
        findViewById(R.id.splash_privacy_link).setOnClickListener(
                v -> IntentUtil.startWeb(this, WebActivity.PAGE_PRIVACY));
        findViewById(R.id.splash_agree).setOnClickListener(v -> {
            // Stored before continuing, so consent is asked only once across launches.
            AppPrefs.getInstance().setPrivacyAccepted(true);
            consentPanel.setVisibility(View.GONE);
            afterConsent();
        });
        findViewById(R.id.splash_disagree).setOnClickListener(v -> finish());
    }

    private void afterConsent() {
        if (AppPrefs.getInstance().isFirstEnter()) {
            showGuide();
        } else {
            handler.postDelayed(this::enterMain, SPLASH_DELAY);
        }
    }

    /**
     * Three full-width pages; 下一步 moves to the next one, 立即使用 on the last one continues.
     */
    private void showGuide() {
        guideView.setVisibility(View.VISIBLE);
        guideView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // A horizontal list with a PagerSnapHelper makes each swipe settle on one whole page.
        new PagerSnapHelper().attachToRecyclerView(guideView);

        GuideAdapter adapter = new GuideAdapter(this);
        // A mutable copy; the adapter keeps this list itself, and the click listener reads its
        // size.
        List<Integer> pages = new ArrayList<>(Arrays.asList(R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3));
        adapter.setData(pages);
        adapter.setOnGuideClickListener(position -> {
            // With three pages, taps on pages 0 and 1 move to pages 1 and 2, and a tap on page 2
            // clears the first-enter flag and opens the main screen.
            if (position < pages.size() - 1) {
                guideView.scrollToPosition(position + 1);
            } else {
                // Cleared only on the last page, so leaving the guide midway shows it again on the
                // next launch.
                AppPrefs.getInstance().setFirstEnter(false);
                enterMain();
            }
        });
        guideView.setAdapter(adapter);
    }

    private void enterMain() {
        // Stops a second start of MainActivity, for example a repeated tap on the last guide page
        // after finish has begun.
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}

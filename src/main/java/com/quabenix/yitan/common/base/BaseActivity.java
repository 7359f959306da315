/*
 * Subclasses opt into EventBus by calling initBase and get an onResumeLoad hook, while onDestroy
 * undoes only a registration this class made.
 */
package com.quabenix.yitan.common.base;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Base for activities that set their own content view. initBase() subscribes the activity to
 * EventBus; every resume calls onResumeLoad().
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * True only when this class did the registering, so onDestroy never removes a registration
     * someone else made.
     */
    private boolean eventBusRegistered;

    /**
     * Registers this activity with EventBus once; onDestroy unregisters it. The subclass must have
     * at least one @Subscribe method, or EventBus throws.
     */
    public void initBase() {
        if (!eventBusRegistered && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            eventBusRegistered = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumeLoad();
    }

    /**
     * Called on every resume. Empty by default.
     */
    protected void onResumeLoad() {
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed activity.
        if (eventBusRegistered) {
            EventBus.getDefault().unregister(this);
            eventBusRegistered = false;
        }
        super.onDestroy();
    }
}

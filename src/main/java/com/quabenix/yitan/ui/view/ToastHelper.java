/*
 * with picks a long-lived context once. Each show call then checks that context and the text, and
 * either builds a short Toast directly on the main thread or posts the same work to a Handler on
 * the main Looper.
 */
package com.quabenix.yitan.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.quabenix.yitan.MainApp;

/**
 * Short toasts through the application context, so a toast may outlive the screen that asked for
 * it. Calls from other threads are moved to the main thread; a null or empty text shows nothing.
 */
public class ToastHelper {

    private final Context context;

    private ToastHelper(Context context) {
        this.context = context;
    }

    public static ToastHelper with(Context context) {
        // Falls back in order: the application context, then the given context when its
        // application context is null, then MainApp.getAppContext() when no context was given.
        Context appContext = context != null ? context.getApplicationContext() : null;
        if (appContext == null) {
            appContext = context != null ? context : MainApp.getAppContext();
        }
        return new ToastHelper(appContext);
    }

    public void show(int resId) {
        if (context != null) {
            show(context.getString(resId));
        }
    }

    public void show(final String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // Comparing loopers tells whether the caller is on the main thread; a network callback
        // thread, for example, takes the posting branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}

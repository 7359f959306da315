/*
 * Every screen helper builds an explicit Intent, adds its extras and hands it to start(), the only
 * place that launches an activity; the login helpers differ only in the mode string they pass.
 * Location work goes through startLocationService, reached either right after the permission
 * result or from handlePending, which checks the permission itself. Callers may pass the
 * application context, which is why start() adds the new-task flag when needed.
 */
package com.quabenix.yitan.app.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.quabenix.yitan.MainApp;
import com.quabenix.yitan.entity.MyAddress;
import com.quabenix.yitan.ui.activity.AddFriendActivity;
import com.quabenix.yitan.ui.activity.AddressActivity;
import com.quabenix.yitan.ui.activity.LoginActivity;
import com.quabenix.yitan.ui.activity.QrCodeActivity;
import com.quabenix.yitan.ui.activity.RechargeActivity;
import com.quabenix.yitan.ui.activity.SettingActivity;
import com.quabenix.yitan.ui.activity.TrackActivity;
import com.quabenix.yitan.ui.activity.WebActivity;
import com.quabenix.yitan.ui.service.LocationService;

/**
 * Starts the app's screens and the location service. A context that is not an Activity starts
 * screens in a new task.
 */
public class IntentUtil {

    /**
     * LoginActivity's String extra: "phone", "alternate" or "relogin".
     */
    public static final String EXTRA_LOGIN_MODE = "mode";
    public static final String MODE_PHONE = "phone";
    public static final String MODE_ALTERNATE = "alternate";
    public static final String MODE_RELOGIN = "relogin";

    private IntentUtil() {
    }

    public static void startPhoneLogin(Context context) {
        startLogin(context, MODE_PHONE);
    }

    public static void startAlternatePhoneLogin(Context context) {
        startLogin(context, MODE_ALTERNATE);
    }

    /**
     * After the server answered 401.
     */
    public static void startReLogin(Context context) {
        startLogin(context, MODE_RELOGIN);
    }

    /**
     * Shared by the three login entry points so the extra key and value always match the
     * constants.
     */
    private static void startLogin(Context context, String mode) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(EXTRA_LOGIN_MODE, mode);
        start(context, intent);
    }

    public static void startTrackActivity(Context context, String mobile) {
        Intent intent = new Intent(context, TrackActivity.class);
        // The mobile number travels as the String extra "mobile"; TrackActivity must read the same
        // key.
        intent.putExtra("mobile", mobile);
        start(context, intent);
    }

    /**
     * tag is one of WebActivity's PAGE_ constants.
     */
    public static void startWeb(Context context, int tag) {
        Intent intent = new Intent(context, WebActivity.class);
        // The key "TAG" is upper case, unlike the other extras; a reader must use the exact
        // spelling.
        intent.putExtra("TAG", tag);
        start(context, intent);
    }

    public static void startVipActivity(Context context) {
        start(context, new Intent(context, RechargeActivity.class));
    }

    public static void startAddFriendActivity(Context context) {
        start(context, new Intent(context, AddFriendActivity.class));
    }

    /**
     * item is null for a new address; otherwise it goes as the Serializable extra "address".
     */
    public static void startAddressActivity(Context context, MyAddress item) {
        Intent intent = new Intent(context, AddressActivity.class);
        if (item != null) {
            intent.putExtra("address", item);
        }
        start(context, intent);
    }

    public static void startQrCode(Context context) {
        start(context, new Intent(context, QrCodeActivity.class));
    }

    public static void startSetting(Context context) {
        start(context, new Intent(context, SettingActivity.class));
    }

    /**
     * The system's details page of this app, where permissions are switched.
     */
    public static void startPermissionSetting(Context context) {
        // The settings action expects a package: URI naming the app, built here from this
        // package's name.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        start(context, intent);
    }

    /**
     * Location permission was just granted (request 1003): start the location service.
     */
    public static void startAfterPermissionGranted(Activity activity) {
        // Unlike handlePending, this does not check the permission; it relies on the caller's
        // grant result.
        startLocationService(activity);
    }

    /**
     * Starts the location service when location permission is already granted.
     */
    public static void handlePending() {
        // Uses the application context, so this only works after MainApp.onCreate has run.
        Context context = MainApp.getAppContext();
        // When the permission is missing nothing happens and nothing is requested; the caller must
        // ask for it separately.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            startLocationService(context);
        }
    }

    private static void startLocationService(Context context) {
        context.startService(new Intent(context, LocationService.class));
    }

    private static void start(Context context, Intent intent) {
        // Android rejects startActivity from a non-Activity context without
        // FLAG_ACTIVITY_NEW_TASK, so application or service contexts get the flag; an Activity
        // keeps the new screen in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

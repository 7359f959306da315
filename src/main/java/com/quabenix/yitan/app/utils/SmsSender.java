/*
 * Sends a text message through the platform SmsManager, splitting long bodies into parts and
 * attaching sent and delivery broadcasts to each. A lazily created singleton holds the application
 * context that the PendingIntents need. Results arrive only as broadcasts with the sendAction and
 * deliveredAction strings, so a receiver must register for those exact values; the class reports
 * nothing itself.
 */
package com.quabenix.yitan.app.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import com.quabenix.yitan.MainApp;

import java.util.ArrayList;

public class SmsSender {

    public static String sendAction = "SMS_SEND_ACTIOIN";
    public static String deliveredAction = "SMS_DELIVERED_ACTION";
    private static SmsSender instance;
    private Context context;

    private SmsSender(Context context) {
        this.context = context;
    }

    public static SmsSender getInstance() {
        if (instance == null) {
            synchronized (SmsSender.class) {
                if (instance == null) {
                    instance = new SmsSender(MainApp.getAppContext());
                }
            }
        }

        return instance;
    }

    public void sendSms(String phonenumber, String smsBody) {
        ArrayList<PendingIntent> sentIntentList = new ArrayList<PendingIntent>();
        ArrayList<PendingIntent> deliverIntentList = new ArrayList<PendingIntent>();
        SmsManager sms = SmsManager.getDefault();
        try {
            Intent mIntent = new Intent(sendAction);
            Intent dIntent = new Intent(deliveredAction);
            // Request code 0 with the same action yields one PendingIntent per action, and every
            // part reuses it, so each part's status arrives as the same broadcast.
            PendingIntent sentPI = PendingIntent.getBroadcast(context, 0, mIntent, PendingIntent.FLAG_IMMUTABLE);
            PendingIntent deliverPI = PendingIntent.getBroadcast(context, 0, dIntent, PendingIntent.FLAG_IMMUTABLE);
            ArrayList<String> mesgList = sms.divideMessage(smsBody);
            for (int i = 0; i < mesgList.size(); i++) {
                sentIntentList.add(i, sentPI);
                deliverIntentList.add(i, deliverPI);
            }
            sms.sendMultipartTextMessage(phonenumber, null, mesgList, sentIntentList, deliverIntentList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

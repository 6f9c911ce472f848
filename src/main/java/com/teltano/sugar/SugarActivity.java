/*
 * Starts the game's activity and turns the manifest meta-data into the two services it hands to
 * the base class: a PurchaseManager fed with the server URLs and the per-item Adjust tokens, and a
 * MoPubAdProvider fed with the ad units and the ads switch. It answers the base class's config and
 * version queries by asking the package manager again on each call. Local notifications are
 * scheduled as AlarmManager broadcasts, which NotificationReceiver turns into posted
 * notifications.
 */
package com.teltano.sugar;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.teltano.ad.AdConfig;
import com.teltano.ad.AdUnitMap;
import com.teltano.ad.MoPubAdProvider;

import iap.billing.PurchaseManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's activity. Its config is the manifest's application meta-data: ad units under
 * "ad_unit_" and a unit key, per-item Adjust purchase tokens under "adjust_iap_" and an item id,
 * "ads_enabled", "adjust_ad_impression_token", "verify_server_url" and "purchase_report_url".
 */
public class SugarActivity extends BaseGameActivity
{
    private static final String[] AD_UNIT_KEYS = {
            "banner", "interstitial", "reward_1", "reward_2", "aps", "smaato", "fyber", "vungle"};

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        // The holder is filled before super.onCreate, so the Application is already there while
        // the base class starts.
        ApplicationHolder.setApplication(getApplication());
        super.onCreate(savedInstanceState);
        // An instance that is not the root of its task stops here and never builds a second
        // purchase manager or ad provider.
        if (!isTaskRoot()) {
            return;
        }
        Bundle config = metaData();

        Map<String, String> adjustTokens = new HashMap<>();
        for (String key : config.keySet()) {
            // The prefix is cut off to leave the item id: "adjust_iap_coins" is stored under the
            // key "coins".
            if (key.startsWith("adjust_iap_")) {
                adjustTokens.put(key.substring("adjust_iap_".length()), config.getString(key));
            }
        }
        sugarBridge = new PurchaseManager(this, config.getString("verify_server_url"),
                config.getString("purchase_report_url"), adjustTokens);

        Map<String, String> units = new HashMap<>();
        // Each unit is read as "ad_unit_" plus its key; an absent one goes into the map as null.
        for (String key : AD_UNIT_KEYS) {
            units.put(key, config.getString("ad_unit_" + key));
        }
        AdConfig adConfig = new AdConfig();
        adConfig.setConfig(new AdUnitMap(units));
        // Bundle.getBoolean gives false for an absent key, so ads stay off unless the meta-data
        // turns them on.
        adConfig.setEnabled(config.getBoolean("ads_enabled"));
        setAdProvider(new MoPubAdProvider(this, adConfig));
    }

    private Bundle metaData()
    {
        try {
            Bundle data = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A missing meta-data block and a failed lookup both give the empty bundle, so callers
            // get defaults rather than null.
            return data != null ? data : Bundle.EMPTY;
        } catch (PackageManager.NameNotFoundException e) {
            return Bundle.EMPTY;
        }
    }

    private PackageInfo packageInfo()
    {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is expected to be found, so a failure is raised rather than
            // turned into a value.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The int config value, 0 when it is absent.
     */
    @Override
    public int getIntConfig(final String key)
    {
        return metaData().getInt(key);
    }

    /**
     * The string config value, null when it is absent.
     */
    @Override
    public String getStringConfig(String key)
    {
        return metaData().getString(key);
    }

    /**
     * The version code, as text.
     */
    @Override
    public String getVersionCode()
    {
        return String.valueOf(packageInfo().versionCode);
    }

    /**
     * The version name.
     */
    @Override
    public String getVersionName()
    {
        return packageInfo().versionName;
    }

    private PendingIntent notificationIntent(int id, Intent intent, int flags)
    {
        // The id is the request code and the receiver class makes the intent explicit, so each
        // notification id has its own PendingIntent; extras play no part in that match.
        return PendingIntent.getBroadcast(this, id, intent.setClass(this, NotificationReceiver.class),
                flags | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Schedules local notification id, shown delaySeconds from now with that title and body.
     */
    @Override
    public void scheduleNotification(int id, int delaySeconds, String title, String body, boolean sound)
    {
        Intent intent = new Intent().putExtra("id", id).putExtra("title", title)
                .putExtra("body", body).putExtra("sound", sound);
        // Multiplying by 1000L keeps the sum in long: 60 seconds gives now plus 60000 ms.
        // FLAG_UPDATE_CURRENT lets a second schedule of the same id overwrite the first one's
        // extras.
        getSystemService(AlarmManager.class).set(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + delaySeconds * 1000L,
                notificationIntent(id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * Cancels notification id, whether it is still pending or already shown.
     */
    @Override
    public void cancelNotification(int id)
    {
        // FLAG_NO_CREATE only looks up an existing PendingIntent and gives null when none is
        // pending; a bare Intent matches because extras are not compared.
        PendingIntent pending = notificationIntent(id, new Intent(), PendingIntent.FLAG_NO_CREATE);
        if (pending != null) {
            getSystemService(AlarmManager.class).cancel(pending);
            pending.cancel();
        }
        // This runs even when nothing was pending, so a notification that has already fired is
        // also taken down.
        getSystemService(NotificationManager.class).cancel(id);
    }

    /**
     * Posts the notification that the alarm carries, on a channel with sound or a silent one.
     */
    public static class NotificationReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // A missing extra counts as sound on.
            boolean sound = intent.getBooleanExtra("sound", true);
            NotificationChannel channel = sound
                    ? new NotificationChannel("sugar", context.getString(R.string.notification_channel), NotificationManager.IMPORTANCE_DEFAULT)
                    : new NotificationChannel("sugar_silent", context.getString(R.string.notification_channel_silent), NotificationManager.IMPORTANCE_LOW);
            if (!sound) {
                channel.setSound(null, null);
            }
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
            Notification notification = new Notification.Builder(context, channel.getId())
                    .setSmallIcon(android.R.drawable.ic_popup_reminder)
                    .setContentTitle(intent.getStringExtra("title"))
                    .setContentText(intent.getStringExtra("body"))
                    .setAutoCancel(true)
                    .build();
            // The notification is posted under the id it was scheduled with, which is what
            // cancelNotification(id) removes.
            manager.notify(intent.getIntExtra("id", 0), notification);
        }
    }
}

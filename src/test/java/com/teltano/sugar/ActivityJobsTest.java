/*
 * Checks the jobs SugarActivity and its base class do for the game through the Sugar entry points:
 * holding native callbacks until the activity is resumed and focused, app and device info, config
 * lookups, reading from a zip in the assets, vibration, exit, the intents for links, store, mail,
 * Facebook, Instagram and sharing, and the local notification alarm path. nextStarted runs due
 * tasks before taking the next started activity, so posted starts are seen, and installHandler
 * makes the package manager resolve a given intent to a named package.
 */
package com.teltano.sugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;

import com.teltano.GameSession;
import com.teltano.host.SugarLauncher;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystem;

public class ActivityJobsTest extends GameSession {
    private Intent nextStarted() {
        idle(0);
        return shadowOf(activity).getNextStartedActivity();
    }

    private void installHandler(Intent intent, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void callbacksWaitForResumeAndFocusThenGoInOrder() throws Exception {
        start();
        // Paused and unfocused, the activity queues both callbacks rather than delivering them.
        controller.pause();
        activity.onWindowFocusChanged(false);
        Sugar.signInFacebook();
        // An unknown item is answered as failed, with code -1.
        Sugar.pay("unknown_item");
        idle(1000);
        assertTrue(callbacks().isEmpty());

        // Resume alone is not enough; the callbacks go out only once focus returns too, in the
        // order they were asked.
        controller.resume();
        idle(0);
        assertTrue(callbacks().isEmpty());
        activity.onWindowFocusChanged(true);
        idle(0);
        assertEquals(Arrays.asList("onFacebookSignInRsp [,,,]", "onPayResult unknown_item false -1"), callbacks());
    }

    @Test
    public void appAndDeviceInfo() throws Exception {
        start();
        assertEquals("com.teltano.sugar", Sugar.getPackage());
        assertEquals("1.0", Sugar.getVersion());
        assertEquals("1", Sugar.getBuild());
        assertEquals(DeviceUtils.getDeviceName(), Sugar.getModel());
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), Sugar.getOsVersion());
        assertEquals(Locale.getDefault().getCountry(), Sugar.getCountry());
        assertEquals(TimeZone.getDefault().getID(), Sugar.getTimeZone());
        assertEquals("google", Sugar.getChannel());
        // The Adjust id is expected to be 32 characters long.
        assertEquals(32, Sugar.getAdjustId().length());
    }

    @Test
    public void configValuesAndAbsentKeys() throws Exception {
        SugarLauncher.config().putInt("max_level", 30);
        start();
        assertEquals(30, Sugar.getIntConfig("max_level"));
        // The channel comes from the UMENG_CHANNEL meta-data value.
        assertEquals("google", Sugar.getStringConfig("UMENG_CHANNEL"));
        // Absent keys give 0 for ints and null for strings.
        assertEquals(0, Sugar.getIntConfig("no_such_key"));
        assertNull(Sugar.getStringConfig("no_such_key"));
    }

    @Test
    public void readsOneFileOutOfAZipInTheAssets() throws Exception {
        start();
        // The entry name must be its full path inside the zip; a missing entry or a missing zip
        // gives null.
        byte[] level = Sugar.readZipEntry("data.zip", "levels/level1.json");
        assertEquals("{\"level\":1,\"moves\":20}\n", new String(level, StandardCharsets.UTF_8));
        assertNull(Sugar.readZipEntry("data.zip", "level1.json"));
        assertNull(Sugar.readZipEntry("missing.zip", "readme.txt"));
    }

    @Test
    public void vibratesHalfASecondAndToleratesNoActivity() throws Exception {
        // Called before start, with no activity, it must not throw; after start it vibrates for
        // 500 ms.
        Sugar.vibrate();
        start();
        Sugar.vibrate();
        Vibrator vibrator = activity.getSystemService(Vibrator.class);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void exitFinishesTheActivity() throws Exception {
        start();
        Sugar.exit();
        // The idle lets any posted work run before the finishing check.
        idle(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void opensLinksRatesAndSendsFeedback() throws Exception {
        start();
        Sugar.openLink("https://example.com/news");
        Intent link = nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/news", link.getDataString());

        Sugar.rateApp();
        // Rating opens the market details page for the app's own package.
        assertEquals("market://details?id=com.teltano.sugar", nextStarted().getDataString());

        Sugar.sendFeedback();
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // The subject is the app name, then the version name with the version code in brackets.
        assertEquals("Sugar 1.0(1)", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void facebookPageOpensInTheAppElseInTheBrowser() throws Exception {
        start();
        Sugar.openFbPage("12345", "sugargame");
        assertEquals("https://www.facebook.com/sugargame", nextStarted().getDataString());

        installHandler(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/12345")), "com.facebook.katana");
        Sugar.openFbPage("12345", "sugargame");
        assertEquals("fb://page/12345", nextStarted().getDataString());
    }

    @Test
    public void instagramProfileOpensInTheAppElseOnTheWeb() throws Exception {
        start();
        // With checkActivities on, starting an intent that nothing resolves fails, so each handler
        // is installed first; once the Instagram app resolves the _u link, that link is started
        // with its package set.
        shadowOf(activity.getApplication()).checkActivities(true);
        installHandler(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/sugargame")), "org.browser");
        Sugar.openInstagram("sugargame");
        assertEquals("http://instagram.com/sugargame", nextStarted().getDataString());

        installHandler(new Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com/_u/sugargame"))
                .setPackage("com.instagram.android"), "com.instagram.android");
        Sugar.openInstagram("sugargame");
        Intent app = nextStarted();
        assertEquals("https://instagram.com/_u/sugargame", app.getDataString());
        assertEquals("com.instagram.android", app.getPackage());
    }

    @Test
    public void shareOpensAChooserWithTheTextAndTheFile() throws Exception {
        start();
        // The path's extension sets the type, image/png for .png, and the path goes along as a
        // file URI; the text is the description and the link joined by one space.
        Sugar.share(2, "New record", "I scored 900", "https://example.com/game", "/sdcard/shot.png");
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("New record", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("I scored 900 https://example.com/game", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("image/png", send.getType());
        assertEquals(Uri.parse("file:///sdcard/shot.png"), send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
    }

    @Test
    public void facebookSignInWithNoHelperAnswersEmpty() throws Exception {
        start();
        // With no helper registered, sign-in answers with four empty fields.
        Sugar.signInFacebook();
        idle(0);
        assertEquals(Arrays.asList("onFacebookSignInRsp [,,,]"), callbacks());
    }

    @Test
    public void scheduledNotificationShowsWhenItsAlarmFires() throws Exception {
        start();
        // sound false picks the silent channel; the alarm is due 60 s, or 60000 ms, after now.
        Sugar.scheduleNotification(7, 60, "Lives are full", "Come back and play", false);
        ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(ShadowSystem.currentTimeMillis() + 60000, alarm.getTriggerAtMs());

        // Sending the alarm's PendingIntent runs NotificationReceiver as the alarm would.
        alarm.operation.send();
        idle(0);
        Notification shown = shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(7);
        assertNotNull(shown);
        assertEquals("Lives are full", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back and play", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("sugar_silent", shown.getChannelId());
        assertNull(activity.getSystemService(NotificationManager.class).getNotificationChannel("sugar_silent").getSound());
    }

    @Test
    public void cancelRemovesThePendingAndTheShownNotification() throws Exception {
        start();
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        Sugar.scheduleNotification(3, 10, "Gift", "Open it", true);
        shadowOf(activity.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation.send();
        idle(0);
        assertEquals("sugar", shadowOf(manager).getNotification(3).getChannelId());
        // Scheduling id 3 again leaves a pending alarm beside the shown notification, so cancel
        // has both to remove.
        Sugar.scheduleNotification(3, 10, "Gift", "Open it", true);

        Sugar.cancelNotification(3);
        assertNull(shadowOf(activity.getSystemService(AlarmManager.class)).getNextScheduledAlarm());
        assertNull(shadowOf(manager).getNotification(3));
    }
}

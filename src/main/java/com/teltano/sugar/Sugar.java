/*
 * Static facade that forwards game-side calls to the single BaseGameActivity.instance for config,
 * device info, ads, purchases, notifications, sharing and opening external apps or links. Methods
 * that start activities or use SocialHelper are posted to the UI thread with runOnUiThread, and
 * the other forwarding methods run on the caller's thread. Activity starts go through
 * startActivitySafely, which logs failures instead of throwing them. Vibrate is the only method
 * that checks whether the activity instance is null; the others expect it to be set. The native
 * declarations at the end are implemented in native code reached through JNI.
 */
package com.teltano.sugar;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import lib.social.helper.SocialHelper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class Sugar {

    /**
     * Package-private entry point for other classes in this package; a failed launch is logged and
     * never reaches the caller.
     */
    static void launchIntent(Intent i) {
        startActivitySafely(i);
    }

    private static void startActivitySafely(Intent i) {
        try {
            BaseGameActivity.instance.startActivity(i);
        } catch (Exception e) {
            Log.e("Sugars", "startActivity", e);
        }
    }

    public static void cancelNotification(int id)
    {
        BaseGameActivity.instance.cancelNotification(id);
    }

    public static void exit()
    {
        // Finishing is posted to the UI thread, so exit returns at once no matter which thread
        // calls it.
        BaseGameActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseGameActivity.instance.finish();
            }
        });

    }

    public static String getAdjustId()
    {
        return BaseGameActivity.instance.getAdid();
    }

    public static int getBannerHeight()
    {
        return BaseGameActivity.instance.getBannerHeight();
    }

    public static String getBuild()
    {
        return BaseGameActivity.instance.getVersionCode();
    }

    public static String getChannel()
    {
        PackageManager packageManager = BaseGameActivity.instance.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            // An empty string is returned only when this lookup throws NameNotFoundException;
            // otherwise the result is the channel string stored in the manifest meta-data, or null
            // if that key is missing.
            applicationInfo = packageManager.getApplicationInfo(BaseGameActivity.instance.getPackageName(), PackageManager.GET_META_DATA);
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        return applicationInfo.metaData.getString("UMENG_CHANNEL");
    }

    public static String getCountry()
    {
        // Two-letter region code of the default locale, which can be empty when the locale has no
        // region.
        return Locale.getDefault().getCountry();
    }

    public static int getIntConfig(String key)
    {
        return BaseGameActivity.instance.getIntConfig(key);
    }

    public static String getModel()
    {
        return DeviceUtils.getDeviceName();
    }

    public static String getOsVersion()
    {
        // Gives the API level as a decimal string, so API level 33 becomes "33".
        return "" + Build.VERSION.SDK_INT;
    }

    public static String getPackage()
    {
        return BaseGameActivity.instance.getPackageName();
    }

    public static String getPrice(String id)
    {
        return BaseGameActivity.instance.getPrice(id);
    }

    public static String getStringConfig(String key)
    {
        return BaseGameActivity.instance.getStringConfig(key);
    }

    public static String getTimeZone()
    {
        return TimeZone.getDefault().getID();
    }

    public static String getVersion()
    {
        return BaseGameActivity.instance.getVersionName();
    }

    public static void grantGdprConsent()
    {
        BaseGameActivity.instance.grantGdprConsent();
    }

    public static void hideBannerAd()
    {
        BaseGameActivity.instance.hideBanner();
    }

    public static boolean isAdReady(int type)
    {
        return BaseGameActivity.instance.isAdReady(type);
    }

    public static boolean isBannerEnabled()
    {
        return BaseGameActivity.instance.isBannerEnabled();
    }

    public static boolean isIapEnabled()
    {
        // IAP counts as enabled whenever the activity has a sugarBridge, with no other check.
        return BaseGameActivity.instance.sugarBridge != null;
    }

    public static void openFbPage(final String pageId, final String fbUrl)
    {
        BaseGameActivity.instance.runOnUiThread(() -> {
            PackageManager packageManager = BaseGameActivity.instance.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String uri = "fb://page/" + pageId;
            intent.setData(Uri.parse(uri));
            // Open the page in the Facebook app if it is installed, otherwise in the browser
            List activities = packageManager.queryIntentActivities(intent, 0);
            boolean noFacebookApp = activities.isEmpty();
            if (noFacebookApp)
            {
                String uriBrowser = "https://www.facebook.com/" + fbUrl;
                intent.setData(Uri.parse(uriBrowser));
                startActivitySafely(intent);
            }
            else
            {
                startActivitySafely(intent);
            }
        });
    }
    
    public static void openInstagram(String id)
    {
        BaseGameActivity.instance.runOnUiThread(() ->{
            PackageManager packageManager = BaseGameActivity.instance.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String uri = "https://instagram.com/_u/" + id;
            intent.setData(Uri.parse(uri));
            // Limiting the intent to the Instagram app package makes startActivity throw
            // ActivityNotFoundException when that app is not installed, and that exception
            // triggers the browser fallback.
            intent.setPackage("com.instagram.android");
            try {
                BaseGameActivity.instance.startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                // A new intent is built with no package set, so any app that handles web URLs can
                // open the profile. This fallback is the only launch that goes through the safe
                // wrapper; other errors from the first startActivity are not caught.
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://instagram.com/" + id));
                startActivitySafely(intent);
            }
        });
    }

    public static void openLink(final String url)
    {
        BaseGameActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                launchIntent(intent);
            }
        });
    }

    public static void pay(String id)
    {
        BaseGameActivity.instance.pay(id);
    }

    public static void rateApp()
    {
        BaseGameActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Opens the store listing for this app through a market URI. If no store app is
                // installed, the launch fails and is only logged.
                intent.setData(Uri.parse("market://details?id=" + BaseGameActivity.instance.getPackageName()));
                launchIntent(intent);
            }
        });
    }

    public static byte[] readZipEntry(String zipFile, String filename)
    {
        try {
            // Returns null both when the entry is missing and when reading fails, so callers
            // cannot tell those two cases apart.
            return AssetZipReader.extractEntry(BaseGameActivity.instance, zipFile, filename);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void restorePurchase()
    {
        BaseGameActivity.instance.restorePurchases();
    }

    public static void revokeGdprConsent()
    {
        BaseGameActivity.instance.revokeGdprConsent();
    }

    public static void scheduleNotification(int id, int delaySeconds, String title, String body, boolean sound)
    {
        // The arguments are passed through unchanged; delaySeconds is in seconds, as its name and
        // the activity call suggest.
        BaseGameActivity.instance.scheduleNotification(id, delaySeconds, title, body, sound);
    }

    public static void sendFeedback()
    {
        BaseGameActivity.instance.runOnUiThread(new Runnable()
        {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                // Sets a mailto URI with ACTION_SENDTO so that only email apps offer to handle it,
                // and puts the app version info in the subject.
                intent.setData(Uri.parse("mailto:feedback@studio.example"));
                intent.putExtra(Intent.EXTRA_SUBJECT, BaseGameActivity.instance.getAppVersionInfo());
                launchIntent(intent);
            }
        });
    }

    public static void share(final int targetAppId, final String what, final String desc, final String link, final String file)
    {
        BaseGameActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SocialHelper helper = BaseGameActivity.instance.getHelper(targetAppId);

                // Fall back to the default helper when none is registered for the target
                if (helper == null) {
                    helper = BaseGameActivity.instance.getActivityHelper();
                }

                if (helper != null) {
                    helper.share(targetAppId, what, desc, link, file);
                }
            }
        });
    }

    public static void showAd(int type)
    {
        BaseGameActivity.instance.showAd(type);
    }

    public static void showBannerAd()
    {
        BaseGameActivity.instance.showBanner();
    }

    public static void signInFacebook()
    {

        BaseGameActivity.instance.runOnUiThread(() -> {
            // Helper id 1 is the one used for Facebook sign-in here.
            SocialHelper helper = BaseGameActivity.instance.getHelper(1);

            if (helper != null) {
                helper.signIn();
            }
            else {
                // With no helper, empty id and name strings are passed on, so the sign-in result
                // is still reported, as an empty one.
                BaseGameActivity.instance.notifyFacebookSignIn("", "", "", "");
            }
        });
    }

    public static void vibrate() {
        BaseGameActivity activity = BaseGameActivity.instance;
        // This is the only method here that allows the activity instance to be null; the call does
        // nothing until the instance is set.
        if (activity != null) {
            activity.vibrate();
        }
    }

    /**
     * The declarations from here to the end are implemented in native code through JNI; calling
     * one before its library is loaded throws UnsatisfiedLinkError.
     */
    public static native int getIapItemType(String id);

    public static native String[] getIapItems();

    public static native String getUserToken();

    public static native boolean isAdEnabled();
    
    public static native void onFacebookSignInRsp(String id, String name, String firstName, String lastName);

    /**
     * Package-private, so only classes in this package can send the restore-finished notice to
     * native code.
     */
    static native void onIapRestoreFinish();

    /**
     * Package-private; reports a purchase result for item id to native code, with a success flag
     * and an error code.
     */
    static native void onPayResult(String id, boolean retVal, int errCode);

    public static native void openUrl(String url);

    static native void setSubscriptionExpired(String id, boolean expired);
}

/*
 * Base Cocos2d-x activity that connects the game's static Sugar callbacks with an optional ad
 * provider, an optional billing catalog and the Android lifecycle. Calls from the game to ads or
 * billing are posted to the UI thread, because Android views may only be touched there. Results
 * going back to the game pass through runWhenReady: it runs them on the GL thread at once if the
 * activity is both resumed and focused, and otherwise queues them. flushPendingRunnables drains
 * that queue from onResume or when focus is gained. The static instance is set in onCreate and
 * cleared in onDestroy, which then ends the whole process.
 */
package com.teltano.sugar;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.SparseArray;
import android.widget.FrameLayout;

import com.adjust.sdk.Adjust;
import com.teltano.ad.AdProvider;

import iap.billing.ItemCatalog;

import lib.game.activity.ActivityHelper;
import lib.game.activity.ActivityResultListener;

import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Subclasses supply config values, the version and local notifications. The activity queues game
 * callbacks until it is both resumed and focused.
 */
@SuppressLint("Registered")
public abstract class BaseGameActivity extends Cocos2dxActivity
{
    /**
     * Static handle on the live activity. onDestroy clears it only while it still points at this
     * object, so an older activity being destroyed cannot null out a newer one.
     */
    public static BaseGameActivity instance;
    /**
     * Listeners keyed by target app id. onActivityResult hands every result to all of them, and
     * getHelper returns null for an id that has no entry.
     */
    private SparseArray<ActivityResultListener> helpers = new SparseArray<>();
    /**
     * Created only in onCreate, and only when this activity is the task root; in every other case
     * it stays null.
     */
    private ActivityResultListener helper;

    /**
     * Null means billing is unavailable. In that case pay reports a failure at once and
     * restorePurchases reports that the restore is finished at once, so the game is never left
     * waiting.
     */
    protected ItemCatalog sugarBridge;
    /**
     * Both flags must be true before queued game callbacks may run. resumed follows onResume and
     * onPause, and hasWindowFocus follows onWindowFocusChanged.
     */
    protected boolean resumed, hasWindowFocus;
    /**
     * Optional; every ad method checks for null, so until setAdProvider is called the ad calls do
     * nothing and the ad queries return false or 0.
     */
    private AdProvider adProvider;
    /**
     * Game callbacks waiting for resume and focus, kept in insertion order.
     */
    private ArrayList<Runnable> pendingRunnables = new ArrayList<>();

    /**
     * Posts each queued runnable to the GL thread in the order it was queued, then empties the
     * list. For example, a restore that finishes while the activity is paused is queued, and it
     * runs once onResume has fired and focus is held.
     */
    private void flushPendingRunnables()
    {
        // onResume calls this before focus may have arrived, so the queue is kept until both
        // conditions hold; focus gain then calls this again.
        if (!resumed || !hasWindowFocus) return;

        for (Runnable runnable : pendingRunnables) {
            runOnGLThread(runnable);
        }

        pendingRunnables.clear();
    }

    public abstract int getIntConfig(final String key);

    public abstract void cancelNotification(final int id);

    public abstract void scheduleNotification(int id, int delaySeconds, String title, String body, boolean sound);

    public abstract String getStringConfig(String key);

    public abstract String getVersionCode();

    public abstract String getVersionName();

    /**
     * Returns null when no listener is registered under targetAppId.
     */
    public ActivityResultListener getHelper(int targetAppId)
    {
        return helpers.get(targetAppId);
    }

    public boolean isAdReady(final int type)
    {
        return adProvider != null && adProvider.isAdReady(type);
    }

    /**
     * Callers may be on the GL thread, so the provider call is posted to the UI thread. Nothing
     * happens when there is no provider.
     */
    public void showAd(final int type)
    {
        if (adProvider == null) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                adProvider.showAd(type);
            }
        });
    }

    public ActivityResultListener getActivityHelper()
    {
        return helper;
    }

    public FrameLayout getFrameLayout()
    {
        // mFrameLayout is the field inherited from Cocos2dxActivity.
        return this.mFrameLayout;
    }

    public void grantGdprConsent()
    {
        if (adProvider != null) adProvider.grantGdprConsent();
    }

    public void hideBanner()
    {
        if (adProvider == null) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                adProvider.hideBanner();
            }
        });
    }

    public boolean isBannerEnabled()
    {
        return adProvider != null && adProvider.isBannerEnabled();
    }

    /**
     * Goes through runWhenReady, so Sugar is called on the GL thread and only while the activity
     * is resumed and focused.
     */
    public void notifyIapRestoreFinish()
    {
        runWhenReady(new Runnable() {
            @Override
            public void run()
            {
                Sugar.onIapRestoreFinish();
            }
        });
    }

    /**
     * Without a catalog the restore is reported as finished at once. Otherwise queryPurchases runs
     * on the UI thread.
     */
    public void restorePurchases()
    {
        if (sugarBridge == null) {
            notifyIapRestoreFinish();
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                sugarBridge.queryPurchases();
            }
        });
    }

    public void revokeGdprConsent()
    {
        if (adProvider != null) adProvider.revokeGdprConsent();
    }

    public void showBanner()
    {
        if (adProvider == null) return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adProvider.showBanner();
            }
        });
    }

    /**
     * Vibrates for 500 ms. API 26 and later use a one-shot VibrationEffect at default amplitude;
     * older releases use the millisecond overload.
     */
    public void vibrate()
    {
        Vibrator v = (Vibrator)getSystemService(VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(500);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Walks the SparseArray by index and gives each listener every result; nothing filters by
        // requestCode.
        for (int i = 0; i < helpers.size(); ++i) {
            final int key = helpers.keyAt(i);
            helpers.get(key).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed()
    {
        // The ad provider sees the back press first, and the default back handling always follows.
        if (adProvider != null) {
            adProvider.onBackPressed(this);
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        instance = this;
        super.onCreate(savedInstanceState);
        // A second instance launched into an existing task returns right after super.onCreate. It
        // skips the GL view settings, and helper stays null.
        if (!isTaskRoot()) {
            return;
        }
        // Turns off multi-touch and keeps the screen awake while the game view is shown.
        getGLSurfaceView().setMultipleTouchEnabled(false);
        getGLSurfaceView().setKeepScreenOn(true);

        helper = new ActivityHelper(this);
    }

    @Override
    protected void onDestroy()
    {
        if (adProvider != null) {
            adProvider.onDestroy(this);
        }

        if (instance == this) {
            instance = null;
        }

        super.onDestroy();
        // Runs after super.onDestroy and ends the whole process, static state included, together
        // with this activity.
        Process.killProcess(Process.myPid());
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // From now on, runWhenReady queues callbacks instead of running them.
        resumed = false;
        if (adProvider != null) adProvider.onPause(this);
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        if (adProvider != null) adProvider.onRestart(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        resumed = true;
        if (adProvider != null) adProvider.onResume(this);
        // Runs after the provider's onResume; the queue is drained only if window focus is already
        // held.
        flushPendingRunnables();
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        if (adProvider != null) {
            adProvider.onStart(this);
        }
    }

    @Override
    protected void onStop()
    {
        // The provider is stopped before super.onStop, the reverse of onStart, where the provider
        // is started after super.
        if (adProvider != null) {
            adProvider.onStop(this);
        }

        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // Losing focus only clears the flag, so callbacks queue up; gaining focus tries to drain
        // the queue.
        hasWindowFocus = hasFocus;
        if (hasFocus) flushPendingRunnables();
    }

    protected void setAdProvider(AdProvider ad)
    {
        this.adProvider = ad;
    }

    public String getPrice(String sku)
    {
        // The field is read once into a local, so the null check and the call see the same object.
        // Returns null when there is no catalog.
        ItemCatalog b = sugarBridge;
        return b == null ? null : b.getDetail(sku);
    }

    public int getBannerHeight()
    {
        // Reports 0 when there is no ad provider, so layout code can use the value directly.
        return adProvider != null ? adProvider.getBannerHeight() : 0;
    }

    public String getAdid()
    {
        return Adjust.getAdid();
    }

    /**
     * Queues a failure result with billing code -1 when there is no catalog; otherwise starts the
     * purchase on the UI thread.
     */
    public void pay(final String sku)
    {
        if (sugarBridge == null) {
            // no billing result code available, report a failure
            reportPayResult(sku, false, -1);
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                sugarBridge.purchase(sku);
            }
        });
    }

    /**
     * Like the other notify methods, delivers the sign-in data to Sugar through runWhenReady.
     */
    public void notifyFacebookSignIn(final String accesstoken, final String link, final String userId, final String userName)
    {
        runWhenReady(() -> Sugar.onFacebookSignInRsp(accesstoken, link, userId, userName));
    }


    /**
     * Formats "label versionName(versionCode)", for example "Game 1.2(12)". Returns an empty
     * string if the package cannot be found.
     */
    @SuppressLint("DefaultLocale")
    public String getAppVersionInfo()
    {
        try {
            //获取包管理器
            PackageManager pm = this.getPackageManager();
            //获取package的general package信息
            String packageName = this.getPackageName();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
            //获取package的package相关信息
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            return String.format("%s %s(%d)", applicationInfo.loadLabel(pm), packageInfo.versionName, packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Every purchase outcome reaches Sugar through here, including the -1 failure that pay reports
     * when there is no catalog.
     */
    public void reportPayResult(final String sku, final boolean success, final int billingCode)
    {
        runWhenReady(new Runnable() {
            @Override
            public void run() {
                Sugar.onPayResult(sku, success, billingCode);
            }
        });
    }

    public void notifySubscriptionExpired(final String sku, final boolean expired)
    {
        runWhenReady(new Runnable() {
            @Override
            public void run() {
                Sugar.setSubscriptionExpired(sku, expired);
            }
        });
    }

    /**
     * Runs the runnable on the GL thread right away if the activity is resumed and focused;
     * otherwise appends it to the queue that flushPendingRunnables drains later.
     */
    public void runWhenReady(final Runnable runnable)
    {
        if (resumed && hasWindowFocus) {
            runOnGLThread(runnable);
        } else {
            pendingRunnables.add(runnable);
        }
    }
}

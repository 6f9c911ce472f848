/*
 * Static helpers that read the app label through the PackageManager, convert dp to pixels using
 * the display density, and build a title-cased device name from Build fields. None of them keep
 * state.
 */
package com.teltano.sugar;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

public class DeviceUtils
{
    /**
     * Returns an empty string instead of throwing when the package lookup fails.
     */
    public static CharSequence getAppName(final Context ctx)
    {
        try
        {
            PackageManager packageManager = ctx.getPackageManager();
            ApplicationInfo ai = packageManager.getApplicationInfo(ctx.getPackageName(), 0);
            return ai.loadLabel(packageManager);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            return "";
        }
    }

    public static float dpToPx(final Context context, final float dp)
    {
        // Multiplies by the display density; for example, 16 dp at density 2.0 gives 32 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }


    @SuppressWarnings("unused")
    public static String getDeviceName()
    {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The check is case-sensitive. Manufacturer "acme" with model "acme x1" gives "Acme X1";
        // with model "Z5" it gives "Acme Z5", and the model itself is left uncapitalized.
        if (model.startsWith(manufacturer)) {
            return capitalizeWords(model);
        } else {
            return capitalizeWords(manufacturer) + " " + model;
        }
    }

    /**
     * Upper-cases the first letter at the start and the first letter after each whitespace and
     * leaves every other character unchanged, so "3d view" becomes "3D View". Null or empty input
     * is returned as is.
     */
    private static String capitalizeWords(String s)
    {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        StringBuilder phrase = new StringBuilder();
        for (char c : arr)
        {
            if (capitalizeNext && Character.isLetter(c))
            {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            }
            else if (Character.isWhitespace(c))
            {
                capitalizeNext = true;
            }
            phrase.append(c);
        }
        return phrase.toString();
    }

}

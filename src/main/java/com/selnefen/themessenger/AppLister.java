/*
 * Finds which apps from a fixed list of package names are installed, and looks up the icon and
 * label for any package name. listMessengerPackages asks the PackageManager for every launcher
 * activity and passes each one through isExcluded. It keeps a package name only when it exactly
 * equals one of the hard-coded names. getAppIcon and getAppLabel turn a package name into
 * something the screen can show. All three use the Context given to the constructor.
 */
package com.selnefen.themessenger;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class AppLister {

    /**
     * Used for every PackageManager lookup and for the fallback icon resource. It is kept as
     * given, so the Context passed in stays referenced for as long as this object exists.
     */
    Context context;

    public AppLister(Context c) {
        this.context = c;
    }

    /**
     * Returns the listed packages that have a launcher entry, in the order the PackageManager
     * reports their activities, not in the order of the checks below. When none of them is
     * installed, the result is an empty list, never null. For example, a query that yields an
     * activity from an unlisted package and then one from com.whatsapp gives just [com.whatsapp].
     */
    public List<String> listMessengerPackages() {
        // look for apps which are Messengers
        List<String> packageList = new ArrayList<>();

        // MAIN plus LAUNCHER matches the entries shown in the home-screen app drawer, so a package
        // with no launcher activity is never found here.
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        // get list of launcher activities
        final PackageManager packageManager = context.getPackageManager();
        // No query flags are passed. Each ResolveInfo carries the matched activity, and through it
        // the package name of the app that owns it.
        final List<android.content.pm.ResolveInfo> pkgAppsList = packageManager.queryIntentActivities(mainIntent, 0);

        for (android.content.pm.ResolveInfo app : pkgAppsList) {
            ActivityInfo activity = app.activityInfo;

            // Exclusion is checked before any name comparison, so an excluded entry is dropped
            // even when its package is on the list.
            if (isExcluded(app)) {
                continue;
            }

            // Each block compares the package name exactly and case-sensitively, adds the same
            // literal, and moves on to the next activity. A name that matches no block adds
            // nothing.
            if (activity.applicationInfo.packageName.equals("com.whatsapp")) {
                packageList.add("com.whatsapp");
                continue;
            }

            if (activity.applicationInfo.packageName.equals("com.facebook.katana")) {
                packageList.add("com.facebook.katana");
                continue;
            }

            if (activity.applicationInfo.packageName.equals("com.facebook.lite")) {
                packageList.add("com.facebook.lite");
                continue;
            }

            if (activity.applicationInfo.packageName.equals("com.instagram.android")) {
                packageList.add("com.instagram.android");
                continue;
            }

            if (activity.applicationInfo.packageName.equals("com.facebook.orca")) {
                packageList.add("com.facebook.orca");
                continue;
            }

            if (activity.applicationInfo.packageName.equals("com.facebook.mlite")) {
                packageList.add("com.facebook.mlite");
                continue;
            }

            if (activity.applicationInfo.packageName.equals("com.snapchat.android")) {
                packageList.add("com.snapchat.android");
                continue;
            }

            if (activity.applicationInfo.packageName.equals("kik.android")) {
                packageList.add("kik.android");
                continue;
            }

            if (activity.applicationInfo.packageName.equals("jp.naver.line.android")) {
                packageList.add("jp.naver.line.android");
                continue;
            }

            if (activity.applicationInfo.packageName.equals("com.tencent.mm")) {
                packageList.add("com.tencent.mm");
                continue;
            }

            if (activity.applicationInfo.packageName.equals("com.viber.voip")) {
                packageList.add("com.viber.voip");
                continue;
            }

            if (activity.applicationInfo.packageName.equals("com.sgiggle.production")) {
                packageList.add("com.sgiggle.production");
                continue;
            }

            if (activity.applicationInfo.packageName.equals("com.kakao.talk")) {
                packageList.add("com.kakao.talk");
                continue;
            }

            if (activity.applicationInfo.packageName.equals("com.imo.android.imoimbeta")) {
                packageList.add("com.imo.android.imoimbeta");
                continue;
            }

            if (activity.applicationInfo.packageName.equals("com.google.android.apps.messaging")) {
                packageList.add("com.google.android.apps.messaging");
                continue;
            }

            if (activity.applicationInfo.packageName.equals("com.aleskovacic.messenger")) {
                packageList.add("com.aleskovacic.messenger");
                continue;
            }

            if (activity.applicationInfo.packageName.equals("com.imo.android.imoim")) {
                packageList.add("com.imo.android.imoim");
                continue;
            }

            if (activity.applicationInfo.packageName.equals("com.skype.raider")) {
                packageList.add("com.skype.raider");
                continue;
            }

            if (activity.applicationInfo.packageName.equals("com.bbm")) {
                packageList.add("com.bbm");
                continue;
            }

            if (activity.applicationInfo.packageName.equals("org.telegram.messenger")) {
                packageList.add("org.telegram.messenger");
                continue;
            }

            if (activity.applicationInfo.packageName.equals("com.twitter.android")) {
                packageList.add("com.twitter.android");
                continue;
            }

            if (activity.applicationInfo.packageName.equals("com.vkontakte.android")) {
                packageList.add("com.vkontakte.android");
                continue;
            }

            if (activity.applicationInfo.packageName.equals("com.google.android.talk")) {
                packageList.add("com.google.android.talk");
                continue;
            }
        }

        return packageList;
    }

    /**
     * Returns false for every entry as written, so no launcher activity is dropped at this step.
     */
    public boolean isExcluded(android.content.pm.ResolveInfo r) {
        return false;
    }

    /**
     * Falls back to this app's own launcher icon when the package cannot be found, so a name that
     * has been uninstalled since listing still gets a drawable.
     */
    public Drawable getAppIcon(String packageName) {
        Drawable d;

        try {
            d = context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            d = ContextCompat.getDrawable(context, R.mipmap.ic_launcher);
        }

        return d;
    }

    /**
     * Returns the user-visible application name, or empty text when the package cannot be found.
     * The stack trace is printed, but the exception does not reach the caller.
     */
    public String getAppLabel(String packageName) {
        String ret_text = "";
        PackageManager pm = context.getPackageManager();
        ApplicationInfo ai;

        try {
            // Flags 0 requests the basic ApplicationInfo, which is all getApplicationLabel needs.
            ai = pm.getApplicationInfo( packageName, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            ai = null;
            e.printStackTrace();
        }

        if (ai != null) {
            ret_text = pm.getApplicationLabel(ai).toString();
        }

        return ret_text;
    }
}

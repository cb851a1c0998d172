/*
 * Serves MessengerAppTest through install and text, and is also a runnable test that boots the
 * app's launcher activity and dumps what it shows. start installs the packages named in the
 * installed property, finds the launcher activity through the package manager's launch intent for
 * the app's own package, and runs it to the resumed state. It then prints every log line and one
 * line per card, and writes a PNG of the window's decor view. The NATIVE graphics mode makes
 * Canvas drawing produce real pixels, which the saved image needs.
 */
package com.selnefen.themessenger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start: Robolectric, the app's host here, creates the manifest's application (MyApp), then
 * this starts the launcher activity with the packages of -Dinstalled (comma-separated) installed,
 * prints the log and each card, and saves the screen to target/screen.png.
 * Run: mvn test -Dtest=Phone -Dinstalled=com.whatsapp,org.telegram.messenger
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {

    /** Installs a package, labelled as given, with a MAIN/LAUNCHER activity. */
    static void install(String packageName, CharSequence label) {
        Context context = RuntimeEnvironment.getApplication();
        ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // loadLabel returns nonLocalizedLabel when there is no label resource, so this text is
        // what the app reads as the name.
        info.applicationInfo.nonLocalizedLabel = label;
        packageManager.installPackage(info);
        // The activity name is derived from the package, so com.whatsapp gives com.whatsapp.Main,
        // the component MessengerAppTest removes to take the launch intent away.
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        packageManager.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // getLaunchIntentForPackage looks for an activity with a MAIN intent filter in the
        // LAUNCHER category, so this filter makes the package launchable.
        packageManager.addIntentFilterForActivity(launcher, filter);
    }

    @Test
    public void start() throws Exception {
        // An unset property gives an empty string, which splits to one empty name. The empty names
        // from it, or from "a,,b", are skipped by the isEmpty check below.
        for (String packageName : System.getProperty("installed", "").split(",")) {
            if (!packageName.isEmpty()) {
                // Packages installed this way use their package name as their label.
                install(packageName, packageName);
            }
        }
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // Idling runs posted work so that the list has laid out its cards before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println("log " + item.tag + ": " + item.msg);
        }
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Only cards that were laid out are printed.
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            System.out.println("card: " + text(card, R.id.Apk_Name) + " | count " + text(card, R.id.Counter)
                    + " | last " + text(card, R.id.text_date));
        }

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and FileOutputStream throws if
        // the target folder is missing.
        File png = new File("target/screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so Android ignores the quality argument of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to " + png.getAbsolutePath());
    }

    static String text(View card, int id) {
        // Throws if the card has no view with this id, or if that view is not a TextView.
        return ((TextView) card.findViewById(id)).getText().toString();
    }
}

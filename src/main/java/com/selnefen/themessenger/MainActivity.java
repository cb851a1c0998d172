/*
 * Shows the installed messaging apps as a single-column list. It displays an ad SDK splash on the
 * first launch only, and offers menu actions to share this app, rate it in the store, or reset all
 * stored counts. The package list from AppLister is turned into a new AppListAdapter in onCreate,
 * in every onResume and after a reset. Counts and dates live in KeyStore under per-app keys, and
 * clearCounts sets each pair back to 0.
 */
package com.selnefen.themessenger;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class MainActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The ad SDK is initialised before any splash call or back-press call is made to it below.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);

        SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);

        // The flag defaults to true when absent, so a fresh install takes the splash branch.
        // Writing false right after makes every later launch disable the splash instead.
        if(prefs.getBoolean("my_first_time", true)){
            /*IF THIS IS YOUR FIRST TIME OPENING THE APP, IT WILL DO THE STUFF INSIDE THE BRACES*/
            Log.d("Comments", "First time");
            StartAppAd.showSplash(this, savedInstanceState,
                    new SplashConfig()
                            .setTheme(SplashConfig.Theme.ASHEN_SKY)
                            .setAppName("Messenger")
            );

            prefs.edit().putBoolean("my_first_time", false).commit();
        }else{
            StartAppAd.disableSplash();
        }

        setContentView(R.layout.activity_main);

        recyclerView = findViewById(R.id.recycler_view);

        // A grid with a span count of 1 lays the rows out as a single vertical column.
        layoutManager = new GridLayoutManager(this, 1);

        recyclerView.setLayoutManager(layoutManager);

        // Built here so recyclerView has an adapter from the start. onResume, which runs after
        // onCreate, replaces it with a freshly queried one.
        adapter = new AppListAdapter(
                this,
                new AppLister(this).listMessengerPackages()
        );

        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // Each handled item breaks out to the final return true, which marks the selection as
        // consumed. Any other id goes to the superclass.
        switch (item.getItemId()){
            case R.id.menu_item_new_quote:
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setType("text/plain");
                // getPackageName makes the store link point at whatever package this build is
                // installed as.
                String shareBodyText = "Get Messenger here: https://play.google.com/store/apps/details?id=" + getPackageName();
                shareIntent.putExtra("android.intent.extra.SUBJECT", "Messenger");
                shareIntent.putExtra("android.intent.extra.TEXT", shareBodyText);
                startActivity(Intent.createChooser(shareIntent,"Share via"));
                break;

            case R.id.action_rate:
                String appName = getPackageName();

                // Only an ActivityNotFoundException from the market scheme triggers the http
                // fallback. A failure of that second start is not caught.
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + appName)));
                } catch (ActivityNotFoundException anf) {
                    // market app not installed so open up a web page even though not ideal
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + appName)));
                }

                break;

            case R.id.action_clear:
                DialogInterface.OnClickListener dialogClickListener =
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the positive button clears anything; the negative case does
                                // nothing.
                                switch (which){
                                    case DialogInterface.BUTTON_POSITIVE:
                                        clearCounts();
                                        break;

                                    case DialogInterface.BUTTON_NEGATIVE:
                                        break;
                                }

                            }

                        };

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // The same listener serves both buttons and tells them apart by the value of
                // which.
                builder.setMessage("Are you sure?").setPositiveButton("Yes, clear all counts", dialogClickListener).setNegativeButton("No", dialogClickListener).show();

                break;

            default:
                return super.onOptionsItemSelected(item);

        }
        
        return true;
    }

    @Override
    public void onResume(){
        // Rebuilding the adapter re-runs the package query each time the screen returns to the
        // foreground. Apps installed or removed in the meantime then appear or disappear.
        super.onResume();

        adapter = new AppListAdapter(
                this,
                new AppLister(this).listMessengerPackages()
        );

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // The ad SDK gets the back press before the default handling runs.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    /**
     * Each app has a count key and a date key, and both are set to 0. That is also KeyStore's
     * default for keys never written, so a cleared app reads the same as one never stored. Every
     * setter commits on its own, so this makes one synchronous write per call.
     */
    public void clearCounts() {
        KeyStore keyStore = KeyStore.getInstance(this);

        keyStore.setCount("whatapp_count", 0);
        keyStore.setDate("whatapp_date", 0);

        keyStore.setCount("facebook_count", 0);
        keyStore.setDate("facebook_date", 0);

        keyStore.setCount("facebook_lite_count", 0);
        keyStore.setDate("facebook_lite_date", 0);

        keyStore.setCount("instagram_count", 0);
        keyStore.setDate("instagram_date", 0);

        keyStore.setCount("facebook_messenger_count", 0);
        keyStore.setDate("facebook_messenger_date", 0);

        keyStore.setCount("facebook_messenger_lite_count", 0);
        keyStore.setDate("facebook_messenger_lite_date", 0);

        keyStore.setCount("snapchat_count", 0);
        keyStore.setDate("snapchat_date", 0);

        keyStore.setCount("kik_count", 0);
        keyStore.setDate("kik_date", 0);

        keyStore.setCount("line_count", 0);
        keyStore.setDate("line_date", 0);

        keyStore.setCount("wechat_count", 0);
        keyStore.setDate("wechat_date", 0);

        keyStore.setCount("viber_count", 0);
        keyStore.setDate("viber_date", 0);

        keyStore.setCount("tango_count", 0);
        keyStore.setDate("tango_date", 0);

        keyStore.setCount("kakao_count", 0);
        keyStore.setDate("kakao_date", 0);

        keyStore.setCount("android_messages_count", 0);
        keyStore.setDate("android_messages_date", 0);

        keyStore.setCount("a_messenger_count", 0);
        keyStore.setDate("a_messenger_date", 0);

        keyStore.setCount("imo_count", 0);
        keyStore.setDate("imo_date", 0);

        keyStore.setCount("imo_beta_count", 0);
        keyStore.setDate("imo_beta_date", 0);

        keyStore.setCount("skype_count", 0);
        keyStore.setDate("skype_date", 0);

        keyStore.setCount("bbm_count", 0);
        keyStore.setDate("bbm_date", 0);

        keyStore.setCount("telegram_count", 0);
        keyStore.setDate("telegram_date", 0);

        keyStore.setCount("twitter_count", 0);
        keyStore.setDate("twitter_date", 0);

        keyStore.setCount("vk_count", 0);
        keyStore.setDate("vk_date", 0);

        keyStore.setCount("hangouts_count", 0);
        keyStore.setDate("hangouts_date", 0);

        // A new adapter is set so the rows are created again after the reset.
        adapter = new AppListAdapter(
                this,
                new AppLister(this).listMessengerPackages()
        );

        recyclerView.setAdapter(adapter);
    }
}

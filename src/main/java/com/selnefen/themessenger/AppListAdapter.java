/*
 * Shows one card per package name in a RecyclerView, each with the app's label and icon, a launch
 * count and the time of the last launch, read from KeyStore under per-package keys.
 * onCreateViewHolder inflates a card, ItemViewHolder caches its child views, and onBindViewHolder
 * fills them for a position and installs a click listener. A click bumps the shared "count_ads"
 * counter. On a multiple of seven the launch waits for an ad's callbacks; otherwise it happens at
 * once. Each launch path, for a listed package, increments that package's count and stores the
 * current time under the same keys the bind reads, then starts the app's launch intent.
 */
package com.selnefen.themessenger;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Adapter over a plain list of package names. Position i in the list is card i, and the package
 * name is the only per-row data held here; label, icon, count and date are all looked up again on
 * every bind.
 */
public class AppListAdapter extends RecyclerView
        .Adapter<AppListAdapter
        .ItemViewHolder> {
    /**
     * Shared by inflation, AppLister, the ad object, the package manager lookup and startActivity.
     * The constructor stores it exactly as passed.
     */
    Context context;
    /**
     * Turns stored millisecond times into text of year-month-day and hours:minutes on a 24-hour
     * clock, so seconds are dropped. SimpleDateFormat applies the device's default locale and time
     * zone. One instance serves every bind of this adapter.
     */
    Format dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Backing data. Its size is the item count and its order is the card order. Only the reference
     * is stored, so if the list changes, the RecyclerView has to be notified through the adapter
     * before it shows the change.
     */
    List<String> packageNames;

    /**
     * Needs a non-null list: getItemCount and onBindViewHolder call into it with no null check.
     */
    public AppListAdapter(Context context, List<String> packageNames) {
        this.context = context;
        this.packageNames = packageNames;
    }


    /**
     * viewType is ignored, so every row uses the same card layout and the same holder class.
     */
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // gives the card the parent's layout parameters.
        final View view = LayoutInflater.from(context).inflate(R.layout.cardview_layout, parent, false);
        // The holder looks up the card's child views once here, so later binds reuse them without
        // searching the layout again.
        ItemViewHolder viewHolder = new ItemViewHolder(view);
        return viewHolder;


    }

    /**
     * Runs for every position that scrolls into view, and again on reuse, so every field it sets
     * must be set on each call to overwrite what a recycled card last showed.
     */
    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        // A new AppLister is made on every bind, and it resolves both label and icon for the row's
        // package name.
        AppLister appLister = new AppLister(context);
        // Declared final because the click listener and the ad callbacks below capture it and run
        // after this method has returned. They launch the package of the card that was bound, not
        // whatever position the card holds later.
        final String packageName = packageNames.get(position);
        String label = appLister.getAppLabel(packageName);
        Drawable icon = appLister.getAppIcon(packageName);
        // The label text and icon come straight from AppLister, with no fallback in this method.
        holder.appName.setText(label);
        holder.icon.setImageDrawable(icon);
        // Store that the switch reads each package's count and last-launch time from. The click
        // path writes to the same keys.
        final KeyStore keyStore = KeyStore.getInstance(context);
        // Clears the date first, so a recycled card whose package has no recorded launch, or isn't
        // in the switch, shows nothing instead of the previous row's time.
        holder.dateText.setText("");

        // Each package maps to a fixed pair of "_count" and "_date" keys. A package not listed
        // here gets only its label and icon set on the card, and no date.
        switch(packageName){

            // Each case reads the package's "<name>_count" for the counter and "<name>_date" for
            // the time. Both key names must match, letter for letter, the ones written in the
            // three launch paths of the click listener.
            case "com.aleskovacic.messenger":
                // The empty-string prefix turns the int into text. TextView.setText(int) would
                // treat a bare int as a string resource ID and look up a resource instead of
                // showing the number.
                holder.counter.setText(""+keyStore.getCount("a_messenger_count"));
                // The stored value is a millisecond time taken from Date.getTime() at the last
                // launch, so it can go straight back into a Date.
                long dateMessengerA = keyStore.getDate("a_messenger_date");
                // A stored date of 0 means no launch has been recorded for this app. In that case
                // the date text stays empty.
                if(dateMessengerA!=0){
                    // Date wraps the milliseconds, and dateFormat renders them in the device's
                    // time zone, so the same stored time can read differently after a time zone
                    // change.
                    Date datea = new Date(dateMessengerA);
                    String dateNowStr = dateFormat.format(datea);
                    holder.dateText.setText(dateNowStr);
                }
                break;
            // Same read pattern as the case above, with the "bbm_" key pair.
            case "com.bbm":
                holder.counter.setText(""+keyStore.getCount("bbm_count"));
                long bbm = keyStore.getDate("bbm_date");
                if(bbm!=0){
                    Date datea = new Date(bbm);
                    String dateNowStr = dateFormat.format(datea);
                    holder.dateText.setText(dateNowStr);
                }
                break;
            case "com.vkontakte.android":
                holder.counter.setText(""+keyStore.getCount("vk_count"));
                long vk = keyStore.getDate("vk_date");
                if(vk!=0){
                    Date datea = new Date(vk);
                    String dateNowStr = dateFormat.format(datea);
                    holder.dateText.setText(dateNowStr);
                }
                break;
            case "com.snapchat.android":
                holder.counter.setText(""+keyStore.getCount("snapchat_count"));
                long snapchat = keyStore.getDate("snapchat_date");
                if(snapchat!=0){
                    Date datea = new Date(snapchat);
                    String dateNowStr = dateFormat.format(datea);
                    holder.dateText.setText(dateNowStr);
                }
                break;
            // Viber rows read "viber_count" and "viber_date". The launch paths write these same
            // keys after a successful launch.
            case "com.viber.voip":
                holder.counter.setText(""+keyStore.getCount("viber_count"));
                long viber = keyStore.getDate("viber_date");
                if(viber!=0){
                    Date datea = new Date(viber);
                    String dateNowStr = dateFormat.format(datea);
                    holder.dateText.setText(dateNowStr);
                }
                break;
            // Three related Facebook packages each keep their own key pair, so their counts and
            // dates stay separate from each other.
            case "com.facebook.orca":
                holder.counter.setText(""+keyStore.getCount("facebook_messenger_count"));
                long fb_mess = keyStore.getDate("facebook_messenger_date");
                if(fb_mess!=0){
                    Date datea = new Date(fb_mess);
                    String dateNowStr = dateFormat.format(datea);
                    holder.dateText.setText(dateNowStr);
                }
                break;
            case "com.facebook.mlite":
                holder.counter.setText(""+keyStore.getCount("facebook_messenger_lite_count"));
                long fb_mess_lite = keyStore.getDate("facebook_messenger_lite_date");
                if(fb_mess_lite!=0){
                    Date datea = new Date(fb_mess_lite);
                    String dateNowStr = dateFormat.format(datea);
                    holder.dateText.setText(dateNowStr);
                }
                break;
            case "com.facebook.lite":
                holder.counter.setText(""+keyStore.getCount("facebook_lite_count"));
                long fb_lite = keyStore.getDate("facebook_lite_date");
                if(fb_lite!=0){
                    Date datea = new Date(fb_lite);
                    String dateNowStr = dateFormat.format(datea);
                    holder.dateText.setText(dateNowStr);
                }
                break;
            case "com.facebook.katana":
                holder.counter.setText(""+keyStore.getCount("facebook_count"));
                long face = keyStore.getDate("facebook_date");
                if(face!=0){
                    Date datea = new Date(face);
                    String dateNowStr = dateFormat.format(datea);
                    holder.dateText.setText(dateNowStr);
                }
                break;
            // The keys here are spelled "whatapp_count" and "whatapp_date", and the launch paths
            // write the same spelling. Renaming them in only one place would split the count
            // across two keys.
            case "com.whatsapp":
                holder.counter.setText(""+keyStore.getCount("whatapp_count"));
                long whatsapp = keyStore.getDate("whatapp_date");
                if(whatsapp!=0){
                    Date datea = new Date(whatsapp);
                    String dateNowStr = dateFormat.format(datea);
                    holder.dateText.setText(dateNowStr);
                }
                break;
            case "com.instagram.android":
                holder.counter.setText(""+keyStore.getCount("instagram_count"));
                long instagram = keyStore.getDate("instagram_date");
                if(instagram!=0){
                    Date datea = new Date(instagram);
                    String dateNowStr = dateFormat.format(datea);
                    holder.dateText.setText(dateNowStr);
                }
                break;
            case "com.imo.android.imoim":
                holder.counter.setText(""+keyStore.getCount("imo_count"));
                long imoim = keyStore.getDate("imo_date");
                if(imoim!=0){
                    Date datea = new Date(imoim);
                    String dateNowStr = dateFormat.format(datea);
                    holder.dateText.setText(dateNowStr);
                }
                break;
            // The beta package has its own "imo_beta_" keys, apart from the regular "imo_" pair
            // above, so the two installs are counted separately.
            case "com.imo.android.imoimbeta":
                holder.counter.setText(""+keyStore.getCount("imo_beta_count"));
                long imo_beta = keyStore.getDate("imo_beta_date");
                if(imo_beta!=0){
                    Date datea = new Date(imo_beta);
                    String dateNowStr = dateFormat.format(datea);
                    holder.dateText.setText(dateNowStr);
                }
                break;

            // The package name here has no "com." prefix. A case matches only on the exact string
            // the list holds.
            case "kik.android":
                holder.counter.setText(""+keyStore.getCount("kik_count"));
                long kik_key = keyStore.getDate("kik_date");
                if(kik_key!=0){
                    Date datea = new Date(kik_key);
                    String dateNowStr = dateFormat.format(datea);
                    holder.dateText.setText(dateNowStr);
                }
                break;
            // Google's messaging app reads "android_messages_" keys. The launch paths write the
            // same names.
            case "com.google.android.apps.messaging":
                holder.counter.setText(""+keyStore.getCount("android_messages_count"));
                long android_messages = keyStore.getDate("android_messages_date");
                if(android_messages!=0){
                    Date datea = new Date(android_messages);
                    String dateNowStr = dateFormat.format(datea);
                    holder.dateText.setText(dateNowStr);
                }
                break;
            case "org.telegram.messenger":
                holder.counter.setText(""+keyStore.getCount("telegram_count"));
                long Telegram = keyStore.getDate("telegram_date");
                if(Telegram!=0){
                    Date datea = new Date(Telegram);
                    String dateNowStr = dateFormat.format(datea);
                    holder.dateText.setText(dateNowStr);
                }
                break;
            case "com.tencent.mm":
                holder.counter.setText(""+keyStore.getCount("wechat_count"));
                long wechat = keyStore.getDate("wechat_date");
                if(wechat!=0){
                    Date datea = new Date(wechat);
                    String dateNowStr = dateFormat.format(datea);
                    holder.dateText.setText(dateNowStr);
                }
                break;
            case "jp.naver.line.android":
                holder.counter.setText(""+keyStore.getCount("line_count"));
                long line = keyStore.getDate("line_date");
                if(line!=0){
                    Date datea = new Date(line);
                    String dateNowStr = dateFormat.format(datea);
                    holder.dateText.setText(dateNowStr);
                }
                break;
            case "com.sgiggle.production":
                holder.counter.setText(""+keyStore.getCount("tango_count"));
                long tango = keyStore.getDate("tango_date");
                if(tango!=0){
                    Date datea = new Date(tango);
                    String dateNowStr = dateFormat.format(datea);
                    holder.dateText.setText(dateNowStr);
                }
                break;
            case "com.skype.raider":
                holder.counter.setText(""+keyStore.getCount("skype_count"));
                long skype = keyStore.getDate("skype_date");
                if(skype!=0){
                    Date datea = new Date(skype);
                    String dateNowStr = dateFormat.format(datea);
                    holder.dateText.setText(dateNowStr);
                }
                break;
            case "com.twitter.android":
                holder.counter.setText(""+keyStore.getCount("twitter_count"));
                long twitter = keyStore.getDate("twitter_date");
                if(twitter!=0){
                    Date datea = new Date(twitter);
                    String dateNowStr = dateFormat.format(datea);
                    holder.dateText.setText(dateNowStr);
                }
                break;
            case "com.google.android.talk":
                holder.counter.setText(""+keyStore.getCount("hangouts_count"));
                long hangout = keyStore.getDate("hangouts_date");
                if(hangout!=0){
                    Date datea = new Date(hangout);
                    String dateNowStr = dateFormat.format(datea);
                    holder.dateText.setText(dateNowStr);
                }
                break;
            // Last listed package. Adding a package means adding a matching case here and in all
            // three launch switches in the listener below.
            case "com.kakao.talk":
                holder.counter.setText(""+keyStore.getCount("kakao_count"));
                long kakao = keyStore.getDate("kakao_date");
                if(kakao!=0){
                    Date datea = new Date(kakao);
                    String dateNowStr = dateFormat.format(datea);
                    holder.dateText.setText(dateNowStr);
                }
                break;
        }


        // setOnClickListener replaces any listener a recycled card already had, so each bind
        // leaves exactly one listener, tied to this row's packageName.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {





                // The store is fetched again from the clicked view's context rather than reusing
                // the bind-time instance, so the count is read when the click happens.
                KeyStore keyStore = KeyStore.getInstance(view.getContext());
                // "count_ads" is one counter shared by every card. Clicks on any app move it
                // forward together.
                int countAdd = keyStore.getCount("count_ads");
                // The increment is written before the check below reads the value back, so the
                // test sees the new count. For example, stored 6 becomes 7 and shows an ad, while
                // 8 through 13 launch directly.
                keyStore.setCount("count_ads", countAdd + 1);
                // every seventh click shows an ad before the app is launched
                if((keyStore.getCount("count_ads") % 7 == 0)) {

                    // A new ad object is made for each click that reaches a multiple of seven. No
                    // ad object lives on between clicks.
                    StartAppAd StarAds = new StartAppAd(context);
                    // showAd returns right away and onClick ends. The launch happens later, in
                    // adHidden when the ad is closed or in adNotDisplayed when it can't be shown,
                    // so the target app never opens on top of the ad.
                    StarAds.showAd(new AdDisplayListener() {
                        @Override
                        public void adHidden(Ad ad) {
                            // Returns null when the package has no launchable activity, for
                            // example if it was uninstalled after the list was built. In that case
                            // nothing is counted.
                            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                            if (intent != null) {

                                // A new local store shadows the one from onClick. The view
                                // captured from onClick supplies the context, since this callback
                                // runs after onClick has returned.
                                KeyStore keyStore = KeyStore.getInstance(view.getContext());
                                // One timestamp, taken after the ad closes, is written as the
                                // last-launch time, so the card shows when the app was opened, not
                                // when it was tapped.
                                Date now = new Date();
                                // The same package-to-key mapping as the bind switch. Each case
                                // reads the count, stores count plus one, then stores the current
                                // milliseconds. A package with no case is still launched but
                                // leaves no count or date.
                                switch(packageName){
                                    // With a stored count of 4, this case writes 5 and the current
                                    // time. The next bind of this card shows 5 and that time
                                    // formatted by dateFormat.
                                    case "com.aleskovacic.messenger":
                                        int a_messinger = keyStore.getCount("a_messenger_count");
                                        keyStore.setCount("a_messenger_count", a_messinger + 1);
                                        keyStore.setDate("a_messenger_date", now.getTime());
                                        break;
                                    case "com.bbm":
                                        int bbm = keyStore.getCount("bbm_count");
                                        keyStore.setCount("bbm_count", bbm + 1);
                                        keyStore.setDate("bbm_date", now.getTime());
                                        break;
                                    case "com.vkontakte.android":
                                        int vk = keyStore.getCount("vk_count");
                                        keyStore.setCount("vk_count", vk + 1);
                                        keyStore.setDate("vk_date", now.getTime());
                                        break;
                                    case "com.snapchat.android":
                                        int snapchat = keyStore.getCount("snapchat_count");
                                        keyStore.setCount("snapchat_count", snapchat + 1);
                                        keyStore.setDate("snapchat_date", now.getTime());
                                        break;
                                    case "com.viber.voip":
                                        int viber = keyStore.getCount("viber_count");
                                        keyStore.setCount("viber_count", viber + 1);
                                        keyStore.setDate("viber_date", now.getTime());
                                        break;
                                    case "com.facebook.orca":
                                        int Fb_mess = keyStore.getCount("facebook_messenger_count");
                                        keyStore.setCount("facebook_messenger_count", Fb_mess + 1);
                                        keyStore.setDate("facebook_messenger_date", now.getTime());
                                        break;
                                    case "com.facebook.mlite":
                                        int fb_mess_lite = keyStore.getCount("facebook_messenger_lite_count");
                                        keyStore.setCount("facebook_messenger_lite_count", fb_mess_lite + 1);
                                        keyStore.setDate("facebook_messenger_lite_date", now.getTime());
                                        break;
                                    case "com.facebook.lite":
                                        int fb_lit = keyStore.getCount("facebook_lite_count");
                                        keyStore.setCount("facebook_lite_count", fb_lit + 1);
                                        keyStore.setDate("facebook_lite_date", now.getTime());


                                        break;
                                    case "com.facebook.katana":
                                        int fb_kata = keyStore.getCount("facebook_count");
                                        keyStore.setCount("facebook_count", fb_kata + 1);
                                        keyStore.setDate("facebook_date", now.getTime());


                                        break;
                                    case "com.whatsapp":
                                        int whatsapp_count = keyStore.getCount("whatapp_count");
                                        keyStore.setCount("whatapp_count", whatsapp_count + 1);
                                        keyStore.setDate("whatapp_date", now.getTime());


                                        break;
                                    case "com.instagram.android":
                                        int instSave = keyStore.getCount("instagram_count");
                                        keyStore.setCount("instagram_count", instSave + 1);
                                        keyStore.setDate("instagram_date", now.getTime());


                                        break;
                                    case "com.imo.android.imoim":
                                        int imo_key = keyStore.getCount("imo_count");
                                        keyStore.setCount("imo_count", imo_key + 1);
                                        keyStore.setDate("imo_date", now.getTime());
                                        break;

                                    case "com.imo.android.imoimbeta":

                                        int imo_beta_key = keyStore.getCount("imo_beta_count");
                                        keyStore.setCount("imo_beta_count", imo_beta_key + 1);
                                        keyStore.setDate("imo_beta_date", now.getTime());
                                        break;


                                    case "kik.android":
                                        int kik_key = keyStore.getCount("kik_count");
                                        keyStore.setCount("kik_count", kik_key + 1);
                                        keyStore.setDate("kik_date", now.getTime());
                                        break;
                                    case "com.google.android.apps.messaging":
                                        int android_messages_count = keyStore.getCount("android_messages_count");
                                        keyStore.setCount("android_messages_count", android_messages_count + 1);
                                        keyStore.setDate("android_messages_date", now.getTime());
                                        break;
                                    case "org.telegram.messenger":
                                        int telegram_count = keyStore.getCount("telegram_count");
                                        keyStore.setCount("telegram_count", telegram_count + 1);
                                        keyStore.setDate("telegram_date", now.getTime());
                                        break;
                                    case "com.tencent.mm":
                                        int wechat_count = keyStore.getCount("wechat_count");
                                        keyStore.setCount("wechat_count", wechat_count + 1);
                                        keyStore.setDate("wechat_date", now.getTime());
                                        break;
                                    case "jp.naver.line.android":
                                        int lineSave = keyStore.getCount("line_count");
                                        keyStore.setCount("line_count", lineSave + 1);
                                        keyStore.setDate("line_date", now.getTime());
                                        break;

                                    case "com.sgiggle.production":
                                        int tango_save = keyStore.getCount("tango_count");
                                        keyStore.setCount("tango_count", tango_save + 1);
                                        keyStore.setDate("tango_date", now.getTime());
                                        break;
                                    case "com.skype.raider":
                                        int skype_count = keyStore.getCount("skype_count");
                                        keyStore.setCount("skype_count", skype_count + 1);
                                        keyStore.setDate("skype_date", now.getTime());
                                        break;
                                    case "com.twitter.android":
                                        int twitter_count = keyStore.getCount("twitter_count");
                                        keyStore.setCount("twitter_count", twitter_count + 1);
                                        keyStore.setDate("twitter_date", now.getTime());
                                        break;
                                    case "com.google.android.talk":
                                        int hangouts_count = keyStore.getCount("hangouts_count");
                                        keyStore.setCount("hangouts_count", hangouts_count + 1);
                                        keyStore.setDate("hangouts_date", now.getTime());
                                        break;
                                    case "com.kakao.talk":
                                        int kakao = keyStore.getCount("kakao_count");
                                        keyStore.setCount("kakao_count", kakao + 1);
                                        keyStore.setDate("kakao_date", now.getTime());
                                        break;
                                }
                                // Starts the app only after the count and date are written, so the
                                // stored record is already updated when control passes to the
                                // other app.
                                context.startActivity(intent);

                            } else {

                // Shown when no launch intent exists. The message begins with the package name,
                // and no count, date or ad counter is rolled back.
                Toast.makeText(context, packageName + " Error, Please Try Again.", Toast.LENGTH_LONG).show();
            }
                        }

                        // Left empty because the app should not open while the ad is still on
                        // screen. The launch waits for adHidden.
                        @Override
                        public void adDisplayed(Ad ad) {

                        }

                        // Left empty. A tap on the ad doesn't launch the app by itself; only
                        // adHidden or adNotDisplayed does.
                        @Override
                        public void adClicked(Ad ad) {

                        }

                        // Fallback for when the ad can't be shown. It runs the same
                        // launch-and-count steps as adHidden, so a failed ad still opens the
                        // tapped app and still counts.
                        @Override
                        public void adNotDisplayed(Ad ad) {
                            // The same null check as in adHidden. A package without a launch
                            // intent gets the error toast instead.
                            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                            if (intent != null) {

                                // The view captured from onClick again supplies the context for
                                // the store used by this callback.
                                KeyStore keyStore = KeyStore.getInstance(view.getContext());
                                Date now = new Date();
                                // Must stay in step with the adHidden switch and the direct-launch
                                // switch. A key spelled differently here would update a different
                                // counter than the card displays.
                                switch(packageName){
                                    case "com.aleskovacic.messenger":
                                        int a_messinger = keyStore.getCount("a_messenger_count");
                                        keyStore.setCount("a_messenger_count", a_messinger + 1);
                                        keyStore.setDate("a_messenger_date", now.getTime());
                                        break;
                                    case "com.bbm":
                                        int bbm = keyStore.getCount("bbm_count");
                                        keyStore.setCount("bbm_count", bbm + 1);
                                        keyStore.setDate("bbm_date", now.getTime());
                                        break;
                                    case "com.vkontakte.android":
                                        int vk = keyStore.getCount("vk_count");
                                        keyStore.setCount("vk_count", vk + 1);
                                        keyStore.setDate("vk_date", now.getTime());
                                        break;
                                    case "com.snapchat.android":
                                        int snapchat = keyStore.getCount("snapchat_count");
                                        keyStore.setCount("snapchat_count", snapchat + 1);
                                        keyStore.setDate("snapchat_date", now.getTime());
                                        break;
                                    case "com.viber.voip":
                                        int viber = keyStore.getCount("viber_count");
                                        keyStore.setCount("viber_count", viber + 1);
                                        keyStore.setDate("viber_date", now.getTime());
                                        break;
                                    case "com.facebook.orca":
                                        int Fb_mess = keyStore.getCount("facebook_messenger_count");
                                        keyStore.setCount("facebook_messenger_count", Fb_mess + 1);
                                        keyStore.setDate("facebook_messenger_date", now.getTime());
                                        break;
                                    case "com.facebook.mlite":
                                        int fb_mess_lite = keyStore.getCount("facebook_messenger_lite_count");
                                        keyStore.setCount("facebook_messenger_lite_count", fb_mess_lite + 1);
                                        keyStore.setDate("facebook_messenger_lite_date", now.getTime());
                                        break;
                                    case "com.facebook.lite":
                                        int fb_lit = keyStore.getCount("facebook_lite_count");
                                        keyStore.setCount("facebook_lite_count", fb_lit + 1);
                                        keyStore.setDate("facebook_lite_date", now.getTime());


                                        break;
                                    case "com.facebook.katana":
                                        int fb_kata = keyStore.getCount("facebook_count");
                                        keyStore.setCount("facebook_count", fb_kata + 1);
                                        keyStore.setDate("facebook_date", now.getTime());


                                        break;
                                    case "com.whatsapp":
                                        int whatsapp_count = keyStore.getCount("whatapp_count");
                                        keyStore.setCount("whatapp_count", whatsapp_count + 1);
                                        keyStore.setDate("whatapp_date", now.getTime());


                                        break;
                                    case "com.instagram.android":
                                        int instSave = keyStore.getCount("instagram_count");
                                        keyStore.setCount("instagram_count", instSave + 1);
                                        keyStore.setDate("instagram_date", now.getTime());


                                        break;
                                    case "com.imo.android.imoim":
                                        int imo_key = keyStore.getCount("imo_count");
                                        keyStore.setCount("imo_count", imo_key + 1);
                                        keyStore.setDate("imo_date", now.getTime());
                                        break;

                                    case "com.imo.android.imoimbeta":

                                        int imo_beta_key = keyStore.getCount("imo_beta_count");
                                        keyStore.setCount("imo_beta_count", imo_beta_key + 1);
                                        keyStore.setDate("imo_beta_date", now.getTime());
                                        break;


                                    case "kik.android":
                                        int kik_key = keyStore.getCount("kik_count");
                                        keyStore.setCount("kik_count", kik_key + 1);
                                        keyStore.setDate("kik_date", now.getTime());
                                        break;
                                    case "com.google.android.apps.messaging":
                                        int android_messages_count = keyStore.getCount("android_messages_count");
                                        keyStore.setCount("android_messages_count", android_messages_count + 1);
                                        keyStore.setDate("android_messages_date", now.getTime());
                                        break;
                                    case "org.telegram.messenger":
                                        int telegram_count = keyStore.getCount("telegram_count");
                                        keyStore.setCount("telegram_count", telegram_count + 1);
                                        keyStore.setDate("telegram_date", now.getTime());
                                        break;
                                    case "com.tencent.mm":
                                        int wechat_count = keyStore.getCount("wechat_count");
                                        keyStore.setCount("wechat_count", wechat_count + 1);
                                        keyStore.setDate("wechat_date", now.getTime());
                                        break;
                                    case "jp.naver.line.android":
                                        int lineSave = keyStore.getCount("line_count");
                                        keyStore.setCount("line_count", lineSave + 1);
                                        keyStore.setDate("line_date", now.getTime());
                                        break;

                                    case "com.sgiggle.production":
                                        int tango_save = keyStore.getCount("tango_count");
                                        keyStore.setCount("tango_count", tango_save + 1);
                                        keyStore.setDate("tango_date", now.getTime());
                                        break;
                                    case "com.skype.raider":
                                        int skype_count = keyStore.getCount("skype_count");
                                        keyStore.setCount("skype_count", skype_count + 1);
                                        keyStore.setDate("skype_date", now.getTime());
                                        break;
                                    case "com.twitter.android":
                                        int twitter_count = keyStore.getCount("twitter_count");
                                        keyStore.setCount("twitter_count", twitter_count + 1);
                                        keyStore.setDate("twitter_date", now.getTime());
                                        break;
                                    case "com.google.android.talk":
                                        int hangouts_count = keyStore.getCount("hangouts_count");
                                        keyStore.setCount("hangouts_count", hangouts_count + 1);
                                        keyStore.setDate("hangouts_date", now.getTime());
                                        break;
                                    case "com.kakao.talk":
                                        int kakao = keyStore.getCount("kakao_count");
                                        keyStore.setCount("kakao_count", kakao + 1);
                                        keyStore.setDate("kakao_date", now.getTime());
                                        break;
                                }

                                // As in adHidden, the count and time are stored before the app
                                // starts.
                                context.startActivity(intent);
                            } else {
                                // The error toast from the ad-failure path has the same text as
                                // the other two paths.
                                Toast.makeText(context, packageName + " Error, Please Try Again.", Toast.LENGTH_LONG).show();
                            }


                        }
                    });


                }else {
                    // Path for the six of every seven clicks that get no ad. The lookup and
                    // counting happen at once, inside onClick.
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                    if (intent != null) {

                        // A separate store variable holds the instance here. Its reads and writes
                        // use the same keys as the two ad callbacks.
                        KeyStore launchStore = KeyStore.getInstance(view.getContext());
                        // The time is taken at the click itself, because no ad stands in front of
                        // the launch on this path.
                        Date now = new Date();
                        // The third copy of the package-to-key mapping. All three launch switches
                        // and the bind switch have to list the same packages with identical key
                        // names.
                        switch(packageName){
                            // For example, a stored "a_messenger_count" of 2 becomes 3, and
                            // "a_messenger_date" takes the current milliseconds, which the next
                            // bind shows as formatted text.
                            case "com.aleskovacic.messenger":
                                int a_messinger = launchStore.getCount("a_messenger_count");
                                launchStore.setCount("a_messenger_count", a_messinger + 1);
                                launchStore.setDate("a_messenger_date", now.getTime());
                                break;
                            case "com.bbm":
                                int bbm = launchStore.getCount("bbm_count");
                                launchStore.setCount("bbm_count", bbm + 1);
                                launchStore.setDate("bbm_date", now.getTime());
                                break;
                            case "com.vkontakte.android":
                                int vk = launchStore.getCount("vk_count");
                                launchStore.setCount("vk_count", vk + 1);
                                launchStore.setDate("vk_date", now.getTime());
                                break;
                            case "com.snapchat.android":
                                int snapchat = launchStore.getCount("snapchat_count");
                                launchStore.setCount("snapchat_count", snapchat + 1);
                                launchStore.setDate("snapchat_date", now.getTime());
                                break;
                            case "com.viber.voip":
                                int viber = launchStore.getCount("viber_count");
                                launchStore.setCount("viber_count", viber + 1);
                                launchStore.setDate("viber_date", now.getTime());
                                break;
                            case "com.facebook.orca":
                                int Fb_mess = launchStore.getCount("facebook_messenger_count");
                                launchStore.setCount("facebook_messenger_count", Fb_mess + 1);
                                launchStore.setDate("facebook_messenger_date", now.getTime());
                                break;
                            case "com.facebook.mlite":
                                int fb_mess_lite = launchStore.getCount("facebook_messenger_lite_count");
                                launchStore.setCount("facebook_messenger_lite_count", fb_mess_lite + 1);
                                launchStore.setDate("facebook_messenger_lite_date", now.getTime());
                                break;
                            case "com.facebook.lite":
                                int fb_lit = launchStore.getCount("facebook_lite_count");
                                launchStore.setCount("facebook_lite_count", fb_lit + 1);
                                launchStore.setDate("facebook_lite_date", now.getTime());


                                break;
                            case "com.facebook.katana":
                                int fb_kata = launchStore.getCount("facebook_count");
                                launchStore.setCount("facebook_count", fb_kata + 1);
                                launchStore.setDate("facebook_date", now.getTime());


                                break;
                            // Writes the "whatapp_" spelling that the bind reads, so the WhatsApp
                            // card's counter and date advance.
                            case "com.whatsapp":
                                int whatsapp_count = launchStore.getCount("whatapp_count");
                                launchStore.setCount("whatapp_count", whatsapp_count + 1);
                                launchStore.setDate("whatapp_date", now.getTime());


                                break;
                            case "com.instagram.android":
                                int instSave = launchStore.getCount("instagram_count");
                                launchStore.setCount("instagram_count", instSave + 1);
                                launchStore.setDate("instagram_date", now.getTime());


                                break;
                            case "com.imo.android.imoim":
                                int imo_key = launchStore.getCount("imo_count");
                                launchStore.setCount("imo_count", imo_key + 1);
                                launchStore.setDate("imo_date", now.getTime());
                                break;

                            case "com.imo.android.imoimbeta":

                                int imo_beta_key = launchStore.getCount("imo_beta_count");
                                launchStore.setCount("imo_beta_count", imo_beta_key + 1);
                                launchStore.setDate("imo_beta_date", now.getTime());
                                break;


                            case "kik.android":
                                int kik_key = launchStore.getCount("kik_count");
                                launchStore.setCount("kik_count", kik_key + 1);
                                launchStore.setDate("kik_date", now.getTime());
                                break;
                            case "com.google.android.apps.messaging":
                                int android_messages_count = launchStore.getCount("android_messages_count");
                                launchStore.setCount("android_messages_count", android_messages_count + 1);
                                launchStore.setDate("android_messages_date", now.getTime());
                                break;
                            case "org.telegram.messenger":
                                int telegram_count = launchStore.getCount("telegram_count");
                                launchStore.setCount("telegram_count", telegram_count + 1);
                                launchStore.setDate("telegram_date", now.getTime());
                                break;
                            case "com.tencent.mm":
                                int wechat_count = launchStore.getCount("wechat_count");
                                launchStore.setCount("wechat_count", wechat_count + 1);
                                launchStore.setDate("wechat_date", now.getTime());
                                break;
                            case "jp.naver.line.android":
                                int lineSave = launchStore.getCount("line_count");
                                launchStore.setCount("line_count", lineSave + 1);
                                launchStore.setDate("line_date", now.getTime());
                                break;

                            case "com.sgiggle.production":
                                int tango_save = launchStore.getCount("tango_count");
                                launchStore.setCount("tango_count", tango_save + 1);
                                launchStore.setDate("tango_date", now.getTime());
                                break;
                            case "com.skype.raider":
                                int skype_count = launchStore.getCount("skype_count");
                                launchStore.setCount("skype_count", skype_count + 1);
                                launchStore.setDate("skype_date", now.getTime());
                                break;
                            case "com.twitter.android":
                                int twitter_count = launchStore.getCount("twitter_count");
                                launchStore.setCount("twitter_count", twitter_count + 1);
                                launchStore.setDate("twitter_date", now.getTime());
                                break;
                            case "com.google.android.talk":
                                int hangouts_count = launchStore.getCount("hangouts_count");
                                launchStore.setCount("hangouts_count", hangouts_count + 1);
                                launchStore.setDate("hangouts_date", now.getTime());
                                break;
                            case "com.kakao.talk":
                                int kakao = launchStore.getCount("kakao_count");
                                launchStore.setCount("kakao_count", kakao + 1);
                                launchStore.setDate("kakao_date", now.getTime());
                                break;
                        }
                        // The launch comes after the writes, the same order as the ad paths.
                        context.startActivity(intent);

                    } else {

                        // A missing launch intent leaves the package's counts untouched.
                        // "count_ads" was already incremented before the branch, so the click
                        // still counts toward the next ad.
                        Toast.makeText(context, packageName + " Error, Please Try Again.", Toast.LENGTH_LONG).show();
                    }
                }


            }
        });

    }

    /**
     * The RecyclerView asks for this count to know how many positions exist. Each position then
     * reaches onBindViewHolder with an index below it.
     */
    @Override
    public int getItemCount() {
        // An empty list gives zero and no cards. Nothing is bound and no click listeners are
        // installed.
        return packageNames.size();
    }

    /**
     * Holds direct references to one card's child views. The adapter writes them on each bind
     * instead of looking them up by ID every time.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder{
        /**
         * The whole card takes the click listener, so a tap anywhere on it starts the launch flow.
         */
        public CardView cardView;
        public ImageView icon;
        public TextView appName;
        /**
         * Shows the per-package launch count as text. onBindViewHolder sets it for listed packages
         * only.
         */
        public TextView counter;
        /**
         * Shows the formatted last-launch time, or stays empty when none is recorded or the
         * package isn't listed.
         */
        public TextView dateText;



        /**
         * itemView is the card inflated by onCreateViewHolder. Each ID looked up below must exist
         * in that layout.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            // The lookup IDs come from cardview_layout. Renaming one there without changing it
            // here would leave the matching field null.
            cardView = itemView.findViewById(R.id.card_view);
            icon = itemView.findViewById(R.id.imageview);
            appName = itemView.findViewById(R.id.Apk_Name);
             // The counter field stays bound to this card view for the holder's whole life, across
             // every package it is later reused for.
             counter = itemView.findViewById(R.id.Counter);

            // The date view is cleared at the start of every bind before any case writes it.
            dateText = itemView.findViewById(R.id.text_date);

            KeyStore.getInstance(itemView.getContext());









        }

    }



}

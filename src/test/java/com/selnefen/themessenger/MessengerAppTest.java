/*
 * Drives the app end to end under Robolectric. Each test installs fake packages through
 * Phone.install, starts MainActivity, clicks cards or menu items, and checks the launched intents,
 * toasts, dialogs and the counts KeyStore keeps. The ad and analytics stubs only write to the log,
 * so messages reads their tags to check what the app asked of them. setUp clears KeyStore's static
 * instance before every test, and card idles the main looper so the list has laid out its
 * children.
 */
package com.selnefen.themessenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessengerAppTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        resetKeyStore();
    }

    /** KeyStore's instance outlives a test in Robolectric's class loader, as after a restart. */
    private static void resetKeyStore() throws Exception {
        // The field name must match KeyStore's private field; if that field is renamed, every test
        // here fails in setUp.
        Field instance = KeyStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so the target object is null.
        instance.set(null, null);
    }

    private static MainActivity start() {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // list is bound before the test looks at it.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static List<String> messages(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static View card(Activity activity, int position) {
        // getChildAt counts laid-out children, so a position matches the adapter position only
        // while all cards fit on screen.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        return list.getChildAt(position);
    }

    private static void clickMenu(Activity activity, int id) {
        // A fresh menu is filled by the activity's own onCreateOptionsMenu, so the item ids are
        // the app's.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // The assertion requires that the activity reports the item as handled.
        assertTrue(activity.onOptionsItemSelected(menu.findItem(id)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private KeyStore store() {
        return KeyStore.getInstance(app);
    }

    @Test
    public void appStartActivatesAnalyticsBeforeTheScreenAndTracksIt() {
        assertTrue(app instanceof MyApp);
        List<String> before = messages("AppMetricaStub");
        // The application is created before the test body runs, so these first two lines, in this
        // order, come before any activity starts.
        assertEquals("activate YOUR_APPMETRICA_API_KEY", before.get(0));
        assertEquals("enableActivityAutoTracking", before.get(1));
        start();
        assertTrue(messages("AppMetricaStub").contains("resumed " + MainActivity.class.getName()));
    }

    @Test
    public void mainScreenListsOnlyInstalledMessengersInOneColumn() {
        Phone.install("com.whatsapp", "WhatsApp");
        Phone.install("com.example.notes", "Notes");
        // Notes is installed but is expected to be left off the list.
        Phone.install("com.aleskovacic.messenger", "A Messenger");
        MainActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(1, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(2, list.getAdapter().getItemCount());
        // Card order is not checked here, only which labels appear.
        List<String> labels = Arrays.asList(Phone.text(card(activity, 0), R.id.Apk_Name), Phone.text(card(activity, 1), R.id.Apk_Name));
        assertTrue(labels.containsAll(Arrays.asList("WhatsApp", "A Messenger")));
    }

    @Test
    public void splashShowsOnTheFirstLaunchOnly() {
        start();
        assertTrue(messages("StartAppStub").contains("showSplash theme=ASHEN_SKY appName=Messenger"));
        // The first launch turns the stored flag off, so the next start skips the splash.
        assertFalse(app.getSharedPreferences("MyPrefsFile", 0).getBoolean("my_first_time", true));
        // Clearing the log leaves only the second start's lines to check.
        ShadowLog.clear();
        start();
        List<String> later = messages("StartAppStub");
        assertTrue(later.contains("disableSplash"));
        assertFalse(later.toString().contains("showSplash"));
    }

    @Test
    public void cardShowsLabelCountDateAndIcon() {
        // A styled label is expected to show as its plain text.
        Phone.install("com.whatsapp", new SpannableString("WhatsApp"));
        Phone.install("org.telegram.messenger", "Telegram");
        ColorDrawable telegramIcon = new ColorDrawable(0xff2299dd);
        shadowOf(app.getPackageManager()).setApplicationIcon("org.telegram.messenger", telegramIcon);
        // The count and date are stored before start so that the first bind reads them.
        store().setCount("whatapp_count", 3);
        store().setDate("whatapp_date", new GregorianCalendar(2024, 0, 2, 3, 4).getTimeInMillis());
        MainActivity activity = start();
        View whatsapp = card(activity, 0);
        assertEquals("WhatsApp", Phone.text(whatsapp, R.id.Apk_Name));
        assertEquals("3", Phone.text(whatsapp, R.id.Counter));
        // GregorianCalendar months count from 0, so month 0 with day 2 at 03:04 must show as
        // 2024-01-02 03:04.
        assertEquals("2024-01-02 03:04", Phone.text(whatsapp, R.id.text_date));
        // WhatsApp has no icon set, and its card is expected to show the app's own
        // R.mipmap.ic_launcher.
        assertEquals(R.mipmap.ic_launcher, shadowOf(((ImageView) whatsapp.findViewById(R.id.imageview))
                .getDrawable()).getCreatedFromResId());
        View telegram = card(activity, 1);
        // Telegram has no stored count or date, so it shows 0 and an empty date.
        assertEquals("0", Phone.text(telegram, R.id.Counter));
        assertEquals("", Phone.text(telegram, R.id.text_date));
        assertSame(telegramIcon, ((ImageView) telegram.findViewById(R.id.imageview)).getDrawable());
        // A recycled card rebound to an app with no launch shows no date.
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.getAdapter().bindViewHolder(list.getChildViewHolder(whatsapp), 1);
        assertEquals("", Phone.text(whatsapp, R.id.text_date));
    }

    @Test
    public void clickLaunchesTheAppAndCountsIt() {
        Phone.install("com.aleskovacic.messenger", "A Messenger");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The time taken before the click is a lower bound for the date stored on launch.
        long before = System.currentTimeMillis();
        card(controller.get(), 0).performClick();
        Intent launched = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("com.aleskovacic.messenger", launched.getComponent().getPackageName());
        assertEquals(1, store().getCount("a_messenger_count"));
        assertTrue(store().getDate("a_messenger_date") >= before);
        // Pausing and resuming must reread the stored count into the card.
        controller.pause().resume();
        assertEquals("1", Phone.text(card(controller.get(), 0), R.id.Counter));
    }

    @Test
    public void everySeventhClickShowsTheAdAndStillLaunches() {
        Phone.install("com.whatsapp", "WhatsApp");
        MainActivity activity = start();
        // Across clicks 1 to 7, only the seventh shows the ad, and every click still starts the
        // app.
        for (int click = 1; click <= 7; click++) {
            ShadowLog.clear();
            card(activity, 0).performClick();
            assertNotNull(shadowOf(activity).getNextStartedActivity());
            assertEquals(click == 7, messages("StartAppStub").toString().contains("showAd"));
        }
        assertEquals(7, store().getCount("whatapp_count"));
        // count_ads counts every click, not only the ones that show an ad.
        assertEquals(7, store().getCount("count_ads"));
    }

    @Test
    public void packageWithoutLaunchIntentGivesToastAndNoCount() {
        Phone.install("com.whatsapp", "WhatsApp");
        MainActivity activity = start();
        // With its only MAIN/LAUNCHER activity gone, the package has no launch intent.
        shadowOf(app.getPackageManager()).removeActivity(new ComponentName("com.whatsapp", "com.whatsapp.Main"));
        card(activity, 0).performClick();
        assertEquals("com.whatsapp Error, Please Try Again.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, store().getCount("whatapp_count"));
        assertEquals(0, store().getDate("whatapp_date"));
        // The failed launch still counts toward the ads, though not toward the app.
        assertEquals(1, store().getCount("count_ads"));
    }

    @Test
    public void shareSendsTheStoreLinkThroughAChooser() {
        MainActivity activity = start();
        clickMenu(activity, R.id.menu_item_new_quote);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        // The wrapped intent that the chooser offers travels as EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Messenger", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.selnefen.themessenger"));
    }

    @Test
    public void rateOpensTheMarketOrElseTheWebPage() {
        MainActivity activity = start();
        clickMenu(activity, R.id.action_rate);
        // Robolectric starts any intent while activity checks are off, so the market URI goes
        // through.
        assertEquals("market://details?id=com.selnefen.themessenger",
                shadowOf(activity).getNextStartedActivity().getDataString());
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        // With checks on, starting an intent that nothing resolves throws
        // ActivityNotFoundException. Only the browser's http filter matches, so the web page is
        // the one started.
        shadowOf(app).checkActivities(true);
        clickMenu(activity, R.id.action_rate);
        assertEquals("http://play.google.com/store/apps/details?id=com.selnefen.themessenger",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void clearAsksFirstAndYesZeroesTheCounts() {
        Phone.install("com.whatsapp", "WhatsApp");
        store().setCount("whatapp_count", 3);
        store().setDate("whatapp_date", 1000L);
        MainActivity activity = start();
        clickMenu(activity, R.id.action_clear);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Choosing No must leave the stored count untouched.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, store().getCount("whatapp_count"));

        clickMenu(activity, R.id.action_clear);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Yes, clear all counts", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Choosing Yes zeroes both count and date and refreshes the card.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, store().getCount("whatapp_count"));
        assertEquals(0, store().getDate("whatapp_date"));
        assertEquals("0", Phone.text(card(activity, 0), R.id.Counter));
    }

    @Test
    public void resumeRereadsTheAppsAndBackTellsTheAdSdk() {
        Phone.install("com.whatsapp", "WhatsApp");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Telegram is installed after creation and must appear only after the resume rereads the
        // installed apps.
        Phone.install("org.telegram.messenger", "Telegram");
        controller.pause().resume();
        RecyclerView list = controller.get().findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // Back is passed on to the ad SDK and still finishes the activity.
        controller.get().onBackPressed();
        assertTrue(messages("StartAppStub").contains("onBackPressed MainActivity"));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void countsSurviveARestart() throws Exception {
        Phone.install("com.whatsapp", "WhatsApp");
        card(start(), 0).performClick();
        // Dropping the instance simulates a restart; the count must come back from the Keys
        // preferences.
        resetKeyStore();
        assertEquals(1, app.getSharedPreferences("Keys", 0).getInt("whatapp_count", 0));
        assertEquals("1", Phone.text(card(start(), 0), R.id.Counter));
    }
}

package live.livechannels.livechannels;

import static live.livechannels.livechannels.ScrollingActivityTest.assertOpensList;
import static live.livechannels.livechannels.ScrollingActivityTest.chooseLanguage;
import static live.livechannels.livechannels.ScrollingActivityTest.prefs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.time.Duration;

import youtube.ApiStub;

@RunWith(RobolectricTestRunner.class)
public class ChannelsListActivityTest {
    private static ApiStub api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = ApiStub.start(0, Paths.get("stubs/playlists.tsv"));
        System.setProperty("livechannels.api", api.url());
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    static ChannelsListActivity open(String key, String name) {
        Intent intent = new Intent().putExtra("languageKey", key).putExtra("language", name);
        return Robolectric.buildActivity(ChannelsListActivity.class, intent).setup().get();
    }

    /** Lets the main looper run until the loading dialog is gone. */
    static void awaitLoaded() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        } while (ShadowDialog.getLatestDialog().isShowing() && System.currentTimeMillis() < end);
    }

    static String[] titles(ListView list) {
        String[] titles = new String[list.getAdapter().getCount()];
        for (int i = 0; i < titles.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            titles[i] = ((TextView) row.findViewById(R.id.tvTitle)).getText().toString();
        }
        return titles;
    }

    @Test
    public void eachCategoryPickListsItsPlaylistItemsWithThumbnails() throws Exception {
        ChannelsListActivity list = open("english", "English");
        awaitLoaded();
        ListView channels = list.findViewById(R.id.lvChannels);
        assertEquals("General: 2", list.getSupportActionBar().getTitle().toString());
        assertArrayEquals(new String[] {"Morning show live", "City walk \"live\""}, titles(channels));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        View row = channels.getAdapter().getView(0, null, channels);
        for (int i = 0; i < 100 && ((ImageView) row.findViewById(R.id.ivThumbnail)).getDrawable() == null; i++) {
            awaitLoaded();
        }
        assertNotNull(((ImageView) row.findViewById(R.id.ivThumbnail)).getDrawable());

        ((Spinner) list.findViewById(R.id.spinner)).setSelection(1, false);
        awaitLoaded();
        assertEquals("News: 6", list.getSupportActionBar().getTitle().toString());
        assertEquals(6, titles(channels).length);
        assertEquals("World news 24/7", titles(channels)[0]);
    }

    @Test
    public void aPickThatFailsToLoadEmptiesTheListClosesTheDialogAndSaysSo() throws Exception {
        ChannelsListActivity list = open("english", "English");
        awaitLoaded();
        ListView channels = list.findViewById(R.id.lvChannels);
        Spinner spinner = list.findViewById(R.id.spinner);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 2, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(0, channels.getChildCount());
        awaitLoaded();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapOnARowPlaysThatVideo() throws Exception {
        ChannelsListActivity list = open("english", "English");
        awaitLoaded();
        shadowOf((ListView) list.findViewById(R.id.lvChannels)).performItemClick(1);
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(ChannelActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("gen3ccccccc", play.getStringExtra("url"));

        ChannelActivity player = Robolectric.buildActivity(ChannelActivity.class, play).setup().get();
        WebView web = (WebView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.youtube.com/embed/gen3ccccccc", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void languageSettingsPreselectTheSavedNameAndSaveEachPick() throws Exception {
        prefs().edit().putString("languageKey", "english").putString("language", "English").commit();
        ChannelsListActivity list = open("english", "English");
        awaitLoaded();
        shadowOf(list).clickMenuItem(R.id.action_language_settings);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner languages = dialog.findViewById(R.id.spinnerLanguages);
        assertEquals("English", languages.getSelectedItem());
        languages.setSelection(7, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("german", prefs().getString("languageKey", null));
        assertEquals("Deutsch", prefs().getString("language", null));
        dialog.findViewById(R.id.bCloseDialog).performClick();
        assertOpensList(list, "german", "Deutsch");
        assertTrue(list.isFinishing());
    }

    @Test
    public void languageSettingsWithAllGoHome() throws Exception {
        ChannelsListActivity list = open("turkish", "Türkçe");
        awaitLoaded();
        chooseLanguage(list, 0);
        assertEquals("all", prefs().getString("languageKey", null));
        Intent home = shadowOf(list).getNextStartedActivity();
        assertEquals(ScrollingActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(list.isFinishing());
    }

    @Test
    public void feedbackMailFromBothScreens() {
        Activity[] screens = {
                Robolectric.buildActivity(ScrollingActivity.class).setup().get(),
                Robolectric.buildActivity(ChannelsListActivity.class, new Intent().putExtra("languageKey", "english")).setup().get()};
        for (Activity screen : screens) {
            shadowOf(screen).clickMenuItem(R.id.action_mail);
            Intent mail = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_SENDTO, mail.getAction());
            assertEquals("mailto", mail.getData().getScheme());
            assertEquals("Subject", mail.getStringExtra(Intent.EXTRA_SUBJECT));
            assertEquals("Body of email", mail.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

}

package live.livechannels.livechannels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Looper;
import android.widget.Button;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScrollingActivityTest {

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("sp", Context.MODE_PRIVATE);
    }

    /** Opens the language dialog from the menu, picks a row and presses Close. */
    static void chooseLanguage(Activity activity, int position) {
        shadowOf(activity).clickMenuItem(R.id.action_language_settings);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.spinnerLanguages)).setSelection(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.bCloseDialog).performClick();
        assertFalse(dialog.isShowing());
    }

    static void assertOpensList(Activity from, String key, String name) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(ChannelsListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(key, next.getStringExtra("languageKey"));
        assertEquals(name, next.getStringExtra("language"));
    }

    @Test
    public void startStaysHomeWithNothingSavedInTheFont() {
        ScrollingActivity home = Robolectric.buildActivity(ScrollingActivity.class).setup().get();
        assertFalse(home.isFinishing());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNotNull(home.getSupportActionBar());
        Typeface font = ((Button) home.findViewById(R.id.turkish)).getTypeface();
        assertEquals("fonts/OpenSans-Regular.ttf", shadowOf(font).getFontDescription().getFamilyName());
        assertEquals(font, ((Button) home.findViewById(R.id.hindu)).getTypeface());
    }

    @Test
    public void startWithASavedLanguageOpensItsListAndFinishes() {
        prefs().edit().putString("languageKey", "german").putString("language", "Deutsch").commit();
        ScrollingActivity home = Robolectric.buildActivity(ScrollingActivity.class).setup().get();
        assertOpensList(home, "german", "Deutsch");
        assertTrue(home.isFinishing());
    }

    @Test
    public void eachLanguageButtonOpensItsListAndSavesNothing() {
        ScrollingActivity home = Robolectric.buildActivity(ScrollingActivity.class).setup().get();
        int[] ids = {R.id.turkish, R.id.english, R.id.spanish, R.id.arabic, R.id.french,
                R.id.chinese, R.id.german, R.id.russian, R.id.hindu};
        String[] keys = home.getResources().getStringArray(R.array.languageKeys);
        String[] names = home.getResources().getStringArray(R.array.languages);
        for (int i = 0; i < ids.length; i++) {
            home.findViewById(ids[i]).performClick();
            assertOpensList(home, keys[i + 1], names[i + 1]);
            assertEquals(names[i + 1], ((Button) home.findViewById(ids[i])).getText().toString());
        }
        assertFalse(home.isFinishing());
        assertTrue(prefs().getAll().isEmpty());
    }

    @Test
    public void languageSettingsSaveTheChoiceAndOpenItsList() {
        ScrollingActivity home = Robolectric.buildActivity(ScrollingActivity.class).setup().get();
        chooseLanguage(home, 2);
        assertEquals("english", prefs().getString("languageKey", null));
        assertEquals("English", prefs().getString("language", null));
        assertOpensList(home, "english", "English");
        assertTrue(home.isFinishing());
    }

    @Test
    public void languageSettingsWithAllStayHome() {
        ScrollingActivity home = Robolectric.buildActivity(ScrollingActivity.class).setup().get();
        chooseLanguage(home, 0);
        assertEquals("all", prefs().getString("languageKey", null));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
    }

    @Test
    public void backDoesNothingOnHome() {
        ScrollingActivity home = Robolectric.buildActivity(ScrollingActivity.class).setup().get();
        home.onBackPressed();
        assertFalse(home.isFinishing());
    }
}

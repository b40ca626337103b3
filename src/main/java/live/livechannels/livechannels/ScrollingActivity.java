/*
 * Shows a language picker screen that hands off to ChannelsListActivity with a "languageKey" and a
 * display "language" extra. On creation, checkLanguage reads the saved pair from the "sp"
 * preferences; if the stored key is anything but "all", it forwards at once and finishes.
 * Otherwise, setVariables resets the pair and wires nine language buttons to onClick, which launch
 * the list for one language without saving it. The options menu opens either an email composer or
 * a dialog whose spinner chooses a pair; the dialog saves that pair and calls checkLanguage again,
 * so the same forwarding rule decides whether to leave this screen.
 */
package live.livechannels.livechannels;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

public class ScrollingActivity extends AppCompatActivity implements View.OnClickListener {
    Toolbar toolbar;
    Typeface typeface;
    /**
     * The current key and display name pair. checkLanguage loads it, setVariables overwrites it,
     * the spinner listener updates it, and the dialog's close button saves it.
     */
    private String languageKey, language;
    private Spinner spinnerLanguage;
    private ArrayAdapter<String> spinnerAdapter;
    private String[] languages, languageKeys;

    private Button turkish, english, spanish, arabic, french, chinese, german, russian,hindu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrolling);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // finish() inside checkLanguage does not return from onCreate, so setVariables still runs
        // even after a forward has started.
        checkLanguage();
        setVariables();
    }

    private void checkLanguage() {
        SharedPreferences sp = getSharedPreferences("sp", MODE_PRIVATE);
        languageKey = sp.getString("languageKey", "all");
        // The default here is the field's current value, which is null on the first call from
        // onCreate, so a missing "language" entry yields null.
        language = sp.getString("language", language);
        // A key of "all", including the default when nothing has been saved, keeps the user on
        // this screen; any other saved key skips it.
        if (!languageKey.equals("all")) {
            Intent intent = new Intent(ScrollingActivity.this, ChannelsListActivity.class);
            intent.putExtra("languageKey", languageKey);
            intent.putExtra("language", language);
            startActivity(intent);
            finish();
        }
    }

    private void setVariables() {
        // Resets the pair to the "all" default after loading, so if the dialog is closed without
        // any spinner selection, "all" is saved and checkLanguage does not forward.
        languageKey = "all";
        language = "All";
        turkish = findViewById(R.id.turkish);
        english = findViewById(R.id.english);
        spanish = findViewById(R.id.spanish);
        arabic = findViewById(R.id.arabic);
        french = findViewById(R.id.french);
        chinese = findViewById(R.id.chinese);
        german = findViewById(R.id.german);
        russian = findViewById(R.id.russian);
        hindu = findViewById(R.id.hindu);

        // One Typeface loaded from the assets folder is shared by all nine buttons.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        turkish.setTypeface(typeface);
        english.setTypeface(typeface);
        spanish.setTypeface(typeface);
        arabic.setTypeface(typeface);
        hindu.setTypeface(typeface);
        french.setTypeface(typeface);
        german.setTypeface(typeface);
        russian.setTypeface(typeface);
        chinese.setTypeface(typeface);

        turkish.setOnClickListener(this);
        english.setOnClickListener(this);
        spanish.setOnClickListener(this);
        arabic.setOnClickListener(this);
        french.setOnClickListener(this);
        german.setOnClickListener(this);
        russian.setOnClickListener(this);
        chinese.setOnClickListener(this);
        hindu.setOnClickListener(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_scrolling, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Returns true for both handled items; any other item goes to the superclass.
        if (id == R.id.action_mail) {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setType("text/plain");
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "Body of email");
            // Intent.setData clears the type set earlier, so the final intent carries only the
            // mailto URI plus the subject and body extras.
            emailIntent.setData(Uri.parse("mailto:support@mail.example"));
            emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(emailIntent);
        } else if (id == R.id.action_language_settings) {
            startLanguageSettingDialog();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void startLanguageSettingDialog() {
        // A new dialog and adapter are built on every menu selection, and the spinner and array
        // fields are reassigned each time.
        final Dialog dialog = new Dialog(ScrollingActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.language_dialog);
        dialog.show();

        spinnerLanguage = dialog.findViewById(R.id.spinnerLanguages);
        languages = getResources().getStringArray(R.array.languages);
        // languages and languageKeys are parallel arrays indexed by spinner position, so
        // languageKeys needs at least as many entries as languages, or the lookup below throws.
        languageKeys = getResources().getStringArray(R.array.languageKeys);

        spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, languages);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerLanguage.setAdapter(spinnerAdapter);
        spinnerLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // For example, selecting position 2 stores languageKeys[2] as the key and
                // languages[2] as the name, without saving them yet.
                languageKey = languageKeys[position];
                language = languages[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        Button button = dialog.findViewById(R.id.bCloseDialog);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sp = getSharedPreferences("sp", MODE_PRIVATE);
                // apply() updates the in-memory preferences at once, so the checkLanguage call
                // below reads the new values even though the disk writes finish later.
                sp.edit().putString("languageKey", languageKey).apply();
                sp.edit().putString("language", language).apply();
                dialog.dismiss();
                // Re-running the check forwards to the channel list and finishes this screen when
                // the chosen key is not "all"; choosing "all" leaves the user here.
                checkLanguage();
            }
        });
    }


    /**
     * Since back does nothing, this screen can only be left by forwarding or by starting another
     * activity.
     */
    @Override
    public void onBackPressed() {
        // Ignore the back button on this screen.
    }

    @Override
    public void onClick(View v) {

        // Each case launches the channel list with a fixed key and a native-script display name.
        // Unlike the dialog, nothing is saved and this activity is not finished, so it remains
        // underneath. An unmatched id does nothing.
        switch (v.getId()) {
            case R.id.turkish:
                Intent i1 = new Intent(ScrollingActivity.this, ChannelsListActivity.class);
                i1.putExtra("languageKey", "turkish");
                i1.putExtra("language", "Türkçe");
                startActivity(i1);
                break;
            case R.id.english:
                Intent i2 = new Intent(ScrollingActivity.this, ChannelsListActivity.class);
                i2.putExtra("languageKey", "english");
                i2.putExtra("language", "English");
                startActivity(i2);
                break;
            case R.id.spanish:
                Intent i3 = new Intent(ScrollingActivity.this, ChannelsListActivity.class);
                i3.putExtra("languageKey", "spanish");
                i3.putExtra("language", "Español");
                startActivity(i3);
                break;
            case R.id.arabic:
                Intent i4 = new Intent(ScrollingActivity.this, ChannelsListActivity.class);
                i4.putExtra("languageKey", "arabic");
                i4.putExtra("language", "العربية");
                startActivity(i4);
                break;
            case R.id.french:
                Intent i5 = new Intent(ScrollingActivity.this, ChannelsListActivity.class);
                i5.putExtra("languageKey", "french");
                i5.putExtra("language", "français");
                startActivity(i5);
                break;
            case R.id.german:
                Intent i6 = new Intent(ScrollingActivity.this, ChannelsListActivity.class);
                i6.putExtra("languageKey", "german");
                i6.putExtra("language", "Deutsch");
                startActivity(i6);
                break;
            case R.id.russian:
                Intent i7 = new Intent(ScrollingActivity.this, ChannelsListActivity.class);
                i7.putExtra("languageKey", "russian");
                i7.putExtra("language", "русский");
                startActivity(i7);
                break;
            case R.id.chinese:
                Intent i8 = new Intent(ScrollingActivity.this, ChannelsListActivity.class);
                i8.putExtra("languageKey", "chinese");
                i8.putExtra("language", "中国");
                startActivity(i8);
                break;
            case R.id.hindu:
                Intent i9 = new Intent(ScrollingActivity.this, ChannelsListActivity.class);
                i9.putExtra("languageKey", "hindu");
                i9.putExtra("language", "हिन्दी");
                startActivity(i9);
                break;
        }
    }
}

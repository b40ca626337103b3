/*
 * Shows a playlist's videos as a list, picked by category, for the language whose key arrives in
 * the "languageKey" intent extra. onCreate calls setVariables, which creates the request queue and
 * row-click handler and then calls setTypeAdapter. setTypeAdapter fills a spinner with Language's
 * category names, and each selection there sets type and playlistID and calls LoadChannels.
 * LoadChannels fills the shared channels list from a Volley JSON response and sets a
 * ChannelAdapter over it, so list positions index straight into channels. The menu either opens a
 * mail composer or a dialog that saves a new language to the "sp" preferences and restarts the
 * screen.
 */
package live.livechannels.livechannels;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelsListActivity extends AppCompatActivity {

    Toolbar toolbar;

    /**
     * Written by the response handler and read by the adapter and the row-click listener, which
     * all use the same indexes.
     */
    private ArrayList<Channel> channels = new ArrayList<>();

    /**
     * Starts from the "playlistID" extra and is replaced by the playlist of each spinner pick.
     */
    private String playlistID;
    /**
     * Holds the category name, which gets ": count" appended once a response arrives; every
     * spinner pick resets it from types.
     */
    private String type;
    /**
     * types and playlistIDs are parallel arrays from Language: index i of types names the playlist
     * at index i of playlistIDs.
     */
    private String[] types;
    private String[] playlistIDs;
    private ListView lvChannels;
    private ProgressDialog progressDialog;
    /**
     * LoadChannels appends playlistID and then URL_KEY to this. maxResults=50 caps one response at
     * 50 items, and no further page is requested. The system property livechannels.api gives the
     * API's scheme and host, so that a run can point it at a server of its own.
     */
    private String URL_BASE = System.getProperty("livechannels.api", "https://www.googleapis.com") + "/youtube/v3/playlistItems?part=snippet&maxResults=50&playlistId=";
    private String URL_KEY = "&key=YOUR_API_KEY";
    private Spinner spinner;
    private ArrayAdapter<String> spinnerAdapter;

    /**
     * The display name and key of the chosen language, mirrored in the "sp" preferences under
     * "language" and "languageKey".
     */
    private String language;
    private String languageKey;
    /**
     * Parallel resource arrays: languages[i] is shown in the dialog, and languageKeys[i] is the
     * key that is saved and passed on.
     */
    private String[] languages;
    private String[] languageKeys;
    private Spinner spinnerLanguage;

    /**
     * Requests added here are tagged with this activity, so LoadChannels can cancel them as a
     * group.
     */
    RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channels_list);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // This must follow setContentView, because setVariables looks up views in the inflated
        // layout.
        setVariables();
    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu){
        getMenuInflater().inflate(R.menu.menu_scrolling, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item){
        // Starts at true, meaning the item is handled, unless super decides otherwise for ids this
        // menu does not handle.
        boolean ret = true;
        int id = item.getItemId();
        if (id == R.id.action_mail) {
            // ACTION_SENDTO with a mailto URI lets only mail apps take the intent, with subject
            // and body filled in.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
            intent.putExtra(Intent.EXTRA_TEXT, "Body of email");
            intent.setData(Uri.parse("mailto:feedback@mail.example"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (id == R.id.action_language_settings){
            startLanguageSettingDialog();
        } else
            ret = super.onOptionsItemSelected(item);
        return ret;
    }

    private void startLanguageSettingDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.language_dialog);
        dialog.show();

        spinnerLanguage = dialog.findViewById(R.id.spinnerLanguages);
        languages = getResources().getStringArray(R.array.languages);
        languageKeys = getResources().getStringArray(R.array.languageKeys);

        spinnerAdapter = new ArrayAdapter<> (this, android.R.layout.simple_spinner_item, languages);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerLanguage.setAdapter(spinnerAdapter);

        SharedPreferences sp = getSharedPreferences("sp", Context.MODE_PRIVATE);
        // With nothing saved yet, the dialog starts on "All" with key "all".
        language = sp.getString("language", "All");
        languageKey = sp.getString("languageKey", "all");

        // Restores the saved choice by looking up the display name's position in languages.
        int currentid = spinnerAdapter.getPosition(language);
        spinnerLanguage.setSelection(currentid);

        // Each selection is saved at once, so closing the dialog needs no extra save step.
        spinnerLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                languageKey = languageKeys[position];
                language = languages[position];
                SharedPreferences sp = getSharedPreferences("sp", Context.MODE_PRIVATE);
                sp.edit().putString("languageKey", languageKey).apply();
                sp.edit().putString("language", language).apply();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Button button = dialog.findViewById(R.id.bCloseDialog);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The key "all" leads to ScrollingActivity, and any other key reopens this screen
                // with the key and name as extras, so that setTypeAdapter rebuilds the categories
                // for the new language.
                if (languageKey.equals("all")) {
                    Intent intent = new Intent(ChannelsListActivity.this, ScrollingActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(ChannelsListActivity.this, ChannelsListActivity.class);
                    intent.putExtra("languageKey", languageKey);
                    intent.putExtra("language", language);
                    startActivity(intent);
                }
                // Finishing removes this instance, so Back does not return to the list of the
                // previous language.
                ChannelsListActivity.this.finish();
            }
        });
    }

    private void setVariables(){
        // The queue must exist before setTypeAdapter attaches the spinner, because the spinner's
        // selection calls LoadChannels, which uses it.
        queue = Volley.newRequestQueue(this);
        getSupportActionBar().setTitle(type);
        playlistID = getIntent().getStringExtra("playlistID");
        lvChannels = findViewById(R.id.lvChannels);
        lvChannels.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position maps directly onto channels, because the adapter was built over
                // that same list.
                Channel c =channels.get(position);
                Intent intent = new Intent(ChannelsListActivity.this, ChannelActivity.class);
                // The "url" extra carries the item's videoId from the response, not a full
                // address.
                intent.putExtra("url",c.getUrl());
                startActivity(intent);
            }
        });
        setTypeAdapter();
    }

    private void setTypeAdapter(){
        // The key from the intent selects which pair of arrays Language returns: entry 0 is names,
        // entry 1 is IDs.
        ArrayList<String[]> lang = new Language(getIntent().getStringExtra("languageKey")).getLanguage();
        types = lang.get(0);type = types[0];
        playlistIDs = lang.get(1);
        spinner = findViewById(R.id.spinner);
        // A local adapter, separate from the spinnerAdapter field that the language dialog uses.
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner, types);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(spinnerAdapter);
        // A spinner reports its first selection once laid out, so position 0 loads without a tap.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                type = types[position];
                // The same position indexes both arrays, so picking the category at index 2 loads
                // playlistIDs[2].
                playlistID = playlistIDs[position];
                LoadChannels();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Fetches one page of the current playlist and rebuilds the list. Each call creates and shows
     * a new progress dialog, and cancels the request of an earlier pick that is still in flight.
     */
    private void LoadChannels() {
        // Drops pending requests tagged with this activity (the tag is set below), so a late reply
        // from an earlier pick cannot add entries to channels.
        queue.cancelAll(this);
        progressDialog = new ProgressDialog(ChannelsListActivity.this);
        progressDialog.setTitle("Loading");
        progressDialog.show();

        // The list is cleared before the request so entries from the previous category do not mix
        // in, and the adapter that still shows it is told.
        channels.clear();
        if (lvChannels.getAdapter() != null) ((ChannelAdapter) lvChannels.getAdapter()).notifyDataSetChanged();

        // For example, a playlistID of "X" gives URL_BASE ending in "playlistId=X", followed by
        // URL_KEY.
        String url = URL_BASE + playlistID + URL_KEY;
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // Only a non-null, non-empty object is parsed.
                if (response != null && response.length() != 0) {
                    try {
                        // A missing "items", or a missing field in any item, throws JSONException
                        // and stops the loop; entries already added stay in channels.
                        JSONArray jsonArray = response.getJSONArray("items");
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObjectItem = jsonArray.getJSONObject(i);
                            JSONObject jsonObjectSnippet = jsonObjectItem.getJSONObject("snippet");
                            JSONObject jsonObjectResource = jsonObjectSnippet.getJSONObject("resourceId");

                            String name = jsonObjectSnippet.getString("title");
                            String url = jsonObjectResource.getString("videoId");

                            // Items without thumbnails are skipped entirely. For 50 items where 3
                            // lack thumbnails, 47 channels are added.
                            if(jsonObjectSnippet.has("thumbnails")){
                                JSONObject jsonObjectThumbnails = jsonObjectSnippet.getJSONObject("thumbnails");
                                JSONObject jsonObjectDefault = jsonObjectThumbnails.getJSONObject("default");
                                String image = jsonObjectDefault.getString("url");
                                channels.add(new Channel(name, url, image));
                            }

                        }
                        // Continuing that example, "News" becomes "News: 47" in the toolbar.
                        type += ": "+channels.size();
                        toolbar.setTitle(type);
                        // A new adapter is set on each load, over the same channels list.
                        lvChannels.setAdapter(new ChannelAdapter(ChannelsListActivity.this, channels));
                        progressDialog.dismiss();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error, the dialog is closed and a long toast is shown.
                progressDialog.dismiss();
                Toast.makeText(ChannelsListActivity.this, "Could not load the channels", Toast.LENGTH_LONG).show();
            }
        });
        // This tag is what queue.cancelAll(this) matches at the start of the next load.
        jsonObjReq.setTag(this);
        queue.add(jsonObjReq);
    }
}

/*
 * Persists podcast lists, playback positions, downloads, the playlist, the schedule, settings and
 * Sveglia data as Gson JSON strings in one private SharedPreferences file. Each value has a
 * get/set pair: the setter serialises the whole object and overwrites its key, and the getter
 * reads that key and deserialises it. Nothing is cached in memory, so every get parses fresh JSON
 * and every set replaces the stored value entirely. Callers changing one item must read, modify
 * and write back the whole object.
 */
package it.mir.android.radiopopolare;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import it.mir.android.radiopopolare.model.Podcast;
import it.mir.android.radiopopolare.model.PodcastFile;
import it.mir.android.radiopopolare.model.PodcastPlaylist;
import it.mir.android.radiopopolare.model.Settings;
import it.mir.android.radiopopolare.model.Sveglia;
import it.mir.android.radiopopolare.model.dto.PalinsestiDTO;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class DataPreferencesManager {

    /**
     * Sort order chosen by callers; its constant name becomes part of the preference key, so each
     * order keeps its own stored list.
     */
    public enum PODCAST_SORT_TYPE { NAME, DATE }

    /**
     * Name of the single preferences file that every key below shares; data saved under another
     * file name is not seen by this class.
     */
    private static String PREFS = "POPAPPPREF";

    /**
     * Fixed keys, one per stored object; the podcast lists have no constant because their key is
     * built from the sort type.
     */
    private static String KEY_PODCAST_DOWNLOADED = "KEY_PODCAST_DOWNLOADED";
    private static String KEY_PODCAST_PLAYLIST = "KEY_PODCAST_PLAYLIST";
    private static String KEY_PODCASTCURRENTPOS = "KEY_PODCASTCURRENTPOS";
    private static String KEY_PALINSESTI = "KEY_PALINSESTI";
    private static String KEY_SETTINGS = "KEY_SETTINGS";
    private static String KEY_SVEGLIA = "KEY_SVEGLIA";

    public static ArrayList<Podcast> getPodcasts(Activity context, PODCAST_SORT_TYPE sortType) {
        SharedPreferences mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Key is "KEY_PODCAST_" plus the enum name, e.g. DATE gives "KEY_PODCAST_DATE", so the
        // NAME and DATE lists are stored apart. A missing key returns null, not an empty list.
        String json = mPrefs.getString("KEY_PODCAST_"+sortType.toString(), null);
        ArrayList<Podcast> podcast;
        if (json == null) {
            podcast = null;
        } else {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
            // builds Podcast objects rather than generic maps.
            Type type = new TypeToken<ArrayList<Podcast>>() {}.getType();
            podcast = gson.fromJson(json, type);
        }
        return podcast;
    }

    public static void setPodcasts(Activity context, ArrayList<Podcast> podcast, PODCAST_SORT_TYPE sortType) {
        SharedPreferences mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(podcast);
        prefsEditor.putString("KEY_PODCAST_"+sortType.toString(), json);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following get in the same process already sees the new value.
        prefsEditor.apply();
    }

    public static HashMap<String,Integer> getPodcastsCurrentPosition(Activity context) {
        SharedPreferences mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String json = mPrefs.getString(KEY_PODCASTCURRENTPOS, null);
        HashMap<String,Integer> podcastCurrentPos;
        if (json == null) {
            // Unlike the other getters, a missing key yields an empty, modifiable map, so callers
            // can put positions without a null check.
            podcastCurrentPos = new HashMap<String,Integer>();
        } else {
            Gson gson = new Gson();
            Type type = new TypeToken<HashMap<String, Integer>>() {}.getType();
            podcastCurrentPos = gson.fromJson(json, type);
        }
        return podcastCurrentPos;
    }

    public static void setPodcastsCurrentPosition(Activity context, HashMap<String, Integer> podcastCurrentPos) {
        SharedPreferences mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        Gson gson = new Gson();
        // The whole map is written each time, so entries removed from the map also disappear from
        // storage.
        String json = gson.toJson(podcastCurrentPos);
        prefsEditor.putString(KEY_PODCASTCURRENTPOS, json);
        prefsEditor.apply();
    }

    public static ArrayList<PodcastFile> getPodcastsDownloaded(Activity context) {
        SharedPreferences mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String json = mPrefs.getString(KEY_PODCAST_DOWNLOADED, null);
        ArrayList<PodcastFile> podcast;
        if (json == null) {
            // null signals that nothing was stored yet; an empty list written earlier reads back
            // as an empty list, not null.
            podcast = null;
        } else {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<PodcastFile>>() {}.getType();
            podcast = gson.fromJson(json, type);
        }
        return podcast;
    }

    public static void setPodcastsDownloaded(Activity context, ArrayList<PodcastFile> podcast) {
        SharedPreferences mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(podcast);
        prefsEditor.putString(KEY_PODCAST_DOWNLOADED, json);
        prefsEditor.apply();
    }

    public static PodcastPlaylist getPodcastsPlaylist(Activity context) {
        SharedPreferences mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String json = mPrefs.getString(KEY_PODCAST_PLAYLIST, null);
        PodcastPlaylist podcastPlaylist;
        if (json == null) {
            podcastPlaylist = null;
        } else {
            Gson gson = new Gson();
            // A plain class token is enough here because PodcastPlaylist is not generic.
            podcastPlaylist = gson.fromJson(json, PodcastPlaylist.class);
        }
        return podcastPlaylist;
    }

    public static void setPodcastsPlaylist(Activity context, PodcastPlaylist podcastPlaylist) {
        SharedPreferences mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(podcastPlaylist);
        prefsEditor.putString(KEY_PODCAST_PLAYLIST, json);
        prefsEditor.apply();
    }

    public static PalinsestiDTO getPalinsesti(Activity context) {
        SharedPreferences mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String json = mPrefs.getString(KEY_PALINSESTI, null);
        PalinsestiDTO palinsestiDTO;
        if (json == null) {
            palinsestiDTO = null;
        } else {
            Gson gson = new Gson();
            palinsestiDTO = gson.fromJson(json, PalinsestiDTO.class);
        }
        return palinsestiDTO;
    }

    public static void setPalinsesti(Activity context, PalinsestiDTO palinsestiDTO) {
        SharedPreferences mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(palinsestiDTO);
        prefsEditor.putString(KEY_PALINSESTI, json);
        prefsEditor.apply();
    }

    /**
     * Takes any Context rather than an Activity, so it can also be called from code that has no
     * activity.
     */
    public static Settings getSettings(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String json = mPrefs.getString(KEY_SETTINGS, null);
        Settings settings;
        // With nothing stored, the defaults are autoplay on, SD download off and HD off; this
        // object is not saved until setSettings is called.
        if (json == null) {
            // valori di default
            settings = new Settings(true, false, false);
        } else {
            Gson gson = new Gson();
            settings = gson.fromJson(json, Settings.class);
        }
        return settings;
    }

    public static void setSettings(Activity context, Settings settings) {
        SharedPreferences mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        Gson gson = new Gson();
        // A null settings object serialises to the JSON text null, which getSettings then reads
        // back as null rather than the defaults.
        String json = gson.toJson(settings);
        prefsEditor.putString(KEY_SETTINGS, json);
        prefsEditor.apply();
    }

    /**
     * Like getSettings it accepts any Context; it returns null when no Sveglia data has been
     * saved.
     */
    public static Sveglia getSvegliaData(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String json = mPrefs.getString(KEY_SVEGLIA, null);
        Sveglia sveglia;
        if (json == null) {
            sveglia = null;
        } else {
            Gson gson = new Gson();
            sveglia = gson.fromJson(json, Sveglia.class);
        }
        return sveglia;
    }

    public static void setSvegliaData(Activity context, Sveglia sveglia) {
        SharedPreferences mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(sveglia);
        prefsEditor.putString(KEY_SVEGLIA, json);
        prefsEditor.apply();
    }
}

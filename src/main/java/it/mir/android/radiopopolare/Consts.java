/*
 * Central constants: the live-stream URLs (standard and HD), the API base URL, and small enums for
 * player, playback-source and volume states.
 */
package it.mir.android.radiopopolare;

public class Consts {

    public static String URL_RADIO_STREAMING = "https://stream.example/live";
    public static String URL_RADIO_STREAMING_HD = "https://stream.example/live";
    public static String URL_API = "https://api.example/";

    public enum PLAYER_STATE { PLAY, PAUSE };
    public enum MEDIA_PLAYER_CURRENT_PLAY { NONE, ON_AIR, PODCAST };
    public enum VOLUME_STATE { VOLUME_ON, VOLUME_OFF }
}

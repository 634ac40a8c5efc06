/*
 * Holds one message read from JSON by Gson: a title, a body text and three URL strings, kept in
 * plain fields with getters and setters. Any key missing from the JSON leaves its field null.
 */
package it.mir.android.radiopopolare.model.dto;

import com.google.gson.annotations.SerializedName;

public class MessaggioDTO {

    @SerializedName("title")
    private String title;
    @SerializedName("body")
    private String body;
    @SerializedName("redirect_url")
    private String redirectUrl;
    @SerializedName("background_url")
    private String backgroundUrl;
    /**
     * Gson matches this key literally, spaces included, so a key such as "url_help_app" or
     * "urlHelpApp" would leave the field null.
     */
    @SerializedName("url help app")
    private String urlHelpApp;

    /**
     * Lets code build a message without Gson; no argument is checked, so nulls are stored as
     * given.
     */
    public MessaggioDTO(String title, String body, String redirectUrl, String backgroundUrl, String urlHelpApp) {
        this.title = title;
        this.body = body;
        this.redirectUrl = redirectUrl;
        this.backgroundUrl = backgroundUrl;
        this.urlHelpApp = urlHelpApp;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getUrlHelpApp() {
        return urlHelpApp;
    }

    public void setUrlHelpApp(String urlHelpApp) {
        this.urlHelpApp = urlHelpApp;
    }

}

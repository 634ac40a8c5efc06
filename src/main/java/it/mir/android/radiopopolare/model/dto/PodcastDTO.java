/*
 * Podcast feed response read by Gson. Extending ResponseDTO lets it be passed to
 * ServiceCallback.onSuccess, whose receiver must cast it back to reach these fields. With no
 * declared constructor it is built by Gson or by the default constructor plus setters.
 */
package it.mir.android.radiopopolare.model.dto;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class PodcastDTO extends ResponseDTO {

    @SerializedName("generator")
    private String generator;
    /**
     * Each key of the JSON object becomes a map key, and its value is parsed as a PodcastItemDTO;
     * HashMap keeps no entry order.
     */
    @SerializedName("item")
    private HashMap<String, PodcastItemDTO> item;
    @SerializedName("podcast")
    private String podcast;
    /**
     * Read as a whole number; a non-numeric value makes Gson reject the response.
     */
    @SerializedName("pubDate")
    private Integer pubDate;
    @SerializedName("url_sostieni")
    private String urlSostieni;

    public String getPodcast() {
        return podcast;
    }

    public void setPodcast(String podcast) {
        this.podcast = podcast;
    }

    public String getGenerator() {
        return generator;
    }

    public void setGenerator(String generator) {
        this.generator = generator;
    }

    public Integer getPubDate() {
        return pubDate;
    }

    public void setPubDate(Integer pubDate) {
        this.pubDate = pubDate;
    }

    public String getUrlSostieni() {
        return urlSostieni;
    }

    public void setUrlSostieni(String urlSostieni) {
        this.urlSostieni = urlSostieni;
    }

    public HashMap<String, PodcastItemDTO> getItem() {
        return item;
    }

    public void setItem(HashMap<String, PodcastItemDTO> item) {
        this.item = item;
    }

}

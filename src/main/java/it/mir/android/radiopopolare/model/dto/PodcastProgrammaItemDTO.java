/*
 * A read-only holder that Gson fills from one JSON object. Each key is given by the
 * @SerializedName above its field, and missing keys leave the field null.
 */
package it.mir.android.radiopopolare.model.dto;

import com.google.gson.annotations.SerializedName;

/**
 * One podcast file of a program; the date has the form yyyyMMdd.
 */
public class PodcastProgrammaItemDTO {

    @SerializedName("name")
    private String name;
    @SerializedName("url")
    private String url;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("part")
    private String part;
    /**
     * Kept as a String. Because yyyyMMdd has a fixed width, these values sort in date order even
     * when compared as plain text.
     */
    @SerializedName("date")
    private String date;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPart() {
        return part;
    }

    public String getDate() {
        return date;
    }
}

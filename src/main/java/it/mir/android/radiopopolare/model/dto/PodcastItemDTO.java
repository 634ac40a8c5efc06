/*
 * Gson fills each field from the JSON key named in the @SerializedName above it. With no setters,
 * values come only from deserialization, and any key the JSON lacks leaves its field null. Callers
 * tell groups from files by type, url and typeID, as the getters return them unchanged.
 */
package it.mir.android.radiopopolare.model.dto;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the on-demand catalogue: a "data" or "programma" group, or a file (non-empty url)
 * whose typeID names its group.
 */
public class PodcastItemDTO {

    @SerializedName("type")
    private String type;
    @SerializedName("nome")
    private String nome;
    /**
     * Boxed Long, so a missing timestamp reads as null rather than 0, and unboxing it without a
     * check throws NullPointerException.
     */
    @SerializedName("podcast_timestamp")
    private Long podcastTimestamp;
    /**
     * Also a boxed Long, with the same null rule as podcastTimestamp.
     */
    @SerializedName("dataora")
    private Long dataora;
    @SerializedName("typeID")
    private String typeID;
    @SerializedName("url")
    private String url;
    @SerializedName("itemID")
    private String itemID;
    @SerializedName("testo")
    private String testo;
    @SerializedName("itemtitolo")
    private String itemtitolo;
    @SerializedName("itemsottotitolo")
    private String itemsottotitolo;
    @SerializedName("itemtesto")
    private String itemtesto;
    @SerializedName("podcastItemID")
    private String podcastItemID;

    public String getType() {
        return type;
    }

    public String getNome() {
        return nome;
    }

    public Long getPodcastTimestamp() {
        return podcastTimestamp;
    }

    public Long getDataora() {
        return dataora;
    }

    public String getTypeID() {
        return typeID;
    }

    public String getUrl() {
        return url;
    }

    public String getItemID() {
        return itemID;
    }

    public String getTesto() {
        return testo;
    }

    public String getItemtitolo() {
        return itemtitolo;
    }

    public String getItemsottotitolo() {
        return itemsottotitolo;
    }

    public String getItemtesto() {
        return itemtesto;
    }

    public String getPodcastItemID() {
        return podcastItemID;
    }
}

/*
 * Describes one playable audio item with its identifiers, display texts, type and address, as kept
 * in podcast lists and saved through DataPreferencesManager. The two constructors differ only in
 * the optional part and date, which the shorter one leaves null. url may be replaced later, while
 * origUrl keeps the address given at construction.
 */
package it.mir.android.radiopopolare.model;

public class PodcastFile {

    private String itemID;
    private String name;
    /**
     * An int here, while Podcast keeps a long timestamp, so values moved between the two need a
     * cast.
     */
    private int timestamp;
    private String typeID;
    private String url;
    /**
     * Copy of the url passed to the constructor; setUrl does not touch it, so it keeps the first
     * address unless setOrigUrl is called.
     */
    private String origUrl;
    private String testo;
    private String itemTitolo;
    private String itemSottotitolo;
    private String itemTesto;
    private String type;
    private String podcastItemID;

    /**
     * Set only by the longer constructor or restored by Gson; there are no setters, and the
     * shorter constructor leaves both null.
     */
    private String part;
    private String date;

    public PodcastFile(String name, int timestamp, String typeID, String itemID, String url, String testo, String itemTitolo, String itemSottotitolo, String itemTesto, String type, String podcastItemID) {
        this.name = name;
        this.timestamp = timestamp;
        this.typeID = typeID;
        this.itemID = itemID;
        this.url = url;
        // Both start equal: built with url "a" and then setUrl("b"), getUrl gives "b" and
        // getOrigUrl still gives "a".
        this.origUrl = url;
        this.testo = testo;
        this.itemTitolo = itemTitolo;
        this.itemSottotitolo = itemSottotitolo;
        this.itemTesto = itemTesto;
        this.type = type;
        this.podcastItemID = podcastItemID;
    }

    /**
     * Same field assignments as the shorter constructor, plus part and date.
     */
    public PodcastFile(String name, int timestamp, String typeID, String itemID, String url, String testo, String itemTitolo, String itemSottotitolo, String itemTesto, String type, String podcastItemID, String part, String date) {
        this.name = name;
        this.timestamp = timestamp;
        this.typeID = typeID;
        this.itemID = itemID;
        this.url = url;
        this.origUrl = url;
        this.testo = testo;
        this.itemTitolo = itemTitolo;
        this.itemSottotitolo = itemSottotitolo;
        this.itemTesto = itemTesto;
        this.type = type;
        this.podcastItemID = podcastItemID;
        this.date = date;
        this.part = part;
    }

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public String getTypeID() {
        return typeID;
    }

    public void setTypeID(String typeID) {
        this.typeID = typeID;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Changes only the current address; origUrl stays as it was built.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getTesto() {
        return testo;
    }

    public void setTesto(String testo) {
        this.testo = testo;
    }

    public String getItemTitolo() {
        return itemTitolo;
    }

    public void setItemTitolo(String itemTitolo) {
        this.itemTitolo = itemTitolo;
    }

    public String getItemSottotitolo() {
        return itemSottotitolo;
    }

    public void setItemSottotitolo(String itemSottotitolo) {
        this.itemSottotitolo = itemSottotitolo;
    }

    public String getItemTesto() {
        return itemTesto;
    }

    public void setItemTesto(String itemTesto) {
        this.itemTesto = itemTesto;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPodcastItemID() {
        return podcastItemID;
    }

    public void setPodcastItemID(String podcastItemID) {
        this.podcastItemID = podcastItemID;
    }

    public String getOrigUrl() {
        return origUrl;
    }

    public void setOrigUrl(String origUrl) {
        this.origUrl = origUrl;
    }

    public String getPart() {
        return part;
    }

    public String getDate() {
        return date;
    }
}

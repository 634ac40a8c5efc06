/*
 * Holds one podcast entry: its name, timestamp, type and files, or, when it serves as a schedule
 * section, a day and that day's programme list. setProgrammi is what turns an entry into such a
 * section, setting the flag and day together with the list. Gson in DataPreferencesManager stores
 * these private fields by name, so renaming one changes the saved JSON and older stored data will
 * not fill it.
 */
package it.mir.android.radiopopolare.model;

import it.mir.android.radiopopolare.model.dto.ProgrammaDTO;

import java.util.ArrayList;

public class Podcast {

    private String name;
    private long timestamp;
    private String typeID;
    private String type;
    private ArrayList<PodcastFile> podcastFiles;
    private ArrayList<ProgrammaDTO> programmi;

    /**
     * False from the constructor; only setProgrammi or setPalinsestoSection turn it on, and day is
     * meaningful only while it is true.
     */
    private boolean palinsestoSection;
    private int day;

    public Podcast(String name, long timestamp, String typeID, String type) {
        this.name = name;
        this.timestamp = timestamp;
        this.typeID = typeID;
        this.type = type;
        this.palinsestoSection = false;
        // Both lists start empty, so a freshly built Podcast returns empty lists instead of null.
        this.podcastFiles = new ArrayList<PodcastFile>();
        this.programmi = new ArrayList<ProgrammaDTO>();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getTypeID() {
        return typeID;
    }

    public void setTypeID(String typeID) {
        this.typeID = typeID;
    }

    /**
     * Returns the stored list itself, so adding to it changes this Podcast directly.
     */
    public ArrayList<PodcastFile> getPodcastFiles() {
        return podcastFiles;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPodcastFiles(ArrayList<PodcastFile> podcastFiles) {
        this.podcastFiles = podcastFiles;
    }

    public ArrayList<ProgrammaDTO> getProgrammi() {
        return programmi;
    }

    /**
     * Sets flag, day and list in one call, e.g. setProgrammi(3, list) marks the entry as a
     * schedule section for day 3.
     */
    public void setProgrammi(int day, ArrayList<ProgrammaDTO> programmi) {
        this.palinsestoSection = true;
        this.day = day;
        this.programmi = programmi;
    }

    public boolean isPalinsestoSection() {
        return palinsestoSection;
    }

    public void setPalinsestoSection(boolean palinsestoSection) {
        this.palinsestoSection = palinsestoSection;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }
}

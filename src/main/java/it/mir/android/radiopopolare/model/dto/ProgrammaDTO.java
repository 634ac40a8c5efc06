/*
 * One programme slot read from JSON: start and end hours, name, links and description. Afterwards
 * setPodcastsByProgrammaPodcasts can attach a Podcast built from PodcastProgrammaItemDTO entries,
 * which getPodcast then returns.
 */
package it.mir.android.radiopopolare.model.dto;

import com.google.gson.annotations.SerializedName;

import it.mir.android.radiopopolare.model.Podcast;
import it.mir.android.radiopopolare.model.PodcastFile;

import java.util.ArrayList;

public class ProgrammaDTO {

    private Podcast podcast;
    /**
     * Hours stay raw strings; no time parsing or check that the end comes after the start happens
     * here.
     */
    @SerializedName("ora_ini")
    private String startHour;
    @SerializedName("ora_end")
    private String endHour;
    @SerializedName("program_name")
    private String programName;
    @SerializedName("program_url")
    private String programUrl;
    @SerializedName("program_podcast")
    private String programPodcast;
    @SerializedName("program_descr")
    private String programDescription;

    public ProgrammaDTO(String startHour, String endHour, String programName, String programUrl, String programPodcast, String programDescription) {
        this.startHour = startHour;
        this.endHour = endHour;
        this.programName = programName;
        this.programUrl = programUrl;
        this.programPodcast = programPodcast;
        this.programDescription = programDescription;
    }

    public String getStartHour() {
        return startHour;
    }

    public void setStartHour(String startHour) {
        this.startHour = startHour;
    }

    public String getEndHour() {
        return endHour;
    }

    public void setEndHour(String endHour) {
        this.endHour = endHour;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getProgramUrl() {
        return programUrl;
    }

    public void setProgramUrl(String programUrl) {
        this.programUrl = programUrl;
    }

    public String getProgramPodcast() {
        return programPodcast;
    }

    public void setProgramPodcast(String programPodcast) {
        this.programPodcast = programPodcast;
    }

    public String getProgramDescription() {
        return programDescription;
    }

    public void setProgramDescription(String programDescription) {
        this.programDescription = programDescription;
    }

    public void setPodcastsByProgrammaPodcasts(ArrayList<PodcastProgrammaItemDTO> programmaPodcasts) {
        // A fresh Podcast named after this programme is made on each call, so calling again drops
        // earlier files rather than appending.
        podcast = new Podcast(programName, 0L, "", "");

        // A null list throws NullPointerException; an empty list leaves a podcast with no files.
        // Order is kept, so items A, B give files A then B.
        for(PodcastProgrammaItemDTO p : programmaPodcasts) {
            // Name and description each fill two arguments; URL, title, part and date fill one
            // each; the rest get 0 or "".
            PodcastFile podcastFile = new PodcastFile(p.getName(), 0, "", "", p.getUrl(), p.getName(), p.getTitle(), p.getDescription(), p.getDescription(), "", "", p.getPart(), p.getDate());
            podcast.getPodcastFiles().add(podcastFile);
        }
    }

    public Podcast getPodcast() {
        return podcast;
    }

    public void setPodcast(Podcast podcast) {
        this.podcast = podcast;
    }

}

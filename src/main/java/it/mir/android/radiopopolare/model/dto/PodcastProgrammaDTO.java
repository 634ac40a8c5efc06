/*
 * Wraps the list under JSON key "podcast"; ProgrammaDTO.setPodcastsByProgrammaPodcasts takes such
 * a list and turns each item into a PodcastFile.
 */
package it.mir.android.radiopopolare.model.dto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PodcastProgrammaDTO {

    @SerializedName("podcast")
    private ArrayList<PodcastProgrammaItemDTO> podcast;

    public PodcastProgrammaDTO(ArrayList<PodcastProgrammaItemDTO> podcast) {
        this.podcast = podcast;
    }

    public ArrayList<PodcastProgrammaItemDTO> getPodcast() {
        return podcast;
    }

    public void setPodcast(ArrayList<PodcastProgrammaItemDTO> podcast) {
        this.podcast = podcast;
    }
}

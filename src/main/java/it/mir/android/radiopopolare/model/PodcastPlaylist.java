/*
 * Groups three fixed PodcastFile slots labelled Metroregione, Rassegna stampa and Giornale Radio.
 * One constructor builds the slots from the URLs in a PodcastPlaylistDTO, the other accepts files
 * already built. DataPreferencesManager stores and reads the whole object as one JSON value.
 */
package it.mir.android.radiopopolare.model;

import it.mir.android.radiopopolare.model.dto.PodcastPlaylistDTO;

public class PodcastPlaylist {

    private PodcastFile podcastMetroregione;
    private PodcastFile podcastRassegnastampa;
    private PodcastFile podcastGiornaleradio;

    /**
     * Each slot reuses its label for the name and all four text fields, with timestamp 0 and empty
     * identifiers and type; the 11-argument constructor leaves part and date null. podcasts must
     * not be null, since its getters are called directly.
     */
    public PodcastPlaylist(PodcastPlaylistDTO podcasts) {
        this.podcastMetroregione = new PodcastFile("Metroregione", 0, "", "", podcasts.getMetroregione(),
                "Metroregione", "Metroregione", "Metroregione", "Metroregione", "", "");
        this.podcastRassegnastampa = new PodcastFile("Rassegna stampa", 0, "", "", podcasts.getRassegnastampa(),
                "Rassegna stampa", "Rassegna stampa", "Rassegna stampa", "Rassegna stampa", "", "");
        this.podcastGiornaleradio = new PodcastFile("Giornale Radio", 0, "", "", podcasts.getGiornaleradio(),
                "Giornale Radio", "Giornale Radio", "Giornale Radio", "Giornale Radio", "", "");
    }

    /**
     * Stores the given files as passed, without copying them; any of them may be null.
     */
    public PodcastPlaylist(PodcastFile podcastMetroregione, PodcastFile podcastRassegnastampa, PodcastFile podcastGiornaleradio) {
        this.podcastMetroregione = podcastMetroregione;
        this.podcastRassegnastampa = podcastRassegnastampa;
        this.podcastGiornaleradio = podcastGiornaleradio;
    }

    public PodcastFile getPodcastMetroregione() {
        return podcastMetroregione;
    }

    public void setPodcastMetroregione(PodcastFile podcastMetroregione) {
        this.podcastMetroregione = podcastMetroregione;
    }

    public PodcastFile getPodcastRassegnastampa() {
        return podcastRassegnastampa;
    }

    public void setPodcastRassegnastampa(PodcastFile podcastRassegnastampa) {
        this.podcastRassegnastampa = podcastRassegnastampa;
    }

    public PodcastFile getPodcastGiornaleradio() {
        return podcastGiornaleradio;
    }

    public void setPodcastGiornaleradio(PodcastFile podcastGiornaleradio) {
        this.podcastGiornaleradio = podcastGiornaleradio;
    }

}

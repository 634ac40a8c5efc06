/*
 * Maps a JSON object with three fixed keys, each holding one string; the keys are matched exactly
 * as written, with capitals and spaces.
 */
package it.mir.android.radiopopolare.model.dto;

import com.google.gson.annotations.SerializedName;

public class PodcastPlaylistDTO {

    /**
     * A key spelled differently, for example "metroregione" in lower case, leaves this field null
     * instead of failing the parse.
     */
    @SerializedName("Metroregione")
    private String metroregione;
    @SerializedName("Giornale Radio")
    private String giornaleradio;
    @SerializedName("Rassegna stampa")
    private String rassegnastampa;

    public PodcastPlaylistDTO(String metroregione, String giornaleradio, String rassegnastampa) {
        this.metroregione = metroregione;
        this.giornaleradio = giornaleradio;
        this.rassegnastampa = rassegnastampa;
    }

    public String getMetroregione() {
        return metroregione;
    }

    public void setMetroregione(String metroregione) {
        this.metroregione = metroregione;
    }

    public String getGiornaleradio() {
        return giornaleradio;
    }

    public void setGiornaleradio(String giornaleradio) {
        this.giornaleradio = giornaleradio;
    }

    public String getRassegnastampa() {
        return rassegnastampa;
    }

    public void setRassegnastampa(String rassegnastampa) {
        this.rassegnastampa = rassegnastampa;
    }

}

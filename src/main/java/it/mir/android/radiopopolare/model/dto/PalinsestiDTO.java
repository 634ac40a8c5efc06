/*
 * Top-level JSON object read by Gson, joining a timestamp string with three lists: messages,
 * per-day schedules and programmes. The lists are stored and returned by reference, so a caller
 * that edits a returned list edits this object's state.
 */
package it.mir.android.radiopopolare.model.dto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PalinsestiDTO {

    /**
     * The timestamp stays raw text; no date format is parsed or checked here.
     */
    @SerializedName("datatime")
    private String datatime;
    @SerializedName("messaggio")
    private ArrayList<MessaggioDTO> messaggio;
    @SerializedName("palinsesto")
    private ArrayList<PalinsestoDTO> palinsesto;
    /**
     * Kept apart from the programmes nested inside each PalinsestoDTO; nothing here links the two
     * lists.
     */
    @SerializedName("programmi")
    private ArrayList<ProgrammaDTO> programmi;

    public PalinsestiDTO(String datatime, ArrayList<MessaggioDTO> messaggio, ArrayList<PalinsestoDTO> palinsesto, ArrayList<ProgrammaDTO> programmi) {
        this.datatime = datatime;
        this.messaggio = messaggio;
        this.palinsesto = palinsesto;
        this.programmi = programmi;
    }

    public String getDatatime() {
        return datatime;
    }

    public void setDatatime(String datatime) {
        this.datatime = datatime;
    }

    public ArrayList<MessaggioDTO> getMessaggio() {
        return messaggio;
    }

    public void setMessaggio(ArrayList<MessaggioDTO> messaggio) {
        this.messaggio = messaggio;
    }

    public ArrayList<PalinsestoDTO> getPalinsesto() {
        return palinsesto;
    }

    public void setPalinsesto(ArrayList<PalinsestoDTO> palinsesto) {
        this.palinsesto = palinsesto;
    }

    public ArrayList<ProgrammaDTO> getProgrammi() {
        return programmi;
    }

    public void setProgrammi(ArrayList<ProgrammaDTO> programmi) {
        this.programmi = programmi;
    }
}

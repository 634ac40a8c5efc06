/*
 * One schedule day from JSON: the day label under key "giorno" and that day's programmes under key
 * "progr".
 */
package it.mir.android.radiopopolare.model.dto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PalinsestoDTO {

    @SerializedName("giorno")
    private String day;
    /**
     * Package-private, unlike the day field, so classes in this package can read or replace the
     * list without the accessors.
     */
    @SerializedName("progr")
    ArrayList<ProgrammaDTO> programmi;

    public PalinsestoDTO(String day, ArrayList<ProgrammaDTO> programmi) {
        this.day = day;
        this.programmi = programmi;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public ArrayList<ProgrammaDTO> getProgrammi() {
        return programmi;
    }

    public void setProgrammi(ArrayList<ProgrammaDTO> programmi) {
        this.programmi = programmi;
    }

}

package it.mir.android.radiopopolare.model;

/**
 * The daily alarm, stored as JSON in preferences. days holds one flag per weekday, Monday first.
 */
public class Sveglia {

    private int hour;
    private int minute;
    private boolean[] days = new boolean[7];

    public Sveglia() {
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public boolean[] getDays() {
        return days;
    }
}

package it.mir.android.radiopopolare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import it.mir.android.radiopopolare.model.Podcast;
import it.mir.android.radiopopolare.model.dto.PalinsestoDTO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class Utils {

    private static final String EMAIL = "redazione@radio.example";
    private static final String PHONE_NUMBER = "+390200000000";

    /**
     * Monday first, like the schedule list.
     */
    public static String[] days = {"Lunedì", "Martedì", "Mercoledì", "Giovedì", "Venerdì", "Sabato", "Domenica"};

    /**
     * Compares two "HH:mm" times. Negative when a is after b, zero when equal, positive when a is
     * before b. For example compareTime("10:00", "09:30") is negative.
     */
    public static int compareTime(String a, String b) {
        return Integer.compare(toMinutes(b), toMinutes(a));
    }

    private static int toMinutes(String time) {
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    public static void openURL(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void shareText(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, "Condividi"));
    }

    public static void sendEmail(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + EMAIL)));
    }

    public static void call(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + PHONE_NUMBER)));
    }

    /**
     * One date section per day for the last 15 days by Rome time, today first. The typeID is the
     * date as "yyyyMMdd", the timestamp the day's start in epoch seconds, and each section carries
     * that weekday's programmes (index Monday = 0) from the given schedule.
     */
    public static ArrayList<Podcast> getLast15DaysOfPodcast(ArrayList<PalinsestoDTO> palinsesto) {
        TimeZone rome = TimeZone.getTimeZone("Europe/Rome");
        SimpleDateFormat idFormat = new SimpleDateFormat("yyyyMMdd", Locale.ITALIAN);
        idFormat.setTimeZone(rome);
        SimpleDateFormat nameFormat = new SimpleDateFormat("d MMMM", Locale.ITALIAN);
        nameFormat.setTimeZone(rome);

        Calendar calendar = new GregorianCalendar(rome);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        ArrayList<Podcast> podcasts = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            // DAY_OF_WEEK runs from Sunday = 1, so Monday = 2 maps to 0 and Sunday to 6.
            int dayIndex = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            String name = days[dayIndex] + " " + nameFormat.format(calendar.getTime());
            Podcast podcast = new Podcast(name, calendar.getTimeInMillis() / 1000,
                    idFormat.format(calendar.getTime()), "data");
            podcast.setProgrammi(dayIndex, palinsesto.get(dayIndex).getProgrammi());
            podcasts.add(podcast);
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        return podcasts;
    }
}

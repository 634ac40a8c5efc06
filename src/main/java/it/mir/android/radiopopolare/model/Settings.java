/*
 * Holds three user flags, for autoplay, downloading to SD and HD playback;
 * DataPreferencesManager.getSettings supplies true, false, false when none are saved.
 */
package it.mir.android.radiopopolare.model;

public class Settings {

    private boolean autoplay;
    private boolean downloadOnSD;
    private boolean playInHd;

    /**
     * Argument order is autoplay, downloadOnSD, playInHd; since all three are booleans, swapping
     * two still compiles.
     */
    public Settings(boolean autoplay, boolean downloadOnSD, boolean playInHd) {
        this.autoplay = autoplay;
        this.downloadOnSD = downloadOnSD;
        this.playInHd = playInHd;
    }

    public boolean isAutoplay() {
        return autoplay;
    }

    public void setAutoplay(boolean autoplay) {
        this.autoplay = autoplay;
    }

    public boolean isDownloadOnSD() {
        return downloadOnSD;
    }

    public void setDownloadOnSD(boolean downloadOnSD) {
        this.downloadOnSD = downloadOnSD;
    }

    public boolean isPlayInHd() {
        return playInHd;
    }

    public void setPlayInHd(boolean playInHd) {
        this.playInHd = playInHd;
    }
}

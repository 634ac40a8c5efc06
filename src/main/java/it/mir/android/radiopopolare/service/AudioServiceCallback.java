/*
 * Reports how an audio operation ended: success, an error message, or an exception.
 */
package it.mir.android.radiopopolare.service;

public interface AudioServiceCallback {

    public void onSuccess();

    public void onUnsuccess(String error);

    public void onFailure(Exception e);

}

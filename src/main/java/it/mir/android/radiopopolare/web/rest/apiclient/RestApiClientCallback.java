package it.mir.android.radiopopolare.web.rest.apiclient;

import it.mir.android.radiopopolare.web.rest.ErrorResponse;

/**
 * Result of one API call, delivered on the main thread.
 */
public interface RestApiClientCallback<T> {

    void onSuccess(T response);

    void onUnsuccess(ErrorResponse errorResponse);

    void onFailure(Exception e);
}

/*
 * Receives a request's result: a ResponseDTO subtype to cast, an ErrorResponse, or an exception.
 */
package it.mir.android.radiopopolare.service;

import it.mir.android.radiopopolare.model.dto.ResponseDTO;
import it.mir.android.radiopopolare.web.rest.ErrorResponse;

public interface ServiceCallback {

    public void onSuccess(ResponseDTO responseDTO);

    public void onUnsuccess(ErrorResponse errorResponse);

    public void onFailure(Exception e);
}

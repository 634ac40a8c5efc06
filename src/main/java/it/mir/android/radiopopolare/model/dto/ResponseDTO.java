package it.mir.android.radiopopolare.model.dto;

/**
 * Base class of each DTO object which represent response
 */
public class ResponseDTO {

}

package it.mir.android.radiopopolare.web.rest;

/**
 * An HTTP answer outside 2xx; the message is never null.
 */
public class ErrorResponse {

    private String message;

    public ErrorResponse(int code, String message) {
        this.message = "HTTP " + code + (message == null || message.isEmpty() ? "" : " " + message);
    }

    public String getMessage() {
        return message;
    }
}

package com.velbetix.update;

import com.google.gson.Gson;

/**
 * An available update: the url of its apk and the message shown to the user. Stored and passed
 * around as JSON.
 */
public class UpdateObject {
    private String url;
    private String message;

    /**
     * Gson uses this constructor when it reads the JSON back.
     */
    public UpdateObject() {
    }

    public UpdateObject(String url, String message) {
        this.url = url;
        this.message = message;
    }

    public String toJson() {
        // With Gson's defaults a null url or message is left out of the JSON.
        return new Gson().toJson(this);
    }

    public String getUrl() {
        return url;
    }

    public String getMessage() {
        return message;
    }
}

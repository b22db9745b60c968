package net.torlarel.livefootballstreaming.Models;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One announcement shown on the About tab.
 */
public class Announcements {
    /**
     * Maps the feed's capitalised JSON key onto the private field.
     */
    @JsonProperty("Message")
    private String Message;

    public String getMessage() {
        return Message;
    }
}

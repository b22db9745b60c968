package net.torlarel.livefootballstreaming.Models;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One stream source of a game, read from the game's Links JSON.
 */
public class Source {
    /**
     * Name labels the row; Link is passed to the player as "link".
     */
    @JsonProperty("Name")
    private String Name;
    @JsonProperty("Link")
    private String Link;

    public String getName() {
        return Name;
    }

    public String getLink() {
        return Link;
    }
}

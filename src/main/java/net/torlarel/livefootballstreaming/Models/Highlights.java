/*
 * Holds one highlights entry mapped by Jackson: each @JsonProperty names the capitalised JSON key
 * that a private field is read from, and the getters only return the fields. There are no
 * defaults, so a key missing from the JSON leaves its value null.
 */
package net.torlarel.livefootballstreaming.Models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * One game's goal highlights: the teams, the score and the clips' links.
 */
public class Highlights {
    @JsonProperty("Date")
    private String Date;
    @JsonProperty("Hometeam")
    private String Hometeam;
    @JsonProperty("Awayteam")
    private String Awayteam;
    @JsonProperty("Score")
    private String Score;
    @JsonProperty("Links")
    private List<HighlightsLink> Links;

    public String getDate() {
        return Date;
    }

    public String getHometeam() {
        return Hometeam;
    }

    public String getAwayteam() {
        return Awayteam;
    }

    public String getScore() {
        return Score;
    }

    public List<HighlightsLink> getLinks() {
        return Links;
    }
}

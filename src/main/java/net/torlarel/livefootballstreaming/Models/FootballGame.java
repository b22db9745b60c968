/*
 * Holds one football match record that Jackson can map to and from JSON, with each public field
 * bound by @JsonProperty to its own key such as "TeamAvsTeamB" or "Links". Every value, including
 * time and logos, is kept as a plain String with no parsing or checks. A private flag set by
 * setToSectionHeader marks an instance as a section header rather than a normal game, and getters
 * and setters expose the remaining fields.
 */
package net.torlarel.livefootballstreaming.Models;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FootballGame {

    @JsonProperty("id")
    public String id;
    @JsonProperty("League")
    public String League;
    @JsonProperty("Time")
    public String Time;
    @JsonProperty("TeamAvsTeamB")
    public String TeamAvsTeamB;
    @JsonProperty("Quality")
    public String Quality;
    @JsonProperty("Language")
    public String Language;
    @JsonProperty("Links")
    public String Links;
    @JsonProperty("logoTeamA")
    public String logoTeamA;
    @JsonProperty("logoTeamB")
    public String logoTeamB;
    @JsonProperty("Message")
    public String Message;
    private boolean isSectionHeader;

    /**
     * Fills every field except League, which stays null, so callers that group or label by league
     * must handle the missing value.
     */
    public FootballGame(String time, String teamAvsTeamB, String quality, String language, String id, String links, String logoTeamA, String logoTeamB, String Message) {
        Time = time;
        TeamAvsTeamB = teamAvsTeamB;
        Quality = quality;
        Language = language;
        this.id = id;
        Links = links;
        this.logoTeamA = logoTeamA;
        this.logoTeamB = logoTeamB;
        this.Message = Message;
        isSectionHeader = false;
    }

    /**
     * The argument order differs from the field order, with time before teamAvsTeamB and id after
     * language, so positional calls must follow this list exactly.
     */
    public FootballGame(String league, String time, String teamAvsTeamB, String quality, String language, String id, String links, String logoTeamA, String logoTeamB, String Message) {
        League = league;
        Time = time;
        TeamAvsTeamB = teamAvsTeamB;
        Quality = quality;
        Language = language;
        this.id = id;
        Links = links;
        this.logoTeamA = logoTeamA;
        this.logoTeamB = logoTeamB;
        this.Message = Message;
        isSectionHeader = false;
    }

    /**
     * The no-argument form leaves every field null except the flag, so Jackson or a caller can
     * create the object and fill it afterwards.
     */
    public FootballGame() {
        isSectionHeader = false;
    }

    /**
     * Sets only League, leaving every other field null.
     */
    public FootballGame(String league) {
        League = league;
        isSectionHeader = false;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLeague() {
        return League;
    }

    public void setLeague(String league) {
        League = league;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getTeamAvsTeamB() {
        return TeamAvsTeamB;
    }

    public void setTeamAvsTeamB(String teamAvsTeamB) {
        TeamAvsTeamB = teamAvsTeamB;
    }

    public String getQuality() {
        return Quality;
    }

    public void setQuality(String quality) {
        Quality = quality;
    }

    public String getLanguage() {
        return Language;
    }

    public void setLanguage(String language) {
        Language = language;
    }

    public String getLinks() {
        return Links;
    }

    public void setLinks(String links) {
        Links = links;
    }

    public String getLogoTeamA() {
        return logoTeamA;
    }

    public void setLogoTeamA(String logoTeamA) {
        this.logoTeamA = logoTeamA;
    }

    public String getLogoTeamB() {
        return logoTeamB;
    }

    public void setLogoTeamB(String logoTeamB) {
        this.logoTeamB = logoTeamB;
    }

    /**
     * A one-way switch, so the same object stays a header for its whole life.
     */
    public void setToSectionHeader() {
        isSectionHeader = true;
    }

    public boolean isSectionHeader() {
        return isSectionHeader;
    }

}

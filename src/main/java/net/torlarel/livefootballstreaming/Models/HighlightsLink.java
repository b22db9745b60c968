/*
 * Wraps a single link string, which Jackson binds to the JSON key "Link"; the empty constructor
 * leaves the link null.
 */
package net.torlarel.livefootballstreaming.Models;

import com.fasterxml.jackson.annotation.JsonProperty;

public class HighlightsLink {
    @JsonProperty("Link")
    private String Link;

    public HighlightsLink(String Link) {
        this.Link = Link;
    }

    public HighlightsLink() {
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String link) {
        Link = link;
    }
}

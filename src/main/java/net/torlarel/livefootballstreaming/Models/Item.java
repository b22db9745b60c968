/*
 * Holds one link string as a Serializable value, so it can pass through Java serialization; the
 * empty constructor leaves it null.
 */
package net.torlarel.livefootballstreaming.Models;

import java.io.Serializable;

public class Item implements Serializable {
    private String Link;

    public Item() {
    }

    public Item(String link) {
        this.Link = link;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String link) {
        this.Link = link;
    }
}

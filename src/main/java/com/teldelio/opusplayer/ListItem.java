/*
 * Holds one track's title, date and path strings, set once by the constructor and afterwards only
 * read through the getters.
 */
package com.teldelio.opusplayer;

public class ListItem {
    private String title;
    private String date;
    private String path;

    public ListItem(String title, String date, String path) {
        this.title = title;
        this.date = date;
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getPath() {
        return path;
    }
}

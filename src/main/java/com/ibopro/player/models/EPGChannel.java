/*
 * Every field is plain text; category and group filters match these values by exact string
 * equality.
 */
package com.ibopro.player.models;

/** A live channel; all text. */
public class EPGChannel {
    public String name, stream_id, category_id;

    public EPGChannel(String name, String stream_id, String category_id) {
        this.name = name;
        this.stream_id = stream_id;
        this.category_id = category_id;
    }
}

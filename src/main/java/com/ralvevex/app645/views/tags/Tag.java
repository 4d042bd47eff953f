package com.ralvevex.app645.views.tags;

/**
 * One tag of a tag list.
 */
public class Tag {

    public int id;
    public String text;

    public Tag(int id, String text) {
        this.id = id;
        this.text = text;
    }
}

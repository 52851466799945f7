package com.cylario.software.entity;

import java.io.Serializable;

/**
 * A column of the app's content (e.g. a short-video column), handed to its screens whole.
 */
public class Column implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

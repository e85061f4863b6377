/*
 * Holds one search string in a Serializable bean, read and written through a plain getter and
 * setter.
 */
package com.seltador.bears.map;

import java.io.Serializable;

/**
 * One saved search keyword.
 */
public class SearChSPUEntity implements Serializable {

    private String search;

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }
}

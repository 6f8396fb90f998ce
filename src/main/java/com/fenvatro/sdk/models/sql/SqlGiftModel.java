/*
 * Holds one gift's id, name and code, read through getters only, with no setters.
 */
package com.fenvatro.sdk.models.sql;

/**
 * One game gift and its code.
 */
public class SqlGiftModel {
    private int id;
    private String name;
    private String code;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}

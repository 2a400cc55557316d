package com.galleza.hulu.entity.common;

/**
 * A report reason shown in the report list.
 */
public class Report {
    /**
     * Set once, in the only constructor; there is no setter, and Report is not Serializable.
     */
    private String title;

    public Report(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}

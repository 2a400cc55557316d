package com.galleza.hulu.entity.label;

/**
 * A word from the search history, stored by greenDAO; one row per word, the newest row last.
 */
public class SearchLabelItem {
    private Long autoId;
    private String name;

    public SearchLabelItem(Long autoId, String name) {
        this.autoId = autoId;
        this.name = name;
    }

    public SearchLabelItem() {
    }

    public Long getAutoId() {
        return this.autoId;
    }

    public void setAutoId(Long autoId) {
        this.autoId = autoId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        // Equality rests on name alone, so two rows with different autoId but the same word are
        // equal. An item whose name is null equals no item.
        return o instanceof SearchLabelItem && name != null && name.equals(((SearchLabelItem) o).name);
    }

    @Override
    public int hashCode() {
        // A null name hashes to 0; the hash follows name just as equals does.
        return name == null ? 0 : name.hashCode();
    }
}

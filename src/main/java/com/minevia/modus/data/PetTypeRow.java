/*
 * Immutable row for the breed list: the id, the text shown and a hideLine flag, all fixed by the
 * constructor and read through getters.
 */
package com.minevia.modus.data;

/**
 * A row of the breed list: a breed, or with id 0 the header of a letter group (name is the letter).
 */
public class PetTypeRow {

    private final int id;
    private final String name;
    /**
     * Per-row flag that the list reads through isHideLine.
     */
    private final boolean hideLine;

    public PetTypeRow(int id, String name, String groupLetter, boolean hideLine) {
        this.id = id;
        this.name = name;
        this.hideLine = hideLine;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isHideLine() {
        return hideLine;
    }
}

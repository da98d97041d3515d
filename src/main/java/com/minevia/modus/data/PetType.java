/*
 * Immutable breed value: the constructor fixes the numeric id, display name and index letters, and
 * the getters only read them back.
 */
package com.minevia.modus.data;

/**
 * A breed: id, name, and the letters it is indexed by (pinyin initials or the English initials).
 */
public class PetType {

    private final int id;
    private final String name;
    private final String index;

    public PetType(int id, String name, String index) {
        this.id = id;
        this.name = name;
        this.index = index;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIndex() {
        return index;
    }
}

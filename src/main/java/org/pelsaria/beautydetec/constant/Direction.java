/*
 * Maps each compass direction to its one-letter GPS reference, so toString or string concatenation
 * gives that letter rather than the constant name.
 */
package org.pelsaria.beautydetec.constant;

/**
 * A compass direction; toString gives the EXIF GPS reference letter ("E", "W", "N", "S").
 */
public enum Direction {
    EAST("E"), WEST("W"), NORTH("N"), SOUTH("S");

    private final String ref;

    Direction(String ref) {
        this.ref = ref;
    }

    @Override
    public String toString() {
        return ref;
    }
}

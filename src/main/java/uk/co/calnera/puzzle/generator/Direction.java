/*
 * The eight neighbour moves a letter can take from the previous one.
 */
package uk.co.calnera.puzzle.generator;

public enum Direction {
    LEFT,
    RIGHT,
    UP,
    DOWN,
    UPLEFT,
    UPRIGHT,
    DOWNLEFT,
    DOWNRIGHT;
}

/*
 * Two-valued tag for a puzzle's source: predefined or random.
 */
package uk.co.calnera.puzzle.mws.entities;

public enum PuzzleType {
	PREDEFINED,
	RANDOM
}

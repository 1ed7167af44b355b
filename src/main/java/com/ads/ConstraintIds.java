/*
 * Holds integer resource ids for constraint layout attribute values such as sides, visibility
 * states and chain styles, as named constants for code that refers to them by id.
 */
package com.ads;

public final class ConstraintIds {
	public static final int bottom = 0x7f0900c9;
	public static final int end = 0x7f090173;
	public static final int gone = 0x7f0901bd;
	public static final int invisible = 0x7f09024b;
	public static final int left = 0x7f09029a;
	public static final int packed = 0x7f09037a;
	public static final int parent = 0x7f09037c;
	public static final int percent = 0x7f090388;
	public static final int right = 0x7f0903d3;
	public static final int spread = 0x7f090474;
	public static final int spread_inside = 0x7f090475;
	public static final int start = 0x7f09047a;
	public static final int top = 0x7f0904c3;
	public static final int wrap = 0x7f09057a;
}

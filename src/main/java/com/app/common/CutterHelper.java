package com.app.common;

/**
 * Helper object the cutter creates; it holds no state and nothing calls it.
 */
public class CutterHelper {
}

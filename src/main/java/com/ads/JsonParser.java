package com.ads;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a JSON structure into a {@link ParseResult}.
 */
public interface JsonParser {
	/**
	 * Implementations may throw JSONException, which callers must catch or pass on.
	 */
	ParseResult parse(ParseContext context, JSONObject json) throws JSONException;
}

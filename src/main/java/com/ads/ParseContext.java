// The context a JsonParser parses in.
package com.ads;

public class ParseContext {
}

// What a JsonParser gives back.
package com.ads;

public class ParseResult {
}

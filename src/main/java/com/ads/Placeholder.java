/*
 * Empty class with no fields or methods.
 */
package com.ads;

public class Placeholder {
}

// Base class of NonEmptyStringPair.
package com.ads;

public abstract class BasePair {
}

/*
 * Single-method interface taking an int and returning nothing, so a lambda can implement it.
 */
package com.ads;

public interface IndexListener
{
    void onIndexChanged(int i);
}

package com.ads;

/**
 * The video tool chosen on the tools menu (DK_VideoEditMainActivity); the list screens and their pages read it.
 */
public class AppConfig {
    public static int editMode;
}

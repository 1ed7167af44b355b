// Id of the song last chosen in the language/category song picker.
package com.ads;

public class SelectedSong {
    public static String songId;
}

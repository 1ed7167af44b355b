// A song/media object handed between the song list and the makers (members added by the screens that use them).
package com.ads;

public class ConfigListener {
    public String path;
    public String displayName;
    public int duration;
}

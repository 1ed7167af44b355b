package com.ads;

/**
 * audioSize defaults to 0 as a primitive, while the boxed id may be null.
 */
public class AudioItem {

    @SerializedName("id")
    @Expose
    public Integer id;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("audio")
    @Expose
    public String audio;

    @SerializedName("audio_size")
    @Expose
    public int audioSize;

    public String getAudio() {
        return audio;
    }

    public int getAudioSize() {
        return audioSize;
    }

    public String getName() {
        return name;
    }
}

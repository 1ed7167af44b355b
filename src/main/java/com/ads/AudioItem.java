/*
 * Holds one audio entry in two shapes: Gson fills id, name, audio and audioSize from JSON, while
 * the constructor builds a device song from a name, file path and millisecond duration.
 */
package com.ads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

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

    // A song on the device (SelectAudioFromLocalActivitySMF): its file path and length in ms.
    public String path;
    public long duration;

    public AudioItem(String name, String path, long duration) {
        this.name = name;
        this.path = path;
        this.duration = duration;
    }

    /**
     * Integer division gives whole minutes, with no cap at 60, and seconds modulo 60, so 125000 ms
     * gives 02:05.
     */
    public String getDurationText() {
        return String.format("%02d:%02d", duration / 60000, duration / 1000 % 60);
    }
}

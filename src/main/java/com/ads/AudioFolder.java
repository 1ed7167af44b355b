// A folder holding audio files, as MusicSelectionActivity lists them: id of its first audio row, folder name, folder path.
package com.ads;

public class AudioFolder {
    public String id;
    public String name;
    public String path;

    public AudioFolder(String id, String name, String path) {
        this.id = id;
        this.name = name;
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}

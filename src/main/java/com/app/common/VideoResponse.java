// The particle video feed: {"videos":[VideoItem...]}.
package com.app.common;

import java.util.List;

public class VideoResponse {
    public List<VideoItem> videos;

    public List<VideoItem> getVideos() {
        return videos;
    }
}

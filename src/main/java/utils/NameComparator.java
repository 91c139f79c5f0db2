package utils;

import java.util.Comparator;

import model.VideoItem;

/**
 * Orders videos by their name.
 */
public final class NameComparator implements Comparator<VideoItem> {
    @Override
    public final int compare(VideoItem first, VideoItem second) {
        return first.name.compareTo(second.name);
    }
}

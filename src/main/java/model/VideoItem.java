package model;

/**
 * One video of the gallery's list, read from the media store. Not stored: it is no SugarRecord.
 */
public class VideoItem {
    public String name;
    // Bytes, as the media store's text.
    public String size;
    public String path;
    public boolean selected;

    public VideoItem(String name, String size, String path) {
        this.name = name;
        this.size = size;
        this.path = path;
    }
}

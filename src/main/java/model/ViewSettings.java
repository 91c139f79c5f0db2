package model;

import com.orm.SugarRecord;

/**
 * The gallery's view settings, kept as record 1. GalleryActivity saves it on first run.
 */
public class ViewSettings extends SugarRecord {
    // "List" or "Grid".
    public String viewType;
    // "Recent", "Oldest" or "Name".
    public String sortOrder;

    public ViewSettings() {
    }
}

package crystal.app.studio.backgroundvideoreorder.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orm.SugarRecord;

import crystal.app.studio.backgroundvideoreorder.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import ads.AdRequest;
import ads.AdSize;
import ads.BannerAdView;

import adapters.VideoAdapter;

import utils.MediaScanListener;
import utils.NameComparator;

import listeners.VideoItemListener;

import model.SettingsRecord;
import model.VideoItem;
import model.ViewSettings;

@SuppressLint("WrongConstant")
public class GalleryActivity extends Activity implements DialogInterface.OnDismissListener {
    public GalleryActivity activity;
    public ViewSettings settings;
    public ArrayList<VideoItem> videos;
    public ArrayList<VideoItem> selectedVideos;
    public VideoAdapter adapter;
    public TextView emptyText;
    public RecyclerView videoList;
    public String viewMode;
    public Menu optionsMenu;
    public MenuItem gridMenuItem;
    public MenuItem listMenuItem;

    /**
     * Unregisters itself after one refresh, so each registration reloads the list at most once. It
     * also resets the selection count and hides the delete item.
     */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            selectedCount = 0;
            updateDeleteMenuItem();
            reloadVideos();
            LocalBroadcastManager.getInstance(GalleryActivity.this).unregisterReceiver(this);
        }
    };
    public int selectedCount = 0;

    /**
     * Yes deletes every selected file, drops it from the list and rescans its path. No only
     * dismisses the dialog.
     */
    public final void showDeleteConfirmation() {
        android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(this);
        dialogBuilder.setMessage(getText(R.string.do_you_want_to_delete_));
        dialogBuilder.setPositiveButton(getText(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                // A file already gone from disk is skipped, but its item is still removed from the
                // list and rescanned. A file that cannot be deleted keeps its item, unselected.
                for (int i = 0; i < selectedVideos.size(); i++) {
                    File file = new File(selectedVideos.get(i).path);
                    if (file.exists() && !file.delete()) {
                        selectedVideos.get(i).selected = false;
                        continue;
                    }
                    VideoItem video = selectedVideos.get(i);
                    // ArrayList.remove(Object) drops only the first equal entry and does nothing
                    // if the item is absent.
                    videos.remove(video);
                    adapter.notifyDataSetChanged();

                    try {
                        // Rescanning the deleted path refreshes the media store for that file. A
                        // failed scan is only logged, so the loop goes on with the other files.
                        MediaScannerConnection.scanFile(GalleryActivity.this, new String[]{new File(video.path).getPath()}, null, new MediaScanListener(GalleryActivity.this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // The selection is reset once, after all files are processed.
                selectedVideos.clear();
                selectedCount = 0;
                adapter.notifyDataSetChanged();
                updateDeleteMenuItem();
            }
        });
        DismissDialogListener videoDismissListener = new DismissDialogListener();
        dialogBuilder.setNegativeButton(getText(R.string.no), videoDismissListener);
        dialogBuilder.create().show();
    }


    /**
     * Rebuilds videos from the media store. The sort order is null, so rows arrive in the
     * provider's default order. An empty cursor leaves the list empty.
     */
    public final void queryVideos() {
        videos.clear();
        String[] projection = {"_data", "_display_name", "_size", "duration"};
        // Bound in order to the two placeholders: a path must match the first pattern and must not
        // lie in a subfolder of the video folder.
        String[] selectionArgs = {"%" + Environment.DIRECTORY_PICTURES + "%", "%" + SugarRecord.findById(SettingsRecord.class, 1L).videoFolderName + "/%/%"};
        ContentResolver contentResolver = activity.getContentResolver();
        Cursor rawQuery = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, "_data LIKE ? AND _data NOT LIKE ? ", selectionArgs, null);
        if (rawQuery.moveToFirst()) {
            do {
                Log.println(Log.ASSERT, "query", "" + rawQuery.getColumnIndex("duration"));
                String string = rawQuery.getString(rawQuery.getColumnIndexOrThrow("_display_name"));
                rawQuery.getColumnIndex("duration");
                // Arguments are display name, size as text and file path; duration is not stored.
                VideoItem videoItem = new VideoItem(string, rawQuery.getString(rawQuery.getColumnIndexOrThrow("_size")), rawQuery.getString(rawQuery.getColumnIndexOrThrow("_data")));

                videos.add(videoItem);
            } while (rawQuery.moveToNext());
        }
        rawQuery.close();
    }


    /**
     * Re-queries, then renders in the saved view type.
     */
    public final void reloadVideos() {
        queryVideos();
        if (settings.viewType.equals("List")) {
            showVideos("List");
        } else {
            showVideos("Grid");
        }
    }

    /**
     * Flags are cleared on every item so the adapter stops drawing them as selected. Null entries
     * are skipped.
     */
    public final void clearSelection() {
        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i) != null) {
                videos.get(i).selected = false;
            }
        }
        selectedVideos.clear();
        selectedCount = 0;
        updateDeleteMenuItem();
        adapter.notifyDataSetChanged();
    }


    /**
     * The layout comes from settings.viewType, not from the argument, which only reaches the
     * adapter. A new adapter replaces the old one on every call.
     */
    public final void showVideos(String viewType) {
        LinearLayoutManager linearLayoutManager;
        if (settings.sortOrder.equals("Name")) {
            Collections.sort(videos, new NameComparator());
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (settings.sortOrder.equals("Oldest")) {
            // Re-querying first means the reversal always starts from query order, never from an
            // already reversed list. "Recent" keeps query order unchanged.
            queryVideos();
            Collections.reverse(videos);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        if (settings.viewType.equals("List")) {
            linearLayoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        } else {
            linearLayoutManager = new GridLayoutManager(this, 2);
        }
        videoList.setLayoutManager(linearLayoutManager);
        // An empty list shows the placeholder text instead of the list.
        if (videos.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            videoList.setVisibility(View.GONE);
        } else {
            videoList.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }
        // Positions index videos, the same list the adapter was given.
        adapter = new VideoAdapter(this, viewType, videos, new VideoItemListener() {
            @Override
            public final void onSelectionToggle(int position) {
                if (!videos.get(position).selected) {
                    selectedCount++;
                    videos.get(position).selected = true;
                    GalleryActivity.this.selectedVideos.add(videos.get(position));
                } else {
                    selectedCount--;
                    videos.get(position).selected = false;
                    GalleryActivity.this.selectedVideos.remove(videos.get(position));
                }
                // Every toggle, select or unselect, opens the delete confirmation.
                showDeleteConfirmation();
            }

            @Override
            public final void onItemClick(int position) {
                int count = selectedCount;
                VideoItem videoItem = videos.get(position);
                // While anything is selected, a tap toggles that item instead of opening it.
                if (count > 0) {
                    if (videoItem.selected) {
                        selectedCount--;
                        videos.get(position).selected = false;
                        GalleryActivity.this.selectedVideos.remove(videos.get(position));
                    } else {
                        selectedCount++;
                        videos.get(position).selected = true;
                        GalleryActivity.this.selectedVideos.add(videos.get(position));
                    }
                    // When the last item is unselected, the delete item is hidden again.
                    if (selectedCount == 0) {
                        updateDeleteMenuItem();
                    } else {
                        optionsMenu.findItem(R.id.menu_delete).setVisible(true);
                    }
                } else if (!TextUtils.isEmpty(videoItem.path)) {
                    // The file goes out as a content URI that the viewer is allowed to read.
                    Intent intent = new Intent("android.intent.action.VIEW", FileProvider.getUriForFile(GalleryActivity.this, getPackageName() + ".fileprovider", new File(videos.get(position).path)));
                    // The MIME type is always video/mp4, whatever the file's container.
                    intent.setDataAndType(intent.getData(), "video/mp4");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    GalleryActivity.this.startActivity(intent);
                }
            }
        });
        adapter.notifyDataSetChanged();
        videoList.setAdapter(adapter);
    }

    /**
     * Record 1 is the single settings row; onCreate saves one when none is found. The loaded
     * record replaces settings, so later reads see the new values.
     */
    public final void saveSettings(String viewType, String sortOrder) {
        ViewSettings viewSettings = SugarRecord.findById(ViewSettings.class, 1L);
        settings = viewSettings;
        viewSettings.viewType = viewType;
        viewSettings.sortOrder = sortOrder;
        viewSettings.save();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_gallery1);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
        }
        });

         LinearLayout ll_ad_container = findViewById(R.id.ll_ad_container);

        BannerAdView bannerAdView = new BannerAdView(this);

        AdSize adSize = AdSize.BANNER;

        // Assign the size and ad unit ID to the BannerAdView object.
        bannerAdView.setAdSize(adSize);
        bannerAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        // Create an ad request.
        AdRequest.AdRequestBuilder builder = new AdRequest.AdRequestBuilder();

        // Build the request.
        AdRequest request = new AdRequest(builder);

        // Load a banner ad.
        bannerAdView.loadAd(request);


        if (ll_ad_container != null) {
            ll_ad_container.removeAllViews();
        }
        ll_ad_container.addView(bannerAdView);


        // The lists, settings and both views must exist before reloadVideos, which reads all of
        // them.
        this.selectedVideos = new ArrayList<>();
        activity = this;
        videos = new ArrayList<>();
        this.settings = SugarRecord.findById(ViewSettings.class, Long.valueOf(1));
        // First run defaults to list view in "Recent" order.
        if (this.settings == null) {
            this.settings = new ViewSettings();
            this.settings.viewType = "List";
            this.settings.sortOrder = "Recent";
            this.settings.save();
        }
        this.videoList = (RecyclerView) findViewById(R.id.rvVideosList);
        this.emptyText = (TextView) findViewById(R.id.txt_videolist);
        reloadVideos();
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        this.optionsMenu = menu;
        getMenuInflater().inflate(R.menu.menu_activity_gallery, menu);
        updateDeleteMenuItem();
        // Only the option for the other mode is ever visible.
        listMenuItem = optionsMenu.findItem(R.id.menu_view_as_list);
        gridMenuItem = optionsMenu.findItem(R.id.menu_view_as_grid);
        this.viewMode = this.settings.viewType;
        if (this.viewMode.equals("List")) {
    gridMenuItem.setVisible(true);
    listMenuItem.setVisible(false);
        } else {
     gridMenuItem.setVisible(false);
     listMenuItem.setVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_delete:
                showDeleteConfirmation();
                break;
            case android.R.id.home:
                // Up behaves like back: it first clears any selection and finishes only when
                // nothing is selected.
                if (selectedCount != 0) {
                    clearSelection();
                    break;
                } else {
                    finish();
                    break;
                }
            case R.id.menu_view_as_grid:
                showVideos("Grid");

                this.viewMode = "Grid";
                if (this.viewMode.equals("List")) {
            gridMenuItem.setVisible(true);
            listMenuItem.setVisible(false);
                } else {
             gridMenuItem.setVisible(false);
             listMenuItem.setVisible(true);
                }

                // Needed because showVideos picked its layout from settings.viewType, which still
                // holds the old mode until saveSettings runs below.
                this.videoList.setLayoutManager(new GridLayoutManager(this, 2));
                saveSettings("Grid", this.settings.sortOrder);
                break;
            case R.id.menu_view_as_list:
                showVideos("List");

                this.viewMode = "List";
                if (this.viewMode.equals("List")) {
            gridMenuItem.setVisible(true);
            listMenuItem.setVisible(false);
                } else {
             gridMenuItem.setVisible(false);
             listMenuItem.setVisible(true);
                }

                // Same reason as the grid case: settings still holds the old mode here.
                this.videoList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
                saveSettings("List", this.settings.sortOrder);
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Only ever hides the item. The null check covers calls made before the options menu exists.
     */
    public final void updateDeleteMenuItem() {
        Menu menu = this.optionsMenu;
        if (menu != null) {
            menu.findItem(R.id.menu_delete).setVisible(false);
        }
    }


    @Override
    public final void onBackPressed() {
        // Back clears the selection first and leaves only when nothing is selected.
        if (this.selectedCount == 0) {
            finish();
        } else {
            clearSelection();
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.refreshReceiver);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}

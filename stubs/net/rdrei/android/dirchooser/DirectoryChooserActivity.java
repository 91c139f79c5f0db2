// Stand-in for the directory-chooser library's activity: its served build needs com.gu:option, which isn't served.
package net.rdrei.android.dirchooser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists the folders under a starting folder (extra "initial_dir", else the external storage
 * directory); a tap enters one, Select answers result 1 with extra "selected_dir"; back
 * answers cancelled (Activity's own back).
 */
public class DirectoryChooserActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
    public File currentDir;
    public TextView pathText;
    public Button selectButton;
    public ListView folderList;
    public ArrayList<String> folders = new ArrayList<>();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String start = getIntent().getStringExtra("initial_dir");
        this.currentDir = start != null ? new File(start) : Environment.getExternalStorageDirectory();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        this.pathText = new TextView(this);
        this.selectButton = new Button(this);
        this.selectButton.setText("Select");
        this.selectButton.setOnClickListener(this);
        this.folderList = new ListView(this);
        this.folderList.setOnItemClickListener(this);
        root.addView(this.pathText);
        root.addView(this.selectButton);
        root.addView(this.folderList);
        setContentView(root);
        showFolders();
    }

    public final void showFolders() {
        this.folders.clear();
        File[] files = this.currentDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    this.folders.add(file.getName());
                }
            }
        }
        Collections.sort(this.folders);
        this.pathText.setText(this.currentDir.getAbsolutePath());
        this.folderList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, this.folders));
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap can only go deeper: unlike the library's chooser, this one has no way up to the
        // parent folder and no button to create a folder.
        this.currentDir = new File(this.currentDir, this.folders.get(position));
        showFolders();
    }

    @Override
    public final void onClick(View view) {
        setResult(1, new Intent().putExtra("selected_dir", this.currentDir.getAbsolutePath()));
        finish();
    }
}

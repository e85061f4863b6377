/*
 * Lets the user walk the external storage tree from its root and returns the absolute path of the
 * tapped file as the activity result. show updates the path label and refills two parallel lists,
 * the File objects and their display names, so a tapped position maps straight back to its File.
 * Tapping a folder descends into it, and back climbs one level until the root, after which the
 * activity closes without a path.
 */
package com.seltador.bear.ec.main.chat.file.browser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.seltador.bear.ec.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择文件：浏览设备存储的目录，点中的文件路径以 EXTRA_DATA_PATH 返回
 */
public class FileBrowserActivity extends AppCompatActivity {

    public static final String EXTRA_DATA_PATH = "EXTRA_DATA_PATH";

    private TextView pathText;
    private ArrayAdapter<String> adapter;
    /**
     * Same order and length as the adapter rows; hidden entries are left out of both.
     */
    private final List<File> files = new ArrayList<>();
    private File root;
    /**
     * The folder now on screen; onBackPressed climbs from here.
     */
    private File current;

    /**
     * The caller receives EXTRA_DATA_PATH in onActivityResult under reqCode once a file is picked.
     */
    public static void startActivityForResult(Activity activity, int reqCode) {
        activity.startActivityForResult(new Intent(activity, FileBrowserActivity.class), reqCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s4_activity_file_browser);
        pathText = findViewById(R.id.s4_file_path);
        ListView listView = findViewById(R.id.s4_file_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = files.get(position);
                if (file.isDirectory()) {
                    show(file);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_DATA_PATH, file.getAbsolutePath());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        findViewById(R.id.s4_file_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        root = Environment.getExternalStorageDirectory();
        show(root);
    }

    /**
     * Lists the folder: sub folders first, then files, each by name.
     */
    private void show(File dir) {
        current = dir;
        pathText.setText(dir.getAbsolutePath());
        files.clear();
        adapter.clear();
        // listFiles gives null when the folder can't be read, which leaves the list empty.
        File[] list = dir.listFiles();
        if (list != null) {
            // Folders sort before files and names compare ignoring case: b.txt, c/, a.txt, A/
            // become A/, c/, a.txt, b.txt.
            Arrays.sort(list, (a, b) -> a.isDirectory() != b.isDirectory()
                    ? (a.isDirectory() ? -1 : 1) : a.getName().compareToIgnoreCase(b.getName()));
            for (File file : list) {
                if (file.isHidden()) {
                    continue;
                }
                files.add(file);
                // A trailing slash marks folders in the list.
                adapter.add(file.isDirectory() ? file.getName() + "/" : file.getName());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Back goes up a folder until the storage root.
        if (current != null && !current.equals(root) && current.getParentFile() != null) {
            show(current.getParentFile());
            return;
        }
        // At the root, or when there is no parent, back closes the picker and the caller gets no
        // path.
        super.onBackPressed();
    }
}

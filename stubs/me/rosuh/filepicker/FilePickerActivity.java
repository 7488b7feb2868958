// Stand-in for AndroidFilePicker's picker screen (me.rosuh:AndroidFilePicker is not on Maven
// Central): a plain list of folders and files, written for this tree's callers.
package me.rosuh.filepicker;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.filetree.CheckableFileItem;
import filetype.FileType;
import filetype.FileTypeFilter;
import me.rosuh.filepicker.config.FilePickerConfig;
import picker.FileFilterCallback;
import picker.FilePicker;

/**
 * Lists the folders and (filtered) files of one folder. A folder opens on click, a file is picked
 * on click and the screen ends with RESULT_OK; back goes up a folder, or cancels at the root.
 */
public class FilePickerActivity extends Activity {

    private static final FileType[] KNOWN_TYPES = {new FileTypeFilter()};

    private File root;
    private File current;
    private final List<File> entries = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FilePickerConfig config = FilePicker.instance.getConfig();
        String rootPath = config.getCustomRootPath();
        root = TextUtils.isEmpty(rootPath) ? Environment.getExternalStorageDirectory() : new File(rootPath);

        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> onEntryClick(entries.get(position)));
        setContentView(list);
        show(root);
    }

    private void show(File dir) {
        current = dir;
        entries.clear();
        List<File> dirs = new ArrayList<>();
        ArrayList<CheckableFileItem> files = new ArrayList<>();
        File[] children = dir.listFiles();
        if (children != null) {
            Arrays.sort(children);
            for (File child : children) {
                if (child.isDirectory()) {
                    dirs.add(child);
                } else {
                    files.add(new CheckableFileItem(child.getName(), child.getAbsolutePath(), false,
                            typeOf(child.getName()), false, child.isHidden(), isChecked -> { }));
                }
            }
        }
        FileFilterCallback filter = FilePicker.instance.getConfig().getFileFilter();
        if (filter != null) {
            files = filter.filter(files);
        }
        entries.addAll(dirs);
        for (CheckableFileItem item : files) {
            entries.add(new File(item.getFilePath()));
        }
        adapter.clear();
        for (File entry : entries) {
            adapter.add(entry.isDirectory() ? entry.getName() + "/" : entry.getName());
        }
        adapter.notifyDataSetChanged();
        setTitle(dir.getAbsolutePath());
    }

    private static FileType typeOf(String fileName) {
        for (FileType type : KNOWN_TYPES) {
            if (type.verify(fileName)) {
                return type;
            }
        }
        return null;
    }

    private void onEntryClick(File entry) {
        if (entry.isDirectory()) {
            show(entry);
            return;
        }
        FilePicker.instance.saveSelectedPaths(Collections.singletonList(entry.getAbsolutePath()));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        File parent = current.getParentFile();
        if (!current.equals(root) && parent != null) {
            show(parent);
        } else {
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        }
    }
}

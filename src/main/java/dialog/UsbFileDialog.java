package dialog;

import android.app.AlertDialog;
import android.content.Context;

import java.util.Set;

import callback2.Consumer;

/**
 * Lists the mounted USB storage roots; picking one hands its path to onPick and closes the list.
 */
public class UsbFileDialog {

    private final AlertDialog dialog;

    public UsbFileDialog(Context context, Set<String> roots, Consumer<String> onPick) {
        final String[] paths = roots.toArray(new String[0]);
        dialog = new AlertDialog.Builder(context)
                .setTitle("选择U盘")
                .setItems(paths, (d, which) -> {
                    d.dismiss();
                    if (onPick != null) {
                        onPick.call(paths[which]);
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}

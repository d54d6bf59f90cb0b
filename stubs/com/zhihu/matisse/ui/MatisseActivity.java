// Stand-in for Matisse (com.zhihu.matisse): not served by the registry; only what this app calls.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks media with the system picker under the current {@link SelectionSpec} (mime types, how many, orientation)
 * and returns the picked {@link Item}s, read with {@link Matisse#obtainResultItem}.
 */
public class MatisseActivity extends Activity {

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SelectionSpec spec = SelectionSpec.getInstance();
        setRequestedOrientation(spec.orientation);
        if (savedInstanceState != null) return;
        List<String> types = new ArrayList<>();
        for (MimeType type : spec.mimeTypeSet) {
            types.add(type.toString());
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType(types.size() == 1 ? types.get(0) : "*/*")
                .putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]))
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount(spec) > 1);
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SelectionSpec spec = SelectionSpec.getInstance();
        ArrayList<Item> items = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            int images = 0;
            int videos = 0;
            for (Uri uri : uris) {
                Item item = new Item(uri, getContentResolver().getType(uri), sizeOf(uri));
                // Picks over a limit are dropped silently here, while Matisse's own gallery
                // refuses the extra tap and shows a notice.
                if (items.size() >= maxCount(spec)
                        || item.isImage() && spec.maxImageSelectable >= 0 && images >= spec.maxImageSelectable
                        || item.isVideo() && spec.maxVideoSelectable >= 0 && videos >= spec.maxVideoSelectable) {
                    continue;
                }
                if (item.isImage()) images++;
                if (item.isVideo()) videos++;
                items.add(item);
            }
        }
        if (items.isEmpty() && !spec.isCanSelectEmpty) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_ITEM, items));
        }
        finish();
    }

    private static int maxCount(SelectionSpec spec) {
        return spec.maxSelectable > 0 ? spec.maxSelectable
                : Math.max(spec.maxImageSelectable, 0) + Math.max(spec.maxVideoSelectable, 0);
    }

    private long sizeOf(Uri uri) {
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) return cursor.getLong(0);
        } catch (RuntimeException ignored) {
            // 取不到大小时按 0 处理
        }
        return 0;
    }
}

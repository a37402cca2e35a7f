/*
 * Keeps the local album picker within its selection limit and records how the choice differs from
 * the images already in preview. After each change, the fragment's updateSelectionState is given
 * the new count, and its result decides whether the change is reverted. In multi-select mode, a
 * newly checked item over the limit is unchecked again. In single-choice mode, the older selection
 * is dropped instead. Accepted changes are logged as pending additions or removals against
 * previewUris.
 */
package cn.brivovia.modules.forum.fragment;

import android.net.Uri;

import cn.brivovia.library.uilib.generic.MultiImageChooser;

import java.io.File;

final class LocalAlbumSelectListener implements MultiImageChooser.OnChoiceListener {
    final LocalAlbumFragment fragment;

    LocalAlbumSelectListener(LocalAlbumFragment localAlbumFragment) {
        this.fragment = localAlbumFragment;
    }

    @Override
    public final void onChoiceChanged(int position, boolean isChecked) {
        // A true result from updateSelectionState marks the change for reversal below.
        boolean retry = this.fragment.updateSelectionState(this.fragment.imageChooser.selectedItems.size());
        // Only a new check can be reverted; unchecking is always accepted.
        if (retry && isChecked) {
            if (this.fragment.maxCount > 1) {
                // With a limit above one, the just-checked item is unchecked again, so the
                // selection stays at its previous size.
                this.fragment.imageChooser.setItemSelected(position, false);
            } else {
                // single choice: drop the previously selected image
                MultiImageChooser multiImageChooser = this.fragment.imageChooser;
                // Converts each selected path into its index in the adapter's paths so the older
                // one can be unchecked by position.
                int count = multiImageChooser.selectedItems.size();
                int[] internalPositions = new int[count];
                for (int j = 0; j < count; j++) {
                    String path = multiImageChooser.selectedItems.get(j);
                    MultiImageChooser.ImageAdapter imageAdapter = multiImageChooser.adapter;
                    // A null path, or a missing or empty path list, yields -1; a path absent from
                    // the list also yields -1 through indexOf.
                    internalPositions[j] = path == null ? -1 : (imageAdapter.paths == null || imageAdapter.paths.isEmpty()) ? -1 : imageAdapter.paths.indexOf(path);
                }
                // With two items selected, the entry at index 0 of selectedItems is unchecked,
                // leaving the new choice.
                if (internalPositions.length > 1) {
                    this.fragment.imageChooser.setItemSelected(internalPositions[0], false);
                }
                // The new single choice is kept, so it is also recorded in the pending lists
                // below.
                retry = false;
            }
        }
        // Reverted changes are not recorded. For example, with A already in preview, unchecking A
        // adds it to pendingRemoveUris and checking it again takes it out; checking B adds B to
        // pendingAddUris.
        if (!retry && this.fragment.previewUris != null) {
            Uri uri = Uri.fromFile(new File((String) this.fragment.imageChooser.getItemAtPosition(position)));
            if (isChecked) {
                if (this.fragment.previewUris.contains(uri)) {
                    this.fragment.pendingRemoveUris.remove(uri);
                } else {
                    this.fragment.pendingAddUris.add(uri);
                }
            } else if (this.fragment.previewUris.contains(uri)) {
                this.fragment.pendingRemoveUris.add(uri);
            } else {
                this.fragment.pendingAddUris.remove(uri);
            }
        }
    }
}

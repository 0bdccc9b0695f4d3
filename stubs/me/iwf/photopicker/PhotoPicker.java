// Stand-in for the photo picker library's PhotoPicker builder, which the registry does not serve.
// start() opens PhotoPickerActivity, which lets the system picker choose the images and returns
// their file paths as a String list under KEY_SELECTED_PHOTOS ("SELECTED_PHOTOS") to the caller's
// onActivityResult with the caller's request code.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

public class PhotoPicker {

    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {

        private int photoCount = 1;
        private boolean showGif = true;

        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
            return this;
        }

        /**
         * The system picker offers no camera entry, so this has no effect.
         */
        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            return this;
        }

        public PhotoPickerBuilder setShowGif(boolean showGif) {
            this.showGif = showGif;
            return this;
        }

        /**
         * The system picker has no preview step, so this has no effect.
         */
        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            return this;
        }

        /**
         * The system picker cannot preselect images, so this has no effect.
         */
        public PhotoPickerBuilder setSelected(ArrayList<String> selected) {
            return this;
        }

        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, PhotoPickerActivity.class);
            intent.putExtra(PhotoPickerActivity.EXTRA_PHOTO_COUNT, photoCount);
            intent.putExtra(PhotoPickerActivity.EXTRA_SHOW_GIF, showGif);
            activity.startActivityForResult(intent, requestCode);
        }

        public void start(Context context, Fragment fragment, int requestCode) {
            Intent intent = new Intent(context, PhotoPickerActivity.class);
            intent.putExtra(PhotoPickerActivity.EXTRA_PHOTO_COUNT, photoCount);
            intent.putExtra(PhotoPickerActivity.EXTRA_SHOW_GIF, showGif);
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}

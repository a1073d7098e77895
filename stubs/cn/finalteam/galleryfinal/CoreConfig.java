// Stand-in for GalleryFinal's CoreConfig: the context, default function config and photo folder.
package cn.finalteam.galleryfinal;

import android.content.Context;

import java.io.File;

public class CoreConfig {
    final Context context;
    final FunctionConfig functionConfig;
    final File photoFolder;

    CoreConfig(Builder builder) {
        context = builder.context.getApplicationContext();
        functionConfig = builder.functionConfig;
        photoFolder = builder.photoFolder;
    }

    public static class Builder {
        private final Context context;
        private FunctionConfig functionConfig;
        private File photoFolder;

        /**
         * The image loader and theme are ignored in this stub, unlike GalleryFinal, which keeps
         * them to load thumbnails and style its picker screens.
         */
        public Builder(Context context, ImageLoader imageLoader, ThemeConfig theme) {
            this.context = context;
        }

        public Builder setFunctionConfig(FunctionConfig config) {
            functionConfig = config;
            return this;
        }

        public Builder setPauseOnScrollListener(PauseOnScrollListener listener) {
            return this;
        }

        /** folder for taken photos */
        public Builder setTakePhotoFolder(File folder) {
            photoFolder = folder;
            return this;
        }

        /** folder for edited photos: nothing is edited */
        public Builder setEditPhotoCacheFolder(File folder) {
            return this;
        }

        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}

// Stand-in for GalleryFinal's CoreConfig (shrunk name a_2, builder a_2.a_3): the context, default function config and photo folder.
package cn.finalteam.galleryfinal;

import android.content.Context;

import java.io.File;

public class a_2 {
    final Context context;
    final b_2 functionConfig;
    final File photoFolder;

    a_2(a_3 builder) {
        context = builder.context.getApplicationContext();
        functionConfig = builder.functionConfig;
        photoFolder = builder.photoFolder;
    }

    public static class a_3 {
        private final Context context;
        private b_2 functionConfig;
        private File photoFolder;

        public a_3(Context context, ImageLoader imageLoader, ThemeConfig theme) {
            this.context = context;
        }

        public a_3 a(b_2 config) {
            functionConfig = config;
            return this;
        }

        public a_3 a(PauseOnScrollListener listener) {
            return this;
        }

        /** folder for taken photos */
        public a_3 a(File folder) {
            photoFolder = folder;
            return this;
        }

        /** folder for edited photos: nothing is edited */
        public a_3 b(File folder) {
            return this;
        }

        public a_2 a() {
            return build();
        }

        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}

// Stand-in for GalleryFinal's FunctionConfig (shrunk name b_2, builder b_2.a_2): how many photos one pick may return.
package cn.finalteam.galleryfinal;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

public class b_2 {
    final int maxSize;

    b_2(int maxSize) {
        this.maxSize = maxSize;
    }

    public static class a_2 {
        private int maxSize = 1;

        /** multi-select maximum */
        public a_2 a(int max) {
            maxSize = max;
            return this;
        }

        // Edit/crop/rotate/preview/camera switches, selected photos and crop sizes: the system
        // picker offers none of these, so they are accepted and have no effect.
        public a_2 a(boolean on) { return this; }
        public a_2 b(boolean on) { return this; }
        public a_2 c(boolean on) { return this; }
        public a_2 d(boolean on) { return this; }
        public a_2 e(boolean on) { return this; }
        public a_2 f(boolean on) { return this; }
        public a_2 g(boolean on) { return this; }
        public a_2 a(List<PhotoInfo> selected) { return this; }
        public a_2 b(int cropHeight) { return this; }
        public a_2 c(int cropWidth) { return this; }

        public b_2 a() {
            return build();
        }

        public FunctionConfig build() {
            return new FunctionConfig(maxSize);
        }
    }
}

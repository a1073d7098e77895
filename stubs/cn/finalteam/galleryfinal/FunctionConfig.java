// Stand-in for GalleryFinal's FunctionConfig: how many photos one pick may return.
package cn.finalteam.galleryfinal;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

public class FunctionConfig {
    final int maxSize;

    FunctionConfig(int maxSize) {
        this.maxSize = maxSize;
    }

    public static class Builder {
        private int maxSize = 1;

        /** multi-select maximum */
        public Builder setMutiSelectMaxSize(int max) {
            maxSize = max;
            return this;
        }

        // Edit/crop/rotate/preview/camera switches, selected photos and crop sizes: the system
        // picker offers none of these, so they are accepted and have no effect.
        public Builder setEnableEdit(boolean on) { return this; }
        public Builder setEnableCrop(boolean on) { return this; }
        public Builder setEnableRotate(boolean on) { return this; }
        public Builder setEnableCamera(boolean on) { return this; }
        public Builder setCropSquare(boolean on) { return this; }
        public Builder setForceCrop(boolean on) { return this; }
        public Builder setEnablePreview(boolean on) { return this; }
        public Builder setSelected(List<PhotoInfo> selected) { return this; }
        public Builder setCropWidth(int cropWidth) { return this; }
        public Builder setCropHeight(int cropHeight) { return this; }

        public FunctionConfig build() {
            return new FunctionConfig(maxSize);
        }
    }
}

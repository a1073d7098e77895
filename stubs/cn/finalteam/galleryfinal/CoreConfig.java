// Stand-in for GalleryFinal's CoreConfig under its real name: the same config as a_2.
package cn.finalteam.galleryfinal;

import android.content.Context;

public class CoreConfig extends a_2 {
    CoreConfig(a_3 builder) {
        super(builder);
    }

    public static class Builder extends a_2.a_3 {
        public Builder(Context context, ImageLoader imageLoader, ThemeConfig theme) {
            super(context, imageLoader, theme);
        }

        public Builder setFunctionConfig(FunctionConfig config) {
            a(config);
            return this;
        }
    }
}

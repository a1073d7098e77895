// Stand-in for GalleryFinal's ThemeConfig; the system picker has its own look, so the colour is only kept.
package cn.finalteam.galleryfinal;

public class ThemeConfig {
    final int color;

    ThemeConfig(int color) {
        this.color = color;
    }

    public static class Builder {
        private int color;

        /** title bar colour resource */
        public Builder setTitleBarBgColor(int colorRes) {
            color = colorRes;
            return this;
        }

        public ThemeConfig build() {
            return new ThemeConfig(color);
        }
    }
}

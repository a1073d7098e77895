// Stand-in for GalleryFinal's ThemeConfig (builder: shrunk ThemeConfig.a_2 and real ThemeConfig.Builder); the system picker has its own look, so the colour is only kept.
package cn.finalteam.galleryfinal;

public class ThemeConfig {
    final int color;

    ThemeConfig(int color) {
        this.color = color;
    }

    public static class a_2 {
        private int color;

        /** title bar colour resource */
        public a_2 a(int colorRes) {
            color = colorRes;
            return this;
        }

        public ThemeConfig a() {
            return build();
        }

        public ThemeConfig build() {
            return new ThemeConfig(color);
        }
    }

    public static class Builder extends a_2 {
    }
}

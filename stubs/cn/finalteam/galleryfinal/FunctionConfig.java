// Stand-in for GalleryFinal's FunctionConfig under its real name: the same config as b_2.
package cn.finalteam.galleryfinal;

public class FunctionConfig extends b_2 {
    FunctionConfig(int maxSize) {
        super(maxSize);
    }

    public static class Builder extends b_2.a_2 {
    }
}

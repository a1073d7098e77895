// Stand-in for GalleryFinal's PauseOnScrollListener: kept in the config only; the system picker has no grid of its own to scroll.
package cn.finalteam.galleryfinal;

public abstract class PauseOnScrollListener {
    public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
    }
}

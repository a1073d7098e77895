// Stand-in for GalleryFinal's ImageLoader: the system picker that stands in for the gallery draws its own thumbnails, so nothing is asked of it.
package cn.finalteam.galleryfinal;

public interface ImageLoader {
}

// Part of the GalleryFinal stand-in: the FileProvider through which the camera writes the taken photo.
package cn.finalteam.galleryfinal;

import android.support.v4.content.FileProvider;

public class PhotoFileProvider extends FileProvider {
}

package com.selnelor.iparty.config;

import cn.finalteam.galleryfinal.ImageLoader;

/**
 * The gallery's image loader. The system picker behind the gallery draws its own thumbnails.
 */
public class GlideImageLoader implements ImageLoader {
}

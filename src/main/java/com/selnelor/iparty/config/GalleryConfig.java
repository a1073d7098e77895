/*
 * Passes both pause flags unchanged to the gallery library's PauseOnScrollListener and adds no
 * behaviour of its own.
 */
package com.selnelor.iparty.config;

import cn.finalteam.galleryfinal.PauseOnScrollListener;

/**
 * The gallery's pause-on-scroll listener, as passed to the gallery's core config.
 */
public class GalleryConfig extends PauseOnScrollListener {
    public GalleryConfig(boolean pauseOnScroll, boolean pauseOnFling) {
        super(pauseOnScroll, pauseOnFling);
    }
}

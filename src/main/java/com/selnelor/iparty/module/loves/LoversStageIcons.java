/*
 * Maps a 1-based lover stage to one of four mipmap icons and sets that icon on an ImageView.
 */
package com.selnelor.iparty.module.loves;

import android.widget.ImageView;

import com.selnelor.iparty.R;

public class LoversStageIcons {

    public static int[] stageIcons = {
            R.mipmap.ic_stage_hg,
            R.mipmap.ic_stage_nm,
            R.mipmap.ic_stage_xs,
            R.mipmap.ic_stage_xh
    };

    public static void setStageIcon(int stage, ImageView imageView) {
        // Stage 1 uses index 0 and stage 4 index 3; stage 0, 5 or any value outside 1 to 4 returns
        // early and leaves the image unchanged.
        int index = stage - 1;
        if (index < 0 || index >= stageIcons.length) {
            return;
        }
        imageView.setImageResource(stageIcons[index]);
    }
}

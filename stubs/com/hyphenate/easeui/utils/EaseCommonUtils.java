// Stand-in for EaseUI's EaseCommonUtils (only the external-storage check).
package com.hyphenate.easeui.utils;

import android.os.Environment;

public class EaseCommonUtils {
    public static boolean isSdcardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}

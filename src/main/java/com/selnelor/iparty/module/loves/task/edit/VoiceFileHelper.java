/*
 * Finds the directory for the current chat user's voice recordings, and creates it when it is
 * missing. A single instance is built on first use and keeps the first Context passed in. The base
 * path is derived from that Context's package name.
 */
package com.selnelor.iparty.module.loves.task.edit;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.hyphenate.chat.EMClient;

import java.io.File;

public class VoiceFileHelper {
    private static VoiceFileHelper instance;
    private Context context;
    private static String basePath;

    /**
     * File Help类初始化方法
     */
    public static VoiceFileHelper getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceFileHelper(context);
        }

        return instance;
    }


    private VoiceFileHelper(Context context) {
        this.context = context;
        // basePath is static but set only here, so it reflects the package name of the first
        // Context.
        basePath = "Android/data/" + this.context.getPackageName() + "/";

    }

    /**
     * 获取语音存储路径
     */
    public String getVoicePath() {
        return resolveVoiceDir(EMClient.getInstance().getCurrentUser(), EMClient.getInstance().getOptions().getAppKey(), context);
    }

    /**
     * Example: user u and app key k give Android/data/<package>/u/k/voice/ under the storage root.
     * With no current user, the user folder is left out.
     */
    private String resolveVoiceDir(String currentUserId, String appKey, Context context) {
        String path = "";
        if (TextUtils.isEmpty(currentUserId))
            path = basePath + appKey + "/voice/";
        else
            path = basePath + currentUserId + "/" + appKey + "/voice/";

        File storageDir = new File(getStorageRoot(context), path);
        if (!storageDir.exists()) {
            storageDir.mkdirs();

        }
        return storageDir.getAbsolutePath();
    }


    private File getStorageRoot(Context context) {
        File SDdir = Environment.getExternalStorageDirectory();
        // 外部存储根目录不存在时使用应用私有目录
        return !SDdir.exists() ? context.getFilesDir() : SDdir;
    }
}

// Stand-in for EaseUI's EaseVoiceRecorderView: only its recording-finished callback type.
package com.hyphenate.easeui.widget;

/**
 * Unlike EaseUI's recorder, this class is no view and cannot be created.
 */
public final class EaseVoiceRecorderView {
    private EaseVoiceRecorderView() {
    }

    public interface EaseVoiceRecorderCallback {
        void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength);
    }
}

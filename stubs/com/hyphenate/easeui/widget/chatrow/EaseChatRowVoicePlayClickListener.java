// Stand-in for EaseUI's EaseChatRowVoicePlayClickListener: the chat's voice-playback state (nothing here plays chat voice).
package com.hyphenate.easeui.widget.chatrow;

public class EaseChatRowVoicePlayClickListener {
    public static boolean isPlaying;
    public static EaseChatRowVoicePlayClickListener currentPlayListener;

    /**
     * Only clears the static state; EaseUI's version also stops its playing MediaPlayer.
     */
    public void stopPlayVoice() {
        isPlaying = false;
        currentPlayListener = null;
    }
}

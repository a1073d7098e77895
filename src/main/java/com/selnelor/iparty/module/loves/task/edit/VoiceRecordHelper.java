/*
 * Drives one MediaRecorder at a time: startRecording creates and starts it along with a polling
 * thread, and stopRecording or discardRecording stop and release it. The recorder, the file and
 * the recording flag are shared between these calls and the polling thread. That thread ends once
 * recording turns false or another recorder has replaced its own. A recording's file is kept only
 * when stopRecording returns a positive length other than FILE_INVALID.
 */
package com.selnelor.iparty.module.loves.task.edit;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

/**
 * Records one voice message with MediaRecorder as AAC in an ADTS .aac file under
 * VoiceFileHelper's folder. While recording, the mic level goes to the handler as msg.what 0..13.
 */
public class VoiceRecordHelper {
    /** stopRecording's answer when no usable file was written. */
    public static final int FILE_INVALID = 401;
    private final Handler handler;
    private MediaRecorder recorder;
    /**
     * Volatile because the level thread reads it while the caller's thread clears it in
     * stopRecorder.
     */
    private volatile boolean recording;
    private long startTime;
    private File file;
    private String voiceFileName;

    public VoiceRecordHelper(Handler handler) {
        this.handler = handler;
    }

    /**
     * Throws when the recorder cannot start (no mic or no permission); the caller then discards.
     */
    public void startRecording(Context context) throws IOException {
        // A recorder left from an earlier start is stopped and its file deleted before the new one
        // begins.
        if (recorder != null) discardRecording();
        voiceFileName = System.currentTimeMillis() + ".aac";
        file = new File(VoiceFileHelper.getInstance(context).getVoicePath(), voiceFileName);
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setAudioChannels(1);
        recorder.setAudioSamplingRate(16000);
        recorder.setAudioEncodingBitRate(32000);
        recorder.setOutputFile(file.getAbsolutePath());
        recorder.prepare();
        recorder.start();
        recording = true;
        startTime = SystemClock.elapsedRealtime();
        // Copied so the thread can notice when a later startRecording has replaced the recorder.
        final MediaRecorder current = recorder;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (recording && current == recorder) {
                        // getMaxAmplitude gives the peak since the previous call, at most 32767,
                        // so this scales each 100 ms peak to 0..13; a peak of 16384 gives 16384 *
                        // 13 / 32767 = 6.
                        handler.sendEmptyMessage(current.getMaxAmplitude() * 13 / 0x7FFF);
                        SystemClock.sleep(100);
                    }
                } catch (Exception e) {
                    // the recorder was released meanwhile
                }
            }
        }).start();
    }

    /**
     * Returns the length in whole seconds: 0 when under a second (the file is dropped), FILE_INVALID
     * when the recorder wrote nothing usable.
     */
    public int stopRecording() {
        if (recorder == null) return 0;
        // Whole seconds, truncated: 2.9 s gives 2 and 0.8 s gives 0, which makes the next checks
        // delete the file and return 0.
        int seconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        boolean stopped = stopRecorder();
        if (stopped && seconds > 0 && file.isFile() && file.length() > 0) return seconds;
        file.delete();
        return seconds < 1 ? 0 : FILE_INVALID;
    }

    public void discardRecording() {
        if (recorder != null) stopRecorder();
        if (file != null && file.isFile()) file.delete();
    }

    private boolean stopRecorder() {
        // Cleared first so the level thread leaves its loop before the recorder is released.
        recording = false;
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded
            stopped = false;
        }
        recorder.release();
        recorder = null;
        return stopped;
    }

    public boolean isRecording() {
        return recording;
    }

    public String getVoiceFilePath() {
        return file == null ? null : file.getAbsolutePath();
    }

    public String getVoiceFileName() {
        return voiceFileName;
    }
}

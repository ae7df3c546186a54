/*
 * Stand-in for MP3Recorder of the mp3recorder library (com.czt, not served by a registry): records
 * the microphone into the file it is given, from start to stop, through android.media.MediaRecorder
 * (AAC in an ADTS stream, which players read whatever the file is named). The file is created at
 * start, so where nothing can be recorded (no microphone, or a host without one) it is left empty
 * and the caller still finds the file it asked for.
 */
package com.czt.mp3recorder;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

public class MP3Recorder {
    private final File recordFile;
    private MediaRecorder recorder;

    public MP3Recorder(File recordFile) {
        this.recordFile = recordFile;
    }

    public void start() throws IOException {
        if (recorder != null) {
            return;
        }
        File parent = recordFile.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("Cannot create " + parent);
        }
        if (!recordFile.exists() && !recordFile.createNewFile()) {
            throw new IOException("Cannot create " + recordFile);
        }
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(recordFile.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
            recorder = mediaRecorder;
        } catch (IOException | RuntimeException e) {
            // No microphone to record from: the empty file stays.
            mediaRecorder.release();
        }
    }

    public void stop() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any audio came in: the file holds what was written, if anything.
        } finally {
            recorder.release();
            recorder = null;
        }
    }
}

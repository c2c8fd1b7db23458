/*
 * Stand-in for TarsosDSP's Android microphone factory (be.tarsos.dsp.io.android), which no served
 * TarsosDSP build holds: it reads the default microphone through android.media.AudioRecord and
 * hands the samples on to the served TarsosDSP AudioDispatcher.
 */
package be.tarsos.dsp.io.android;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import be.tarsos.dsp.AudioDispatcher;
import be.tarsos.dsp.io.TarsosDSPAudioFormat;
import be.tarsos.dsp.io.TarsosDSPAudioInputStream;

public class AudioDispatcherFactory {

    /** A dispatcher over the microphone: 16-bit mono PCM at the given rate, in buffers of bufferSize samples. */
    public static AudioDispatcher fromDefaultMicrophone(int sampleRate, int bufferSize, int bufferOverlap) {
        int minBytes = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(minBytes, bufferSize * 2));
        TarsosDSPAudioFormat format = new TarsosDSPAudioFormat(sampleRate, 16, 1, true, false);
        record.startRecording();
        return new AudioDispatcher(new AudioRecordStream(record, format), bufferSize, bufferOverlap);
    }

    private static class AudioRecordStream implements TarsosDSPAudioInputStream {
        private final AudioRecord record;
        private final TarsosDSPAudioFormat format;

        AudioRecordStream(AudioRecord record, TarsosDSPAudioFormat format) {
            this.record = record;
            this.format = format;
        }

        @Override
        public long skip(long bytes) {
            return read(new byte[(int) bytes], 0, (int) bytes);
        }

        @Override
        public int read(byte[] b, int off, int len) {
            return record.read(b, off, len);
        }

        @Override
        public void close() {
            record.stop();
            record.release();
        }

        @Override
        public TarsosDSPAudioFormat getFormat() {
            return format;
        }

        @Override
        public long getFrameLength() {
            return -1;
        }
    }
}

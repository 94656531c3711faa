package com.cyvano.apps.dance.krishna;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowAudioRecord;

/**
 * The host's microphone: 16-bit stereo reads paced like a real one, following runs of buffers
 * that alternate quiet (low noise) and speech, starting quiet; after the runs it stays quiet, or
 * starts them over when it repeats.
 */
final class Microphone implements ShadowAudioRecord.AudioRecordSource {
    private final boolean repeat;
    private final int[] runs;
    private int reads;
    /** Every speech buffer it gave, in order. */
    final List<byte[]> speech = new ArrayList<byte[]>();

    Microphone(boolean repeat, int... runs) {
        this.repeat = repeat;
        this.runs = runs;
    }

    private boolean speaking(int read) {
        int total = 0;
        for (int run : runs) {
            total += run;
        }
        if (repeat) {
            read %= total;
        }
        for (int i = 0; i < runs.length; i++) {
            if (read < runs[i]) {
                return i % 2 == 1;
            }
            read -= runs[i];
        }
        return false;
    }

    @Override
    public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
        int read = reads++;
        boolean speaking = speaking(read);
        // Speech at ±9088: the low byte of each sample is 0x80, so it reads right only unsigned.
        int level = speaking ? 9088 : 60;
        for (int i = 0; i + 1 < size; i += 2) {
            // A square wave whose phase moves on with every read, so no two buffers in a row match.
            short sample = (short) (((i / 2 + read) % 2 == 0) ? level : -level);
            data[offset + i] = (byte) sample;
            data[offset + i + 1] = (byte) (sample >> 8);
        }
        if (speaking) {
            byte[] copy = new byte[size];
            System.arraycopy(data, offset, copy, 0, size);
            synchronized (speech) {
                speech.add(copy);
            }
        }
        try {
            Thread.sleep(size * 1000L / (AudioRecorderThread.sampleRate * 4L));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return size;
    }
}

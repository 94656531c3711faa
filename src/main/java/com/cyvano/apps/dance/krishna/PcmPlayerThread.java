/*
 * Thread that plays one block of 16-bit stereo PCM through an AudioTrack on the system stream and
 * then posts message 0 to its handler. The constructor finds a working rate through createTrack,
 * which may follow the rate AudioRecorderThread chose. setAudio must be called before start. run
 * releases the track when it finishes, so each instance plays once.
 */
package com.cyvano.apps.dance.krishna;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;

public class PcmPlayerThread extends Thread {
	public static final String TAG = PcmPlayerThread.class.getSimpleName();
	private static final int[] sampleRates = {44100, 22050, 16000, 11025, 8000};

	/**
	 * Static, so a fallback rate chosen by one instance becomes the first rate tried by the next
	 * instance.
	 */
	private static int sampleRate=40000;
	private AudioTrack audioTrack;
	private int bufferSize;
	private byte[] audioData;
	private int dataLength;
	private boolean playing = false;
	private Handler handler;

	public PcmPlayerThread(Handler handler) {
		bufferSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_CONFIGURATION_STEREO,
				AudioFormat.ENCODING_PCM_16BIT);
		audioTrack = new AudioTrack(AudioManager.STREAM_SYSTEM, sampleRate,
				AudioFormat.CHANNEL_CONFIGURATION_STEREO, AudioFormat.ENCODING_PCM_16BIT, bufferSize,
				AudioTrack.MODE_STREAM);
		this.handler = handler;
		// Releases the track built above and replaces it with createTrack's result, which is null
		// if no rate works.
		audioTrack.release();
		audioTrack = createTrack();
	}

	private AudioTrack createTrack() 
	{
		bufferSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_CONFIGURATION_STEREO,AudioFormat.ENCODING_PCM_16BIT);
		if (bufferSize != AudioTrack.ERROR_BAD_VALUE) 
		{
			AudioTrack track = new AudioTrack(AudioManager.STREAM_SYSTEM, sampleRate,AudioFormat.CHANNEL_CONFIGURATION_STEREO, AudioFormat.ENCODING_PCM_16BIT, bufferSize,AudioTrack.MODE_STREAM);
			if (track.getState() == AudioTrack.STATE_INITIALIZED) 
			{
				return track;
			}
			track.release();
		}

		// The second attempt uses twice the recorder's rate; for example, a recording at 22050 is
		// tried for playback at 44100.
		sampleRate = AudioRecorderThread.sampleRate*2;
		bufferSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_CONFIGURATION_STEREO,AudioFormat.ENCODING_PCM_16BIT);
		if (bufferSize != AudioTrack.ERROR_BAD_VALUE) 
		{
			AudioTrack track = new AudioTrack(AudioManager.STREAM_SYSTEM, sampleRate,AudioFormat.CHANNEL_CONFIGURATION_STEREO, AudioFormat.ENCODING_PCM_16BIT, bufferSize,AudioTrack.MODE_STREAM);
			if (track.getState() == AudioTrack.STATE_INITIALIZED) 
			{
				return track;
			}
			track.release();
		}

		for (int rate : sampleRates) 
		{
			try 
			{
				bufferSize = AudioTrack.getMinBufferSize(rate, AudioFormat.CHANNEL_CONFIGURATION_STEREO,AudioFormat.ENCODING_PCM_16BIT);
				if (bufferSize != AudioTrack.ERROR_BAD_VALUE) 
				{
					// As in the recorder, the rate is stored before the state check, so a failed
					// track still leaves this rate in place.
					sampleRate = rate;
					AudioTrack track = new AudioTrack(AudioManager.STREAM_SYSTEM, sampleRate,AudioFormat.CHANNEL_CONFIGURATION_STEREO, AudioFormat.ENCODING_PCM_16BIT, bufferSize,AudioTrack.MODE_STREAM);
					if (track.getState() == AudioTrack.STATE_INITIALIZED) 
					{
						return track;
					}
					track.release();
				}
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Keeps a reference to the array rather than a copy; only its first dataLength bytes are
	 * played.
	 */
	public final void setAudio(int dataLength, byte[] audioData) 
	{
		this.dataLength = dataLength;
		this.audioData = audioData;
	}

	@Override
	public void run() 
	{
		try 
		{
			playing = true;
			audioTrack.play();
			// In stream mode write blocks until all the bytes are queued, so stop and release come
			// only after the data has been handed to the track.
			audioTrack.write(audioData, 0, dataLength); 
			audioTrack.stop();
			audioTrack.release();
			// playing was set just above and nothing clears it in between, so message 0 is sent
			// only when play, write, stop and release all succeed.
			if (playing) 
			{
				handler.sendEmptyMessage(0);
			}
			playing = false; 
		} 
		catch (Exception e) 
		{
			playing = false; 
			e.printStackTrace();
		}
	}

}

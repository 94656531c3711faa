/*
 * Background thread that records 16-bit stereo PCM and keeps only the stretch where the input is
 * loud, working as a simple voice trigger. The constructor finds a usable sample rate and buffer
 * size through createRecorder. run keeps checking the recording flag and starts a capture session
 * each time startCapture sets it. Within a session, two loud buffers open the recording, and a
 * SilenceTimerTask that fires 650 ms after the level drops closes it. The handler gets message 2
 * when speech is first confirmed, and message 1 with the size and bytes when a session ends
 * without stopCapture.
 */
package com.cyvano.apps.dance.krishna;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.Arrays;
import java.util.Timer;

public class AudioRecorderThread extends Thread
{
	public static final String TAG = AudioRecorderThread.class.getSimpleName();

	private static final int[] sampleRates = {44100, 22050, 16000, 11025, 8000};
	private int minBufferSize;
	

	private byte[] readBuffer;
	/**
	 * Holds up to 1,000,000 bytes of kept audio. run allocates a new array for each session, so an
	 * array already sent to the handler is not reused by the next session.
	 */
	private byte[] recordedData = new byte[1000000];
	private int recordedSize = 0;


	private AudioRecord recorder = null;
	private Timer silenceTimer = new Timer();
	volatile boolean stopRequested = false;
	private Handler handler;
	private volatile boolean recording = false;
	volatile boolean capturing = false;
	private boolean loud = false;
	boolean speechActive = false;
	/**
	 * This is set only at construction, so only the first buffer this object ever reads is
	 * discarded, not the first buffer of each session.
	 */
	private boolean skip = true;
	private boolean finished = false;
	/**
	 * Copy of the first loud buffer. It is held until a second loud buffer confirms speech, and is
	 * then written ahead of that buffer.
	 */
	private byte[] pendingBuffer;
	private boolean active=false;

	
	/**
	 * Static so that PcmPlayerThread can read the rate chosen here. createRecorder overwrites it
	 * when it falls back to a listed rate, and stores the rate before checking the recorder's
	 * state.
	 */
	public static int sampleRate=24050;

	public AudioRecorderThread(Handler handler) 
	{
		this.handler = handler;
		capturing = false;
		stopRequested = false;
		skip = true;	
		recorder = createRecorder();
		if (minBufferSize>0) 
		{
			readBuffer = new byte[minBufferSize];
		}
	}
	private AudioRecord createRecorder() 
	{
		// The current static rate is tried first, with the DEFAULT source. A recorder that fails
		// to initialize is released before the listed rates are tried with MIC.
		minBufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_CONFIGURATION_STEREO,AudioFormat.ENCODING_PCM_16BIT);
		if (minBufferSize != AudioTrack.ERROR_BAD_VALUE) 
		{
			AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, sampleRate,AudioFormat.CHANNEL_CONFIGURATION_STEREO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
			if (recorder.getState() == AudioRecord.STATE_INITIALIZED) 
			{
				return recorder;
			}
			recorder.release();
		}
		for (int rate : sampleRates) 
		{
			try 
			{
				minBufferSize = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_CONFIGURATION_STEREO,AudioFormat.ENCODING_PCM_16BIT);
				if (minBufferSize != AudioTrack.ERROR_BAD_VALUE) 
				{
					sampleRate = rate;
					AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,AudioFormat.CHANNEL_CONFIGURATION_STEREO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
					if (recorder.getState() == AudioRecord.STATE_INITIALIZED) 
					{
						return recorder;
					}
					recorder.release();
				}
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		return null;
	}
	public final boolean isActive() 
	{
		return active;
	}
	public final void startCapture()
	{
		recording = true;
		capturing = true;
	}
	public final void stopCapture() 
	{
		stopRequested = true;
		recording = false;
		capturing = false;

	}
	@Override
	public void run() 
	{
		while (!finished) 
		{
			if (recording) 
			{
				try 
				{
					recordedData = new byte[1000000];
					recordedSize = 0;
					// Counts the loud buffers in this session and is never reset inside it. The
					// first loud buffer is only held back, and every later loud buffer confirms
					// speech straight away.
					int count = 0;
					boolean start = true;
					if (recorder != null) 
					{
						recorder.startRecording();
						while (capturing) 
						{
							// Zeroing the buffer first means a short read leaves silence in the
							// unread tail rather than bytes from the previous read.
							Arrays.fill(readBuffer, (byte) 0);
							recorder.read(readBuffer, 0, readBuffer.length);
							if(skip)
							{
								skip = false;
								continue;
							}							
							double sum = 0;  
							for (int i = 0; i < readBuffer.length / 2; i++) 
							{
								final short sample = (short)((readBuffer[2*i] & 0xFF) | (readBuffer[2*i+1] << 8));
								sum += sample * sample;
							}
							// The sum covers length/2 samples but is divided by the byte count.
							// Example: two samples of 1000 in a 4-byte buffer give 2,000,000 / 4 =
							// 500,000, so rms is about 707.
							final double meanSquare = sum / readBuffer.length;
							double rms = Math.sqrt(meanSquare);
							final double reference = 2e-5;
							final double ratio = rms / reference;
							// Level in whole decibels, shifted down by 80
							final int level = (int) (20 * Math.log10(ratio)) - 80;

							// Continuing the example: 707 / 2e-5 gives about 150.97 dB, which
							// truncates to 150, and 150 - 80 = 70, so the buffer is quiet. Samples
							// of 2000 give 156 - 80 = 76, which is loud against the threshold of
							// 73.
							if (loud) 
							{
								// When the level falls to 73 or below, a new 650 ms
								// SilenceTimerTask starts. A cancelled Timer cannot schedule
								// again, so a fresh one is made for it.
								if (level <= 73) 
								{
									loud = false;
									if (silenceTimer != null) 
									{
										silenceTimer.cancel();
									}
									SilenceTimerTask timerTask = new SilenceTimerTask(this);									
									silenceTimer = new Timer();
									silenceTimer.schedule(timerTask, 650);
									speechActive = true;
								}
							} 
							else 
							{
								if (level > 73) 
								{
									count++;
									if (count==1) 
									{
										pendingBuffer = readBuffer.clone();
									} 
									else 
									{
										speechActive = true;
										loud = true;
										active = true;
										// Cancelling the pending silence task keeps the session
										// open when loud input returns within 650 ms.
										if (silenceTimer != null) 
										{
											silenceTimer.cancel();
										}										
										silenceTimer = new Timer();
										// start limits message 2 to the first confirmed speech of
										// each session.
										if (start) 
										{
											handler.sendEmptyMessage(2);
											start = false;
										}
									}
								}
							}
							if (speechActive) 
							{
								if (pendingBuffer != null) 
								{
									for (int i = 0; i < pendingBuffer.length; i++) 
									{
										recordedData[recordedSize + i] = pendingBuffer[i];
									}
									recordedSize += pendingBuffer.length;
									pendingBuffer = null;
								}
								for (int i = 0; i < readBuffer.length; i++) 
								{
									recordedData[recordedSize + i] = readBuffer[i];
								}
								recordedSize += readBuffer.length;

								// Capture ends once one more buffer would not fit in recordedData.
								if (recordedSize + readBuffer.length > recordedData.length) {
									capturing = false;
								}
							}
						}
						recorder.stop();
					}
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
				try 
				{
					// The silence task is cancelled even when the session ended by an exception,
					// so it cannot fire during a later session.
					if (silenceTimer != null) 
					{
						silenceTimer.cancel();
					}
					active = false;
					// Only a session closed by silence or by a full buffer reports its result.
					// Clearing recording makes the outer loop wait for the next startCapture. The
					// whole array is sent, and "size" gives its used length.
					if (recorder!=null && !stopRequested) 
					{
						recording = false;
						Message msg = handler.obtainMessage();
						msg.what = 1;
						Bundle bundle = new Bundle();
						bundle.putInt("size", recordedSize);
						bundle.putByteArray("array", recordedData);
						msg.setData(bundle);
						handler.sendMessage(msg);
					}
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
		}
	}
}

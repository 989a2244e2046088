// Stand-in for the iFlytek speech SDK: speaks through Android's TextToSpeech and reports begin
// and completion of each text to its listener on the main thread. While TextToSpeech is not
// ready, a text is reported completed (with an error) without being spoken.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Speaks each text through Android's TextToSpeech, queued behind earlier texts under an id made
 * from a counter, so the TextToSpeech callbacks find the text's listener and post onSpeakBegin and
 * onCompleted to the main thread. Unlike the iFlytek SDK, which also reports buffering and
 * speaking progress, this stub never calls the buffer, progress, pause, resume or event callbacks.
 * Of the parameters it reads only SPEED, and the voice, volume and pitch settings are stored but
 * ignored.
 */
public class SpeechSynthesizer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<String, String>();
    private final Map<String, SynthesizerListener> speaking = new HashMap<String, SynthesizerListener>();
    private final TextToSpeech tts;
    private volatile boolean ready;
    private int utterances;

    private SpeechSynthesizer(Context context, final InitListener initListener) {
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                ready = status == TextToSpeech.SUCCESS;
                if (initListener != null) {
                    initListener.onInit(ready ? ErrorCode.SUCCESS : status);
                }
            }
        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                final SynthesizerListener listener = listenerOf(utteranceId, false);
                if (listener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSpeakBegin();
                        }
                    });
                }
            }

            @Override
            public void onDone(String utteranceId) {
                complete(listenerOf(utteranceId, true), null);
            }

            @Override
            public void onError(String utteranceId) {
                complete(listenerOf(utteranceId, true), new SpeechError("TextToSpeech failed on " + utteranceId));
            }
        });
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer(context.getApplicationContext(), listener);
    }

    public boolean setParameter(String key, String value) {
        params.put(key, value);
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        if (!ready) {
            complete(listener, new SpeechError("TextToSpeech is not ready"));
            return ErrorCode.SUCCESS;
        }
        String speed = params.get(SpeechConstant.SPEED);
        if (speed != null) {
            // iFlytek speeds run 0..100 with 50 as normal; TextToSpeech uses 1.0 as normal.
            tts.setSpeechRate(Integer.parseInt(speed) / 50f);
        }
        String id;
        synchronized (speaking) {
            id = "utterance" + (++utterances);
            speaking.put(id, listener);
        }
        if (tts.speak(text, TextToSpeech.QUEUE_ADD, null, id) != TextToSpeech.SUCCESS) {
            complete(listenerOf(id, true), new SpeechError("TextToSpeech refused the text"));
        }
        return ErrorCode.SUCCESS;
    }

    public void stopSpeaking() {
        synchronized (speaking) {
            speaking.clear();
        }
        tts.stop();
    }

    public boolean destroy() {
        stopSpeaking();
        tts.shutdown();
        return true;
    }

    private SynthesizerListener listenerOf(String utteranceId, boolean remove) {
        synchronized (speaking) {
            return remove ? speaking.remove(utteranceId) : speaking.get(utteranceId);
        }
    }

    private void complete(final SynthesizerListener listener, final SpeechError error) {
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCompleted(error);
            }
        });
    }
}

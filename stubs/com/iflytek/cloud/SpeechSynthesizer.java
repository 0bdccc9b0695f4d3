// Stand-in for the speech SDK's SpeechSynthesizer, which the registry does not serve: speaks
// through Android's TextToSpeech (Chinese voice) and reports to the SynthesizerListener on the
// main thread. There is one synthesizer per application; "speed" (0-100, 50 normal) and "volume"
// (0-100) are honoured, other parameters are kept but the device's engine picks the voice.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SpeechSynthesizer {

    private static SpeechSynthesizer instance;

    private final Context appContext;
    private final TextToSpeech tts;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private boolean speaking;
    /** Text that could not be handed to the engine before it was ready. */
    private String pendingText;
    private SynthesizerListener listener;
    private int utteranceCount;

    private SpeechSynthesizer(Context appContext, final InitListener initListener) {
        this.appContext = appContext;
        tts = new TextToSpeech(appContext, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    tts.setLanguage(Locale.SIMPLIFIED_CHINESE);
                    if (pendingText != null) {
                        String text = pendingText;
                        pendingText = null;
                        if (speak(text) != TextToSpeech.SUCCESS) {
                            complete(new SpeechError(TextToSpeech.ERROR));
                        }
                    }
                } else if (pendingText != null) {
                    pendingText = null;
                    complete(new SpeechError(status));
                }
                if (initListener != null) {
                    initListener.onInit(status == TextToSpeech.SUCCESS ? 0 : status);
                }
            }
        });
        // Only onSpeakBegin and onCompleted are ever called in this stub, while the SDK also
        // reports synthesis and playback as they advance through onBufferProgress and
        // onSpeakProgress.
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (speaking && listener != null) {
                            listener.onSpeakBegin();
                        }
                    }
                });
            }

            @Override
            public void onDone(String utteranceId) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        complete(null);
                    }
                });
            }

            @Override
            public void onError(String utteranceId) {
                onError(utteranceId, TextToSpeech.ERROR);
            }

            @Override
            public void onError(String utteranceId, final int errorCode) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        complete(new SpeechError(errorCode));
                    }
                });
            }
        });
    }

    /**
     * Returns the application's synthesizer, making it on first use.
     */
    public static synchronized SpeechSynthesizer createSynthesizer(Context context, InitListener initListener) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new SpeechSynthesizer(appContext, initListener);
        }
        return instance;
    }

    public boolean setParameter(String key, String value) {
        params.put(key, value);
        return true;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    /**
     * Speaks the text, replacing whatever is being spoken. Returns 0 once the text is handed on.
     */
    public int startSpeaking(String text, SynthesizerListener listener) {
        this.listener = listener;
        speaking = true;
        if (speak(text) != TextToSpeech.SUCCESS) {
            // The engine is still binding: speak once onInit reports it ready.
            pendingText = text;
        }
        // This stub always returns 0, even when the text is left pending or the engine fails
        // later, which then shows only as a SpeechError in onCompleted; the SDK's startSpeaking
        // can return a non-zero error code at once.
        return 0;
    }

    private int speak(String text) {
        tts.setSpeechRate(percent("speed", 50) / 50f);
        Bundle speakParams = new Bundle();
        speakParams.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, percent("volume", 100) / 100f);
        return tts.speak(text, TextToSpeech.QUEUE_FLUSH, speakParams, "utterance" + (++utteranceCount));
    }

    private int percent(String key, int defaultValue) {
        try {
            int value = Integer.parseInt(params.get(key));
            return Math.max(0, Math.min(100, value));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private void complete(SpeechError error) {
        if (!speaking) {
            return;
        }
        speaking = false;
        SynthesizerListener done = listener;
        listener = null;
        if (done != null) {
            done.onCompleted(error);
        }
    }
}

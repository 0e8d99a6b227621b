package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Baidu TTS (com.baidu.tts.client; a speech engine is a device and no registry
 * serves it), with the members the app calls. It makes no sound: each text given to batchSpeak
 * is "spoken" in turn on the main thread, one character per time step (1500 / (speed + 1) ms,
 * speed from PARAM_SPEED, 0..9, default 5), with the listener told synthesize start, data
 * (no audio), synthesize finish, speech start, the progress at each character and speech finish.
 * pause / resume hold and go on, stop drops what is queued, release needs initTts again.
 */
public class SpeechSynthesizer {

    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_SPEAKER = "per";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_HIGH_SPEED_NETWORK = "HIGH_SPEED_NETWORK";
    /** batchSpeak's answer when the engine is not initialised. */
    private static final int ERROR_NOT_INIT = -1;

    private static SpeechSynthesizer instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private final ArrayDeque<SpeechSynthesizeBag> queue = new ArrayDeque<>();
    private SpeechSynthesizerListener listener;
    private SpeechSynthesizeBag current;
    private int spoken;
    private boolean ready, paused;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            advance();
        }
    };

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) instance = new SpeechSynthesizer();
        return instance;
    }

    public void setContext(Context context) {
    }

    public void setAppId(String appId) {
    }

    public void setApiKey(String apiKey, String secretKey) {
    }

    public void setParam(String key, String value) {
        params.put(key, value);
    }

    public int initTts(TtsMode ttsMode) {
        ready = true;
        return 0;
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    /** Queues the texts after any still being spoken; 0, or an error code. */
    public int batchSpeak(List<SpeechSynthesizeBag> bags) {
        if (!ready) return ERROR_NOT_INIT;
        queue.addAll(bags);
        if (current == null && !paused) schedule(0);
        return 0;
    }

    public void pause() {
        paused = true;
        handler.removeCallbacks(step);
    }

    public void resume() {
        paused = false;
        if (current != null || !queue.isEmpty()) schedule(charTime());
    }

    public void stop() {
        handler.removeCallbacks(step);
        queue.clear();
        current = null;
        paused = false;
    }

    public void release() {
        stop();
        ready = false;
        listener = null;
    }

    private void advance() {
        if (current == null) {
            current = queue.poll();
            if (current == null) return;
            spoken = 0;
            String id = current.getUtteranceId();
            if (listener != null) {
                listener.onSynthesizeStart(id);
                listener.onSynthesizeDataArrived(id, new byte[0], length());
                listener.onSynthesizeFinish(id);
                listener.onSpeechStart(id);
            }
        } else if (spoken < length()) {
            spoken++;
            if (listener != null) listener.onSpeechProgressChanged(current.getUtteranceId(), spoken);
        }
        if (current != null && spoken >= length()) {
            String id = current.getUtteranceId();
            current = null;
            if (listener != null) listener.onSpeechFinish(id);
            if (current == null && !queue.isEmpty() && !paused) schedule(0);
        } else if (current != null && !paused) {
            schedule(charTime());
        }
    }

    private int length() {
        return current == null || current.getText() == null ? 0 : current.getText().length();
    }

    private long charTime() {
        String speed = params.get(PARAM_SPEED);
        return 1500 / (1 + (speed == null ? 5 : Integer.parseInt(speed)));
    }

    private void schedule(long delay) {
        handler.removeCallbacks(step);
        handler.postDelayed(step, delay);
    }
}

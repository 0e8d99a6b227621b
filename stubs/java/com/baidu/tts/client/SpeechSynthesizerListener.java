package com.baidu.tts.client;

/**
 * Stand-in for Baidu TTS (com.baidu.tts.client, a speech engine not served by any registry): the
 * callbacks for each text given to SpeechSynthesizer.batchSpeak, by its utterance id.
 */
public interface SpeechSynthesizerListener {

    void onSynthesizeStart(String utteranceId);

    void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int progress);

    void onSynthesizeFinish(String utteranceId);

    void onSpeechStart(String utteranceId);

    void onSpeechProgressChanged(String utteranceId, int progress);

    void onSpeechFinish(String utteranceId);

    void onError(String utteranceId, SpeechError speechError);
}

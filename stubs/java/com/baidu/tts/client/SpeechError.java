package com.baidu.tts.client;

/**
 * Stand-in for Baidu TTS (com.baidu.tts.client, a speech engine not served by any registry): an
 * error reported to SpeechSynthesizerListener.onError.
 */
public class SpeechError {

    public int code;
    public String description;
}

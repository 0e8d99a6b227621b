package com.baidu.tts.client;

/**
 * Stand-in for Baidu TTS (com.baidu.tts.client, a speech engine not served by any registry): the
 * engine mode the app picks.
 */
public enum TtsMode {
    ONLINE
}

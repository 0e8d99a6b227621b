package com.baidu.tts.client;

/**
 * Stand-in for Baidu TTS (com.baidu.tts.client, a speech engine not served by any registry): one
 * text to speak and the id its callbacks carry.
 */
public class SpeechSynthesizeBag {

    private String text;
    private String utteranceId;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUtteranceId() {
        return utteranceId;
    }

    public void setUtteranceId(String utteranceId) {
        this.utteranceId = utteranceId;
    }
}

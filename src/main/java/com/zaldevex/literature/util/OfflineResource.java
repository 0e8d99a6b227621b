/*
 * Maps a speaker code to an offline voice model file name; codes other than "1", "3" and "4", "0"
 * included, give the female model.
 */
package com.zaldevex.literature.util;

/**
 * 百度语音离线模型文件名，按发音人选择。
 */
public class OfflineResource {

    /** speaker: 0 女声, 1 男声, 3 磁性男声(度逍遥), 4 萝莉音(度丫丫) */
    public static String setOfflineVoiceType(String speaker) {
        // A null speaker throws NullPointerException in the string switch.
        switch (speaker) {
            case "1":
                return "bd_etts_speech_male.dat";
            case "3":
                return "bd_etts_speech_duxy.dat";
            case "4":
                return "bd_etts_speech_duyy.dat";
            default:
                return "bd_etts_speech_female.dat";
        }
    }
}

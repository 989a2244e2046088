// Stand-in for the iFlytek speech SDK: the service set-up. It only keeps the given parameters
// ("appid=..."), as speech itself is handed on to Android's TextToSpeech.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility(params);
    }
}

// Stand-in for the speech SDK's SpeechUtility, which the registry does not serve. Speech here is
// Android's own TextToSpeech (see SpeechSynthesizer), which needs no app id, so there is nothing
// to set up.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}

// Stand-in for the speech SDK's SpeechError, which the registry does not serve: a failed
// synthesis, with the TextToSpeech error code.
package com.iflytek.cloud;

public class SpeechError {

    private final int errorCode;

    public SpeechError(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? "语音合成失败（错误码：" + errorCode + "）" : "语音合成失败";
    }
}

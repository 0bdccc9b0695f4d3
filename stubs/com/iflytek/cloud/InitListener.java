// Stand-in for the speech SDK's InitListener, which the registry does not serve: told 0 once the
// synthesizer's speech engine is ready, or the engine's error code.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}

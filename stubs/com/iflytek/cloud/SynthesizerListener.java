// Stand-in for the iFlytek MSC SynthesizerListener: the app only holds one; the stand-in synthesizer reports nothing.
package com.iflytek.cloud;

public interface SynthesizerListener {
}

package com.baidu.trace.c;

/**
 * Kinds of packet sent to the gateway.
 */
public enum i {
    /**
     * Reordering the constants changes their ordinal() values.
     */
    CONNECT, ENTER
}

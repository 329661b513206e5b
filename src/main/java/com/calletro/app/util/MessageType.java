/*
 * Four message kinds: ERROR, WARNING, INFORMATION and VERIFY.
 */
package com.calletro.app.util;

public enum MessageType {
    ERROR,
    WARNING,
    INFORMATION,
    VERIFY
}

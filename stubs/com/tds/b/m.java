// Stand-in for the obfuscated protobuf-lite runtime's InvalidProtocolBufferException: the bytes
// being parsed are not a valid message.
package com.tds.b;

import java.io.IOException;

public class m extends IOException {
    private k<?, ?> unfinishedMessage;

    public m(String message) {
        super(message);
    }

    /** Records the message that was being filled when parsing failed; returns this exception. */
    public m a(k<?, ?> message) {
        this.unfinishedMessage = message;
        return this;
    }
}

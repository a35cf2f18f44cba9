// Stand-in for the obfuscated protobuf-lite runtime's Parser: turns bytes into a message of one
// type. k.b_2 is the implementation.
package com.tds.b;

public interface t<M> {
    /** Reads fields from input until the end of input (or of the enclosing message). */
    M parsePartialFrom(f input, i extensionRegistry) throws m;

    /** Parses a whole message from data. */
    M parseFrom(byte[] data) throws m;
}

// Stand-in for the obfuscated protobuf-lite runtime's CodedInputStream: reads wire-format fields
// by handing on to protobuf-javalite's CodedInputStream.
package com.tds.b;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class f {
    private final CodedInputStream in;

    private f(CodedInputStream in) {
        this.in = in;
    }

    static f newInstance(byte[] data) {
        return new f(CodedInputStream.newInstance(data));
    }

    /** Reads a tag; 0 at the end of input. */
    public int a() throws IOException {
        return in.readTag();
    }

    /** Reads a UTF-8 string field. */
    public String c() throws IOException {
        return in.readStringRequireUtf8();
    }

    /** Reads an int32 field. */
    public int d() throws IOException {
        return in.readInt32();
    }

    /** Skips the field with this tag; false if the tag ends a group. */
    public boolean b(int tag) throws IOException {
        return in.skipField(tag);
    }

    /** Reads a length-delimited embedded message with parser. */
    public <T> T a(t<T> parser, i extensionRegistry) throws IOException {
        int length = in.readRawVarint32();
        int oldLimit = in.pushLimit(length);
        T message = parser.parsePartialFrom(this, extensionRegistry);
        checkLastTagWas(0);
        in.popLimit(oldLimit);
        return message;
    }

    void checkLastTagWas(int tag) throws m {
        try {
            in.checkLastTagWas(tag);
        } catch (InvalidProtocolBufferException e) {
            throw new m(e.getMessage());
        }
    }
}

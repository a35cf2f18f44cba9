// Stand-in for the obfuscated protobuf-lite runtime's CodedOutputStream: sizes and writes
// wire-format fields by handing on to protobuf-javalite's CodedOutputStream.
package com.tds.b;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;

public final class g {

    /** Thrown when the output has no room left for a field. */
    public static class b_2 extends IOException {
        public b_2(Throwable cause) {
            super(cause);
        }
    }

    private final CodedOutputStream out;

    private g(CodedOutputStream out) {
        this.out = out;
    }

    static g newInstance(byte[] buffer) {
        return new g(CodedOutputStream.newInstance(buffer));
    }

    /** Size of an embedded-message field, tag and length included. */
    public static int b(int field, k<?, ?> message) {
        int size = message.a();
        return CodedOutputStream.computeTagSize(field)
                + CodedOutputStream.computeUInt32SizeNoTag(size) + size;
    }

    /** Size of a string field, tag included. */
    public static int b(int field, String value) {
        return CodedOutputStream.computeStringSize(field, value);
    }

    /** Size of an int32 field, tag included. */
    public static int b(int field, int value) {
        return CodedOutputStream.computeInt32Size(field, value);
    }

    public void a(int field, k<?, ?> message) throws b_2 {
        try {
            out.writeTag(field, WireFormat.WIRETYPE_LENGTH_DELIMITED);
            out.writeUInt32NoTag(message.a());
        } catch (IOException e) {
            throw new b_2(e);
        }
        message.a(this);
    }

    public void a(int field, String value) throws b_2 {
        try {
            out.writeString(field, value);
        } catch (IOException e) {
            throw new b_2(e);
        }
    }

    public void a(int field, int value) throws b_2 {
        try {
            out.writeInt32(field, value);
        } catch (IOException e) {
            throw new b_2(e);
        }
    }

    /** Throws IllegalStateException unless the buffer is exactly full. */
    void checkNoSpaceLeft() {
        out.checkNoSpaceLeft();
    }
}

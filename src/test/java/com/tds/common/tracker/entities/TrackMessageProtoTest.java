package com.tds.common.tracker.entities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.tds.b.m;
import com.tds.common.tracker.entities.TrackMessageProto.Event;
import com.tds.common.tracker.entities.TrackMessageProto.KeyValue;
import com.tds.common.tracker.entities.TrackMessageProto.Tag;
import com.tds.common.tracker.entities.TrackMessageProto.TrackPayload;

import org.junit.Test;

import java.util.List;

public class TrackMessageProtoTest {

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    @Test
    public void builtPayloadEncodesByFieldNumbersAndParsesBack() throws Exception {
        KeyValue kv = KeyValue.newBuilder().setKey("a").setValue("b").build();
        KeyValue emptyKey = KeyValue.newBuilder().setKey("").setValue("x").build();
        Event ev = Event.newBuilder().setKind(3).addAllAttributes(List.of(kv)).build();
        Event zeroKind = Event.newBuilder().setKind(0).addAllAttributes(List.of(emptyKey)).build();
        TrackPayload payload = TrackPayload.newBuilder().setAppId("app1")
                .addAllEvents(List.of(ev, zeroKind)).build();

        byte[] encoded = payload.toByteArray();

        // Worked out by hand: events are field 1 (tag 0A), appId field 3 (1A); in an Event kind is
        // field 1 varint (08), attributes field 2 (12); in a KeyValue key 1 (0A), value 2 (12).
        // The second event writes neither its zero kind nor its empty key.
        assertArrayEquals(bytes(
                0x0A, 0x0A, 0x08, 0x03, 0x12, 0x06, 0x0A, 0x01, 'a', 0x12, 0x01, 'b',
                0x0A, 0x05, 0x12, 0x03, 0x12, 0x01, 'x',
                0x1A, 0x04, 'a', 'p', 'p', '1'), encoded);

        TrackPayload back = payload.k().parseFrom(encoded);
        assertEquals("app1", back.getAppId());
        assertEquals("", back.getName());
        assertArrayEquals(encoded, back.toByteArray());
    }

    @Test
    public void parsingReadsEachFieldAndSkipsUnknownOnes() throws Exception {
        // name "n", unknown field 7 (length-delimited), appId (field 3) sent as a varint,
        // appVersion "1", platform "ios", tag k=v, unknown field 8 (varint).
        byte[] input = bytes(
                0x12, 0x01, 'n',
                0x3A, 0x02, 0x01, 0x02,
                0x18, 0x05,
                0x22, 0x01, '1',
                0x2A, 0x03, 'i', 'o', 's',
                0x32, 0x06, 0x0A, 0x01, 'k', 0x12, 0x01, 'v',
                0x40, 0x01);

        TrackPayload payload = TrackPayload.newBuilder().build().k().parseFrom(input);

        assertEquals("n", payload.getName());
        assertEquals("", payload.getAppId());
        assertEquals("1", payload.getAppVersion());
        assertEquals("ios", payload.getPlatform());
        // The tag is kept and written again; the unknown fields are gone.
        assertArrayEquals(bytes(
                0x12, 0x01, 'n', 0x22, 0x01, '1', 0x2A, 0x03, 'i', 'o', 's',
                0x32, 0x06, 0x0A, 0x01, 'k', 0x12, 0x01, 'v'), payload.toByteArray());

        // key "k", unknown field 7 (varint), value "v"
        byte[] pair = bytes(0x0A, 0x01, 'k', 0x38, 0x05, 0x12, 0x01, 'v');
        Tag tag = Tag.parser().parseFrom(pair);
        assertEquals("k", tag.getKey());
        assertEquals("v", tag.getValue());
        KeyValue kv = KeyValue.parser().parseFrom(pair);
        assertEquals("k", kv.getKey());
        assertEquals("v", kv.getValue());

        // A key whose length runs past the end of the input.
        assertThrows(m.class, () -> Tag.parser().parseFrom(bytes(0x0A, 0x05, 'k')));
    }
}

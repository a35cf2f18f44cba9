/*
 * Writes a `TrackMessageList` to a `Parcel`, adds an int after it and reads both back. This shows
 * that the list is read from exactly the bytes it wrote. It also checks that each message keeps
 * its tracker type, event name and attributes in order, and that an empty attribute map stays
 * empty.
 */
package com.tds.common.tracker.entities;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TrackMessageListTest {

    @Test
    public void messageListRoundTripsThroughParcel() {
        // A `LinkedHashMap` fixes the entry order, so the read-back order can be compared.
        Map<String, String> attributes = new LinkedHashMap<>();
        attributes.put("level", "3");
        attributes.put("result", "win");
        List<TrackMessage> messages = new ArrayList<>();
        messages.add(new TrackMessage(1, "match_end", attributes));
        messages.add(new TrackMessage(2, "open", new LinkedHashMap<>()));

        Parcel parcel = Parcel.obtain();
        new TrackMessageList(messages).writeToParcel(parcel, 0);
        // Something written after the list must still be read in its place.
        parcel.writeInt(42);
        // Rewinds to the start, as reading begins at the current data position.
        parcel.setDataPosition(0);
        TrackMessageList back = TrackMessageList.CREATOR.createFromParcel(parcel);
        // A wrong value here would mean the list read more or fewer bytes than it wrote.
        int trailer = parcel.readInt();
        // Returns the parcel to the pool once everything has been read.
        parcel.recycle();

        assertEquals(42, trailer);
        assertEquals(2, back.trackMessageList.size());
        TrackMessage first = back.trackMessageList.get(0);
        assertEquals(1, first.trackerType);
        assertEquals("match_end", first.eventName);
        // Comparing entry lists rather than maps also checks that the order survives the parcel.
        assertEquals(new ArrayList<>(attributes.entrySet()),
                new ArrayList<>(first.attributes.entrySet()));
        TrackMessage second = back.trackMessageList.get(1);
        assertEquals(2, second.trackerType);
        assertEquals("open", second.eventName);
        assertEquals(0, second.attributes.size());
    }
}

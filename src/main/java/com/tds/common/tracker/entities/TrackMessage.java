package com.tds.common.tracker.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.tds.common.annotation.Keep;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One tracker event waiting to be uploaded, handed between components inside a
 * TrackMessageList. It carries what a TrackMessageProto.Event needs: the tracker it belongs to
 * (a TrackerNames key), the event name and its key/value attributes (the KeyValue entries).
 */
@Keep
public class TrackMessage implements Parcelable {

    public int trackerType;
    public String eventName;
    public Map<String, String> attributes;

    public TrackMessage(int trackerType, String eventName, Map<String, String> attributes) {
        this.trackerType = trackerType;
        this.eventName = eventName;
        this.attributes = attributes;
    }

    /**
     * Reads the fields in the order writeToParcel writes them; the attributes keep their order.
     */
    protected TrackMessage(Parcel in) {
        this.trackerType = in.readInt();
        this.eventName = in.readString();
        int count = in.readInt();
        this.attributes = new LinkedHashMap<>();
        for (int i = 0; i < count; i++) {
            String key = in.readString();
            attributes.put(key, in.readString());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the read in the Parcel constructor.
        dest.writeInt(trackerType);
        dest.writeString(eventName);
        dest.writeInt(attributes.size());
        for (Map.Entry<String, String> entry : attributes.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    public static final Creator<TrackMessage> CREATOR = new Creator<TrackMessage>() {
        @Override
        public TrackMessage createFromParcel(Parcel in) {
            return new TrackMessage(in);
        }

        @Override
        public TrackMessage[] newArray(int size) {
            return new TrackMessage[size];
        }
    };
}

/*
 * Wraps a list of TrackMessage so the whole list can pass through an Android Parcel as one
 * Parcelable, written and read back as a single typed list.
 */
package com.tds.common.tracker.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.tds.common.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class TrackMessageList implements Parcelable {

    public List<TrackMessage> trackMessageList;

    /**
     * Rebuilds into a fresh ArrayList, so the result never shares a list with the sender; the read
     * must mirror writeToParcel's one typed list.
     */
    protected TrackMessageList(Parcel in) {
        this.trackMessageList = new ArrayList<>();
        in.readTypedList(trackMessageList, TrackMessage.CREATOR);
    }

    /**
     * Keeps the caller's list reference as given, without copying it.
     */
    public TrackMessageList(List<TrackMessage> trackMessageList) {
        this.trackMessageList = trackMessageList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(trackMessageList);
    }

    public static final Creator<TrackMessageList> CREATOR = new Creator<TrackMessageList>() {
        @Override
        public TrackMessageList createFromParcel(Parcel in) {
            return new TrackMessageList(in);
        }

        @Override
        public TrackMessageList[] newArray(int size) {
            return new TrackMessageList[size];
        }
    };
}

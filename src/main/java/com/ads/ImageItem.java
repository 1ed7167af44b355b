// A gallery photo of the lyrical photo picker / arrange screen: its path, whether it is picked (checked) and edited.
package com.ads;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Being Parcelable lets picked photos travel between screens inside an Intent or Bundle.
 */
public class ImageItem implements Parcelable {
    public String id;
    public String path;
    public boolean checked;
    public boolean edited;

    /**
     * A new item starts with checked and edited both false.
     */
    public ImageItem(String id, String path) {
        this.id = id;
        this.path = path;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Changing one side without
     * the other shifts every field that follows.
     */
    protected ImageItem(Parcel in) {
        id = in.readString();
        path = in.readString();
        // Each boolean travels as one byte, 1 for true and 0 for false. Any nonzero byte reads
        // back as true.
        checked = in.readByte() != 0;
        edited = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(path);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeByte((byte) (edited ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the contents hold no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild items and arrays from a
     * Parcel.
     */
    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            return new ImageItem(in);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}

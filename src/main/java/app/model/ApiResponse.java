/*
 * Holds the music list reply as fields that are read through getters only, since no class here has
 * setters. Each RingtoneItem can also travel in a Parcel. writeToParcel writes its five fields in
 * a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The music list reply: {"data": [RingtoneItem]}.
 */
public class ApiResponse {
    private List<RingtoneItem> data;

    public List<RingtoneItem> getData() {
        return data;
    }

    /**
     * One sound: {"id": int, "name": String, "type": String (its group), "ringurl": String (the
     * sound file's URL), "images": [String] (image URLs for the slider)}.
     */
    public static class RingtoneItem implements Parcelable {
        private int id;
        private String name;
        private String type;
        private String ringurl;
        private List<String> images;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getRingurl() {
            return ringurl;
        }

        public List<String> getImages() {
            return images;
        }

        public RingtoneItem() {
        }

        /**
         * Must read in exactly the order writeToParcel writes (id, name, type, ringurl, images),
         * or every later field would take the wrong value.
         */
        public RingtoneItem(Parcel in) {
            id = in.readInt();
            name = in.readString();
            type = in.readString();
            ringurl = in.readString();
            // Pairs with writeStringList; a list written as null is read back as null.
            images = in.createStringArrayList();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeString(type);
            dest.writeString(ringurl);
            dest.writeStringList(images);
        }

        @Override
        public int describeContents() {
            // None of the fields is a file descriptor, so no special contents flag is reported.
            return 0;
        }

        /**
         * Android looks this field up by name to rebuild items from a Parcel, so it must stay
         * public, static and named CREATOR.
         */
        public static final Creator<RingtoneItem> CREATOR = new Creator<RingtoneItem>() {
            @Override
            public RingtoneItem createFromParcel(Parcel in) {
                return new RingtoneItem(in);
            }

            @Override
            public RingtoneItem[] newArray(int size) {
                return new RingtoneItem[size];
            }
        };
    }
}

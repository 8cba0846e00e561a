/*
 * Carries one video between the network reply, the player pages and other screens. The id, the
 * counts and the like flag are boxed Integers, so a value that was never set stays null rather
 * than becoming zero. Their setters let a screen write back new counts after an action. isPlaying
 * is set on this side to mark which page should own a player. writeToParcel and the Parcel
 * constructor pair up field by field in the same order, with the boxed fields going through
 * writeValue and readValue so that nulls survive the trip.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video, as the JSON object {"videoid": int, "videopath": String, "imagethumbpath": String,
 * "username": String (who posted it), "userimagepath": String, "likecount": int, "sharecount":
 * int, "downloadcount": int, "messagecount": int, "islikevideo": int (1 liked by the user, else 0),
 * "isPlaying": boolean (kept on this side only)}.
 */
public class VideoItem implements Parcelable {
    /**
     * Boxed, like the counts below, so a missing value can stay null.
     */
    private Integer videoid;
    private String videopath;
    private String imagethumbpath;
    private String username;
    private String userimagepath;
    private Integer likecount;
    private Integer sharecount;
    private Integer downloadcount;
    private Integer messagecount;
    private Integer islikevideo;
    private boolean isPlaying;

    public Integer getVideoid() {
        return videoid;
    }

    public String getVideopath() {
        return videopath;
    }

    public String getImagethumbpath() {
        return imagethumbpath;
    }

    public String getUsername() {
        return username;
    }

    public String getUserimagepath() {
        return userimagepath;
    }

    public Integer getLikecount() {
        return likecount;
    }

    public void setLikecount(Integer likecount) {
        this.likecount = likecount;
    }

    public Integer getSharecount() {
        return sharecount;
    }

    public void setSharecount(Integer sharecount) {
        this.sharecount = sharecount;
    }

    public Integer getDownloadcount() {
        return downloadcount;
    }

    public void setDownloadcount(Integer downloadcount) {
        this.downloadcount = downloadcount;
    }

    public Integer getMessagecount() {
        return messagecount;
    }

    public void setMessagecount(Integer messagecount) {
        this.messagecount = messagecount;
    }

    public Integer getIslikevideo() {
        return islikevideo;
    }

    public void setIslikevideo(Integer islikevideo) {
        this.islikevideo = islikevideo;
    }

    public boolean getIsPlaying() {
        return isPlaying;
    }

    /**
     * VideoDetailFragment builds a player only for an item with this flag set, so mark only the
     * page that should play.
     */
    public void setIsPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    public VideoItem() {
    }

    public VideoItem(Parcel in) {
        // readValue needs no class loader for an Integer, and it gives back null where null was
        // written.
        videoid = (Integer) in.readValue(null);
        videopath = in.readString();
        imagethumbpath = in.readString();
        username = in.readString();
        userimagepath = in.readString();
        likecount = (Integer) in.readValue(null);
        sharecount = (Integer) in.readValue(null);
        downloadcount = (Integer) in.readValue(null);
        messagecount = (Integer) in.readValue(null);
        islikevideo = (Integer) in.readValue(null);
        // isPlaying is written with writeInt, so it comes back as 1 for true and 0 for false.
        isPlaying = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(videoid);
        dest.writeString(videopath);
        dest.writeString(imagethumbpath);
        dest.writeString(username);
        dest.writeString(userimagepath);
        dest.writeValue(likecount);
        dest.writeValue(sharecount);
        dest.writeValue(downloadcount);
        dest.writeValue(messagecount);
        dest.writeValue(islikevideo);
        dest.writeInt(isPlaying ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name when unparceling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<VideoItem> CREATOR = new Creator<VideoItem>() {
        @Override
        public VideoItem createFromParcel(Parcel in) {
            return new VideoItem(in);
        }

        @Override
        public VideoItem[] newArray(int size) {
            return new VideoItem[size];
        }
    };
}

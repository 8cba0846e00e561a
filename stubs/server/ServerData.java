// Stand-in for the app's server, on this machine: its small in-memory data (users, videos,
// likes, comments, support threads, music items and their generated files) and the endpoints' work.
package server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * The server's data and what each endpoint does with it. Answers are Maps named as the app's
 * Gson models (app.model2.*, app.model.ApiResponse) name their fields.
 */
public class ServerData {

    /** Videos per page of /videolist. */
    public static final int PAGE = 5;

    public String base;
    /** Served files by path under /files/. */
    public Map<String, byte[]> files = new HashMap<>();
    public List<User> users = new ArrayList<>();
    public List<Video> videos = new ArrayList<>();
    /** "userid:videoid" of every like. */
    public Set<String> likes = new HashSet<>();
    public Map<Integer, List<Map<String, Object>>> comments = new HashMap<>();
    public Map<Integer, List<Map<String, Object>>> support = new HashMap<>();
    public List<Map<String, Object>> music = new ArrayList<>();

    public static class User {
        public int id;
        public String username, type, email, mobileno, profilename, displayuserid, firstname, lastname, imagepath;
    }

    public static class Video {
        public int videoid, sharecount, downloadcount;
        public String videopath, imagethumbpath;
    }

    public ServerData(String base) {
        this.base = base;
        System.setProperty("java.awt.headless", "true");
        Color[] colours = {Color.RED, Color.ORANGE, Color.YELLOW, Color.GREEN, Color.BLUE, Color.MAGENTA};
        for (int i = 1; i <= 10; i++) {
            Video v = new Video();
            v.videoid = i;
            v.videopath = file("videos/" + i + ".mp4", mp4());
            v.imagethumbpath = file("thumbs/" + i + ".png", png(colours[i % colours.length]));
            videos.add(v);
        }
        String[][] items = {{"Aarti", "Om Jai Shiv Omkara"}, {"Aarti", "Shiv Aarti"}, {"Mantra", "Om Namah Shivaya"},
                {"Mantra", "Mahamrityunjaya"}, {"Bhajan", "Bam Bam Bhole"}};
        for (int i = 0; i < items.length; i++) {
            List<String> images = new ArrayList<>();
            for (int j = 0; j < 3; j++) {
                images.add(file("music/" + (i + 1) + "_" + j + ".png", png(colours[(i + j) % colours.length])));
            }
            music.add(map("id", i + 1, "name", items[i][1], "type", items[i][0],
                    "ringurl", file("music/" + (i + 1) + ".wav", wav(220 * (i + 2))), "images", images));
        }
        // One user who has liked, commented and written to the support team.
        User demo = signin(Map.of("username", "demo", "type", "gmail", "email", "demo@example.com",
                "firstname", "Demo", "lastname", "User"));
        demo.profilename = "Demo";
        likes.add("1:2");
        likes.add("1:3");
        comments(2).add(comment(demo, "Har Har Mahadev"));
        thread(demo).add(item(demo, "Please add more aartis", "user"));
        thread(demo).add(item(null, "Thank you, more are coming soon", "admin"));
    }

    /** The answer to the endpoint at this path, or null for an unknown path. */
    public synchronized Object answer(String path, Map<String, String> f, Map<String, byte[]> uploads) {
        User user = user(f.get("userid"));
        Video video = video(f.get("videoid"));
        switch (path) {
            case "signin":
                return map("error", false, "message", "Login successfully", "user", profile(signin(f)));
            case "updateprofile":
                if (user == null) {
                    return result(true, "User not found");
                }
                user.profilename = f.get("profilename");
                if (uploads.get("image") != null) {
                    user.imagepath = file("profile/" + user.id + "_" + files.size() + ".jpg", uploads.get("image"));
                }
                return map("error", false, "message", "Profile updated successfully", "user", profile(user));
            case "videolist":
                return videoList(user, f.get("type"), f.get("videoids"));
            case "likedvideos":
                if (user == null) {
                    return result(true, "User not found");
                }
                List<Object> liked = new ArrayList<>();
                for (Video v : videos) {
                    if (likes.contains(user.id + ":" + v.videoid)) {
                        liked.add(item(v, user));
                    }
                }
                return map("error", false, "message", "", "postcount", liked.size(), "username", user.profilename,
                        "displayuserid", user.displayuserid, "userimagepath", user.imagepath, "data", liked);
            case "updatecount":
                return updateCount(user, video, f.get("type"), f.get("actiontype"));
            case "getmessage":
                if (video == null) {
                    return result(true, "Video not found");
                }
                return map("error", false, "message", "", "data", comments(video.videoid));
            case "addmessage":
                if (user == null || video == null) {
                    return result(true, "User or video not found");
                }
                comments(video.videoid).add(comment(user, f.get("message")));
                return map("error", false, "message", "Message add successfully",
                        "data", map("totalmessage", "" + comments(video.videoid).size()));
            case "supportlist":
                if (user == null) {
                    return result(true, "User not found");
                }
                return map("error", false, "message", "", "data", thread(user));
            case "addsupportmessage":
                if (user == null) {
                    return result(true, "User not found");
                }
                thread(user).add(item(user, f.get("message"), f.get("type")));
                return map("error", false, "message", "Message add successfully",
                        "data", map("totalmessage", "" + thread(user).size()));
            case "musicimagelist":
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> m : music) {
                    if (!types().contains(f.get("type")) || m.get("type").equals(f.get("type"))) {
                        list.add(m);
                    }
                }
                return map("data", list);
            default:
                return null;
        }
    }

    /** Same username: same user; a new one gets the next id and an empty profile name. */
    public User signin(Map<String, String> f) {
        for (User u : users) {
            if (u.username.equals(f.get("username"))) {
                return u;
            }
        }
        User u = new User();
        u.id = users.size() + 1;
        u.username = f.get("username");
        u.type = f.get("type");
        u.email = f.get("email");
        u.mobileno = f.getOrDefault("mobileno", "");
        u.firstname = f.get("firstname");
        u.lastname = f.get("lastname");
        u.profilename = "";
        u.displayuserid = "user" + u.id;
        u.imagepath = "";
        users.add(u);
        return u;
    }

    /** "top": the first page; "bottom": the next page of videos not among the posted ids. */
    public Object videoList(User user, String type, String videoids) {
        Set<String> sent = new HashSet<>();
        if ("bottom".equals(type) && videoids != null) {
            sent.addAll(Arrays.asList(videoids.split(",")));
        }
        List<Object> page = new ArrayList<>();
        StringBuilder ids = new StringBuilder();
        for (Video v : videos) {
            if (page.size() < PAGE && !sent.contains("" + v.videoid)) {
                page.add(item(v, user));
                ids.append(ids.length() > 0 ? "," : "").append(v.videoid);
            }
        }
        return map("error", false, "message", "", "ids", ids.toString(), "data", page);
    }

    /**
     * "like" sets (actiontype "1") or clears ("0") the user's like; "share" and "download" add one.
     * Only a like needs a user: a signed-out user may download.
     */
    public Object updateCount(User user, Video video, String type, String actiontype) {
        if (video == null || (user == null && "like".equals(type))) {
            return result(true, "User or video not found");
        }
        if ("like".equals(type)) {
            if ("1".equals(actiontype)) {
                likes.add(user.id + ":" + video.videoid);
            } else {
                likes.remove(user.id + ":" + video.videoid);
            }
        } else if ("share".equals(type)) {
            video.sharecount++;
        } else if ("download".equals(type)) {
            video.downloadcount++;
        } else {
            return result(true, "Unknown type");
        }
        return result(false, "Update successfully");
    }

    /** The user as the app's UserProfile reads it (islogin is kept on the app's side). */
    public Map<String, Object> profile(User u) {
        return map("id", u.id, "profilename", u.profilename, "imagepath", u.imagepath);
    }

    /** A video as this user sees it (isPlaying is kept on the app's side). */
    public Map<String, Object> item(Video v, User user) {
        int count = 0;
        for (String like : likes) {
            if (like.endsWith(":" + v.videoid)) {
                count++;
            }
        }
        boolean liked = user != null && likes.contains(user.id + ":" + v.videoid);
        return map("videoid", v.videoid, "videopath", v.videopath, "imagethumbpath", v.imagethumbpath,
                "likecount", count, "islikevideo", liked ? 1 : 0, "sharecount", v.sharecount,
                "downloadcount", v.downloadcount, "messagecount", comments(v.videoid).size());
    }

    public Map<String, Object> comment(User u, String message) {
        return map("username", u.profilename, "message", message);
    }

    /** A support thread row; null user: the support team. */
    public Map<String, Object> item(User u, String message, String type) {
        return map("username", u == null ? "Support Team" : u.profilename, "message", message, "type", type);
    }

    public List<Map<String, Object>> comments(int videoid) {
        return comments.computeIfAbsent(videoid, k -> new ArrayList<>());
    }

    /** The user's support thread, opened by a welcome from the support team. */
    public List<Map<String, Object>> thread(User u) {
        return support.computeIfAbsent(u.id, k -> new ArrayList<>(List.of(
                item(null, "Welcome! Write to us here and the support team will answer.", "admin"))));
    }

    public Set<Object> types() {
        Set<Object> types = new HashSet<>();
        for (Map<String, Object> m : music) {
            types.add(m.get("type"));
        }
        return types;
    }

    public User user(String id) {
        for (User u : users) {
            if (("" + u.id).equals(id)) {
                return u;
            }
        }
        return null;
    }

    public Video video(String id) {
        for (Video v : videos) {
            if (("" + v.videoid).equals(id)) {
                return v;
            }
        }
        return null;
    }

    public static Map<String, Object> result(boolean error, String message) {
        return map("error", error, "message", message);
    }

    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** Keeps the bytes under this path and gives their URL. */
    public String file(String path, byte[] bytes) {
        files.put(path, bytes);
        return base + "files/" + path;
    }

    public static String contentType(String path) {
        return path.endsWith(".wav") ? "audio/wav" : path.endsWith(".png") ? "image/png"
                : path.endsWith(".jpg") ? "image/jpeg" : path.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
    }

    /** A half-second sine tone at this frequency: 8 kHz, mono, 8-bit WAV. */
    public static byte[] wav(int hz) {
        int n = 4000;
        byte[] b = new byte[44 + n];
        String[] tags = {"RIFF", "WAVE", "fmt ", "data"};
        int[] at = {0, 8, 12, 36};
        for (int t = 0; t < 4; t++) {
            for (int i = 0; i < 4; i++) {
                b[at[t] + i] = (byte) tags[t].charAt(i);
            }
        }
        int[][] ints = {{4, 36 + n, 4}, {16, 16, 4}, {20, 1, 2}, {22, 1, 2}, {24, 8000, 4}, {28, 8000, 4},
                {32, 1, 2}, {34, 8, 2}, {40, n, 4}};
        for (int[] v : ints) {
            for (int i = 0; i < v[2]; i++) {
                b[v[0] + i] = (byte) (v[1] >> (8 * i));
            }
        }
        for (int i = 0; i < n; i++) {
            b[44 + i] = (byte) (128 + 100 * Math.sin(2 * Math.PI * hz * i / 8000));
        }
        return b;
    }

    /** A 16x16 PNG of one colour. */
    public static byte[] png(Color c) {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                img.setRGB(x, y, c.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** A placeholder video: just an MP4 "ftyp" box. */
    public static byte[] mp4() {
        return new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
                'i', 's', 'o', 'm', 'm', 'p', '4', '2'};
    }
}

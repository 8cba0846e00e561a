package app.ui;

/**
 * Titles of the bundled sounds. Position i plays RingActivity.ringtoneSounds[i] or
 * RingActivity.mantraSounds[i], so each array must keep the length of its sound list.
 */
public class Constants {
    public static String[] ringtoneTitles = {
            "Om Namah Shivaya Bells",
            "Mahadev Damru",
            "Har Har Mahadev",
            "Shiv Tandav Flute",
            "Bholenath Morning",
            "Kailash Chimes"
    };

    public static String[] mantraList = {
            "Om Namah Shivaya",
            "Mahamrityunjaya Mantra",
            "Shiv Gayatri Mantra",
            "Rudra Mantra"
    };
}

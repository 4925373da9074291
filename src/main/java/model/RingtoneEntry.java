package model;

/**
 * A bundled raw tone: its list name, raw resource id and length text.
 */
public class RingtoneEntry {
    public String name;
    public int rawResource;
    public String duration;

    public RingtoneEntry(String name, int rawResource, String duration) {
        this.name = name;
        this.rawResource = rawResource;
        this.duration = duration;
    }
}

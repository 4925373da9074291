package model;

/**
 * An online tune: the file name it is listed and saved under, and the link it downloads from.
 */
public class RingtoneLink {
    public String name;
    public String link;

    public void setLink(String link) {
        this.link = link;
    }
}

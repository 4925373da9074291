package model;

/**
 * A downloaded tune in My Creations: its file name and path.
 */
public class CreationItem {
    public String name;
    public String path;
    public boolean selected;

    public CreationItem(String name, String path, boolean selected) {
        this.name = name;
        this.path = path;
        this.selected = selected;
    }
}

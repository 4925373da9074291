package model;

/**
 * A category of online tunes; selected marks the one whose tunes are listed.
 */
public class CategoryItem {
    public String name;
    public boolean selected;
}

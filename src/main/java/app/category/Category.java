/*
 * Holds one category's name and link as two plain public fields, with no behaviour.
 */
package app.category;

/**
 * A category as the portal's REST API gives it; only the fields that the app stores.
 */
public class Category {
    public String name;
    public String link;
}

/*
 * Two submit triggers: one plain, one for lists.
 */
package app.core;

public interface Submittable {

    void submit();

    void submitLists();
}

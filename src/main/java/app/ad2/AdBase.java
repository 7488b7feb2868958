/*
 * Empty base class with no members; AdListenerImpl extends it.
 */
package app.ad2;

public class AdBase {
}

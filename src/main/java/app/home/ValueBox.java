/*
 * Holds one mutable string that any code sharing the box can read or replace.
 */
package app.home;

public final class ValueBox {
    public String value;

    public ValueBox() {
    }
}

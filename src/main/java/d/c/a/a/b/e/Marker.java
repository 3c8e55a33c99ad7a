/*
 * An empty interface: it declares no methods and extends nothing.
 */
package d.c.a.a.b.e;

public interface Marker {
}

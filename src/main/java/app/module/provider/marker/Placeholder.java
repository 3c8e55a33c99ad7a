/*
 * Empty class with no fields or methods, so it carries no behaviour.
 */
package app.module.provider.marker;

public class Placeholder {
}

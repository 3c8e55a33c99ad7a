/*
 * Marker type for render state held by the chain; declares no methods.
 */
package ad.nativeexpress.render;

public interface RenderState
{
}

/*
 * Stand-in for the M3G renderer (JSR 184): a pick's result, never filled as nothing is hit.
 */
package javax.microedition.m3g;

public class RayIntersection {
}

/*
 * Declares an empty interface that adds no methods or behavior itself.
 */
package com.cb.recorder;

public interface Marker {
}

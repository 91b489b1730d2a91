/*
 * An empty interface declaring no methods, usable only as a type.
 */
package com.lordalor.chatbar.weight;

public interface BaseMarker {

}

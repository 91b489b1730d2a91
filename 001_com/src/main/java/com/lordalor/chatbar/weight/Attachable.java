/*
 * An empty interface with no methods, usable only as a type.
 */
package com.lordalor.chatbar.weight;

public interface Attachable {

}

/*
 * Empty interface; implementing it adds a type and no members.
 */
package com.lordalor.chatbar.view;

public interface Marker {
}

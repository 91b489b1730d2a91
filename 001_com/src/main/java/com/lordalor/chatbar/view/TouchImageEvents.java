/*
 * Public interface that declares no methods.
 */
package com.lordalor.chatbar.view;

public interface TouchImageEvents {
}

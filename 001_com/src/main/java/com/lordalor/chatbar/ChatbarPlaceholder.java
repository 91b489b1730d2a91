/*
 * Declares an empty final class with no fields or methods in the chatbar package.
 */
package com.lordalor.chatbar;

public final class ChatbarPlaceholder {
}

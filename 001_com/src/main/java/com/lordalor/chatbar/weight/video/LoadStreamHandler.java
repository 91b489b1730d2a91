/*
 * An empty final class with no fields or methods.
 */
package com.lordalor.chatbar.weight.video;

public final class LoadStreamHandler {
}

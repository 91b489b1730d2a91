/*
 * Direction of a slide: at rest, moving left or moving right.
 */
package com.lordalor.chatbar.view;

/**
 * 滑动状态
 * 
 *
 */
enum SlideState {
    IDLE,
    GOING_LEFT,
    GOING_RIGHT
}

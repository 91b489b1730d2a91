/*
 * Runtime-visible marker for types, carrying an enabled flag that defaults to true and can be read
 * by reflection.
 */
package com.lordalor.chatbar.util.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Configurable {
	boolean enabled() default true;
}

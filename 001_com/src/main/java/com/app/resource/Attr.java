/*
 * Empty final class whose only member is a public no-argument constructor.
 */
package com.app.resource;

public final class Attr {

    public Attr() {
    }
}

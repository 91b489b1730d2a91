package com.lordalor.chatbar.view;

/**
 * Holds a phone number and a contact name; parent is stored but not read.
 */
final class ContactEntry {
    public String number;

    public String name;

    final ContactsPageView parent;

    ContactEntry(ContactsPageView parent) {
        this.parent = parent;
    }
}

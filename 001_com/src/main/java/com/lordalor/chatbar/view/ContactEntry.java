package com.lordalor.chatbar.view;

/**
 * Holds an avatar URL and a nickname; parent is stored but not read.
 */
final class ContactEntry {
    public String avatarUrl;

    public String nickname;

    final ContactsPageView parent;

    ContactEntry(ContactsPageView parent) {
        this.parent = parent;
    }
}

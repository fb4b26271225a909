/*
 * Immutable value pair of a name and a token, compared, hashed and printed by both fields
 * together.
 */
package de.milatia.app.account;

import androidx.collection.ObjectListKt$$ExternalSyntheticOutline0;

public final class HomeChip {
    public final String name;
    public final String token;

    public HomeChip(String name, String token) {
        this.name = name;
        this.token = token;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            // Both fields are dereferenced, so a null name or token throws NullPointerException
            // here and in hashCode rather than comparing as unequal.
            return (obj instanceof HomeChip) && this.name.equals(((HomeChip) obj).name) && this.token.equals(((HomeChip) obj).token);
        }
        return true;
    }

    public final int hashCode() {
        return this.token.hashCode() + (this.name.hashCode() * 31);
    }

    public final String toString() {
        return ObjectListKt$$ExternalSyntheticOutline0.m("HomeChip(name=", this.name, ", token=", this.token, ")");
    }
}

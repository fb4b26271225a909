/*
 * Immutable value describing a category by name, browse ID and alias list. Equality, hash and text
 * form all use the three fields.
 */
package de.milatia.app.ui.screens;

import androidx.annotation.NonNull;

import java.util.List;

public final class Category {
    @NonNull public final String name;
    @NonNull public final List<String> aliases;
    @NonNull public final String browseId;

    /**
     * Argument order is name, browseId, aliases, and the list is stored as given, so later changes
     * to it by the caller also change equals and hashCode.
     */
    public Category(
        @NonNull final String name,
        @NonNull final String browseId,
        @NonNull final List<String> aliases
    ) {
        this.name = name;
        this.aliases = aliases;
        this.browseId = browseId;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof Category)) return false;
        final Category other = (Category) o;
        // List.equals matches aliases element by element in order, so the same aliases in a
        // different order make the categories unequal.
        return name.equals(other.name)
            && aliases.equals(other.aliases)
            && browseId.equals(other.browseId);
    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        result = result * 31 + aliases.hashCode();
        result = result * 31 + browseId.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Category(name=" + name + ", aliases=" + aliases + ", browseId=" + browseId + ")";
    }
}

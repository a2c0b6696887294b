package app.compat;

import android.content.res.Resources;

/** Cache key for inflated color state lists: the resources and the theme they were loaded with. */
public final class ResourceKey {
    public final Resources resources;
    public final Resources.Theme theme;

    public ResourceKey(Resources resources, Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ResourceKey)) {
            return false;
        }
        ResourceKey other = (ResourceKey) o;
        return resources.equals(other.resources) && java.util.Objects.equals(theme, other.theme);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(resources, theme);
    }
}

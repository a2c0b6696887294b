package app.storage;

import app.explorer.SuggesterFactory;
import app.core.TagSuggester;

public final class SharedStateHolder {
    public final TagSuggester state;

    public SharedStateHolder() {
        // Built once in the constructor; the field is final, so it is never replaced.
        this.state = SuggesterFactory.create(new ClientFactory(0));
    }
}

package app.storage;

import com.google.mlkit.vision.text.TextRecognizer;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class SharedStateHolder {
    public final Lazy<TextRecognizer> state;

    public SharedStateHolder() {
        // Built once in the constructor; the field is final, so it is never replaced.
        this.state = (Lazy) LazyKt.lazy(new ClientFactory(0));
    }
}

package app.explorer;

import app.graphics.Shape;
import app.ui.Modifier;

public abstract class GraphicsLayerModifiers {
    /** Wraps [mod] in a graphics layer without a shape. */
    public static final Modifier graphicsLayerWithoutShape(Modifier mod) {
        // Every float argument is 0. This call and the shape variant differ only in the shape
        // argument and the final int.
        return androidx.compose.ui.graphics.a_2.b(mod, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, null, true, 126975);
    }

    /** Wraps [mod] in a graphics layer using [shape]. */
    public static final Modifier graphicsLayerWithShape(Modifier mod, Shape shape) {
        return androidx.compose.ui.graphics.a_2.b(mod, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, shape, true, 124927);
    }
}

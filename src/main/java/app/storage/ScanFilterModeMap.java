/*
 * Builds a table indexed by ScanFilterMode ordinal. It maps GRAYSCALE to 1, MAGIC_DOCUMENT to 2,
 * BLACK_WHITE to 3, ORIGINAL to 4 and any other constant to 0.
 */
package app.storage;

import com.solvinia.optimizer.data.model.ScanFilterMode;

// Switch index for each filter mode, in the form the compiler uses for enum switches.
public abstract class ScanFilterModeMap {
	public static final int[] $SwitchMap$com$solvinia$optimizer$data$model$ScanFilterMode;

	static {
		int[] map = new int[ScanFilterMode.values().length];
		// Each entry has its own try, so a constant missing at run time leaves only its slot at 0.
		try {
			map[ScanFilterMode.GRAYSCALE.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			map[ScanFilterMode.MAGIC_DOCUMENT.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			map[ScanFilterMode.BLACK_WHITE.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			map[ScanFilterMode.ORIGINAL.ordinal()] = 4;
		} catch (NoSuchFieldError ignored) {
		}
		$SwitchMap$com$solvinia$optimizer$data$model$ScanFilterMode = map;
	}
}

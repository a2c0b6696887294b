/*
 * Builds two lookup tables that turn StorageCategory and DirectTransportMode constants into small
 * case numbers, indexed by each constant's ordinal. The listed constants get 1 to 5 and 1 to 4, in
 * the order written, and any constant not listed keeps 0.
 */
package app.storage2;

import com.solvinia.optimizer.data.model.DirectTransportMode;
import com.solvinia.optimizer.data.model.StorageCategory;

public abstract class TransportEnumMappings {
    public static final int[] $SwitchMap$com$solvinia$optimizer$data$model$StorageCategory;
    public static final int[] $SwitchMap$com$solvinia$optimizer$data$model$DirectTransportMode;

    static {
        // The array is sized from values(), so every ordinal has a slot. For example, APPS stores
        // 5 at whatever its ordinal is.
        int[] iArr = new int[StorageCategory.values().length];
        // If a constant named here is missing at run time, the NoSuchFieldError is swallowed and
        // that slot stays 0. Class initialization still completes.
        try {
            iArr[StorageCategory.PHOTOS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[StorageCategory.VIDEOS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[StorageCategory.DOCUMENTS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[StorageCategory.AUDIO.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[StorageCategory.APPS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$solvinia$optimizer$data$model$StorageCategory = iArr;
        // The slot is found through ordinal(), so USB_OTG maps to 4 even if the enum's order
        // changes.
        int[] iArr2 = new int[DirectTransportMode.values().length];
        try {
            iArr2[DirectTransportMode.USB_TURBO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr2[DirectTransportMode.USB_WEB_DIRECT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr2[DirectTransportMode.WIRELESS_DIRECT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr2[DirectTransportMode.USB_OTG.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$solvinia$optimizer$data$model$DirectTransportMode = iArr2;
    }
}

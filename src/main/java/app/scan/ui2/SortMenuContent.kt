package app.scan.ui2

import app.scan.ui.CounterStepAction
import app.scan.ui.SwitchLambda
import app.storage2.SolviNiaUiState

/** Entries of the overflow dropdown menu: sort and column options, cleanup actions, settings toggles and trash. */
class SortMenuContent(
    val showOptions: Boolean,
    val onClearSwipe: () -> Unit,
    val onAiClean: () -> Unit,
    val settings: SolviNiaUiState,
    val onRescan: () -> Unit,
    val onShareToggle: (Boolean) -> Unit,
    val onIndexToggle: (Boolean) -> Unit,
    val onTrashClick: () -> Unit,
    val sortState: T.X_2<*>,
    val columnState: T.b0_2,
    val selectedState: T.X_2<*>,
) : (z.y_2, T.p_2, Int) -> Unit {
    override fun invoke(
        scope: z.y_2,
        composer: T.p_2,
        changed: Int,
    ) {
        if ((changed and 0x11) == 16 && composer.B()) {
            composer.O()
        } else {
            // This group is closed after the if, so it stays balanced whether or not the sort and
            // column entries are shown.
            composer.U(-1455028925)
            val empty = T.l_2.a
            if (showOptions) {
                PhotoGalleryComponents.placeholderBrush
                val sortState = this.sortState
                val sortLabel = "Ordenar: ".plus((sortState.value as SortOrder).label)
                val sortIcon = G3.v5_2.a()
                composer.U(-1455024751)
                var sortSlot = composer.K()
                // Built once per slot. sortState is captured when the action is created and is not
                // a key; the column action below follows the same rule.
                if (sortSlot === empty) {
                    sortSlot = MenuStateAction(sortState, 2)
                    composer.e0(sortSlot)
                }
                val onSortClick = sortSlot as () -> Unit
                composer.p(false)
                PhotoGalleryComponents.AppBarAction(384, composer, sortLabel, onSortClick, sortIcon)
                val columnState = this.columnState
                val columnsLabel = com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.k(columnState.h(), "Columnas: ")
                val columnsIcon = G3.K6_2.a()
                composer.U(-1455014916)
                var columnsSlot = composer.K()
                if (columnsSlot === empty) {
                    columnsSlot = CounterStepAction(columnState, 4)
                    composer.e0(columnsSlot)
                }
                val onColumnsClick = columnsSlot as () -> Unit
                composer.p(false)
                PhotoGalleryComponents.AppBarAction(384, composer, columnsLabel, onColumnsClick, columnsIcon)
            }
            composer.p(false)
            val swipeIcon = H3.s_2.a()
            composer.U(-1455006699)
            val onClearSwipe = this.onClearSwipe
            // Only the callback is a key. The stored action keeps the selectedState it was built
            // with.
            val clearSwipeChanged = composer.f(onClearSwipe)
            var swipeSlot = composer.K()
            val selectedState = this.selectedState
            if (clearSwipeChanged || swipeSlot === empty) {
                swipeSlot = DismissDialogAction(onClearSwipe, selectedState, 13)
                composer.e0(swipeSlot)
            }
            val onSwipeClick = swipeSlot as () -> Unit
            composer.p(false)
            PhotoGalleryComponents.AppBarAction(6, composer, "Limpiar Deslizando (Swipe)", onSwipeClick, swipeIcon)
            val aiCleanIcon = G3.N5_2.a()
            composer.U(-1454998960)
            val onAiClean = this.onAiClean
            val aiCleanChanged = composer.f(onAiClean)
            var aiCleanSlot = composer.K()
            if (aiCleanChanged || aiCleanSlot === empty) {
                aiCleanSlot = DismissDialogAction(onAiClean, selectedState, 14)
                composer.e0(aiCleanSlot)
            }
            val onAiCleanClick = aiCleanSlot as () -> Unit
            composer.p(false)
            PhotoGalleryComponents.AppBarAction(6, composer, "Limpieza con IA", onAiCleanClick, aiCleanIcon)
            val rescanIcon = G3.i7.a()
            composer.U(-1454991416)
            val settings = this.settings
            // settings and onRescan together decide whether the stored SwitchLambda is replaced.
            val settingsChanged = composer.h(settings)
            val onRescan = this.onRescan
            val rescanChanged = settingsChanged or composer.f(onRescan)
            var rescanSlot = composer.K()
            if (rescanChanged || rescanSlot === empty) {
                rescanSlot = SwitchLambda(settings, onRescan, selectedState, 18)
                composer.e0(rescanSlot)
            }
            val onRescanClick = rescanSlot as () -> Unit
            composer.p(false)
            PhotoGalleryComponents.AppBarAction(6, composer, "Volver a escanear", onRescanClick, rescanIcon)
            // The label reads settings on every call. The action is replaced whenever settings or
            // the callback changes, so label and action always come from the same settings.
            val shareLabel = if (settings.stripExifOnShare) "Compartir sin GPS/EXIF: SÍ" else "Compartir sin GPS/EXIF: NO"
            val shareIcon = G3.u7.a()
            composer.U(-1454977486)
            val onShareToggle = this.onShareToggle
            val shareChanged = composer.f(onShareToggle) or composer.h(settings)
            var shareSlot = composer.K()
            if (shareChanged || shareSlot === empty) {
                // The first argument (0 here, 1 for the index toggle) is the only thing that tells
                // the two InvertFlagAction instances apart. Both receive the same selectedState
                // and settings.
                shareSlot = InvertFlagAction(0, selectedState, settings, onShareToggle)
                composer.e0(shareSlot)
            }
            val onShareClick = shareSlot as () -> Unit
            composer.p(false)
            PhotoGalleryComponents.AppBarAction(0, composer, shareLabel, onShareClick, shareIcon)
            val indexLabel = if (settings.aiIndexOnLoad) "Indexación IA al cargar: SÍ" else "Indexación IA al cargar: NO"
            val indexIcon = G3.N5_2.a()
            composer.U(-1454962727)
            val onIndexToggle = this.onIndexToggle
            val indexChanged = composer.f(onIndexToggle) or composer.h(settings)
            var indexSlot = composer.K()
            if (indexChanged || indexSlot === empty) {
                indexSlot = InvertFlagAction(1, selectedState, settings, onIndexToggle)
                composer.e0(indexSlot)
            }
            val onIndexClick = indexSlot as () -> Unit
            composer.p(false)
            PhotoGalleryComponents.AppBarAction(0, composer, indexLabel, onIndexClick, indexIcon)
            // The number shown is settings.trashEntries.size, placed between the two fixed
            // strings.
            val trashLabel = Q.t0_2.l("Papelera (", settings.trashEntries.size, ")")
            val trashIcon = G3.o6_2.a()
            composer.U(-1454953106)
            val onTrashClick = this.onTrashClick
            val trashChanged = composer.f(onTrashClick)
            var trashSlot = composer.K()
            if (trashChanged || trashSlot === empty) {
                trashSlot = DismissDialogAction(onTrashClick, selectedState, 15)
                composer.e0(trashSlot)
            }
            val onTrashItemClick = trashSlot as () -> Unit
            composer.p(false)
            PhotoGalleryComponents.AppBarAction(0, composer, trashLabel, onTrashItemClick, trashIcon)
        }
    }
}

/*
 * Lays out a list of PDF pages that can be zoomed and panned sideways inside a box whose width
 * comes from the receiving constraints scope. A two-slot FloatArray holding zoom and pan is
 * created once and handed to the pinch and tap handlers. A separate scrollable wraps
 * HorizontalPanConsumer and is active only above zoom 1. The page list is widened to viewport
 * width times zoom, shifted by PanOffset and filled by PageListContent. applyZoomPan computes a
 * clamped zoom and pan, moves scrollState's offset, writes both values back into the array and
 * then calls onPanZoom.
 */
package app.scan.ui2

import androidx.compose.foundation.layout.FillElement
import com.solvinia.optimizer.data.model.anchoredPanX
import com.solvinia.optimizer.data.model.anchoredScroll
import com.solvinia.optimizer.data.model.clampPanX
import com.solvinia.optimizer.data.model.clampZoom
import pdf.PdfDocument

/**
 * fraction acts as the zoom for the list width, the pan enable test and PageListContent. The
 * gesture handlers see it only through zoomState.
 */
class PdfZoomContent(
    val fraction: Float,
    val aspectRatio: Float,
    val onPanZoom: (Float, Float) -> Unit,
    val scrollState: A.K_2,
    val onClick: () -> Unit,
    val pageState: PdfDocument,
    val enabled: Boolean
) : (Any?, Any?, Any?) -> Any? {

    /**
     * If bits 6 of changedFlags are clear, 4 or 2 is added depending on
     * composer.f(constraintsScope). For example, changed 16 with f false gives 18, and 18 and 0x13
     * is 18, so drawing may be skipped. With f true the result is 20, and 20 and 0x13 is 16, so
     * the body runs.
     */
    override fun invoke(receiver: Any?, composerObject: Any?, changedFlags: Any?): Any? {
        val constraintsScope = receiver as z.u_2
        val composer = composerObject as T.p_2
        val changed = (changedFlags as Number).toInt()
        val dirty = if ((changed and 6) == 0) changed or (if (composer.f(constraintsScope)) 4 else 2) else changed
        if ((dirty and 0x13) == 18 && composer.B()) {
            composer.O()
        } else {
            val widthPx = Y0.a_2.h(constraintsScope.b)
            val viewportWidth = widthPx.toFloat()
            val zoom = fraction
            val zoomState = T.d_2.W(zoom, composer)
            val aspect = aspectRatio
            val aspectState = T.d_2.W(aspect, composer)
            composer.U(-90809908)
            var storedZoomPan = composer.K()
            val empty = T.l_2.a
            if (storedZoomPan === empty) {
                // Starts at zoom 1 and pan 0. applyZoomPan overwrites both slots in place, so the
                // array reference stays the same across invocations.
                storedZoomPan = floatArrayOf(1.0f, 0.0f)
                composer.e0(storedZoomPan)
            }
            // Current [zoom, panX], shared by the gesture handlers
            val zoomPan = storedZoomPan as FloatArray
            composer.p(false)
            composer.U(-90783848)
            val panZoom = onPanZoom
            // The non-short-circuit or makes every composer.f and composer.c call run, even after
            // an earlier one has reported a change.
            val panKeysChanged = composer.f(panZoom) or composer.f(zoomState) or composer.f(aspectState) or composer.c(viewportWidth)
            var panConsumer = composer.K()
            if (panKeysChanged || panConsumer === empty) {
                panConsumer = HorizontalPanConsumer(panZoom, viewportWidth, zoomState, aspectState)
                composer.e0(panConsumer)
            }
            val onPanDelta = panConsumer as Function1<*, *>
            composer.p(false)
            val latestPanDelta = T.d_2.W(onPanDelta, composer)
            var storedScrollable = composer.K()
            if (storedScrollable === empty) {
                // Built only once. It captures latestPanDelta rather than onPanDelta, so a rebuilt
                // HorizontalPanConsumer does not rebuild the scrollable.
                val scrollableState = w.m_2(E0.a0_2(latestPanDelta, 3))
                composer.e0(scrollableState)
                storedScrollable = scrollableState
            }
            val panScrollable = storedScrollable as w.Z_2
            val baseModifier = f0.n_2.a
            val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.c
            composer.U(-90775731)
            // zoomPan is passed to composer.h. Its elements change in place, but the reference
            // created above never does.
            val pinchKeysChanged = composer.h(zoomPan) or composer.f(zoomState) or composer.f(aspectState) or composer.c(viewportWidth)
            val listState = scrollState
            val pinchChanged = pinchKeysChanged or composer.f(listState) or composer.f(panZoom)
            var pinch = composer.K()
            if (pinchChanged || pinch === empty) {
                val pinchInput = PinchZoomInput(zoomPan, zoomState, aspectState, viewportWidth, scrollState, onPanZoom, null)
                composer.e0(pinchInput)
                pinch = pinchInput
            }
            val pinchBlock = pinch as Function2<*, *, *>
            composer.p(false)
            val pinchModifier = x0.v_2.a(fillMaxSize, widthPx, pinchBlock)
            composer.U(-90747162)
            // Uses the same keys as the pinch handler plus onClick, so a new click callback
            // rebuilds only the tap handler.
            val tapChanged = composer.h(zoomPan) or composer.f(zoomState) or composer.f(aspectState) or composer.c(viewportWidth) or composer.f(listState) or composer.f(panZoom) or composer.f(onClick)
            var tap = composer.K()
            if (tapChanged || tap === empty) {
                val tapInput = TapGestureInput(zoomPan, zoomState, aspectState, viewportWidth, scrollState, onPanZoom, onClick, null)
                composer.e0(tapInput)
                tap = tapInput
            }
            val tapBlock = tap as Function2<*, *, *>
            composer.p(false)
            // Horizontal panning is only enabled while zoomed in
            val gestureModifier = w.U_2.a(x0.v_2.a(pinchModifier, widthPx, tapBlock), panScrollable, zoom > 1.0f, null, false, null, false, 248)
            val boxPolicy = z.q_2.e(f0.b_2.i, false)
            val keyHash = composer.P
            val localMap = composer.m()
            val boxModifier = f0.a_2.d(composer, gestureModifier)
            val constructor = D0.j.b
            composer.Y()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.h0()
            }
            T.d_2.a0(composer, boxPolicy, D0.j.f)
            T.d_2.a0(composer, localMap, D0.j.e)
            val setKeyHash = D0.j.g
            if (composer.O || composer.K() != keyHash) {
                com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.r(keyHash, composer, keyHash, setKeyHash)
            }
            T.d_2.a0(composer, boxModifier, D0.j.d)
            val boxScope = androidx.compose.foundation.layout.b_2.a
            // The width is viewportWidth times zoom before conversion by r0; for example, 1080 at
            // zoom 2.5 gives 2700.
            val contentWidth = (composer.k(E0.x0_2.f) as Y0.b_2).r0(viewportWidth * zoom)
            val listModifier = androidx.compose.foundation.layout.c_2.n(boxScope.a(baseModifier, f0.b_2.j), contentWidth)
                    .d(androidx.compose.foundation.layout.c_2.b)
            composer.U(1896286509)
            val aspectChanged = composer.c(aspect)
            var offset = composer.K()
            if (aspectChanged || offset === empty) {
                offset = PanOffset(aspect)
                composer.e0(offset)
            }
            val offsetBlock = offset as Function1<*, *>
            composer.p(false)
            val offsetModifier = androidx.compose.foundation.layout.a_2.h(listModifier, offsetBlock)
            val verticalPadding = 60f
            val contentPadding = androidx.compose.foundation.layout.a_2.d(0.0f, verticalPadding, 0.0f, verticalPadding, 5)
            val pageSpacing = z.l_2.h(8f)
            composer.U(1896293130)
            val document = pageState
            // PageListContent is rebuilt when the document, widthPx, zoom or enabled changes.
            val contentKeysChanged = composer.h(document) or composer.d(widthPx) or composer.c(zoom)
            val isEnabled = enabled
            val contentChanged = contentKeysChanged or composer.g(isEnabled)
            var content = composer.K()
            if (contentChanged || content === empty) {
                content = PageListContent(document, widthPx, zoom, isEnabled)
                composer.e0(content)
            }
            val listContent = content as Function1<*, *>
            composer.p(false)
            // The list receives the same scrollState that the pinch and tap handlers get and that
            // applyZoomPan moves.
            B3.a_2.a(offsetModifier, scrollState, contentPadding, false, pageSpacing, null, null, false, listContent, composer, 24960, 232)
            composer.p(true)
        }
        return Unit
    }

    companion object {
        /**
         * Zooms around the gesture centroid, updates the horizontal pan and the list scroll,
         * stores the result in [zoom] and reports it through [onPanZoom].
         */
        @JvmStatic
        fun applyZoomPan(
            zoom: FloatArray,
            gesturePanMultiplier: Float,
            contentHeightPx: A.K_2,
            onPanZoom: (Float, Float) -> Unit,
            viewportWidthPx: Float,
            viewportHeightPx: Long,
            panDeltaPx: Long
        ) {
            // currentZoom is read before zoom[0] is overwritten below, because anchoredPanX and
            // anchoredScroll both need the old and the new zoom.
            val currentZoom = zoom[0]
            val newZoom = clampZoom(viewportWidthPx)
            val anchoredPan = anchoredPanX(zoom[1], l0.c_2.e(viewportHeightPx), gesturePanMultiplier, currentZoom, newZoom)
            // The l0.c_2.e part of panDeltaPx is added before clampPanX bounds the result for
            // newZoom, so drag and zoom combine into one clamped pan.
            val panX = clampPanX(l0.c_2.e(panDeltaPx) + anchoredPan, newZoom, gesturePanMultiplier)
            val anchoredOffset = anchoredScroll(contentHeightPx.d.c.h(), l0.c_2.f(viewportHeightPx), currentZoom, newZoom)
            val firstVisibleIndex = contentHeightPx.d.b.h()
            // The anchored offset is reduced by the l0.c_2.f part of panDeltaPx after it passes
            // through m5.a_2.a.
            val scrollOffset = anchoredOffset - m5.a_2.a(l0.c_2.f(panDeltaPx))
            if (contentHeightPx.i.b()) {
                t5.y_2.r((contentHeightPx.f.value as A.x_2).g, null, null, A.E_2(contentHeightPx, null), 3)
            }
            // firstVisibleIndex is kept as read above, so only the offset within that item
            // changes.
            contentHeightPx.k(firstVisibleIndex, false, scrollOffset)
            // The array is updated after the scroll call and before onPanZoom, so the callback
            // receives exactly the two values just stored.
            zoom[0] = newZoom
            zoom[1] = panX
            onPanZoom.invoke(newZoom, panX)
        }
    }
}

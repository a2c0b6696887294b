/*
 * Routes a one-argument call to a behaviour chosen by kind, casting the captured function and
 * target, and also p1, to the types that kind expects. Kinds 0 to 9 turn an index into a list
 * element for item lambdas. Later kinds merge modifiers, reposition popups, place layers, register
 * objects and return DisposeAction values, draw paths over content, cancel queued work, report
 * drag-end velocity, dispatch scroll deltas, forward touches and attach insets listeners. The
 * instance holds no mutable state; all shared state lives in the objects passed in. A kind with
 * mismatched types fails at the cast with ClassCastException.
 */
package app.scan.ui2

import android.view.MotionEvent
import android.view.View
import app.scan.views.IndexedItemLambda
import app.scan.widgets.GridItemLambda
import app.ui.callbacks.DisposeAction
import app.ui.callbacks.InteractionHolder
import app.ui.callbacks.TouchDispatchState
import app.ui.dispatch.MainHandlerContext
import app.ui.drawing.PathDrawing
import app.ui.effects.EntryTracker
import app.ui.effects.ObserverRegistry
import app.ui.effects.RegistryObserver
import app.ui.effects.TrackedEntry
import app.ui.effects.TrackedItem
import app.ui.effects.TrackerDisposeResult
import app.ui.effects.TrackerJob
import app.ui.errors.InlineErrors
import app.ui.geometry.OffsetMath
import app.ui.gestures.DragEntry
import app.ui.gestures.DragNode
import app.ui.gestures.DragStoppedEvent
import app.ui.gestures.DraggableCallback
import app.ui.gestures.ScrollAxis
import app.ui.gestures.ScrollDeltaAccumulator
import app.ui.gestures.ScrollLogic
import app.ui.gestures.ScrollLogicHolder
import app.ui.gestures.ScrollableNode
import app.ui.gestures.VelocityValue
import app.ui.graphics.GraphicsLayerElement
import app.ui.graphics.GraphicsPath
import app.ui.graphics.LayerSpec
import app.ui.graphics.PathOutline
import app.ui.graphics.SolidBrush
import app.ui.insets.InsetsConsumer
import app.ui.layout.PlaceableItem
import app.ui.layout.PlacementContext
import app.ui.material.DragCallback
import app.ui.material.SliderDragState
import app.ui.modifier.ModifierChain
import app.ui.node.DrawingScope
import app.ui.node.LayoutElement
import app.ui.node.NodeLocals
import app.ui.platform.CompositionLocals
import app.ui.platform.ViewSettings
import app.ui.pointer.PointerChange
import app.ui.pointer.TouchInteropFilter
import app.ui.popup.PopupDisposeResult
import app.ui.popup.PopupWindowLayout
import app.ui.popup.PositionProvider
import app.ui.requests.PendingRequest
import app.ui.requests.RequestQueue
import app.ui.tasks.ResumeTask
import app.ui.unit.VelocityValues
import app.ui.util.FloatPacking
import app.ui.velocity.VelocityTracker2D
import app.ui.viewcompat.ViewInsets
import app.ui.viewcompat.ViewInsetsApi
import com.google.android.gms.internal.mlkit_vision_internal_vkp.X0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Lambda

// ── DispatchLambda ────────────────────────────────────────────────────────

class DispatchLambda(
    val function: Any?,
    val kind: Int,
    val target: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * Any kind that is not listed, including negative values, falls to the insets branch at the
     * end.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // p1 is an index, and an index outside the list makes get throw
            // IndexOutOfBoundsException. These kinds pass only the element, not its index.
            0, 1, 3, 4 -> {
                val i = (p1 as Number).toInt()
                (function as ItemLambda).invoke((target as List<*>).get(i))
            }
            // Same lookup, but the index is passed along with the element; for example, p1 = 2
            // calls the lambda with (2, list[2]).
            2, 6, 8 -> {
                val i = (p1 as Number).toInt()
                (function as IndexedItemLambda).invoke(i, (target as List<*>).get(i))
            }
            // Unlike kinds 0, 1, 3 and 4, target must be an ArrayList, not merely a List.
            5, 7 -> {
                val i = (p1 as Number).toInt()
                (function as ItemLambda).invoke((target as ArrayList<*>).get(i))
            }
            // Index and element go to a GridItemLambda instead of an IndexedItemLambda.
            9 -> {
                val i = (p1 as Number).toInt()
                (function as GridItemLambda).invoke(i, (target as List<*>).get(i))
            }
            10 -> {
                // p1 comes first in the merged chain, with target appended after it.
                val merged = (p1 as ModifierChain).then(target as ModifierChain)
                (function as LayoutElement).applyModifier(merged)
                Unit
            }
            11 -> {
                val state = function as PopupWindowLayout
                // The provider is set before refreshPosition so that the refresh uses the new
                // provider.
                state.setPositionProvider(target as PositionProvider)
                state.refreshPosition()
                PopupDisposeResult()
            }
            12 -> {
                // Places the item at offset (0, 0) with the layer block held by the LayerSpec.
                PlacementContext.placeWithLayer(
                    p1 as PlacementContext,
                    function as PlaceableItem,
                    0,
                    0,
                    (target as LayerSpec).layerBlock,
                    4
                )
                Unit
            }
            13 -> {
                PlacementContext.placeWithLayer(
                    p1 as PlacementContext,
                    function as PlaceableItem,
                    0,
                    0,
                    (target as GraphicsLayerElement).layerBlock,
                    4
                )
                Unit
            }
            14 -> {
                val energyBaseline = function as ObserverRegistry
                val observer = target as RegistryObserver
                // The registry is marked active only after the observer is added; the returned
                // DisposeAction keeps the registry and the observer together for the later
                // dispose.
                energyBaseline.observers.add(observer)
                energyBaseline.active.setValue(true)
                DisposeAction(energyBaseline, 5, observer)
            }
            // UNDISPATCHED runs TrackerJob in the current thread up to its first suspension before
            // launch returns, so the job starts before the caller continues.
            15 -> {
                (function as CoroutineScope).launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = TrackerJob(target as EntryTracker, null)
                )
                TrackerDisposeResult()
            }
            16 -> {
                val syncContinuation = function as EntryTracker
                val context = target as EntryTracker
                // The target tracker is added as a child of function, and the DisposeAction with
                // kind 6 carries both of them.
                syncContinuation.children.add(context)
                DisposeAction(syncContinuation, 6, context)
            }
            // Nothing is registered here; only the dispose action for the tracker and the item is
            // built.
            17 -> DisposeAction(function as EntryTracker, 7, target as TrackedItem)
            18 -> {
                val syncContinuation = function as EntryTracker
                val sentinel = target as TrackedEntry
                syncContinuation.entries.add(sentinel)
                DisposeAction(syncContinuation, 8, sentinel)
            }
            19 -> {
                val context = p1 as DrawingScope
                // Content is drawn first, so the path is painted on top of it; kind 20 does the
                // same with a bare GraphicsPath instead of an outline's path.
                context.drawContent()
                PathDrawing.drawPath(context, (function as PathOutline).path, target as SolidBrush, 0f, null, 60)
                Unit
            }
            20 -> {
                val context = p1 as DrawingScope
                context.drawContent()
                PathDrawing.drawPath(context, function as GraphicsPath, target as SolidBrush, 0f, null, 60)
                Unit
            }
            21 -> {
                val request = target as PendingRequest
                (function as RequestQueue).remove(request)
                Unit
            }
            // Handler.removeCallbacks drops every pending post of this ResumeTask from the message
            // queue; if none is queued, nothing happens.
            22 -> {
                (function as MainHandlerContext).handler.removeCallbacks(target as ResumeTask)
                Unit
            }
            23 -> {
                (function as InteractionHolder).owner.release(target as DragEntry)
                Unit
            }
            // Ends a drag. It computes the release velocity from both axis trackers, passing the
            // view's maximum fling velocity to each, then resets the tracker and reports a
            // DragStoppedEvent. trySend does not suspend, and a null channel skips the report.
            24 -> {
                val item = p1 as PointerChange
                val tracker = function as VelocityTracker2D
                X0_2.a(tracker, item)
                val local = CompositionLocals.localViewConfiguration
                val dragNode = target as DragNode
                val x = (NodeLocals.currentValueOf(dragNode, local) as ViewSettings).maximumFlingVelocity()
                // The same maximum is packed for both axes. A setting of 8000 gives (8000, 8000)
                // and passes; 0 or a negative value fails the check below and goes to the
                // illegal-argument error.
                val maxVelocity = FloatPacking.pack(x, x)
                if (!(VelocityValues.x(maxVelocity) > 0f) || !(VelocityValues.y(maxVelocity) > 0f)) {
                    InlineErrors.throwIllegalArgument(
                        "maximumVelocity should be a positive value. You specified=" + VelocityValues.format(maxVelocity)
                    )
                }
                val velocityEstimate = tracker.xTracker
                val boundedMaxY = velocityEstimate.calculateVelocity(VelocityValues.x(maxVelocity))
                val yEstimate = tracker.yTracker
                val velocity = FloatPacking.pack(boundedMaxY, yEstimate.calculateVelocity(VelocityValues.y(maxVelocity)))
                val impulseSamples = velocityEstimate.samples
                // Clearing the samples and indices on both axes and zeroing lastEventTime lets the
                // next gesture start without history from this one.
                impulseSamples.fill(null, 0, impulseSamples.size)
                velocityEstimate.index = 0
                val sampleCount = yEstimate.samples
                val samples = sampleCount
                samples.fill(null, 0, samples.size)
                yEstimate.index = 0
                tracker.lastEventTime = 0L
                // NaN components are sent as zero
                dragNode.channel?.trySend(
                    DragStoppedEvent(
                        FloatPacking.pack(
                            when {
                                java.lang.Float.isNaN(VelocityValues.x(velocity)) -> 0f
                                else -> VelocityValues.x(velocity)
                            },
                            when {
                                java.lang.Float.isNaN(VelocityValues.y(velocity)) -> 0f
                                else -> VelocityValues.y(velocity)
                            }
                        )
                    )
                )
                Unit
            }
            25 -> {
                // The velocity is negated when reverseDirection is set, and then only the axis of
                // the orientation is kept. For example, a reversed vertical node given (3, -5)
                // gets (-3, 5) and a delta of 5.
                val remaining = (p1 as VelocityValue).packed
                val scrollModel = target as ScrollableNode
                val scaledVelocity = OffsetMath.times(if (scrollModel.reverseDirection) -1f else 1f, remaining)
                val delta = if (scrollModel.orientation == ScrollAxis.Vertical) {
                    OffsetMath.y(scaledVelocity)
                } else {
                    OffsetMath.x(scaledVelocity)
                }
                val scrollDispatch = function as DragCallback
                // DragCallback kind 0 routes the delta to a SliderDragState; any other kind calls
                // the DraggableCallback's onDelta.
                when (scrollDispatch.kind) {
                    0 -> (scrollDispatch.target as SliderDragState).dispatchDelta(delta)
                    else -> (scrollDispatch.target as DraggableCallback).onDelta.invoke(delta)
                }
                Unit
            }
            26 -> {
                val velocityValue = (p1 as VelocityValue).packed
                val value = (target as ScrollLogic).orientation
                val packedVelocity = if (value == ScrollAxis.Horizontal) {
                    OffsetMath.copy(velocityValue, 0f, 1)
                } else {
                    OffsetMath.copy(velocityValue, 0f, 2)
                }
                val scrollStateHolder = (function as ScrollLogicHolder).logic
                // source is set to 1 on the shared ScrollLogic before either path runs, and the
                // same 1 is passed to dispatchScroll.
                val layerCount = 1.also { scrollStateHolder.source = it }
                val nestedDispatcher = scrollStateHolder.overscroll
                // With no overscroll, or with a state that can scroll neither forward nor
                // backward, the value goes straight to dispatchScroll. Otherwise the overscroll
                // wraps the scroll through applyToScroll with performScroll.
                if (nestedDispatcher == null ||
                    !scrollStateHolder.state.canScrollForward() && !scrollStateHolder.state.canScrollBackward()
                ) {
                    ScrollLogic.dispatchScroll(scrollStateHolder, scrollStateHolder.scope, packedVelocity, layerCount)
                } else {
                    nestedDispatcher.applyToScroll(packedVelocity, scrollStateHolder.source, scrollStateHolder.performScroll)
                }
                Unit
            }
            27 -> {
                val accumulator = function as ScrollDeltaAccumulator
                val pendingDelta = accumulator.pendingDelta
                // The field is zeroed before the callback runs, so the callback receives the whole
                // batch once and any delta added during the call stays for the next flush. For
                // example, 12.5 pending sends 12.5 and leaves 0.
                accumulator.pendingDelta = 0f
                (target as Function1<Any?, Any?>).invoke(pendingDelta)
                Unit
            }
            28 -> {
                val event = p1 as MotionEvent
                val action = event.actionMasked
                val callback = target as TouchInteropFilter
                // Only ACTION_DOWN (0) sets the dispatch state: 2 when the handler returns true, 3
                // otherwise. Later actions are forwarded and their result is ignored.
                if (action == 0) {
                    val handler = callback.onTouchEvent
                    val hasTouchEvents = handler.invoke(event) as Boolean
                    val holder = function as TouchDispatchState
                    val touchState2 = 2.takeIf { hasTouchEvents }
                        ?: 3
                    holder.state = touchState2
                } else {
                    val handler = callback.onTouchEvent
                    handler.invoke(event)
                }
                Unit
            }
            else -> {
                val insetAwareBox = function as InsetsConsumer
                val dragState = insetAwareBox.attachCount
                val view = target as View
                // attachCount counts attachments. Only the first one, at 0, installs the shared
                // listener on the view, requests insets at once if the view is already attached,
                // and hooks the attach-state and insets-animation callbacks.
                if (dragState == 0) {
                    val dragState2 = insetAwareBox.insetsListener
                    ViewInsetsApi.setApplyListener(view, dragState2)
                    if (view.isAttachedToWindow) {
                        view.requestApplyInsets()
                    }
                    view.addOnAttachStateChangeListener(dragState2)
                    ViewInsets.setAnimationCallback(view, dragState2)
                }
                // The count grows on every call, and the returned DisposeAction with kind 9
                // carries the consumer and the view.
                insetAwareBox.attachCount++
                DisposeAction(insetAwareBox, 9, view)
            }
        }
    }
}

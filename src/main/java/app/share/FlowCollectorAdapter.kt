/*
 * Presents either an upstream flow or a suspend collector block as one Flow. Which path runs is
 * fixed by the public constructor used, since only those two set the private kind and source pair.
 * This keeps the unchecked casts in collect in line with the stored type.
 */
package app.share

import collectors.ForwardingCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/**
 * Kind 0 forwards an upstream flow through a wrapping collector;
 * kind 1 runs a flow block against a safe collector.
 */
class FlowCollectorAdapter private constructor(private val kind: Int, private val source: Any) : Flow<Any?> {
    constructor(flow: Flow<Any?>) : this(0, flow)

    constructor(block: suspend FlowCollector<Any?>.() -> Unit) : this(1, block)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val flow = source as Flow<Any?>
                // Every upstream value passes through the wrapping collector before it reaches the
                // caller's collector.
                flow.collect(ForwardingCollector(collector, 2))
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val block = source as suspend FlowCollector<Any?>.() -> Unit
                // The flow builder is cold, so each collect call runs the block again from the
                // start.
                flow(block).collect(collector)
            }
        }
    }
}

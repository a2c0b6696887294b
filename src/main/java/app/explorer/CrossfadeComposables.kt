/*
 * Cross-fades between successive values of a state by stacking one layer per value in a Box, each
 * with an alpha animated by a shared Transition. Crossfade only creates that Transition.
 * KeyedItemList keeps the values on screen in a list and caches one composable per value in a map.
 * It rebuilds the map when the target changes or the transition settles.
 */
package app.explorer

import androidx.collection.MutableScatterMap
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

@Composable
fun <T> Crossfade(
    targetState: T,
    modifier: Modifier = Modifier,
    animationSpec: FiniteAnimationSpec<Float> = tween(),
    label: String = "Crossfade",
    content: @Composable (T) -> Unit,
) {
    val transition = updateTransition(targetState, label = label)
    KeyedItemList(transition, modifier, animationSpec, itemContent = content)
}

@Composable
fun <T> KeyedItemList(
    transition: Transition<T>,
    modifier: Modifier,
    animationSpec: FiniteAnimationSpec<Float>,
    contentKey: (targetState: T) -> Any? = { it },
    itemContent: @Composable (T) -> Unit,
) {
    // Seeded with the current state so the first frame shows it without a fade-in.
    val items = remember { mutableStateListOf<T>().apply { add(transition.currentState) } }
    val contentMap = remember { MutableScatterMap<T, @Composable () -> Unit>() }
    val currentKey = transition.targetState
    // Example: going from A to B leaves items [A, B] while A fades out; once settled on B, A is
    // removed.
    if (transition.currentState == currentKey) {
        // Transition settled: keep only the target item and rebuild its content
        if (items.size != 1 || items[0] != currentKey) {
            items.removeAll { it != transition.targetState }
            contentMap.clear()
        }
    }
    if (!contentMap.contains(currentKey)) {
        // Replace the item with the same key, or add the new target
        val replacementIndex = items.indexOfFirst { contentKey(it) == contentKey(currentKey) }
        if (replacementIndex == -1) {
            items.add(currentKey)
        } else {
            items[replacementIndex] = currentKey
        }
        // Every entry is rebuilt so each lambda matches the current items; a layer's alpha targets
        // 1 only while the transition's target equals its own value.
        contentMap.clear()
        items.forEach { key ->
            contentMap[key] = {
                val alpha by transition.animateFloat(
                    transitionSpec = { animationSpec },
                    label = "Crossfade",
                ) { if (it == key) 1f else 0f }
                Box(Modifier.graphicsLayer { this.alpha = alpha }) {
                    itemContent(key)
                }
            }
        }
    }
    Box(modifier = modifier) {
        // Keying by contentKey keeps each layer's composition state while other layers join or
        // leave.
        items.forEach { item ->
            key(contentKey(item)) {
                contentMap[item]?.invoke()
            }
        }
    }
}

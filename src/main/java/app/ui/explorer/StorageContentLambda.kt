/*
 * Renders one of sixteen small Compose fragments for `target`: fifteen are picked by `kind` 0
 * through 14, and any other `kind` falls to the `ScannedFile` size label. `target`'s concrete type
 * must match the chosen `kind`. `invoke` first applies the skip check, then casts `target` and
 * emits text, icons or nested layout nodes through the composer. Kinds 4, 9, 10 and 11 build
 * layouts with one repeated protocol: build a measure policy, read the composer's key hash and
 * locals, resolve the modifier, start a node, create or reuse it, push policy, locals, key hash
 * and modifier, emit the children, then close with `end(true)`.
 */
package app.ui.explorer

import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.b_2
import androidx.compose.foundation.layout.c_2
import app.components.ActionDialogState
import app.components.ActionDialogs
import app.components.IconViews
import app.components.StringJoins
import app.components.TextViews
import app.explorer.FontSizes
import app.explorer.GraphicsLayerModifiers
import app.explorer.RoundedStarIcons
import app.explorer.RoundedStarOutlineIcons
import app.fonts.FontWeightValues
import app.graphics.ColorValues
import app.graphics.RectShape
import app.icons.FileIcon
import app.icons.OverflowIcons
import app.layout.Arrangements
import app.layout.BoxPolicies
import app.layout.ColumnPolicies
import app.layout.RowArea
import app.layout.RowPolicies
import app.layout.Spacers
import app.node.NodeOps
import app.runtime.ComposeContext
import app.runtime.NodeUpdates
import app.scan.ui.FileItemHolder
import app.scan.ui.fileThumbnail
import app.scan.ui2.PhotoAlbumBucket
import app.scan.ui2.TimelineRowMeta
import app.shape.CornerShapes
import app.storage.PdfEntry
import app.storage.SelfTestReport
import app.storage2.ScanProgress
import app.theme.ColorPalette
import app.ui.Alignments
import app.ui.EmptyModifier
import app.ui.ModifierResolver
import com.solvinia.optimizer.data.model.BenchmarkResult
import com.solvinia.optimizer.data.model.FilePropertiesInfo
import com.solvinia.optimizer.data.model.FileTypeGroup
import com.solvinia.optimizer.data.model.FormFieldInfo
import com.solvinia.optimizer.data.model.PcRemoteEntry
import com.solvinia.optimizer.data.model.PhotoMemoryGroup
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.SecurityFinding
import com.solvinia.optimizer.data.model.formatBytes
import com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2
import java.io.File

/**
 * Composable content shared by several screens; [kind] selects which content is emitted for [target].
 */
class StorageContentLambda(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : Function2<ComposeContext, Number, Unit> {
    /**
     * Only the low two bits of `changed` are tested, after `toInt`, so any `Number` subtype is
     * accepted. If `target` does not match the type that the chosen branch casts to, that cast
     * throws `ClassCastException`.
     */
    override fun invoke(composer: ComposeContext, changed: Number) {
        // Nothing changed and the group may be skipped
        if ((changed.toInt() and 3) == 2 && composer.shouldSkip()) {
            // Skipping leaves the previously emitted content in place, and the early return stops
            // the `when` below from emitting it a second time.
            composer.skipGroup()
            return
        }
        // Each branch casts `target` to exactly one type, so callers must pair every `kind` with
        // the matching object; the `else` branch expects a `ScannedFile`.
        when (kind) {
            // Kind 0 shows the scan progress label at 10 sp with no modifier and the default
            // color.
            0 -> { val progress = target as ScanProgress
                TextViews.text(progress.label, null, 0L, FontSizes.sp(10), null, null, null, 0L, null, null, 0L, 0, false,
                        1, 0, null, null, composer, 3072, 3072, 122870)
            }
            // Kind 1 hands the whole dialog to `ActionDialogs` and passes the state object through
            // unchanged.
            1 -> ActionDialogs.actionDialog(target as ActionDialogState, null, null, composer, 6)
            2 -> { val info = target as FilePropertiesInfo
                // Both the star shape and its tint follow `isFavorite`. When it is true, the
                // filled star and the favorite color are used; when it is false, the outline star
                // and the secondary text color are used. The content description is "Favorito" in
                // both cases.
                IconViews.icon(
                    if (info.isFavorite) RoundedStarIcons.roundedStar() else RoundedStarOutlineIcons.roundedStarOutline(),
                    "Favorito",
                    null,
                    if (info.isFavorite) ColorPalette.favorite else ColorPalette.textSecondary,
                    composer, 48, 4
                )
            }
            // Kind 3 shows the holder's title at 11 sp with default color and no modifier.
            3 -> { val holder = target as FileItemHolder
                TextViews.text(holder.title, null, 0L, FontSizes.sp(11), null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 3072, 0, 131062)
            }
            // Kind 4 is a single row node whose children are emitted between `startNode` and the
            // matching `end(true)` below.
            4 -> { val modifier = EmptyModifier.instance
                // Row: icon, spacer and file name
                val rowModifier = a_2.l(c_2.e(modifier, 1.0f), 10f, 9f)
                val rowAlignment = Alignments.rowAlignment
                val rowPolicy = RowPolicies.rowPolicy(Arrangements.rowStart, rowAlignment, composer, 48)
                // The key hash and locals are read before `startNode`, and they are pushed into
                // the node only after it has been created or reused.
                val keyHash = composer.keyHash
                val locals = composer.localMap()
                val resolvedModifier = ModifierResolver.resolve(composer, rowModifier)
                val factory = NodeOps.factory
                // On first composition the composer is inserting, so a new node is built from
                // `factory`. On recomposition the existing node is reused, and the updates below
                // then apply to whichever node is current.
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.reuseNode()
                }
                // These updates must come after `createNode` or `reuseNode`, because they target
                // the node that has just been opened.
                NodeUpdates.update(composer, rowPolicy, NodeOps.setMeasurePolicy)
                NodeUpdates.update(composer, locals, NodeOps.setLocals)
                val setKeyHash = NodeOps.setKeyHash
                // The key hash is written only while inserting or when the remembered value
                // differs, so an unchanged reused node skips the write.
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    w1_2.r(keyHash, composer, keyHash, setKeyHash)
                }
                NodeUpdates.update(composer, resolvedModifier, NodeOps.setModifier)
                // The row scope is needed only for the `weight` modifier on the file name further
                // down.
                val rowScope = RowArea.instance
                val icon = FileIcon.get()
                val accent = ColorPalette.accent
                // The leading icon has no content description and uses the accent color, with a
                // size argument of 18f.
                IconViews.icon(icon, null, c_2.o(modifier, 18f), accent, composer, 432, 0)
                Spacers.spacer(composer, c_2.s(modifier, 8f))
                // The cast to `File` happens only here, after the row node is already open.
                val file = target as File
                val name = file.name
                val textColor = ColorPalette.textPrimary
                val fontSize = FontSizes.sp(13)
                // The weight of 1.0 with fill set to true gives the name the width left over after
                // the icon and the spacer, so long names stay inside the row.
                TextViews.text(name, rowScope.weight(modifier, 1.0f, true), textColor, fontSize, null, null, null, 0L, null,
                        null, 0L, 2, false, 1, 0, null, null, composer, 3072, 3120, 120816)
                // This closes the row node. Across the file every `startNode` is balanced by
                // exactly one `end(true)`.
                composer.end(true)
            }
            // Kind 5 shows a remote entry's name in primary text color at 15 sp.
            5 -> { val entry = target as PcRemoteEntry
                TextViews.text(entry.name, null, ColorPalette.textPrimary, FontSizes.sp(15), null, null, null, 0L, null,
                        null, 0L, 2, false, 2, 0, null, null, composer, 3072, 3120, 120818)
            }
            // Kind 6 passes only the form field label; the 0L color and font size arguments leave
            // both to the text defaults.
            6 -> { val field = target as FormFieldInfo
                TextViews.text(field.label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 0, 0, 131070)
            }
            // Kind 7 shows the timeline bucket label at 12 sp in medium weight, with the two
            // padding values 12f and 6f.
            7 -> { val bucketLabel = (target as TimelineRowMeta).label
                val textColor = ColorPalette.textPrimary
                val fontSize = FontSizes.sp(12)
                val weight = FontWeightValues.medium
                TextViews.text(bucketLabel, a_2.l(EmptyModifier.instance, 12f, 6f), textColor, fontSize, null, weight, null,
                        0L, null, null, 0L, 0, false, 1, 0, null, null, composer, 199728, 3072, 122832)
            }
            8 -> { val group = target as PhotoMemoryGroup
                // `year` is turned into a string with `toString`, so the label shows the year
                // exactly as the group stores it.
                val year = group.year.toString()
                val textColor = ColorPalette.textPrimary
                val fontSize = FontSizes.sp(10)
                val weight = FontWeightValues.medium
                TextViews.text(year, a_2.l(EmptyModifier.instance, 7f, 2f), textColor, fontSize, null, weight, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, null, composer, 199728, 0, 131024)
            }
            // Kind 9 builds an album card from five nested nodes: an outer column; inside it, a
            // cover box that holds a badge box; then a caption column that holds a title row.
            9 -> { val modifier = EmptyModifier.instance
                // Outer column: cover box, then caption
                val columnArrangement = Arrangements.columnTop
                val columnAlignment = Alignments.columnAlignment
                val columnPolicy = ColumnPolicies.columnPolicy(columnArrangement, columnAlignment, composer, 0)
                val columnKeyHash = composer.keyHash
                val columnLocals = composer.localMap()
                // The outer column gets the empty modifier, so it adds no sizing or padding of its
                // own.
                val columnModifier = ModifierResolver.resolve(composer, modifier)
                // `factory` and the four node setters are read once here and shared by all five
                // nodes of this card.
                val factory = NodeOps.factory
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.reuseNode()
                }
                val setMeasurePolicy = NodeOps.setMeasurePolicy
                NodeUpdates.update(composer, columnPolicy, setMeasurePolicy)
                val setLocals = NodeOps.setLocals
                NodeUpdates.update(composer, columnLocals, setLocals)
                val setKeyHash = NodeOps.setKeyHash
                if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                    w1_2.r(columnKeyHash, composer, columnKeyHash, setKeyHash)
                }
                val setModifier = NodeOps.setModifier
                NodeUpdates.update(composer, columnModifier, setModifier)
                // Cover box with the photo count badge
                val coverBoxModifier = c_2.g(c_2.e(modifier, 1.0f), 124f)
                val boxAlignment = Alignments.boxAlignment
                // The badge box below reuses the same `boxAlignment` and the same false flag for
                // its own policy.
                val coverPolicy = BoxPolicies.boxPolicy(boxAlignment, false)
                val coverKeyHash = composer.keyHash
                val coverLocals = composer.localMap()
                val coverModifier = ModifierResolver.resolve(composer, coverBoxModifier)
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.reuseNode()
                }
                NodeUpdates.update(composer, coverPolicy, setMeasurePolicy)
                NodeUpdates.update(composer, coverLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != coverKeyHash) {
                    w1_2.r(coverKeyHash, composer, coverKeyHash, setKeyHash)
                }
                NodeUpdates.update(composer, coverModifier, setModifier)
                val boxScope = b_2.a
                // The album cast happens only after two nodes are open, and the album provides the
                // cover, the photos and the caption data.
                val album = target as PhotoAlbumBucket
                val cover: ScannedFile = album.cover
                val accent = ColorPalette.accent
                // The cover thumbnail is drawn from `album.cover` in the accent color with the
                // 160f argument, and it is the first child of the cover box.
                fileThumbnail(cover, accent, 160f, c_2.c, 0.0f, composer, 3456, 16)
                // The badge is anchored through the box scope at `cornerAlignment` relative to the
                // cover box.
                val badgeAnchor = boxScope.a(modifier, Alignments.cornerAlignment)
                val badgePadding = 6f
                // The badge modifier is built inside out. First the anchor gets `badgePadding`.
                // Then it is clipped to rounded corners of 7f. Then the scrim color at 0.65 alpha
                // is applied with `RectShape`. Finally the outer call wraps it with 6f and 2f
                // around the count.
                val badgeBoxModifier = a_2.l(
                    androidx.compose.foundation.a_2.b(
                        GraphicsLayerModifiers.clip(a_2.k(badgeAnchor, badgePadding), CornerShapes.rounded(7f)),
                        ColorValues.withAlpha(0.65f, ColorValues.scrim),
                        RectShape.instance
                    ),
                    badgePadding,
                    2f
                )
                val badgePolicy = BoxPolicies.boxPolicy(boxAlignment, false)
                val badgeKeyHash = composer.keyHash
                val badgeLocals = composer.localMap()
                val badgeModifier = ModifierResolver.resolve(composer, badgeBoxModifier)
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.reuseNode()
                }
                NodeUpdates.update(composer, badgePolicy, setMeasurePolicy)
                NodeUpdates.update(composer, badgeLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != badgeKeyHash) {
                    w1_2.r(badgeKeyHash, composer, badgeKeyHash, setKeyHash)
                }
                NodeUpdates.update(composer, badgeModifier, setModifier)
                // `photos` is read once and used twice: for the badge count and for the summary
                // line under the title.
                val photos = album.photos
                // The badge text is only the photo count. For example, an album with 12 photos
                // shows "12" in the on-scrim color, semibold, at 10 sp.
                TextViews.text(photos.size.toString(), null, ColorValues.onScrim, FontSizes.sp(10), null,
                        FontWeightValues.semiBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 200064,
                        0, 131026)
                // The first `end` closes the badge box and the second closes the cover box, which
                // returns emission to the outer column.
                composer.end(true)
                composer.end(true)
                // Caption column: title row and summary line
                val captionBoxModifier = a_2.k(modifier, 10f)
                val captionPolicy = ColumnPolicies.columnPolicy(columnArrangement, columnAlignment, composer, 0)
                val captionKeyHash = composer.keyHash
                val captionLocals = composer.localMap()
                val captionModifier = ModifierResolver.resolve(composer, captionBoxModifier)
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.reuseNode()
                }
                NodeUpdates.update(composer, captionPolicy, setMeasurePolicy)
                NodeUpdates.update(composer, captionLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != captionKeyHash) {
                    w1_2.r(captionKeyHash, composer, captionKeyHash, setKeyHash)
                }
                NodeUpdates.update(composer, captionModifier, setModifier)
                val rowAlignment = Alignments.rowAlignment
                // The title row spaces its icon and title with `Arrangements.spaced(4f)`, so no
                // separate spacer node is needed.
                val titlePolicy = RowPolicies.rowPolicy(Arrangements.spaced(4f), rowAlignment, composer, 54)
                val titleKeyHash = composer.keyHash
                val titleLocals = composer.localMap()
                val titleModifier = ModifierResolver.resolve(composer, modifier)
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.reuseNode()
                }
                NodeUpdates.update(composer, titlePolicy, setMeasurePolicy)
                NodeUpdates.update(composer, titleLocals, setLocals)
                if (composer.inserting || composer.rememberedValue() != titleKeyHash) {
                    w1_2.r(titleKeyHash, composer, titleKeyHash, setKeyHash)
                }
                NodeUpdates.update(composer, titleModifier, setModifier)
                // The title icon shares the accent color with the cover thumbnail and takes 14f
                // where kind 4's icon takes 18f.
                IconViews.icon(FileIcon.get(), null, c_2.o(modifier, 14f), accent, composer, 432, 0)
                val textColor = ColorPalette.textPrimary
                val weight = FontWeightValues.medium
                val fontSize = FontSizes.sp(13)
                TextViews.text(album.title, null, textColor, fontSize, null, weight, null, 0L, null, null, 0L, 2, false, 1,
                        0, null, null, composer, 199680, 3120, 120786)
                // This closes the title row, so the summary text becomes the second child of the
                // caption column.
                composer.end(true)
                // The summary joins the photo count, " foto(s) · " and the `formatBytes` result.
                // For example, 3 photos give a text that begins "3 foto(s) · " followed by the
                // formatted `totalBytes`.
                TextViews.text(photos.size.toString() + " foto(s) · " + formatBytes(album.totalBytes), null,
                        ColorPalette.textSecondary, FontSizes.sp(10), null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 3072, 0, 131058)
                // These close the caption column and then the outer card column, leaving the node
                // nesting where it was before kind 9 began.
                composer.end(true)
                composer.end(true)
            }
            // Kind 10 is a row node with the grade text, a spacer and then the health message.
            10 -> { val modifier = EmptyModifier.instance
                val filledModifier = c_2.e(modifier, 1.0f)
                // The same `spacing` value of 12f is passed both to the row's modifier and to the
                // spacer between the grade and the message.
                val spacing = 12f
                val rowModifier = a_2.k(filledModifier, spacing)
                val rowAlignment = Alignments.rowAlignment
                val rowPolicy = RowPolicies.rowPolicy(Arrangements.rowStart, rowAlignment, composer, 48)
                val keyHash = composer.keyHash
                val locals = composer.localMap()
                val resolvedModifier = ModifierResolver.resolve(composer, rowModifier)
                val factory = NodeOps.factory
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.reuseNode()
                }
                NodeUpdates.update(composer, rowPolicy, NodeOps.setMeasurePolicy)
                NodeUpdates.update(composer, locals, NodeOps.setLocals)
                val setKeyHash = NodeOps.setKeyHash
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    w1_2.r(keyHash, composer, keyHash, setKeyHash)
                }
                NodeUpdates.update(composer, resolvedModifier, NodeOps.setModifier)
                val result = target as BenchmarkResult
                val gradeText = w1_2.B("Grado ", result.healthGrade)
                // Only the exact strings "C" and "D" use the danger color. "A", "B", lowercase "c"
                // or any other value uses the success color.
                val gradeColor = if (listOf("C", "D").contains(result.healthGrade)) ColorPalette.danger else ColorPalette.success
                val weight = FontWeightValues.bold
                TextViews.text(gradeText, null, gradeColor, FontSizes.sp(20), null, weight, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 199680, 0, 131026)
                Spacers.spacer(composer, c_2.s(modifier, spacing))
                TextViews.text(result.healthMessage, null, ColorPalette.textSecondary, FontSizes.sp(12), null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058)
                // This closes the benchmark row opened above.
                composer.end(true)
            }
            // Kind 11 is a column with the 4f spacing: a title line, then one line per check.
            11 -> { val columnModifier = c_2.e(a_2.k(EmptyModifier.instance, 10f), 1.0f)
                val columnPolicy = ColumnPolicies.columnPolicy(Arrangements.spaced(4f), Alignments.columnAlignment,
                        composer, 6)
                val keyHash = composer.keyHash
                val locals = composer.localMap()
                val resolvedModifier = ModifierResolver.resolve(composer, columnModifier)
                val factory = NodeOps.factory
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.reuseNode()
                }
                NodeUpdates.update(composer, columnPolicy, NodeOps.setMeasurePolicy)
                NodeUpdates.update(composer, locals, NodeOps.setLocals)
                val setKeyHash = NodeOps.setKeyHash
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    w1_2.r(keyHash, composer, keyHash, setKeyHash)
                }
                NodeUpdates.update(composer, resolvedModifier, NodeOps.setModifier)
                val report = target as SelfTestReport
                // A passed report builds its title from the prefix, `durationMs` and " ms)". A
                // failed report uses the fixed text "Autotest con alertas", which shows no
                // duration.
                val title = if (report.passed) {
                    StringJoins.appendAndBuild(report.durationMs, " ms)", StringBuilder("Autotest SUPERADO ("))
                } else {
                    "Autotest con alertas"
                }
                val titleColor = if (report.passed) ColorPalette.success else ColorPalette.danger
                val weight = FontWeightValues.semiBold
                TextViews.text(title, null, titleColor, FontSizes.sp(12), null, weight, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 199680, 0, 131026)
                // The group wraps the loop because the number of check lines can change between
                // compositions. It is closed by the `end(false)` below, which ends a group and not
                // a node.
                composer.startGroup(611146927)
                // `checks` must be an `ArrayList` of `Pair`s holding a `String` label and a
                // `Boolean` result; any other shape throws at these casts. An empty list emits
                // only the title line.
                val it = (report.checks as ArrayList<*>).iterator()
                while (it.hasNext()) {
                    val pair = it.next() as Pair<*, *>
                    val label = pair.first as String
                    val ok = pair.second as Boolean
                    // A passed check gets "✓" in primary text color and a failed one gets "✗" in
                    // the danger color. For example, ("Storage", false) renders "✗ Storage" in
                    // red.
                    val symbol = if (ok) "✓" else "✗"
                    TextViews.text(StringJoins.join(symbol, " ", label), null,
                            if (ok) ColorPalette.textPrimary else ColorPalette.danger, FontSizes.sp(11), null, null, null,
                            0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058)
                }
                // `end(false)` closes the loop group and `end(true)` then closes the report
                // column, in that order.
                composer.end(false)
                composer.end(true)
            }
            12 -> { val entry = target as PdfEntry
                // The overflow icon's content description adds the PDF name. For example, an entry
                // named "a.pdf" gives "Opciones de a.pdf".
                IconViews.icon(OverflowIcons.get(), "Opciones de ".plus(entry.name), null, ColorPalette.textSecondary,
                        composer, 0, 4)
            }
            13 -> { val finding = target as SecurityFinding
                val verdict = finding.onlineVerdict
                // The verdict is compared with "ALERTA" ignoring case, so "alerta" or "Alerta"
                // also turn it to the danger color; any other verdict keeps the primary text
                // color.
                val verdictColor = if (verdict.equals("ALERTA", ignoreCase = true)) ColorPalette.danger else ColorPalette.textPrimary
                val fontSize = FontSizes.sp(11)
                val weight = FontWeightValues.regular
                TextViews.text(verdict, a_2.l(EmptyModifier.instance, 10f, 7f), verdictColor, fontSize, null, weight, null,
                        0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199728, 0, 131024)
            }
            14 -> { val group = target as FileTypeGroup
                // The search hint is built by `surround` from "Buscar en ", the group label and
                // "...". It is drawn at 12 sp in the default color.
                TextViews.text(StringJoins.surround("Buscar en ", group.label, "..."), null, 0L, FontSizes.sp(12), null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062)
            }
            else -> { val file = target as ScannedFile
                // Any `kind` outside 0 through 14 lands here and shows the file's formatted size
                // in the on-scrim color, semibold, at 11 sp, with the padding values 8f and 3f.
                val size = formatBytes(file.sizeBytes)
                val textColor = ColorValues.onScrim
                val weight = FontWeightValues.semiBold
                val fontSize = FontSizes.sp(11)
                TextViews.text(size, a_2.l(EmptyModifier.instance, 8f, 3f), textColor, fontSize, null, weight, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, null, composer, 200112, 0, 131024)
            }
        }
    }
}

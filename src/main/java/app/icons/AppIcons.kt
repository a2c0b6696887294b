/*
 * Maps each UI role to a vector from the rounded material icon set, in three access styles.
 * Top-level properties read their icon on every access through a getter. Top-level functions
 * return it directly. Single-member objects expose it through @JvmStatic functions that Java can
 * call without INSTANCE. Several names share one vector (Lock, Delete, Image, Done, RotateRight,
 * MoreVert, AutoAwesome, Share, PhotoLibrary), so changing the vector behind one name changes only
 * that name. From Java, the top-level members are static members of AppIconsKt, e.g.
 * AppIconsKt.getBackIcon() and AppIconsKt.ArrowUpIcon().
 */
package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.automirrored.rounded.DriveFileMove
import androidx.compose.material.icons.automirrored.rounded.InsertDriveFile
import androidx.compose.material.icons.automirrored.rounded.Sort
import androidx.compose.material.icons.automirrored.rounded.ViewList
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.AudioFile
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material.icons.rounded.AutoFixHigh
import androidx.compose.material.icons.rounded.Bookmark
import androidx.compose.material.icons.rounded.CheckBox
import androidx.compose.material.icons.rounded.CheckBoxOutlineBlank
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Compare
import androidx.compose.material.icons.rounded.Compress
import androidx.compose.material.icons.rounded.ContentCopy
import androidx.compose.material.icons.rounded.Crop
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.DeleteForever
import androidx.compose.material.icons.rounded.DocumentScanner
import androidx.compose.material.icons.rounded.Done
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.Draw
import androidx.compose.material.icons.rounded.FolderOpen
import androidx.compose.material.icons.rounded.FolderZip
import androidx.compose.material.icons.rounded.GridView
import androidx.compose.material.icons.rounded.HourglassEmpty
import androidx.compose.material.icons.rounded.Image
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material.icons.rounded.Password
import androidx.compose.material.icons.rounded.PhoneAndroid
import androidx.compose.material.icons.rounded.PhotoLibrary
import androidx.compose.material.icons.rounded.Restore
import androidx.compose.material.icons.rounded.RotateRight
import androidx.compose.material.icons.rounded.Save
import androidx.compose.material.icons.rounded.SdCard
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material.icons.rounded.Shield
import androidx.compose.material.icons.rounded.Star
import androidx.compose.material.icons.rounded.StarBorder
import androidx.compose.material.icons.rounded.VideoFile
import androidx.compose.material.icons.rounded.WorkspacePremium
import androidx.compose.ui.graphics.vector.ImageVector

// The app's icons, all from the material icon set.

val BackIcon: ImageVector get() = Icons.AutoMirrored.Rounded.ArrowBack
/**
 * Each property has only a getter and no backing field, so Java sees just a static getX() method
 * that returns the library icon on every call.
 */
val CopyIcon: ImageVector get() = Icons.Rounded.ContentCopy
/**
 * AutoMirrored icons, like BackIcon, SortIcon and ListViewIcon, flip horizontally in right-to-left
 * layouts; the other icons never mirror.
 */
val MoveIcon: ImageVector get() = Icons.AutoMirrored.Rounded.DriveFileMove
val ShareIcon: ImageVector get() = Icons.Rounded.Share
val ZipIcon: ImageVector get() = Icons.Rounded.FolderZip
val TrashIcon: ImageVector get() = Icons.Rounded.Delete
val LockIcon: ImageVector get() = Icons.Rounded.Lock
/**
 * LockIcon and VaultIcon both return Icons.Rounded.Lock, so giving the vault its own vector means
 * editing only this line.
 */
val VaultIcon: ImageVector get() = Icons.Rounded.Lock
val ShieldIcon: ImageVector get() = Icons.Rounded.Shield
val CompressIcon: ImageVector get() = Icons.Rounded.Compress
val PhotoAiIcon: ImageVector get() = Icons.Rounded.AutoAwesome
/**
 * Differs from TrashIcon, which returns Delete; deleteIcon() and DeleteIcon.icon() return that
 * same Delete vector.
 */
val DeleteForeverIcon: ImageVector get() = Icons.Rounded.DeleteForever
val RestoreIcon: ImageVector get() = Icons.Rounded.Restore
val DownloadIcon: ImageVector get() = Icons.Rounded.Download
val RotatePageIcon: ImageVector get() = Icons.Rounded.RotateRight
val GalleryIcon: ImageVector get() = Icons.Rounded.PhotoLibrary
val GridViewIcon: ImageVector get() = Icons.Rounded.GridView
val ListViewIcon: ImageVector get() = Icons.AutoMirrored.Rounded.ViewList
/**
 * The empty box; the checked box is the separate vector returned by CheckBoxCheckedIcon on the
 * next line.
 */
val CheckBoxIcon: ImageVector get() = Icons.Rounded.CheckBoxOutlineBlank
val CheckBoxCheckedIcon: ImageVector get() = Icons.Rounded.CheckBox
val SearchIcon: ImageVector get() = Icons.Rounded.Search
val SortIcon: ImageVector get() = Icons.AutoMirrored.Rounded.Sort
val MarkedIcon: ImageVector get() = Icons.Rounded.Bookmark
val NewPinIcon: ImageVector get() = Icons.Rounded.Password
/**
 * ImageKindIcon, OriginalIcon() and WebpIcon() all return Icons.Rounded.Image.
 */
val ImageKindIcon: ImageVector get() = Icons.Rounded.Image
val VideoKindIcon: ImageVector get() = Icons.Rounded.VideoFile
val AudioKindIcon: ImageVector get() = Icons.Rounded.AudioFile
/**
 * Unlike the properties above, the name starts in lower case; from Java it is
 * AppIconsKt.getScorePendingIcon().
 */
val scorePendingIcon: ImageVector get() = Icons.Rounded.HourglassEmpty

/**
 * These are plain functions rather than properties, so Java calls them by their own names with no
 * get prefix, e.g. AppIconsKt.ArrowUpIcon().
 */
fun ArrowUpIcon(): ImageVector = Icons.Rounded.KeyboardArrowUp
fun ArrowDownIcon(): ImageVector = Icons.Rounded.KeyboardArrowDown
fun AutoOrganizeIcon(): ImageVector = Icons.Rounded.AutoFixHigh
fun CloseIcon(): ImageVector = Icons.Rounded.Close
/**
 * CropApplyIcon() and DoneIcon() return the same Done check mark.
 */
fun CropApplyIcon(): ImageVector = Icons.Rounded.Done
fun DoneIcon(): ImageVector = Icons.Rounded.Done
fun FolderOpenIcon(): ImageVector = Icons.Rounded.FolderOpen
fun OriginalIcon(): ImageVector = Icons.Rounded.Image
fun SaveIcon(): ImageVector = Icons.Rounded.Save
fun ScanDocumentIcon(): ImageVector = Icons.Rounded.DocumentScanner
fun SimilarIcon(): ImageVector = Icons.Rounded.Compare
fun WebpIcon(): ImageVector = Icons.Rounded.Image
/**
 * Lower-case duplicates of other names: shareIcon() matches ShareIcon, and deleteIcon() matches
 * TrashIcon.
 */
fun chevronRightIcon(): ImageVector = Icons.Rounded.ChevronRight
fun deleteIcon(): ImageVector = Icons.Rounded.Delete
fun shareIcon(): ImageVector = Icons.Rounded.Share
fun trailingIcon(): ImageVector = Icons.Rounded.WorkspacePremium

object AddIcons { @JvmStatic fun add(): ImageVector = Icons.Rounded.Add }
object CropIcons { @JvmStatic fun crop(): ImageVector = Icons.Rounded.Crop }
object PenIcons { @JvmStatic fun pen(): ImageVector = Icons.Rounded.Draw }
/**
 * Returns the same RotateRight vector as RotatePageIcon.
 */
object RotateIcons { @JvmStatic fun rotate(): ImageVector = Icons.Rounded.RotateRight }
object FileIcon { @JvmStatic fun get(): ImageVector = Icons.AutoMirrored.Rounded.InsertDriveFile }
object OverflowIcons { @JvmStatic fun get(): ImageVector = Icons.Rounded.MoreVert }
object GalleryIcons { val emptyState: ImageVector get() = Icons.Rounded.PhotoLibrary }
/**
 * Stars, not check boxes: CheckedIcons returns the filled star, and UncheckedIcons returns the
 * outlined one.
 */
object CheckedIcons { @JvmStatic fun icon(): ImageVector = Icons.Rounded.Star }
object UncheckedIcons { @JvmStatic fun icon(): ImageVector = Icons.Rounded.StarBorder }
/**
 * Returns the same Delete vector as TrashIcon and deleteIcon().
 */
object DeleteIcon { @JvmStatic fun icon(): ImageVector = Icons.Rounded.Delete }
object DetailsIcon { @JvmStatic fun icon(): ImageVector = Icons.Rounded.Info }
/**
 * Returns the same AutoAwesome vector as PhotoAiIcon.
 */
object GeminiIcon { @JvmStatic fun icon(): ImageVector = Icons.Rounded.AutoAwesome }
/**
 * Returns the same MoreVert vector as OverflowIcons.get().
 */
object MoreIcon { @JvmStatic fun icon(): ImageVector = Icons.Rounded.MoreVert }
/**
 * Internal storage is shown as a phone; removable storage, on the next line, is shown as an SD
 * card.
 */
object InternalStorageIcons { @JvmStatic fun icon(): ImageVector = Icons.Rounded.PhoneAndroid }
object RemovableStorageIcons { @JvmStatic fun icon(): ImageVector = Icons.Rounded.SdCard }

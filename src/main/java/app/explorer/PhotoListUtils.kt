package app.explorer

import com.solvinia.optimizer.data.model.ScannedFile

/**
 * Retire de `all` les fichiers dont le chemin figure parmi `photos`,
 * en gardant au plus 8000 entrées.
 */
internal fun excludePhotos(all: List<ScannedFile>, photos: List<ScannedFile>): List<ScannedFile> {
    val photoPaths = photos.mapTo(HashSet(photos.size * 2)) { it.path }
    // The 8000 cap counts only entries kept after exclusion, in `all` order, so filtering must
    // come before take.
    return all.asSequence().filter { it.path !in photoPaths }.take(8000).toList()
}

/**
 * Compare les photos fraîches aux précédentes et à la liste `all`.
 * Renvoie `all` complétée des photos fraîches absentes de `all`, et les
 * photos fraîches dont le chemin ne figurait pas parmi `oldPhotos`.
 */
internal fun diffPhotos(
    all: List<ScannedFile>,
    oldPhotos: List<ScannedFile>,
    freshPhotos: List<ScannedFile>
): Pair<List<ScannedFile>, List<ScannedFile>> {
    val prevPaths = oldPhotos.mapTo(HashSet(oldPhotos.size * 2)) { it.path }
    val allPaths = all.mapTo(HashSet(all.size * 2)) { it.path }
    val deleted = freshPhotos.filter { it.path !in prevPaths }      // fraîches, absentes des précédentes
    val injected = freshPhotos.filter { it.path !in allPaths }      // fraîches, absentes de `all`
    // A path repeated in freshPhotos is appended once per occurrence.
    val newAll = all + injected
    return newAll to deleted
}

/**
 * Fusionne par chemin : les entrées de `nonPhotos` priment, celles de
 * `photos` ne sont ajoutées que si leur chemin est encore inconnu.
 */
internal fun mergeByPath(nonPhotos: List<ScannedFile>, photos: List<ScannedFile>): List<ScannedFile> {
    val map = LinkedHashMap<String, ScannedFile>(nonPhotos.size + photos.size)
    nonPhotos.forEach { map[it.path] = it }
    // Among duplicate paths in nonPhotos, the last entry wins but keeps the first one's position;
    // among photos, the first entry wins.
    photos.forEach { if (!map.containsKey(it.path)) map[it.path] = it }
    return map.values.toList()
}

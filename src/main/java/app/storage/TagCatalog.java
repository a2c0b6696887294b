/*
 * Builds the views a storage and photo screen shows from a finished scan, and holds the static
 * tables used to tag images with Spanish names and search words. summarizeFolders groups every
 * scanned file by its parent directory and totals bytes, junk bytes, images and documents per
 * folder. rebuildAfterChanges drops removed paths from each file list of an overview, re-reads the
 * size and modification time of changed files, and then recomputes folders, memory groups, month
 * sections, surviving suggestions and a PhotoAiScanner report from one shared photo list. The
 * image labeler is created lazily on the first getLabeler call, and close releases it only if it
 * was created.
 */
package app.storage;

import app.storage2.SolviNiaUiState;
import com.google.mlkit.vision.label.ImageLabeler;
import com.solvinia.optimizer.data.model.DuplicateGroup;
import com.solvinia.optimizer.data.model.FolderSummary;
import com.solvinia.optimizer.data.model.ImageClassificationSuggestion;
import com.solvinia.optimizer.data.model.PhotoAiReport;
import com.solvinia.optimizer.data.model.PhotoMemoryGroup;
import com.solvinia.optimizer.data.model.PhotoMonthSection;
import com.solvinia.optimizer.data.model.ScannedFile;
import com.solvinia.optimizer.data.model.StorageCategory;
import com.solvinia.optimizer.data.model.StorageOverview;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.Regex;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Apart from the holder and the lazy labeler, instances keep no state of their own; the static
 * tables and patterns are built once when the class loads and are shared by every instance.
 */
public final class TagCatalog {
    /**
     * Set by the constructor and handed back by getTextRecognizer; none of the methods shown read
     * anything from it.
     */
    public final SharedStateHolder store;
    /**
     * Built once per catalog in the constructor. What the argument 1 selects is decided by
     * ClientFactory.
     */
    public final Lazy<ImageLabeler> suggester;

    // Quick-filter categories: display label and the keyword they search for.
    public static final List categories = CollectionsKt.listOf(new Pair[]{
            new Pair("Pizarra", "pizarra"),
            new Pair("Documentos", "documento"),
            new Pair("Pagos / Yape", "pago"),
            new Pair("Comida", "comida"),
            new Pair("Paleta / Helado", "paleta"),
            new Pair("Personas", "persona"),
            new Pair("Mascotas", "mascota"),
            new Pair("Autos", "auto"),
            new Pair("Playa / Paisaje", "paisaje"),
            new Pair("Pantallas", "pantalla"),
    });

    /**
     * Matches one or more consecutive Unicode combining marks, which are the accents that stand as
     * separate characters once text is in decomposed form; deleting the matches turns a decomposed
     * "periódico" into "periodico".
     */
    public static final Regex diacriticsPattern = new Regex("\\p{InCombiningDiacriticalMarks}+");
    /**
     * Matches any single character that is not a lowercase ASCII letter, digit, slash, whitespace,
     * underscore or hyphen, so uppercase and accented letters match too; replacing matches with
     * nothing turns "pagos / yape!" into "pagos / yape", but would strip "P" from "Pagos" unless
     * the text is lowercased first.
     */
    public static final Regex invalidCharsPattern = new Regex("[^a-z0-9/\\s_-]");
    /**
     * Matches any run of whitespace, so replacing each match with one space collapses "comida
     * rapida" into "comida rapida".
     */
    public static final Regex whitespacePattern = new Regex("\\s+");
    /**
     * Formats a date as the full month name followed by the four-digit year, with month names
     * spelled for the Spanish (Peru) locale.
     */
    public static final SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM yyyy", new Locale("es", "PE"));
    // English image label -> (Spanish display name, Spanish search keywords).
    public static final Map<String, Pair<String, String>> keywordIndex = MapsKt.mapOf(new Pair[]{
            new Pair("whiteboard", new Pair("Pizarra", "pizarra pizarron tablero acrilica clase apunte plumon aula estudio")),
            new Pair("blackboard", new Pair("Pizarra", "pizarra pizarron tiza tablero clase aula estudio")),
            new Pair("chalkboard", new Pair("Pizarra", "pizarra pizarron tiza tablero clase aula estudio")),
            new Pair("classroom", new Pair("Aula / Pizarra", "aula salon clase pizarra colegio universidad estudio")),
            new Pair("presentation", new Pair("Diapositiva", "diapositiva presentacion exposicion pizarra clase proyector")),
            new Pair("lecture", new Pair("Clase", "clase conferencia aula pizarra universidad estudio")),
            new Pair("handwriting", new Pair("Apunte escrito", "apunte manuscrito escrito cuaderno pizarra nota tarea letra")),
            new Pair("diagram", new Pair("Diagrama", "diagrama esquema grafico pizarra cuadro mapa mental apunte")),
            new Pair("calligraphy", new Pair("Texto escrito", "texto caligrafia escrito pizarra letra nota")),
            new Pair("paper", new Pair("Papel / Documento", "papel documento hoja cuaderno apunte boleta pizarra nota")),
            new Pair("document", new Pair("Documento", "documento papel hoja archivo texto pdf boleta carta")),
            new Pair("receipt", new Pair("Boleta / Recibo", "boleta recibo factura comprobante pago ticket cuenta")),
            new Pair("text", new Pair("Texto", "texto lectura escrito documento pizarra captura mensaje")),
            new Pair("font", new Pair("Texto", "texto letra cartel titulo documento pizarra captura")),
            new Pair("book", new Pair("Libro", "libro cuaderno lectura estudio biblioteca pagina")),
            new Pair("notebook", new Pair("Cuaderno", "cuaderno libreta apunte nota estudio tarea")),
            new Pair("newspaper", new Pair("Periódico", "periodico diario revista lectura noticia texto")),
            new Pair("poster", new Pair("Afiche / Cartel", "poster afiche cartel anuncio letrero pizarra flyer")),
            new Pair("sign", new Pair("Letrero", "letrero cartel señal aviso texto")),
            new Pair("screenshot", new Pair("Captura", "captura screenshot pantalla celular chat")),
            new Pair("popsicle", new Pair("Paleta / Helado", "paleta helado chupete marciano polo postre dulce frio")),
            new Pair("ice cream", new Pair("Helado / Paleta", "helado paleta chupete cono barquillo postre dulce frio")),
            new Pair("frozen dessert", new Pair("Helado / Paleta", "helado paleta postre dulce frio")),
            new Pair("lollipop", new Pair("Paleta / Chupetín", "paleta chupetin caramelo dulce golosina")),
            new Pair("candy", new Pair("Dulce / Paleta", "dulce caramelo paleta golosina chocolate postre")),
            new Pair("dessert", new Pair("Postre", "postre torta pastel helado paleta dulce chocolate")),
            new Pair("cake", new Pair("Torta / Pastel", "torta pastel queque cumpleanos postre dulce")),
            new Pair("food", new Pair("Comida", "comida plato almuerzo cena desayuno restaurante gastronomia")),
            new Pair("meal", new Pair("Comida", "comida plato almuerzo cena desayuno")),
            new Pair("cuisine", new Pair("Comida", "comida cocina plato gastronomia restaurante")),
            new Pair("dish", new Pair("Plato de comida", "plato comida almuerzo cena")),
            new Pair("fast food", new Pair("Comida rápida", "comida rapida hamburguesa pizza papas pollo")),
            new Pair("pizza", new Pair("Pizza", "pizza comida rapida queso")),
            new Pair("burger", new Pair("Hamburguesa", "hamburguesa burger comida rapida sandwich")),
            new Pair("fruit", new Pair("Fruta", "fruta manzana platano naranja fresa uva mango comida")),
            new Pair("vegetable", new Pair("Verdura", "verdura ensalada vegetal comida")),
            new Pair("drink", new Pair("Bebida", "bebida jugo refresco gaseosa trago vaso botella")),
            new Pair("beverage", new Pair("Bebida", "bebida jugo refresco cafe te vaso")),
            new Pair("coffee", new Pair("Café", "cafe taza desayuno bebida cafeteria")),
            new Pair("cup", new Pair("Taza / Vaso", "taza vaso cafe bebida")),
            new Pair("bottle", new Pair("Botella", "botella agua bebida")),
            new Pair("palette", new Pair("Paleta de colores", "paleta colores pintura arte maquillaje sombras acuarela")),
            new Pair("paint", new Pair("Pintura / Paleta", "pintura paleta colores pincel arte cuadro dibujo")),
            new Pair("painting", new Pair("Pintura / Cuadro", "pintura cuadro arte paleta dibujo lienzo")),
            new Pair("art", new Pair("Arte", "arte dibujo pintura paleta cuadro diseño")),
            new Pair("drawing", new Pair("Dibujo", "dibujo boceto arte lapiz pizarra cuaderno")),
            new Pair("watercolor", new Pair("Acuarela / Paleta", "acuarela pintura paleta colores arte")),
            new Pair("colorfulness", new Pair("Colores / Paleta", "colores paleta colorido arcoiris pintura")),
            new Pair("cosmetics", new Pair("Maquillaje / Paleta", "maquillaje cosmeticos paleta sombras labial belleza")),
            new Pair("makeup", new Pair("Maquillaje / Paleta", "maquillaje paleta sombras cosmeticos belleza")),
            new Pair("lipstick", new Pair("Labial / Maquillaje", "labial maquillaje cosmeticos paleta")),
            new Pair("brush", new Pair("Pincel / Brocha", "pincel brocha pintura paleta maquillaje")),
            new Pair("crayon", new Pair("Colores / Plumones", "colores crayola plumon lapiz dibujo paleta")),
            new Pair("wood", new Pair("Madera", "madera paleta parihuela tarima tabla mueble")),
            new Pair("lumber", new Pair("Madera / Tarima", "madera tarima paleta parihuela tabla")),
            new Pair("table tennis", new Pair("Ping Pong / Paleta", "ping pong tenis mesa paleta raqueta deporte")),
            new Pair("paddle", new Pair("Paleta / Remo", "paleta remo raqueta deporte ping pong")),
            new Pair("racket", new Pair("Raqueta / Paleta", "raqueta paleta tenis badminton deporte")),
            new Pair("person", new Pair("Persona", "persona gente humano retrato foto")),
            new Pair("selfie", new Pair("Selfie", "selfie persona rostro cara retrato")),
            new Pair("smile", new Pair("Sonrisa", "sonrisa feliz persona rostro cara retrato amigos")),
            new Pair("face", new Pair("Rostro", "rostro cara persona retrato selfie")),
            new Pair("portrait", new Pair("Retrato", "retrato persona rostro foto perfil")),
            new Pair("crowd", new Pair("Grupo / Personas", "grupo personas multitud amigos fiesta evento")),
            new Pair("family", new Pair("Familia", "familia personas grupo foto")),
            new Pair("baby", new Pair("Bebé", "bebe niño persona familia")),
            new Pair("child", new Pair("Niño", "niño niña hijo persona familia")),
            new Pair("wedding", new Pair("Boda", "boda matrimonio fiesta evento pareja")),
            new Pair("party", new Pair("Fiesta", "fiesta celebracion evento cumpleanos amigos noche")),
            new Pair("concert", new Pair("Concierto", "concierto musica escenario evento noche")),
            new Pair("hand", new Pair("Mano", "mano dedo persona")),
            new Pair("dog", new Pair("Perro", "perro perrito cachorro mascota animal")),
            new Pair("puppy", new Pair("Cachorro / Perro", "cachorro perro perrito mascota animal")),
            new Pair("cat", new Pair("Gato", "gato gatito michi mascota animal")),
            new Pair("kitten", new Pair("Gatito", "gatito gato michi mascota animal")),
            new Pair("pet", new Pair("Mascota", "mascota perro gato animal")),
            new Pair("bird", new Pair("Ave / Pájaro", "ave pajaro loro paloma animal")),
            new Pair("animal", new Pair("Animal", "animal mascota fauna")),
            new Pair("horse", new Pair("Caballo", "caballo animal campo")),
            new Pair("fish", new Pair("Pez", "pez pescado acuario mar animal")),
            new Pair("car", new Pair("Auto / Carro", "auto carro coche vehiculo camioneta transporte")),
            new Pair("vehicle", new Pair("Vehículo", "vehiculo auto carro moto bus camioneta transporte")),
            new Pair("motorcycle", new Pair("Moto", "moto motocicleta vehiculo transporte")),
            new Pair("bicycle", new Pair("Bicicleta", "bicicleta bici ciclismo vehiculo transporte")),
            new Pair("bus", new Pair("Bus", "bus autobus micro combi transporte vehiculo")),
            new Pair("truck", new Pair("Camión", "camion camioneta vehiculo transporte")),
            new Pair("airplane", new Pair("Avión", "avion vuelo aeropuerto viaje transporte")),
            new Pair("boat", new Pair("Bote / Barco", "bote barco lancha mar lago viaje")),
            new Pair("road", new Pair("Carretera / Calle", "carretera pista calle avenida camino viaje")),
            new Pair("street", new Pair("Calle", "calle ciudad avenida pista edificio")),
            new Pair("beach", new Pair("Playa", "playa mar arena costa verano paisaje vacaciones")),
            new Pair("sea", new Pair("Mar", "mar oceano playa agua costa paisaje")),
            new Pair("ocean", new Pair("Océano / Mar", "oceano mar playa agua paisaje")),
            new Pair("mountain", new Pair("Montaña", "montaña cerro sierra paisaje naturaleza viaje")),
            new Pair("sky", new Pair("Cielo", "cielo nubes dia paisaje aire libre")),
            new Pair("cloud", new Pair("Nubes", "nubes cielo paisaje")),
            new Pair("sunset", new Pair("Atardecer", "atardecer ocaso cielo sol paisaje")),
            new Pair("sunrise", new Pair("Amanecer", "amanecer alba cielo sol paisaje")),
            new Pair("tree", new Pair("Árbol", "arbol bosque parque naturaleza planta paisaje")),
            new Pair("plant", new Pair("Planta", "planta hoja jardin maceta naturaleza verde")),
            new Pair("flower", new Pair("Flor", "flor flores ramo rosa jardin planta naturaleza")),
            new Pair("park", new Pair("Parque", "parque plaza jardin arbol naturaleza")),
            new Pair("forest", new Pair("Bosque", "bosque arboles naturaleza selva paisaje")),
            new Pair("lake", new Pair("Lago", "lago laguna agua naturaleza paisaje")),
            new Pair("river", new Pair("Río", "rio agua naturaleza paisaje")),
            new Pair("water", new Pair("Agua", "agua mar rio piscina lago lluvia")),
            new Pair("landscape", new Pair("Paisaje", "paisaje vista naturaleza viaje")),
            new Pair("nature", new Pair("Naturaleza", "naturaleza paisaje campo verde")),
            new Pair("computer", new Pair("Computadora / Pantalla", "computadora pc laptop monitor pantalla teclado escritorio")),
            new Pair("laptop", new Pair("Laptop", "laptop portatil computadora pantalla trabajo estudio")),
            new Pair("monitor", new Pair("Monitor / Pantalla", "monitor pantalla televisor tv computadora")),
            new Pair("screen", new Pair("Pantalla", "pantalla monitor televisor celular captura diapositiva")),
            new Pair("television", new Pair("Televisor / TV", "televisor tv pantalla sala")),
            new Pair("mobile phone", new Pair("Celular", "celular telefono smartphone movil pantalla")),
            new Pair("phone", new Pair("Celular", "celular telefono smartphone movil")),
            new Pair("keyboard", new Pair("Teclado", "teclado computadora laptop escritorio")),
            new Pair("electronics", new Pair("Electrónica", "electronica tecnologia dispositivo gadget")),
            new Pair("building", new Pair("Edificio", "edificio casa arquitectura ciudad construccion")),
            new Pair("house", new Pair("Casa", "casa hogar vivienda edificio")),
            new Pair("room", new Pair("Habitación", "habitacion cuarto sala interior casa pared")),
            new Pair("bedroom", new Pair("Dormitorio", "dormitorio cuarto cama habitacion casa")),
            new Pair("bed", new Pair("Cama", "cama dormitorio cuarto descanso")),
            new Pair("kitchen", new Pair("Cocina", "cocina casa comida mesa")),
            new Pair("office", new Pair("Oficina", "oficina escritorio trabajo computadora pizarra")),
            new Pair("desk", new Pair("Escritorio", "escritorio mesa oficina estudio trabajo laptop")),
            new Pair("table", new Pair("Mesa", "mesa escritorio comedor mueble")),
            new Pair("chair", new Pair("Silla", "silla asiento mueble oficina")),
            new Pair("wall", new Pair("Pared", "pared muro habitacion interior pizarra")),
            new Pair("city", new Pair("Ciudad", "ciudad edificios calle urbano noche")),
            new Pair("night", new Pair("Noche", "noche oscuro luces ciudad")),
            new Pair("light", new Pair("Luz", "luz lampara foco iluminacion noche")),
            new Pair("architecture", new Pair("Arquitectura", "arquitectura edificio construccion ciudad")),
            new Pair("clothing", new Pair("Ropa", "ropa prenda camisa polo pantalon vestido moda")),
            new Pair("shoe", new Pair("Zapato / Zapatilla", "zapato zapatilla calzado tenis moda")),
            new Pair("sneaker", new Pair("Zapatilla", "zapatilla tenis calzado zapato deporte")),
            new Pair("bag", new Pair("Bolso / Mochila", "bolso cartera mochila maleta")),
            new Pair("backpack", new Pair("Mochila", "mochila bolso escuela universidad viaje")),
            new Pair("glasses", new Pair("Lentes", "lentes gafas anteojos vista")),
            new Pair("watch", new Pair("Reloj", "reloj pulsera accesorio")),
            new Pair("hat", new Pair("Gorra / Sombrero", "gorra sombrero accesorio")),
            new Pair("jewelry", new Pair("Joya", "joya anillo collar arete pulsera")),
            new Pair("sport", new Pair("Deporte", "deporte ejercicio entrenamiento cancha")),
            new Pair("ball", new Pair("Pelota / Balón", "pelota balon futbol basquet voley deporte")),
            new Pair("soccer", new Pair("Fútbol", "futbol pelota cancha estadio deporte")),
            new Pair("football", new Pair("Fútbol", "futbol pelota cancha deporte")),
            new Pair("gym", new Pair("Gimnasio", "gimnasio gym pesas ejercicio deporte")),
            new Pair("music", new Pair("Música", "musica instrumento concierto cancion guitarra")),
            new Pair("guitar", new Pair("Guitarra", "guitarra musica instrumento")),
            new Pair("musical instrument", new Pair("Instrumento", "instrumento musica guitarra piano"))
    });

    /**
     * Only stores the holder and wraps a ClientFactory in a Kotlin lazy, so no labeler is built
     * here; the default lazy mode is synchronized, so concurrent first calls to getLabeler produce
     * a single instance.
     */
    public TagCatalog(SharedStateHolder store) {
        this.store = store;
        // The raw cast means ClientFactory(1) must produce an ImageLabeler, since getLabeler
        // returns the lazy's value with that static type.
        this.suggester = (Lazy) LazyKt.lazy(new ClientFactory(1));
    }

    // The image labeler (ML Kit), built on first use.
    public final ImageLabeler getLabeler() {
        // The first call runs the factory and later calls return the same instance; close does not
        // reset the lazy, so calls made after close return the labeler that close already
        // released.
        return suggester.getValue();
    }

    // The text recognizer holder shared with the view model.
    public final SharedStateHolder getTextRecognizer() {
        // Returns exactly the holder passed to the constructor, with no check and no wrapping.
        return store;
    }

    // One summary per folder holding scanned files, biggest folders first.
    public final List<FolderSummary> summarizeFolders(StorageOverview overview) {
        // Paths in the overview's junk list are collected first, so a file counts as junk either
        // by its CACHE_JUNK category or by being in that list, with a constant-time set lookup per
        // file.
        Set<String> junkPaths = new HashSet<>();
        for (ScannedFile file : overview.getJunkFiles()) {
            junkPaths.add(file.getPath());
        }
        // LinkedHashMap keeps folders in the order each was first seen in getAllScannedFiles, and
        // computeIfAbsent creates each folder's list once, on that folder's first file.
        Map<String, List<ScannedFile>> byFolder = new LinkedHashMap<>();
        for (ScannedFile file : overview.getAllScannedFiles()) {
            // getParent returns null for a path with no directory part, such as a bare "a.jpg";
            // such files are skipped and appear in no folder summary.
            String folder = new File(file.getPath()).getParent();
            if (folder != null) {
                byFolder.computeIfAbsent(folder, key -> new ArrayList<>()).add(file);
            }
        }
        List<FolderSummary> summaries = new ArrayList<>(byFolder.size());
        for (Map.Entry<String, List<ScannedFile>> entry : byFolder.entrySet()) {
            // The tallies restart at zero for each folder; a junk file still adds to totalBytes,
            // so with non-negative sizes junkBytes never exceeds totalBytes.
            long totalBytes = 0L;
            long junkBytes = 0L;
            int imageCount = 0;
            int docCount = 0;
            for (ScannedFile file : entry.getValue()) {
                totalBytes += file.getSizeBytes();
                if (file.getCategory() == StorageCategory.CACHE_JUNK || junkPaths.contains(file.getPath())) {
                    junkBytes += file.getSizeBytes();
                }
                // A file counts as an image by category or by MIME prefix, so getMimeType must not
                // be null; the else-if counts a document only when the file is not already an
                // image. Example: a PHOTOS jpg, a DOCUMENTS pdf and a CACHE_JUNK tmp give file
                // count 3, imageCount 1 and docCount 1.
                if (file.getCategory() == StorageCategory.PHOTOS || file.getMimeType().startsWith("image/")) {
                    imageCount++;
                } else if (file.getCategory() == StorageCategory.DOCUMENTS) {
                    docCount++;
                }
            }
            // The full directory path is the key and its last segment is the display name, so
            // "/sdcard/DCIM/Camera" shows as "Camera"; the grouped list itself is passed as the
            // folder's files.
            summaries.add(new FolderSummary(entry.getKey(), new File(entry.getKey()).getName(), totalBytes,
                    entry.getValue().size(), imageCount, docCount, junkBytes, entry.getValue()));
        }
        // The final order comes from the comparator built with argument 23; List.sort is stable,
        // so folders that compare equal keep their first-seen order.
        summaries.sort(new SortComparator2(23));
        return summaries;
    }

    // Memories ("Hace 1 año" ...) from the photos.
    public final List<PhotoMemoryGroup> groupMemories(List<ScannedFile> photos) {
        // Delegates unchanged to PhotoUtils; rebuildAfterChanges calls it with the same photo list
        // it uses for months and the report.
        return PhotoUtils.INSTANCE.buildMemoryGroups(photos);
    }

    // Timeline sections, one per month.
    public final List<PhotoMonthSection> groupByMonth(List<ScannedFile> photos) {
        // Delegates unchanged to PhotoUtils, so the sections follow whatever list is passed,
        // including the fallback list from rebuildAfterChanges.
        return PhotoUtils.INSTANCE.groupPhotosByMonth(photos);
    }

    /**
     * After photos were removed or changed on disk: the overview without the removed files and with
     * the changed ones re-read, then its folders, memories, months, the image suggestions still
     * valid and a new Photo AI report, in that order.
     */
    public final List<Object> rebuildAfterChanges(StorageOverview overview, SolviNiaUiState state,
                                                  Set<String> removedPaths, Set<String> changedPaths) {
        List<DuplicateGroup> duplicateGroups = new ArrayList<>();
        // Each group's files are pruned and refreshed on their own, while the group keeps its
        // recorded hash and size, so a changed member's new size can differ from the group's
        // getSizeBytes.
        for (DuplicateGroup group : overview.getDuplicateGroups()) {
            List<ScannedFile> files = refresh(group.getFiles(), removedPaths, changedPaths);
            // A group left with one copy holds no duplicate any more.
            if (files.size() >= 2) {
                duplicateGroups.add(new DuplicateGroup(group.getHash(), group.getSizeBytes(), files));
            }
        }
        // copy carries over the total, used, free and reclaimable bytes, the scan duration,
        // slices, installed apps, the messaging report and the demo flag from before the change,
        // so those figures still include removed files; only the five file lists and the duplicate
        // groups are rebuilt. Each list is refreshed separately, so a changed file that appears in
        // several lists is read from disk once per list.
        StorageOverview updated = overview.copy(overview.getTotalBytes(), overview.getUsedBytes(), overview.getFreeBytes(),
                overview.getReclaimableBytes(), overview.getScanDurationMs(), overview.getSlices(),
                refresh(overview.getJunkFiles(), removedPaths, changedPaths),
                refresh(overview.getLargeFiles(), removedPaths, changedPaths),
                refresh(overview.getApkFiles(), removedPaths, changedPaths), duplicateGroups,
                refresh(overview.getAllScannedFiles(), removedPaths, changedPaths),
                refresh(overview.getLocalPhotos(), removedPaths, changedPaths), overview.getInstalledApps(),
                overview.getMessagingReport(), overview.isDemoMode());
        // Photos are taken from the refreshed overview, so removed paths are already gone from
        // this list.
        List<ScannedFile> photos = updated.getLocalPhotos();
        // When no local photos are left, every image in the refreshed full file list is used
        // instead, with the same image test as summarizeFolders; so removals that empty
        // getLocalPhotos still leave photos found elsewhere on the device.
        if (photos.isEmpty()) {
            photos = new ArrayList<>();
            for (ScannedFile file : updated.getAllScannedFiles()) {
                if (file.getMimeType().startsWith("image/") || file.getCategory() == StorageCategory.PHOTOS) {
                    photos.add(file);
                }
            }
        }
        // Suggestions are filtered by removed paths only; a suggestion for a changed file is kept
        // with its old ScannedFile, not the refreshed one.
        List<ImageClassificationSuggestion> suggestions = new ArrayList<>();
        for (ImageClassificationSuggestion suggestion : state.getImageSuggestions()) {
            if (!removedPaths.contains(suggestion.getFile().getPath())) {
                suggestions.add(suggestion);
            }
        }
        // The report is built over the same photos list as the memory groups and month sections,
        // so all three describe the same set; the scan runs on the calling thread.
        PhotoAiReport report = new PhotoAiScanner(photos, PhotoUtils.INSTANCE).scan();
        // The result is positional and untyped: index 0 is the updated overview, 1 the folder
        // summaries, 2 the memory groups, 3 the month sections, 4 the suggestions and 5 the
        // report. Callers cast by index, so changing this order breaks them.
        return CollectionsKt.listOf(new Object[]{updated, summarizeFolders(updated), groupMemories(photos),
                groupByMonth(photos), suggestions, report});
    }

    // The files minus the removed paths; changed ones get their size and date read again.
    private static List<ScannedFile> refresh(List<ScannedFile> files, Set<String> removedPaths, Set<String> changedPaths) {
        // Keeps the input order and allocates for the full size, since at most every file is kept.
        List<ScannedFile> out = new ArrayList<>(files.size());
        for (ScannedFile file : files) {
            // Removal is checked first, so a path that is in both removedPaths and changedPaths is
            // dropped rather than refreshed.
            if (removedPaths.contains(file.getPath())) {
                continue;
            }
            File onDisk = new File(file.getPath());
            // A changed path that is no longer a regular file (gone, or now a directory) keeps its
            // old entry unchanged, because isFile returns false in both cases.
            if (changedPaths.contains(file.getPath()) && onDisk.isFile()) {
                // Only the size and the modification time are read again from disk. The argument
                // passed as null is reset rather than carried over; id, name, MIME type, category,
                // source tag, width, height and the demo flag are copied, so an edit that changes
                // pixel size leaves the old width and height.
                file = new ScannedFile(file.getId(), file.getName(), file.getPath(), onDisk.length(), onDisk.lastModified(),
                        file.getMimeType(), file.getCategory(), file.getSourceTag(), null, file.getWidth(),
                        file.getHeight(), file.isDemo());
            }
            out.add(file);
        }
        return out;
    }

    // Closes the image labeler if it was ever built; the text recognizer belongs to its holder.
    public final void close() {
        // isInitialized avoids building a labeler only to close it; if getLabeler was never
        // called, close does nothing and leaves the holder untouched.
        if (suggester.isInitialized()) {
            suggester.getValue().close();
        }
    }

}

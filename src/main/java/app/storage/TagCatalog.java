package app.storage;

import H3.q5_2;
import V4.g_2;
import V4.k_2;
import W4.A_2;
import W4.o_2;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Static lookup tables for photo tags plus per-instance access to the store and the suggester.
 * Several keywordIndex keys contain spaces ("ice cream", "mobile phone", "table tennis"), so a
 * label has to be looked up whole, not word by word. Display names are not unique: "text" and
 * "font" both show "Texto", and "phone" and "mobile phone" both show "Celular". The category word
 * "paleta" appears under popsicle, palette, wood and paddle, so a keyword match on it spans all of
 * those entries.
 */
public final class TagCatalog {
    /**
     * Assigned only in the constructor and shared with whoever passed it in.
     */
    public final SharedStateHolder store;
    /**
     * Built once per catalog in the constructor. What the argument 1 selects is decided by
     * SuggesterInitializer.
     */
    public final k_2 suggester;

    // Quick-filter categories: display label and the keyword they search for.
    public static final List categories = o_2.h(new g_2[]{
            new g_2("Pizarra", "pizarra"),
            new g_2("Documentos", "documento"),
            new g_2("Pagos / Yape", "pago"),
            new g_2("Comida", "comida"),
            new g_2("Paleta / Helado", "paleta"),
            new g_2("Personas", "persona"),
            new g_2("Mascotas", "mascota"),
            new g_2("Autos", "auto"),
            new g_2("Playa / Paisaje", "paisaje"),
            new g_2("Pantallas", "pantalla"),
    });

    /**
     * Matches runs of characters from the Unicode combining diacritical marks block. A precomposed
     * "ó" is a single code point outside that block, so text must be decomposed first (for example
     * with java.text.Normalizer in NFD form) for "pizarrón" to become "pizarron". Most keyword
     * strings are already accent-free, but "niño", "montaña", "señal" and "diseño" still contain
     * ñ. That ñ decomposes to n plus a combining tilde, so keywords and queries only match if both
     * pass through the same stripping.
     */
    public static final s5.g_2 diacriticsPattern = new s5.g_2("\\p{InCombiningDiacriticalMarks}+");
    /**
     * Matches every character outside lowercase a-z, digits, slash, whitespace, underscore and
     * hyphen, so uppercase letters are matched too and text has to be lowercased before this
     * pattern is applied. It should also run after accents are stripped: a precomposed "é" or "ñ"
     * is matched and removed whole, so "Café" would become "caf" and "niño" would become "nio".
     * The slash is allowed so labels such as "Playa / Paisaje" survive as "playa / paisaje".
     */
    public static final s5.g_2 invalidCharsPattern = new s5.g_2("[^a-z0-9/\\s_-]");
    /**
     * Matches any run of whitespace, so splitting on it yields no empty tokens between words. For
     * example, "pago  yape" gives two tokens. Removing characters with the invalid-characters
     * pattern can leave double spaces, and this pattern absorbs them.
     */
    public static final s5.g_2 whitespacePattern = new s5.g_2("\\s+");
    /**
     * Shared static SimpleDateFormat. That class keeps mutable parse and format state, so calls
     * from more than one thread at once must be serialized. "MMMM yyyy" with the es-PE locale
     * gives the full Spanish month name followed by the four-digit year.
     */
    public static final SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM yyyy", new Locale("es", "PE"));
    // English image label -> (Spanish display name, Spanish search keywords).
    public static final Object keywordIndex = A_2.c(new g_2[]{
            new g_2("whiteboard", new g_2("Pizarra", "pizarra pizarron tablero acrilica clase apunte plumon aula estudio")),
            new g_2("blackboard", new g_2("Pizarra", "pizarra pizarron tiza tablero clase aula estudio")),
            new g_2("chalkboard", new g_2("Pizarra", "pizarra pizarron tiza tablero clase aula estudio")),
            new g_2("classroom", new g_2("Aula / Pizarra", "aula salon clase pizarra colegio universidad estudio")),
            new g_2("presentation", new g_2("Diapositiva", "diapositiva presentacion exposicion pizarra clase proyector")),
            new g_2("lecture", new g_2("Clase", "clase conferencia aula pizarra universidad estudio")),
            new g_2("handwriting", new g_2("Apunte escrito", "apunte manuscrito escrito cuaderno pizarra nota tarea letra")),
            new g_2("diagram", new g_2("Diagrama", "diagrama esquema grafico pizarra cuadro mapa mental apunte")),
            new g_2("calligraphy", new g_2("Texto escrito", "texto caligrafia escrito pizarra letra nota")),
            new g_2("paper", new g_2("Papel / Documento", "papel documento hoja cuaderno apunte boleta pizarra nota")),
            new g_2("document", new g_2("Documento", "documento papel hoja archivo texto pdf boleta carta")),
            new g_2("receipt", new g_2("Boleta / Recibo", "boleta recibo factura comprobante pago ticket cuenta")),
            new g_2("text", new g_2("Texto", "texto lectura escrito documento pizarra captura mensaje")),
            new g_2("font", new g_2("Texto", "texto letra cartel titulo documento pizarra captura")),
            new g_2("book", new g_2("Libro", "libro cuaderno lectura estudio biblioteca pagina")),
            new g_2("notebook", new g_2("Cuaderno", "cuaderno libreta apunte nota estudio tarea")),
            new g_2("newspaper", new g_2("Periódico", "periodico diario revista lectura noticia texto")),
            new g_2("poster", new g_2("Afiche / Cartel", "poster afiche cartel anuncio letrero pizarra flyer")),
            new g_2("sign", new g_2("Letrero", "letrero cartel señal aviso texto")),
            new g_2("screenshot", new g_2("Captura", "captura screenshot pantalla celular chat")),
            new g_2("popsicle", new g_2("Paleta / Helado", "paleta helado chupete marciano polo postre dulce frio")),
            new g_2("ice cream", new g_2("Helado / Paleta", "helado paleta chupete cono barquillo postre dulce frio")),
            new g_2("frozen dessert", new g_2("Helado / Paleta", "helado paleta postre dulce frio")),
            new g_2("lollipop", new g_2("Paleta / Chupetín", "paleta chupetin caramelo dulce golosina")),
            new g_2("candy", new g_2("Dulce / Paleta", "dulce caramelo paleta golosina chocolate postre")),
            new g_2("dessert", new g_2("Postre", "postre torta pastel helado paleta dulce chocolate")),
            new g_2("cake", new g_2("Torta / Pastel", "torta pastel queque cumpleanos postre dulce")),
            new g_2("food", new g_2("Comida", "comida plato almuerzo cena desayuno restaurante gastronomia")),
            new g_2("meal", new g_2("Comida", "comida plato almuerzo cena desayuno")),
            new g_2("cuisine", new g_2("Comida", "comida cocina plato gastronomia restaurante")),
            new g_2("dish", new g_2("Plato de comida", "plato comida almuerzo cena")),
            new g_2("fast food", new g_2("Comida rápida", "comida rapida hamburguesa pizza papas pollo")),
            new g_2("pizza", new g_2("Pizza", "pizza comida rapida queso")),
            new g_2("burger", new g_2("Hamburguesa", "hamburguesa burger comida rapida sandwich")),
            new g_2("fruit", new g_2("Fruta", "fruta manzana platano naranja fresa uva mango comida")),
            new g_2("vegetable", new g_2("Verdura", "verdura ensalada vegetal comida")),
            new g_2("drink", new g_2("Bebida", "bebida jugo refresco gaseosa trago vaso botella")),
            new g_2("beverage", new g_2("Bebida", "bebida jugo refresco cafe te vaso")),
            new g_2("coffee", new g_2("Café", "cafe taza desayuno bebida cafeteria")),
            new g_2("cup", new g_2("Taza / Vaso", "taza vaso cafe bebida")),
            new g_2("bottle", new g_2("Botella", "botella agua bebida")),
            new g_2("palette", new g_2("Paleta de colores", "paleta colores pintura arte maquillaje sombras acuarela")),
            new g_2("paint", new g_2("Pintura / Paleta", "pintura paleta colores pincel arte cuadro dibujo")),
            new g_2("painting", new g_2("Pintura / Cuadro", "pintura cuadro arte paleta dibujo lienzo")),
            new g_2("art", new g_2("Arte", "arte dibujo pintura paleta cuadro diseño")),
            new g_2("drawing", new g_2("Dibujo", "dibujo boceto arte lapiz pizarra cuaderno")),
            new g_2("watercolor", new g_2("Acuarela / Paleta", "acuarela pintura paleta colores arte")),
            new g_2("colorfulness", new g_2("Colores / Paleta", "colores paleta colorido arcoiris pintura")),
            new g_2("cosmetics", new g_2("Maquillaje / Paleta", "maquillaje cosmeticos paleta sombras labial belleza")),
            new g_2("makeup", new g_2("Maquillaje / Paleta", "maquillaje paleta sombras cosmeticos belleza")),
            new g_2("lipstick", new g_2("Labial / Maquillaje", "labial maquillaje cosmeticos paleta")),
            new g_2("brush", new g_2("Pincel / Brocha", "pincel brocha pintura paleta maquillaje")),
            new g_2("crayon", new g_2("Colores / Plumones", "colores crayola plumon lapiz dibujo paleta")),
            new g_2("wood", new g_2("Madera", "madera paleta parihuela tarima tabla mueble")),
            new g_2("lumber", new g_2("Madera / Tarima", "madera tarima paleta parihuela tabla")),
            new g_2("table tennis", new g_2("Ping Pong / Paleta", "ping pong tenis mesa paleta raqueta deporte")),
            new g_2("paddle", new g_2("Paleta / Remo", "paleta remo raqueta deporte ping pong")),
            new g_2("racket", new g_2("Raqueta / Paleta", "raqueta paleta tenis badminton deporte")),
            new g_2("person", new g_2("Persona", "persona gente humano retrato foto")),
            new g_2("selfie", new g_2("Selfie", "selfie persona rostro cara retrato")),
            new g_2("smile", new g_2("Sonrisa", "sonrisa feliz persona rostro cara retrato amigos")),
            new g_2("face", new g_2("Rostro", "rostro cara persona retrato selfie")),
            new g_2("portrait", new g_2("Retrato", "retrato persona rostro foto perfil")),
            new g_2("crowd", new g_2("Grupo / Personas", "grupo personas multitud amigos fiesta evento")),
            new g_2("family", new g_2("Familia", "familia personas grupo foto")),
            new g_2("baby", new g_2("Bebé", "bebe niño persona familia")),
            new g_2("child", new g_2("Niño", "niño niña hijo persona familia")),
            new g_2("wedding", new g_2("Boda", "boda matrimonio fiesta evento pareja")),
            new g_2("party", new g_2("Fiesta", "fiesta celebracion evento cumpleanos amigos noche")),
            new g_2("concert", new g_2("Concierto", "concierto musica escenario evento noche")),
            new g_2("hand", new g_2("Mano", "mano dedo persona")),
            new g_2("dog", new g_2("Perro", "perro perrito cachorro mascota animal")),
            new g_2("puppy", new g_2("Cachorro / Perro", "cachorro perro perrito mascota animal")),
            new g_2("cat", new g_2("Gato", "gato gatito michi mascota animal")),
            new g_2("kitten", new g_2("Gatito", "gatito gato michi mascota animal")),
            new g_2("pet", new g_2("Mascota", "mascota perro gato animal")),
            new g_2("bird", new g_2("Ave / Pájaro", "ave pajaro loro paloma animal")),
            new g_2("animal", new g_2("Animal", "animal mascota fauna")),
            new g_2("horse", new g_2("Caballo", "caballo animal campo")),
            new g_2("fish", new g_2("Pez", "pez pescado acuario mar animal")),
            new g_2("car", new g_2("Auto / Carro", "auto carro coche vehiculo camioneta transporte")),
            new g_2("vehicle", new g_2("Vehículo", "vehiculo auto carro moto bus camioneta transporte")),
            new g_2("motorcycle", new g_2("Moto", "moto motocicleta vehiculo transporte")),
            new g_2("bicycle", new g_2("Bicicleta", "bicicleta bici ciclismo vehiculo transporte")),
            new g_2("bus", new g_2("Bus", "bus autobus micro combi transporte vehiculo")),
            new g_2("truck", new g_2("Camión", "camion camioneta vehiculo transporte")),
            new g_2("airplane", new g_2("Avión", "avion vuelo aeropuerto viaje transporte")),
            new g_2("boat", new g_2("Bote / Barco", "bote barco lancha mar lago viaje")),
            new g_2("road", new g_2("Carretera / Calle", "carretera pista calle avenida camino viaje")),
            new g_2("street", new g_2("Calle", "calle ciudad avenida pista edificio")),
            new g_2("beach", new g_2("Playa", "playa mar arena costa verano paisaje vacaciones")),
            new g_2("sea", new g_2("Mar", "mar oceano playa agua costa paisaje")),
            new g_2("ocean", new g_2("Océano / Mar", "oceano mar playa agua paisaje")),
            new g_2("mountain", new g_2("Montaña", "montaña cerro sierra paisaje naturaleza viaje")),
            new g_2("sky", new g_2("Cielo", "cielo nubes dia paisaje aire libre")),
            new g_2("cloud", new g_2("Nubes", "nubes cielo paisaje")),
            new g_2("sunset", new g_2("Atardecer", "atardecer ocaso cielo sol paisaje")),
            new g_2("sunrise", new g_2("Amanecer", "amanecer alba cielo sol paisaje")),
            new g_2("tree", new g_2("Árbol", "arbol bosque parque naturaleza planta paisaje")),
            new g_2("plant", new g_2("Planta", "planta hoja jardin maceta naturaleza verde")),
            new g_2("flower", new g_2("Flor", "flor flores ramo rosa jardin planta naturaleza")),
            new g_2("park", new g_2("Parque", "parque plaza jardin arbol naturaleza")),
            new g_2("forest", new g_2("Bosque", "bosque arboles naturaleza selva paisaje")),
            new g_2("lake", new g_2("Lago", "lago laguna agua naturaleza paisaje")),
            new g_2("river", new g_2("Río", "rio agua naturaleza paisaje")),
            new g_2("water", new g_2("Agua", "agua mar rio piscina lago lluvia")),
            new g_2("landscape", new g_2("Paisaje", "paisaje vista naturaleza viaje")),
            new g_2("nature", new g_2("Naturaleza", "naturaleza paisaje campo verde")),
            new g_2("computer", new g_2("Computadora / Pantalla", "computadora pc laptop monitor pantalla teclado escritorio")),
            new g_2("laptop", new g_2("Laptop", "laptop portatil computadora pantalla trabajo estudio")),
            new g_2("monitor", new g_2("Monitor / Pantalla", "monitor pantalla televisor tv computadora")),
            new g_2("screen", new g_2("Pantalla", "pantalla monitor televisor celular captura diapositiva")),
            new g_2("television", new g_2("Televisor / TV", "televisor tv pantalla sala")),
            new g_2("mobile phone", new g_2("Celular", "celular telefono smartphone movil pantalla")),
            new g_2("phone", new g_2("Celular", "celular telefono smartphone movil")),
            new g_2("keyboard", new g_2("Teclado", "teclado computadora laptop escritorio")),
            new g_2("electronics", new g_2("Electrónica", "electronica tecnologia dispositivo gadget")),
            new g_2("building", new g_2("Edificio", "edificio casa arquitectura ciudad construccion")),
            new g_2("house", new g_2("Casa", "casa hogar vivienda edificio")),
            new g_2("room", new g_2("Habitación", "habitacion cuarto sala interior casa pared")),
            new g_2("bedroom", new g_2("Dormitorio", "dormitorio cuarto cama habitacion casa")),
            new g_2("bed", new g_2("Cama", "cama dormitorio cuarto descanso")),
            new g_2("kitchen", new g_2("Cocina", "cocina casa comida mesa")),
            new g_2("office", new g_2("Oficina", "oficina escritorio trabajo computadora pizarra")),
            new g_2("desk", new g_2("Escritorio", "escritorio mesa oficina estudio trabajo laptop")),
            new g_2("table", new g_2("Mesa", "mesa escritorio comedor mueble")),
            new g_2("chair", new g_2("Silla", "silla asiento mueble oficina")),
            new g_2("wall", new g_2("Pared", "pared muro habitacion interior pizarra")),
            new g_2("city", new g_2("Ciudad", "ciudad edificios calle urbano noche")),
            new g_2("night", new g_2("Noche", "noche oscuro luces ciudad")),
            new g_2("light", new g_2("Luz", "luz lampara foco iluminacion noche")),
            new g_2("architecture", new g_2("Arquitectura", "arquitectura edificio construccion ciudad")),
            new g_2("clothing", new g_2("Ropa", "ropa prenda camisa polo pantalon vestido moda")),
            new g_2("shoe", new g_2("Zapato / Zapatilla", "zapato zapatilla calzado tenis moda")),
            new g_2("sneaker", new g_2("Zapatilla", "zapatilla tenis calzado zapato deporte")),
            new g_2("bag", new g_2("Bolso / Mochila", "bolso cartera mochila maleta")),
            new g_2("backpack", new g_2("Mochila", "mochila bolso escuela universidad viaje")),
            new g_2("glasses", new g_2("Lentes", "lentes gafas anteojos vista")),
            new g_2("watch", new g_2("Reloj", "reloj pulsera accesorio")),
            new g_2("hat", new g_2("Gorra / Sombrero", "gorra sombrero accesorio")),
            new g_2("jewelry", new g_2("Joya", "joya anillo collar arete pulsera")),
            new g_2("sport", new g_2("Deporte", "deporte ejercicio entrenamiento cancha")),
            new g_2("ball", new g_2("Pelota / Balón", "pelota balon futbol basquet voley deporte")),
            new g_2("soccer", new g_2("Fútbol", "futbol pelota cancha estadio deporte")),
            new g_2("football", new g_2("Fútbol", "futbol pelota cancha deporte")),
            new g_2("gym", new g_2("Gimnasio", "gimnasio gym pesas ejercicio deporte")),
            new g_2("music", new g_2("Música", "musica instrumento concierto cancion guitarra")),
            new g_2("guitar", new g_2("Guitarra", "guitarra musica instrumento")),
            new g_2("musical instrument", new g_2("Instrumento", "instrumento musica guitarra piano"))
    });

    /**
     * Keeps the given holder as is, with no null check here. The suggester is created on every
     * construction, so each TagCatalog has its own.
     */
    public TagCatalog(SharedStateHolder store) {
        this.store = store;
        this.suggester = q5_2.b(new SuggesterInitializer(1));
    }

}

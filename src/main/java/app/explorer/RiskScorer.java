/*
 * Scores how risky an installed app looks from its package name, its requested permissions and
 * three install facts. It returns a score from 0 to 100 plus one Spanish reason for each rule that
 * fired. Every rule adds fixed points. Order matters only for the final external-origin bonus,
 * which depends on the points gathered before it.
 */
package app.explorer;

import app.storage.GalleryAccessScanner;
import app.storage.RiskEvaluation;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import kotlin.text.StringsKt;

public abstract class RiskScorer {
   public static RiskEvaluation assessRisk(String packageName, Set requestedPerms, boolean isExternal, boolean hasIcon, boolean isDebugSigned) {
      List details = (List)(new ArrayList());
      int score = 0;
      Locale locale = Locale.US;
      // Locale.US keeps lowercasing independent of the device locale. A null packageName throws
      // NullPointerException here.
      String nameLower = packageName.toLowerCase(locale);
      List identifiedPackages = GalleryAccessScanner.spywareKeywords;
      if (!identifiedPackages.isEmpty()) {
         for(Object keyword : identifiedPackages) {
            // Substring match: the first keyword found adds 75 and ends the search, so several
            // matching keywords still count once.
            if (StringsKt.contains(nameLower, (String)keyword, false)) {
               score += 75;
               details.add("Coincide con indicador público de Stalkerware / Spyware");
               break;
            }
         }
      }

      Iterable permissions = (Iterable)requestedPerms;
      boolean hasAccessibility;
      // An empty permission collection skips iteration. Otherwise any permission string that
      // merely contains BIND_ACCESSIBILITY_SERVICE sets the flag.
      if (permissions instanceof Collection && ((Collection)permissions).isEmpty()) {
         hasAccessibility = false;
      } else {
         Iterator iterator = permissions.iterator();

         while(true) {
            if (!iterator.hasNext()) {
               hasAccessibility = false;
               break;
            }

            Object element = iterator.next();
            String perm = (String)element;
            if (StringsKt.contains(perm, "BIND_ACCESSIBILITY_SERVICE", false)) {
               hasAccessibility = true;
               break;
            }
         }
      }

      boolean isAccessibility = hasAccessibility;
      // Unlike the accessibility test, these checks need the exact permission name.
      boolean isOverlay = requestedPerms.contains("android.permission.SYSTEM_ALERT_WINDOW");
      boolean isSms = requestedPerms.contains("android.permission.READ_SMS") || requestedPerms.contains("android.permission.RECEIVE_SMS");
      boolean isSmsSender = requestedPerms.contains("android.permission.SEND_SMS");
      boolean isInternet = requestedPerms.contains("android.permission.INTERNET");
      boolean isInstaller = requestedPerms.contains("android.permission.REQUEST_INSTALL_PACKAGES");
      boolean isTracker = requestedPerms.contains("android.permission.ACCESS_BACKGROUND_LOCATION");
      boolean isAudio = requestedPerms.contains("android.permission.RECORD_AUDIO");
      if (isAccessibility && isOverlay) {
         score += 48;
         details.add("Combina Accesibilidad + Superposición (patrón clásico de troyano bancario)");
      }

      if (isSms && isInternet) {
         score += 35;
         details.add("Puede leer SMS y enviarlos por internet (riesgo de robo de códigos OTP/2FA)");
      }

      if (isSmsSender && isExternal) {
         score += 25;
         details.add("App externa con permiso para enviar SMS automáticamente");
      }

      if (isInstaller && isExternal) {
         score += 30;
         details.add("Instalada fuera de tienda oficial y puede instalar otros APKs (dropper)");
      }

      if (isAudio && isTracker && isExternal) {
         score += 28;
         details.add("Graba audio y rastrea ubicación en segundo plano (patrón spyware)");
      }

      if (!hasIcon && (isSms || isAudio || isTracker || isOverlay)) {
         score += 22;
         details.add("Oculta sin ícono en el menú pero solicita permisos sensibles");
      }

      if (isDebugSigned) {
         score += 20;
         details.add("Firmada con certificado de depuración (no oficial)");
      }

      // Adds 10 only when earlier rules already gave at least 15. An external app whose only flag
      // is SEND_SMS scores 25 + 10 = 35, while an external app with no flags stays at 0.
      if (isExternal && score >= 15) {
         score += 10;
         details.add("Origen desconocido (instalada fuera de Play Store)");
      }

      // Only an upper bound is needed because every rule adds points. A keyword match (75) plus
      // accessibility with overlay (48) gives 123, which is capped to 100.
      if (score > 100) {
         score = 100;
      }

      return new RiskEvaluation(score, (ArrayList) details);
   }
}

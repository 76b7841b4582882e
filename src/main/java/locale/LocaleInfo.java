/*
 * Contract exposing a language string and a time zone id, both non-null.
 */
package locale;

import org.jetbrains.annotations.NotNull;

public interface LocaleInfo {

  @NotNull
  String getLanguage();

  @NotNull
  String getTimeZoneId();
}

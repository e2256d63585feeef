/*
 * Immutable pair of an optional language tag and a text, compared by value.
 */
package unnamed;

import j$.util.Objects;

/** A human-readable text, optionally associated with a specific language. */
public final class LocalizedText {

  static {
    String str = MediaConstants.INFO;
    Integer.toString(0, 36);
    Integer.toString(1, 36);
  }

  /** The language tag, or {@code null} if unspecified. */
  public final String lang;

  /** The text. */
  public final String value;

  public LocalizedText(String lang, String value) {
    // The tag is normalized on the way in, so equals and hashCode compare normalized tags.
    this.lang = MediaConstants.normalizeLanguage(lang);
    this.value = value;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    LocalizedText otherValue = (LocalizedText) o;
    return Objects.equals(lang, otherValue.lang) && Objects.equals(value, otherValue.value);
  }

  @Override
  public final int hashCode() {
    // value must be non-null here, while a null lang adds 0; for example hash = 31 *
    // value.hashCode() + lang.hashCode().
    int result = value.hashCode();
    result = 31 * result + (lang != null ? lang.hashCode() : 0);
    return result;
  }

  @Override
  public final String toString() {
    // Produces, for example, { lang=en, 'Hi' }, or lang=null when no tag was given.
    return "{ lang=" + lang + ", '" + value + "' }";
  }
}

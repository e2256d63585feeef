/*
 * Value class for one rollout assignment: a variant, a parameter key and value, and a template
 * version. equals, hashCode and toString all use these four fields, so two assignments with equal
 * fields compare equal and hash alike.
 */
package unnamed;

public final class RolloutAssignment extends RolloutAssignmentBase {
  public final RolloutVariant rolloutVariant;
  public final String parameterKey;
  public final String parameterValue;
  public final long templateVersion;

  public RolloutAssignment(
      RolloutContext rolloutVariant, String parameterKey, String parameterValue, long templateVersion) {
    this.rolloutVariant = rolloutVariant;
    this.parameterKey = parameterKey;
    this.parameterValue = parameterValue;
    this.templateVersion = templateVersion;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // All four fields must match; the strings and the variant are compared with equals and the
    // version by value.
    if (o instanceof RolloutAssignmentBase) {
      RolloutAssignment that = (RolloutAssignment) o;
      return (this.rolloutVariant.equals(that.rolloutVariant))
          && (this.parameterKey.equals(that.parameterKey))
          && (this.parameterValue.equals(that.parameterValue))
          && (this.templateVersion == that.templateVersion);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1; for each field, multiplies by 1000003 and then XORs in that field's hash. The
    // long version is folded by XORing its high 32 bits into the low ones, so version 5
    // contributes 5. The compound assignment truncates the result to int.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= rolloutVariant.hashCode();
    h$ *= 1000003;
    h$ ^= parameterKey.hashCode();
    h$ *= 1000003;
    h$ ^= parameterValue.hashCode();
    h$ *= 1000003;
    h$ ^= (this.templateVersion >>> 32) ^ this.templateVersion;
    return h$;
  }

  @Override
  public String toString() {
    // Lists the fields in declaration order.
    return "RolloutAssignment{"
        + "rolloutVariant=" + rolloutVariant
        + ", parameterKey=" + parameterKey
        + ", parameterValue=" + parameterValue
        + ", templateVersion=" + templateVersion
        + "}";
  }
}

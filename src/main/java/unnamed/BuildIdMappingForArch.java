/*
 * Immutable value holding an architecture, a library name and a build id, with equality, hashing
 * and text form all derived from those three strings.
 */
package unnamed;

public final class BuildIdMappingForArch extends BuildIdMappingBase {
    public final String arch;
    public final String libraryName;
    public final String buildId;

    public BuildIdMappingForArch(String arch, String libraryName, String buildId) {
        this.arch = arch;
        this.libraryName = libraryName;
        this.buildId = buildId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof BuildIdMappingBase) {
            BuildIdMappingForArch other = (BuildIdMappingForArch) (BuildIdMappingBase) obj;
            // All three fields are compared with String.equals, so this object's fields must be
            // non-null.
            if (this.arch.equals(other.arch) && this.libraryName.equals(other.libraryName) && this.buildId.equals(other.buildId)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the three field hashes with the multiplier 1000003 and XOR, so equal field
        // triples always hash alike; a null field makes this throw NullPointerException.
        return ((((this.arch.hashCode() ^ 1000003) * 1000003) ^ this.libraryName.hashCode()) * 1000003) ^ this.buildId.hashCode();
    }

    @Override
    public final String toString() {
        return "BuildIdMappingForArch{arch=" + this.arch + ", libraryName=" + this.libraryName + ", buildId=" + this.buildId + "}";
    }
}

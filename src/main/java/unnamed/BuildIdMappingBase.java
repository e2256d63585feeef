// Stands for Crashlytics' build-id mapping report value (the abstract AutoValue base of BuildIdMappingForArch).
package unnamed;

public abstract class BuildIdMappingBase {
}

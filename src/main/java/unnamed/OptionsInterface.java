package unnamed;

// Stands for the options type AbstractBaseOptions implements (library unidentified); its callers use no members.
public interface OptionsInterface {
}

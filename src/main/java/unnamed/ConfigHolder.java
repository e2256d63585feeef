package unnamed;

// Stands for the configuration object that the copied DI providers hand out (ProviderAdapter only casts to it).
public class ConfigHolder {
}

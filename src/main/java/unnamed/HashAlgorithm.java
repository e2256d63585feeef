/*
 * Names five SHA digest variants, declared in order of increasing digest length.
 */
package unnamed;

public enum HashAlgorithm {
    SHA1,
    SHA224,
    SHA256,
    SHA384,
    SHA512,
}

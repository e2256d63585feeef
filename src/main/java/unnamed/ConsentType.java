// Stands for Google Analytics for Firebase's consent types as the copied measurement classes name them.
package unnamed;

public enum ConsentType {
    AD_STORAGE,
    ANALYTICS_STORAGE,
    AD_USER_DATA
}

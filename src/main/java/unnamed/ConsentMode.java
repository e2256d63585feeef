/*
 * Lists the consent types each mode covers: STORAGE holds two storage types, and DMA holds only
 * AD_USER_DATA.
 */
package unnamed;

public enum ConsentMode {
    STORAGE(ConsentType.AD_STORAGE, ConsentType.ANALYTICS_STORAGE),
    DMA(ConsentType.AD_USER_DATA);

    public final ConsentType[] consentTypes;

    ConsentMode(ConsentType... consentTypes) {
        this.consentTypes = consentTypes;
    }
}

package com.lorvotor.faces.shared.licensing;

/**
 * Retrieves information about the licensed product including which product subscriptions are
 * included.  
 */
public class IGLicenseInfoBase
{
    
    /**
     * Returns the correlating Products that correspond to the products licensed.
     * 
     * @exclude 
     * 
     * @return UltraProductInfo[] always null in this base implementation.
     */
    public UltraProductInfo[] getLicensedWithProducts()
    {
        // Callers must be ready for null here, since this base class never lists any products.
        return null;
    }
}

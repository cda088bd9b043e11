/*
 * Promoted product entry held by ConfigResponse; the boxed row, pos and isLegacyMaterial fields
 * stay null when unset.
 */
package com.eldelix.main.network.dtos;

public class PromotedProduct {
    public String productId;
    public String name;
    public String description;
    public String materialName;
    public Integer row;
    public Integer pos;
    public String url;
    public Boolean isLegacyMaterial;

}

/*
 * Boxed quantity, so an unset value reads null rather than zero.
 */
package com.eldelix.main.network.dtos;

public class ResponseDispatch {
    public Integer quantity;
}

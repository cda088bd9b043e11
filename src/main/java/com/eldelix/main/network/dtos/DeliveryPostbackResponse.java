/*
 * Response type with no fields, so no reply data is kept.
 */
package com.eldelix.main.network.dtos;

public class DeliveryPostbackResponse {
}

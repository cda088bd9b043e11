/*
 * Four possible delivery outcomes, from completion to player or command failure.
 */
package com.eldelix.main.network.dtos;

public enum EventStatus {
    PLAYER_UNKNOWN, COMPLETE, COMMAND_FAILED, PLAYER_NOT_ONLINE
}

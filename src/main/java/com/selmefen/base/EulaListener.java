/*
 * Callback interface with two methods: one receives a boolean opt-in result and the other signals
 * that the agreement is showing.
 */
package com.selmefen.base;

public interface EulaListener {
    public abstract void optinResult(boolean optinResult);
    public abstract void showingEula();
}

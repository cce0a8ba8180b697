/*
 * Stand-in for the ad network's task callback (not served by any package registry): starts a task
 * and hears its result.
 */
package com.selmefen.base;

interface TaskCallback<T> {

    void onResult(boolean success, T result);

    void execute();
}

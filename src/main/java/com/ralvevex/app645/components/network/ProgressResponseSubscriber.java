/*
 * Extends ResponseSubscriber with an abstract onProgress(int) callback that every subclass must
 * implement.
 */
package com.ralvevex.app645.components.network;

public abstract class ProgressResponseSubscriber<T> extends ResponseSubscriber<T> {
    public abstract void onProgress(int progress);
}

/*
 * Empty class with no state; only its type carries meaning.
 */
package com.ralvevex.app645.models.event.bus;

public class FeedFocusReachedEvent {
}

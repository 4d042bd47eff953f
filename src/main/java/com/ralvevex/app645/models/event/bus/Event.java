/*
 * Empty marker interface; implementing it tags a class as an event type.
 */
package com.ralvevex.app645.models.event.bus;

public interface Event {
}

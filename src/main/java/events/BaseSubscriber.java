/*
 * Adds nothing to Subscriber; it only fixes the item type to Object.
 */
package events;

import rx.Subscriber;

/** A subscriber of untyped items; subclasses handle each item, completion and errors. */
public abstract class BaseSubscriber extends Subscriber<Object> {

    public BaseSubscriber() {
        super();
    }
}

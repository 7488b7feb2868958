package app.reactive;

import app.reactive.stream.Subscription;

/**
 * Joins the fusion queue contract with Subscription and adds no members.
 */
public interface FusedSubscriptionQueue<T> extends FusionQueue<T>, Subscription {

}

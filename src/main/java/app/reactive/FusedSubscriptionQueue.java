package app.reactive;

import app.reactive.stream.d_2;

/**
 * Joins the fusion queue contract with d_2 and adds no members.
 */
public interface FusedSubscriptionQueue<T> extends FusionQueue<T>, d_2 {

}

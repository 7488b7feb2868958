package app.reactive;

import dj.c_2;

/**
 * Joins the fusion queue contract with c_2 and adds no members.
 */
public interface FusedDisposableFlowable<T> extends FusionQueue<T>, c_2 {

}

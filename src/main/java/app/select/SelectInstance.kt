package app.select

import kotlinx.coroutines.internal.AtomicDesc
import kotlinx.coroutines.internal.LockFreeLinkedListNode as LinkedNode
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlin.coroutines.Continuation

/**
 * Internal representation of a `select` instance. It is handed to the clauses while they register.
 */
@InternalCoroutinesApi
interface SelectInstance<in R> {
    /**
     * Returns `true` if this `select` has already selected one of its clauses.
     */
    fun isSelected(): Boolean

    /**
     * Performs the given atomic descriptor on behalf of this selection.
     */
    fun performAtomicTrySelect(desc: AtomicDesc): Any?

    /**
     * Returns `true` if this `select` operation was already cancelled.
     */
    fun isCancelled(): Boolean

    /**
     * Registers a handle that is disposed once this `select` completes.
     */
    fun disposeOnSelect(handle: DisposableHandle)

    /**
     * The continuation that receives the result of this `select`.
     */
    fun getContinuation(): Continuation<R>

    /**
     * Resumes this `select` with the given exception.
     */
    fun resumeWithException(e : Throwable)

    /**
     * Tries to select this instance as part of another operation, if it is not selected yet.
     */
    fun performAtomicIfNotSelected(otherOp: LinkedNode.PrepareOp?): Any?
}

package com.zaltatro.ultimatetv.core.instruction;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * Runs Instructions and Runnables one at a time on its own background thread, in the order they
 * were queued (delayed ones when their time comes). Subclasses override handleInstruction.
 */
public class InstructionHandler {

    private final HandlerThread thread;
    private final Handler handler;

    public InstructionHandler() {
        this(null);
    }

    public InstructionHandler(String name) {
        thread = new HandlerThread(name != null ? name : getClass().getSimpleName());
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.obj instanceof Instruction) {
                    handleInstruction((Instruction) msg.obj);
                }
            }
        };
    }

    /**
     * Called on the handler's thread for each instruction; the base does nothing.
     */
    public void handleInstruction(Instruction instruction) {
    }

    public Looper getLooper() {
        return thread.getLooper();
    }

    public boolean sendInstruction(Instruction instruction) {
        return sendInstructionDelayed(instruction, 0);
    }

    public boolean sendInstructionDelayed(Instruction instruction, long delayMillis) {
        instruction.target = this;
        Message message = handler.obtainMessage(instruction.what, instruction.arg1, instruction.arg2, instruction);
        return handler.sendMessageDelayed(message, Math.max(0, delayMillis));
    }

    public boolean sendEmptyInstruction(int what) {
        return sendInstruction(Instruction.obtain(this, what));
    }

    public boolean sendEmptyInstructionDelayed(int what, long delayMillis) {
        return sendInstructionDelayed(Instruction.obtain(this, what), delayMillis);
    }

    public boolean hasInstructions(int what) {
        return handler.hasMessages(what);
    }

    /** Drops every queued instruction with this what. */
    public void removeInstructions(int what) {
        handler.removeMessages(what);
    }

    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return handler.postDelayed(runnable, delayMillis);
    }

    public void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    /** Drops queued runnables and instructions; a null token drops all of them. */
    public void removeCallbacksAndInstructions(Object token) {
        handler.removeCallbacksAndMessages(token);
    }

    /** Stops the thread once the queued work is done. */
    public void quit() {
        thread.quitSafely();
    }
}

package com.zaltatro.ultimatetv.core.instruction;

/**
 * One unit of work for an InstructionHandler, like an android.os.Message: what names the job,
 * arg1/arg2/obj carry its data. send() queues it on the handler it was obtained for.
 */
public class Instruction {

    public int what;

    public int arg1;

    public int arg2;

    public Object obj;

    InstructionHandler target;

    public static Instruction obtain(InstructionHandler handler, int what) {
        Instruction instruction = new Instruction();
        instruction.target = handler;
        instruction.what = what;
        return instruction;
    }

    public static Instruction obtain(InstructionHandler handler, int what, Object obj) {
        Instruction instruction = obtain(handler, what);
        instruction.obj = obj;
        return instruction;
    }

    public static Instruction obtain(InstructionHandler handler, int what, int arg1, int arg2) {
        Instruction instruction = obtain(handler, what);
        instruction.arg1 = arg1;
        instruction.arg2 = arg2;
        return instruction;
    }

    public static Instruction obtain(InstructionHandler handler, int what, int arg1, int arg2, Object obj) {
        Instruction instruction = obtain(handler, what, arg1, arg2);
        instruction.obj = obj;
        return instruction;
    }

    public InstructionHandler getTarget() {
        return target;
    }

    /**
     * Queues this instruction at once; false when it has no handler or the handler has quit.
     */
    public boolean send() {
        return target != null && target.sendInstruction(this);
    }

    @Override
    public String toString() {
        return "Instruction{what=" + what + ", arg1=" + arg1 + ", arg2=" + arg2 + ", obj=" + obj + "}";
    }
}

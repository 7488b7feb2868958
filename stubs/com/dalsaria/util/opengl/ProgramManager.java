// Stand-in for the app's GL program library (com.dalsaria.util.opengl), which is not in the tree:
// it draws nothing and reports no output texture (-1), so GLSurfaceHolder skips its effect pass.
package com.dalsaria.util.opengl;

import java.util.EnumMap;
import java.util.Map;

/**
 * Holds one GL program per texture format; programs draw a texture into an output texture.
 */
public class ProgramManager {

    public enum TextureFormat {
        Texture_Oes,
        Texture_2D
    }

    private final Map<TextureFormat, Program> programs = new EnumMap<>(TextureFormat.class);

    public Program getProgram(TextureFormat format) {
        Program program = programs.get(format);
        if (program == null) {
            program = new Program(format);
            programs.put(format, program);
        }
        return program;
    }

    /**
     * Frees the programs; called on the GL thread.
     */
    public void release() {
        programs.clear();
    }

    public static class Program {
        public final TextureFormat format;

        public Program(TextureFormat format) {
            this.format = format;
        }

        /**
         * Draws the texture at the given size with the texture transform; nothing is drawn here.
         */
        public void draw(int textureId, int width, int height, float[] transformMatrix) {
        }

        /**
         * The texture the last draw went into; -1 as nothing is drawn.
         */
        public int getOutputTextureId() {
            return -1;
        }
    }
}

/*
 * Static helpers that build GL programs and textures for the render classes. createProgram reads
 * two raw resources as text and passes them to linkProgram. linkProgram compiles each with
 * compileShader and attaches both to a new program, with 0 reported for a failure at any checked
 * step. createTexture makes a linear-filtered, repeating 2D texture and leaves it bound, which
 * loadResourceTexture and loadBitmapTexture rely on when they upload a bitmap into it. Every GL
 * call here needs a current context on the calling thread.
 */
package gl.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GlUtils {
    public static final String TAG = "MyGLUtils";

    /**
     * @param context        上下文
     * @param vertexSourceId 顶点shader 的资源id
     * @param fragSourceId   片段shader 的资源id
     * @return program 为opengles 程序句柄
     */
    public static int createProgram(Context context, int vertexSourceId, int fragSourceId) {
        // 从资源文件中读取出顶点源码以及片段源码
        String vertexSource = readRawResource(context, vertexSourceId);
        String fragSource = readRawResource(context, fragSourceId);
        return linkProgram(vertexSource,fragSource);
    }

    public static int linkProgram(String vertexSource,String fragSource){
        int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER,vertexSource);
        // Stops before creating the fragment shader or program when vertex compilation fails.
        if (vertexShader == 0)return 0;
        int fragShader = compileShader(GLES20.GL_FRAGMENT_SHADER,fragSource);
        if (fragShader == 0){
            // Deletes the already compiled vertex shader so it is not left behind when the
            // fragment stage fails.
            GLES20.glDeleteShader(vertexShader);
            return 0;
        }


        int program = GLES20.glCreateProgram();
        if (program == 0)return 0;

        //将顶点shader 添加至program
        GLES20.glAttachShader(program,vertexShader);
        //将片段shader添加到program
        GLES20.glAttachShader(program,fragShader);
        //连接到着色器程序
        GLES20.glLinkProgram(program);
        // The id returned here is what ShaderPass.drawShader later passes to glUseProgram.
        return program;
    }

    public static int compileShader(int shaderType, String shaderCode){
        //根据类型创建shader
        int shader = GLES20.glCreateShader(shaderType);
        if (shader != 0){
            //添加shader的源代码并编译
            GLES20.glShaderSource(shader,shaderCode);
            GLES20.glCompileShader(shader);
            int[] status = new int[1];
            //判断编译是否成功
            GLES20.glGetShaderiv(shader,GLES20.GL_COMPILE_STATUS,status,0);
            // On failure the driver's info log is written to logcat and the shader deleted, so
            // callers see only 0.
            if (status[0] == 0){
                Log.e(TAG, GLES20.glGetShaderInfoLog(shader));
                GLES20.glDeleteShader(shader);
                return 0;
            }
            return shader;
        }else return 0;
    }

    public static int createTexture() {
        int[] texture = new int[1];
        GLES20.glGenTextures(1,texture,0);
        // Left bound so the parameter calls below, and the caller's later upload, apply to this
        // texture.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,texture[0]);
        //设置缩小时滤波
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MIN_FILTER,GLES20.GL_LINEAR);
        //设置放大时滤波
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MAG_FILTER,GLES20.GL_LINEAR);
        //设置S轴方向上的填充模式
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_S,GLES20.GL_REPEAT);
        //设置T轴方向上的填充模式
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_T,GLES20.GL_REPEAT);
        return texture[0];
    }

    /**
     * 读取资源文件
     */
    public static String readRawResource(Context context, int rawId) {
        // 打开原始资源中的数据资源文件
        InputStream is = context.getResources().openRawResource(rawId);
        // 将整个资源文件的数据读取到二进制缓冲区中
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // Reads one byte at a time until -1 marks the end; baos.toString then decodes with the
            // platform default charset.
            int ch = is.read();
            while (ch != -1) {
                baos.write(ch);
                ch = is.read();
            }
            String data = baos.toString();
            is.close();
            return data;
        } catch (IOException e) {
            // A read error yields an empty string instead of an exception.
            return "";
        }
    }

    public static int loadResourceTexture(Context context,int resourceId,int[] dimension){
        int texture = createTexture();
        // The texture from createTexture is still bound, so texImage2D below uploads into it.
        if (texture != 0){
            //设置缩放
            final BitmapFactory.Options options = new BitmapFactory.Options();
            //非默认方式缩放
            options.inScaled = false;
            //选择解码模式，只解码尺寸
            options.inJustDecodeBounds = true;
            // This first pass decodes only the bounds, filling dimension[0] and dimension[1], so
            // dimension needs room for two ints.
            BitmapFactory.decodeResource(context.getResources(),resourceId,options);
            dimension[0]  = options.outWidth;
            dimension[1]  = options.outHeight;
            options.inJustDecodeBounds = false;
            // The second pass decodes the pixels with the same options, so the uploaded bitmap
            // matches the recorded size.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),resourceId,options);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            // Recycled once uploaded, since texImage2D copies the pixels into GL memory.
            bitmap.recycle();
        }
        return texture;
    }

    public static int loadBitmapTexture(Bitmap bitmap){
        int texture = createTexture();
        if (texture != 0){
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D,0,bitmap,0);
            // The caller's bitmap is recycled here and must not be used after this call.
            bitmap.recycle();
        }
        return texture;
    }
}

/*
 * Wraps one GL program that samples a texture onto a four-vertex triangle strip drawn to the
 * screen framebuffer. init must run first, on the thread holding the GL context, to build the
 * program and look up its handles. updateTextureSize and updateViewSize may then come in either
 * order; each recomputes the quad once both sizes are known. renderTexture uses the latest quad
 * and view size on every frame.
 */
package com.fenrozo.editphoto.cutpaste.base.effects;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws a texture on a quad that keeps the image's aspect ratio inside the view.
 */
public class TextureRenderer {

    private static final String VERTEX_SHADER =
            "attribute vec4 a_position;\n"
                    + "attribute vec2 a_texcoord;\n"
                    + "varying vec2 v_texcoord;\n"
                    + "void main() {\n"
                    + "  gl_Position = a_position;\n"
                    + "  v_texcoord = a_texcoord;\n"
                    + "}\n";
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
                    + "uniform sampler2D tex_sampler;\n"
                    + "varying vec2 v_texcoord;\n"
                    + "void main() {\n"
                    + "  gl_FragColor = texture2D(tex_sampler, v_texcoord);\n"
                    + "}\n";
    // Bitmap rows are uploaded top first, so the bottom of the quad takes t = 1.
    private static final float[] TEX_VERTICES = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    /**
     * init sets this program handle and the three variable handles below; renderTexture relies on
     * them.
     */
    private int mProgram;
    private int mTexSamplerHandle;
    private int mTexCoordHandle;
    private int mPosCoordHandle;
    private FloatBuffer mTexVertices = toBuffer(TEX_VERTICES);
    /**
     * A full clip-space quad, used until both sizes are non-zero. Its vertex order (bottom-left,
     * bottom-right, top-left, top-right) matches TEX_VERTICES pair for pair.
     */
    private FloatBuffer mPosVertices = toBuffer(new float[]{-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f});
    private int mViewWidth;
    private int mViewHeight;
    private int mTexWidth;
    private int mTexHeight;

    public void init() {
        mProgram = GLToolbox.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        mTexSamplerHandle = GLES20.glGetUniformLocation(mProgram, "tex_sampler");
        mTexCoordHandle = GLES20.glGetAttribLocation(mProgram, "a_texcoord");
        mPosCoordHandle = GLES20.glGetAttribLocation(mProgram, "a_position");
    }

    public void updateTextureSize(int texWidth, int texHeight) {
        mTexWidth = texWidth;
        mTexHeight = texHeight;
        computeOutputVertices();
    }

    public void updateViewSize(int viewWidth, int viewHeight) {
        mViewWidth = viewWidth;
        mViewHeight = viewHeight;
        computeOutputVertices();
    }

    public void renderTexture(int texId) {
        // Framebuffer 0 is the window surface, so the draw reaches the screen even if another
        // framebuffer was left bound.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glUseProgram(mProgram);
        GLES20.glViewport(0, 0, mViewWidth, mViewHeight);
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glVertexAttribPointer(mTexCoordHandle, 2, GLES20.GL_FLOAT, false, 0, mTexVertices);
        GLES20.glEnableVertexAttribArray(mTexCoordHandle);
        GLES20.glVertexAttribPointer(mPosCoordHandle, 2, GLES20.GL_FLOAT, false, 0, mPosVertices);
        GLES20.glEnableVertexAttribArray(mPosCoordHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texId);
        GLES20.glUniform1i(mTexSamplerHandle, 0);
        // Clearing to opaque black fills the bars left beside a shrunk quad.
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    /**
     * Shrinks the quad along the side where the view is relatively longer than the image.
     */
    private void computeOutputVertices() {
        // A zero size would make the float ratios Infinity or NaN, so the previous quad is kept
        // instead.
        if (mViewWidth == 0 || mViewHeight == 0 || mTexWidth == 0 || mTexHeight == 0) {
            return;
        }
        // Example: a 1080×1920 view and a 1000×1000 texture give 0.5625 / 1 = 0.5625, so x = 1 and
        // y = 0.5625, with bars above and below. A 1920×1080 view gives about 1.78, so x = 0.5625
        // and y = 1.
        float relativeAspect = ((float) mViewWidth / mViewHeight) / ((float) mTexWidth / mTexHeight);
        float x = relativeAspect > 1f ? 1f / relativeAspect : 1f;
        float y = relativeAspect > 1f ? 1f : relativeAspect;
        mPosVertices = toBuffer(new float[]{-x, -y, x, -y, -x, y, x, y});
    }

    /**
     * glVertexAttribPointer needs a direct buffer in native byte order, at 4 bytes per float. The
     * position is reset to 0 after put so GL reads from the first value.
     */
    private static FloatBuffer toBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}

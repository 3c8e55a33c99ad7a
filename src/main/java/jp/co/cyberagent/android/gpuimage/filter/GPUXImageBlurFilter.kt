/*
 * Blurs the input texture in a fragment shader by taking a tent-weighted average over a square of
 * neighbours sized by the radius uniform, and passes pixels through unchanged while radius is at
 * most 2; the Kotlin side looks up that uniform after program creation and starts it at 0, so
 * output equals input until radius is raised.
 */
package jp.co.cyberagent.android.gpuimage.filter

import android.opengl.GLES20

import app.art.gpu.GpuFilter

/**
 * For radius 3, offsets -3..3 weigh 0,1,2,3,2,1,0 on each axis, a sample's weight is the product
 * of its two axis weights, and the total weight is 9×9 = 81; offsets step 1/512 in texture space
 * whatever the image size, and the blurred colour keeps the centre pixel's alpha.
 */
class GPUXImageBlurFilter : GpuFilter(
    fragmentShader =
        """
            precision mediump float;

            uniform sampler2D inputImageTexture;
            varying vec2 textureCoordinate;
            // 模糊半径，循环的次数必须为常量,默认20.0
            uniform float radius;
            
            // 获取模糊颜色
            vec4 getBlurColor (vec2 pos) {
                vec2 size = vec2(512.);
                vec4 color = vec4(0);// 初始颜色
                float sum = 0.0;// 总权重
                // 卷积过程
                for (float r = -radius; r <= radius; r++) { // 水平方向
                    for (float c = -radius; c <= radius; c++) { // 垂直方向
                        vec2 target = pos + vec2(r / size.x, c / size.y);// 目标像素位置
                        float weight = (radius - abs(r)) * (radius - abs(c));// 计算权重
                        color += texture2D(inputImageTexture, target) * weight;// 累加颜色
                        sum += weight;// 累加权重
                    }
                }
                color /= sum;// 求出平均值
                return color;
            }

            void main()
            {
                vec4 imageColor = texture2D(inputImageTexture, textureCoordinate);
                if(radius <= 2.0) 
                {
                    gl_FragColor = imageColor;
                } 
                else 
                {
                vec4 color = getBlurColor(textureCoordinate);
                color.a = imageColor.a;
                gl_FragColor = color;
                }
            }
        """
) {
    var radiusLocation = 0
    override fun createProgram() {
        super.createProgram()
        radiusLocation = GLES20.glGetUniformLocation(program, "radius")
    }

    override fun markInitialized() {
        initialized = true
        setFloat(radiusLocation, 0f)
    }
}

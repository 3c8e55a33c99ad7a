package jp.co.cyberagent.android.gpuimage.context

import jp.co.cyberagent.android.gpuimage.GPUXImagePictureLayer

/**
 * 图片图层，包括镜像、精准变换能力
 */
class PictureLayer(tag: String) : ArtLayer<GPUXImagePictureLayer>(tag, GPUXImagePictureLayer::class.java)

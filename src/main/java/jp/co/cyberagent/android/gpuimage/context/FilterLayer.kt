package jp.co.cyberagent.android.gpuimage.context

import jp.co.cyberagent.android.gpuimage.GPUXImageFilterLayer

/**
 * 滤镜图层实现类
 */
class FilterLayer(tag: String) : ArtLayer<GPUXImageFilterLayer>(tag, GPUXImageFilterLayer::class.java)

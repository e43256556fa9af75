package cn.norraria.pen.pen

/**
 * 点阵的层级，pen: 基础笔迹; mark: 覆盖的批注、线条; eraser: 在当前笔迹上擦除。
 */
enum class DotLayer {
    /**
     * Enum order is not used for encoding; toInt maps each layer explicitly.
     */
    PEN,
    MARK,
    ERASER
}

/*
 * Returns the pen controller obtained from DPenCtrl.getInstance().
 */
package cn.norraria.pen.pen

import com.galvero.pen.DPenCtrl

private fun PenService.createPenCtrl(): DPenCtrl {
    return DPenCtrl.getInstance()
}

package cn.norraria.pen.model

import cn.norraria.pen.pen.PenDevice

// 连接过的设备
data class MyDevice(val name: String, val mac: String, val battery: Int, val online: Boolean, val connected: Boolean, val penDevice: PenDevice?)

package cn.norraria.pen.model

// app信息
data class AppInfo(val telPhone: String = "",  //手机号
                   val email: String = "") //邮件

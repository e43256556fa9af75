package cn.norraria.pen.api

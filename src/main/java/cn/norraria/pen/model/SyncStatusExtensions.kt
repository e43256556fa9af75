@file:JvmName("SyncStatusKt")

package cn.norraria.pen.model

/**
 * 同步状态扩展函数
 */

/**
 * 是否为同步中的状态
 */
val SyncStatus.isSyncing: Boolean
    get() = this == SyncStatus.PUSHING || this == SyncStatus.PULLING


/**
 * 是否为同步成功的状态
 */
val SyncStatus.isSuccess: Boolean
    get() = this == SyncStatus.PUSHED || this == SyncStatus.PULLED

/**
 * 是否为同步失败的状态
 */
val SyncStatus.isFailed: Boolean
    get() = this == SyncStatus.PUSH_FAILED || this == SyncStatus.PULL_FAILED

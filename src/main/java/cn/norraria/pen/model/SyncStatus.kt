/*
 * Sync states: idle, plus in-progress, done and failed variants for push and pull.
 */
package cn.norraria.pen.model

enum class SyncStatus {

    IDLE,
    PUSHING,
    PULLING,
    PUSHED,
    PULLED,
    PUSH_FAILED,
    PULL_FAILED

}
